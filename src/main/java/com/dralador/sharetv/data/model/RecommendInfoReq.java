/*
 * Response envelope with code, message and one RecommendInfo payload.
 */
package com.dralador.sharetv.data.model;

public class RecommendInfoReq {
    public int code;
    public String msg;
    public RecommendInfo data;
}
