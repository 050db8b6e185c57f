/*
 * Meta info for VOD sessions; its duration is the only length Play reports.
 */
package com.dralador.tracker.entity;

public class VodMetaInfo extends MetaInfo {
    /**
     * In seconds.
     */
    public long videoDuration;
}
