package com.dralador.sharetv.data.model;

/**
 * Listed app entry: title, status, remark, icon and background URLs, package and download link.
 */
public class IssueInfo {
    public String title;
    public int status;
    public String remark;
    public String iconUrl;
    public String bgUrl;
    public String appPackage;
    public String downloadUrl;
}
