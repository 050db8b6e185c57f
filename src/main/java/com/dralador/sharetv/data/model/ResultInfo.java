package com.dralador.sharetv.data.model;

/**
 * Envelope for calls that return only a code and a message.
 */
public class ResultInfo {
    //"code": 0,
//"msg": "消息推送完成"）

    public int code;
    public String msg;
}
