/*
 * One recommendation page: code, name, description, sequence number, category, template type and
 * its list of content blocks.
 */
package com.dralador.sharetv.data.model;

import java.util.List;

public class RecommendTitle{
    public String pageCode;
    public String categoryName;//"在线视频",
    public String pageName;
    public int pageSeq;
    public String pageDesc;
    public String categoryId;
    public int pageTemplateType;
    public List<RecommendSimple> blocks;
}
