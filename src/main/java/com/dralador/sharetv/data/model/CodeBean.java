/*
 * Public fields, filled directly by the JSON converter; check result before reading url.
 */
package com.dralador.sharetv.data.model;

/**
 * Answer of the QR address request: result 1 carries the address in url.
 */
public class CodeBean {
    public int result;
    public String url;
}
