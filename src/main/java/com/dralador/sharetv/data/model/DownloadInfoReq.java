package com.dralador.sharetv.data.model;

/**
 * Response wrapper carrying one DownloadInfo payload and an integer result code.
 */
public class DownloadInfoReq {
public DownloadInfo data;
public int result;
}
