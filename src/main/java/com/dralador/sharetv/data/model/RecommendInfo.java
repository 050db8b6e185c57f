/*
 * Detailed recommendation record: id, title, four thumbnail strings, remark, icon and background
 * URLs, package name and download link.
 */
package com.dralador.sharetv.data.model;

public class RecommendInfo {
    public int id;
    public String title;
    public String thumb1;
    public String thumb2;
    public String thumb3;
    public String thumb4;
    public String remark;
    public String iconUrl;
    public String bgUrl;
    public String appPackage;
    public String downloadUrl;
}
