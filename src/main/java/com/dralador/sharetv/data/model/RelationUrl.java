/*
 * Response envelope for a relation lookup; the nested Urls type holds a key and one urls string.
 */
package com.dralador.sharetv.data.model;

public class RelationUrl {
    //"msg":"查询成功","code":0,"data": {"key":":234","urls":"power*com.dralador.android*com.dralador.android.MainActivity"}}
    public String msg;
    public int code;
    public Urls data;

    public static class Urls{
        public String key;
        public String urls;
    }
}
