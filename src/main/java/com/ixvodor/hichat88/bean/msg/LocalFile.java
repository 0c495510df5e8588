/*
 * Mutable Serializable record for one attachment, holding its own id, a server fileId and the
 * owning msgId, plus name, type, length and MD5, several paths and a URL, media size and duration,
 * an image count, a creation time string and a selected flag. Every field has a plain getter and
 * setter and no checks.
 */
package com.ixvodor.hichat88.bean.msg;

import java.io.Serializable;

/**
 * 消息附件（图片、视频、语音、文件），本地路径与服务器文件信息
 */
public class LocalFile implements Serializable {

    /**
     * Fixed at 1 so serialized instances read back into this class while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id, fileId and msgId are three separate longs that all default to 0, so an unset one reads 0
     * and cannot be told apart from a real 0.
     */
    private long id;
    private long fileId;
    private String fileName;
    private int fileType;
    private long fileLength;
    private String fileMd5;
    /**
     * downloadPath, thumbnailPath, originPath and filePath are kept apart, together with url; each
     * stays null until it is set.
     */
    private String downloadPath;
    private String thumbnailPath;
    private String originPath;
    private String filePath;
    private String url;
    /**
     * A long whose unit this class does not fix; width and height below are strings, so callers
     * must parse them before doing any arithmetic.
     */
    private long duration;
    private String width;
    private String height;
    private int imageNum;
    private String createTime;
    private long msgId;
    /**
     * Defaults to false and is not transient, so the selection state travels with the object when
     * it is serialized.
     */
    private boolean selected;

    public LocalFile() {
    }

    /**
     * Sets only the type; every other field keeps its default of null, 0 or false.
     */
    public LocalFile(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Sets only originPath and leaves fileType at 0.
     */
    public LocalFile(String originPath) {
        this.originPath = originPath;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
