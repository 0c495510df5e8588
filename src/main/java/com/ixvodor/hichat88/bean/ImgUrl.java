/*
 * Holds one image-preview entry: an address, an optional file name and a local-path flag. It is
 * Serializable with a fixed serialVersionUID, so it can be written with Java serialization.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;

/**
 * 图片预览的一项：图片地址（网络链接或本地路径）、文件名、是否本地文件
 */
public class ImgUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String fileName;
    private boolean localFile;

    public ImgUrl() {
    }

    /**
     * Only the address is set here: fileName stays null and localFile stays false, so the entry
     * counts as non-local until setLocalFile(true) is called.
     */
    public ImgUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isLocalFile() {
        return localFile;
    }

    public void setLocalFile(boolean localFile) {
        this.localFile = localFile;
    }
}
