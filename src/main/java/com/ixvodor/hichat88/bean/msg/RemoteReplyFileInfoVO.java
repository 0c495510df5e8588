/*
 * Pairs a deletion flag with the file a reply refers to; BusinessBodyVO holds one as its
 * remoteReplyFileInfoBody, and both fields stay 0 or null until set.
 */
package com.ixvodor.hichat88.bean.msg;

/**
 * <p>Description:远程回复文件的引用信息</p>
 */
public class RemoteReplyFileInfoVO {

    /**
     * 删除标记
     */
    private int delFlag;

    private LocalFile fileInfoBody;


    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public LocalFile getFileInfoBody() {
        return fileInfoBody;
    }

    public void setFileInfoBody(LocalFile fileInfoBody) {
        this.fileInfoBody = fileInfoBody;
    }

}
