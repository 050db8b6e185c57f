/*
 * Pairs a numeric id with a public URL string.
 */
package com.dralador.sharetv.data.model;

public class PublicInfo {
    public int id;
    public String pubUrl;
}
