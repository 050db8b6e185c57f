/*
 * Single-method callback through which a URL string result is delivered.
 */
package com.dralador.sharetv.interfaces;

public interface CodeListener {

    void weixinResult(String url);
}
