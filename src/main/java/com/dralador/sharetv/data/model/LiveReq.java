/*
 * Response wrapper whose data member holds a single LiveInfo.
 */
package com.dralador.sharetv.data.model;

public class LiveReq {
    public LiveInfo data;
}
