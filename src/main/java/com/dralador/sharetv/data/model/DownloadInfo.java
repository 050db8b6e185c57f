package com.dralador.sharetv.data.model;

/**
 * Update details for an app: version code, name, key, download link, title and text.
 */
public class DownloadInfo {
    public int appCode;
    public String appName;//应用名称
    public String appkey;
    public String downloadUrl;
    public String description;//描述的信息
    public int forcedUpgrade;//强制升级标识 1强制 非1非强制
    public String title;
}
