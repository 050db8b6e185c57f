/*
 * Four strings sent with every report; any left null goes out as -.
 */
package com.dralador.tracker.entity;

/**
 * The video a play session reports.
 */
public class VideoInfo {
    public String VideoID;
    public String VideoName;
    public String VideoTag;
    public String VideoUrl;

    public VideoInfo(String videoName) {
        VideoName = videoName;
    }
}
