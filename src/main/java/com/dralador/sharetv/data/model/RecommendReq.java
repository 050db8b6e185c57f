/*
 * Response envelope whose data is a list of RecommendTitle pages, each holding its blocks.
 */
package com.dralador.sharetv.data.model;

import java.util.List;

public class RecommendReq {
    //"code": 0,
    //"msg": "success",
    //"data":

    public int code;
    public String msg;

    public List<RecommendTitle> data;
}
