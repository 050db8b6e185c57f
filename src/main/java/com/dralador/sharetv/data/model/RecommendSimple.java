/*
 * Named block with an image path and its RecommendContent items.
 */
package com.dralador.sharetv.data.model;

import java.util.List;

public class RecommendSimple {
    public String blockImgPath;
    public List<RecommendContent> contents;
    public String blockName;
}
