/*
 * Response envelope with code, message and a single string payload.
 */
package com.dralador.sharetv.data.model;

public class PublicReq {
    //{"code":200,"data":[],"msg":"成功"}

    public int code;
    public String msg;
    public String data;//base64 加密
}
