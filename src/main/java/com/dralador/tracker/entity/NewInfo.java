/*
 * Shared per-process values that Play copies into every report, each null field sent as -.
 */
package com.dralador.tracker.entity;

/**
 * The tracking session's user and network, filled by NewInfoProvider. area, isp and ip stay null
 * until the tracker host has answered.
 */
public class NewInfo {
    public String sessionId;
    /**
     * 1 on the first session of this install, else 0.
     */
    public int isNewUser;
    public String userId;
    public String area;
    public String isp;
    public String ip;
}
