/*
 * Serializable recommended item: id, type, name and image strings for poster, still, thumb and
 * both orientations.
 */
package com.dralador.sharetv.data.model;

import java.io.Serializable;

public class RecommendContent implements Serializable {
    public String contentId;
    public String contentType;
    public String name;
    public String poster;
    public String still;
    public String thumb;
    public String horizontalImage;
    public String verticalImage;
}
