package com.dralador.sharetv.data.model;

import java.util.List;

/**
 * Advert group with a duration, one image string and a list of strings.
 */
public class ImageAdvs {
    public int duration;
    public String imgs;

    public List<String> imageInfos;
}
