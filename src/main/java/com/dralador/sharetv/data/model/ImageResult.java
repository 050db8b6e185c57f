package com.dralador.sharetv.data.model;

/**
 * Response envelope with an integer code, message text and the ImageData payload.
 */
public class ImageResult {
    public ImageData data;
    public String msg;
    public int code;
}
