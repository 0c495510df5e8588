/*
 * Plain data holder describing one uploaded file: its paths, length, checksum, name, numeric type
 * code, duration and width and height as text. It has two id fields, id and fileId, and each
 * getter falls back to the other, so a record filled through only one of the two setters still
 * answers both getters with the same value. Setters store raw values; the fallback happens only on
 * read.
 */
package com.ixvodor.hichat88.bean.msg;

public class UploadFileInfo {
    private String createTime;
    private String downloadPath;
    private long duration;
    private long fileId;
    private long fileLength;
    private String fileMd5;
    private String fileName;
    private long id;
    private int fileType;
    /**
     * Width and height are held as strings, so no numeric range or format is enforced here.
     */
    private String height;
    private String thumbnailPath;
    private String width;

    public String getCreateTime() {
        return createTime;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public long getDuration() {
        return duration;
    }

    public long getFileId() {
        // A zero fileId is treated as unset and id is returned instead; e.g. fileId 0 and id 57
        // returns 57, and if both are 0 the result is 0.
        if (fileId == 0) {
            return id;
        }
        return fileId;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getHeight() {
        return height;
    }

    public long getId() {
        // Mirror of getFileId: a zero id yields fileId, so setting either field alone makes getId
        // and getFileId agree.
        if (id == 0) {
            return fileId;
        }
        return id;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getWidth() {
        return width;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
