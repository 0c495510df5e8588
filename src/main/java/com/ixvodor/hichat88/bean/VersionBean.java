/*
 * Read-only latest-version info: a version name, a numeric code, an update status, notes, a
 * download address and the package size. Only status 0 makes the update optional, so an unset
 * status also reads as optional.
 */
package com.ixvodor.hichat88.bean;

/**
 * 最新版本信息
 */
public class VersionBean {

    private String version;
    private int versionCode;
    /**
     * 0：可选更新，其他为强制更新
     */
    private int status;
    private String introduction;
    private String appDownloadUrl;
    /**
     * 安装包大小（字节）
     */
    private long appSize;

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getStatus() {
        return status;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public long getAppSize() {
        return appSize;
    }
}
