package com.dralador.sharetv.data.model;

import java.util.List;

/**
 * Payload holding an auth flag and the list of ImageAdvs entries.
 */
public class ImageData {
    public boolean auth;

    public List<ImageAdvs> advs;
}
