/*
 * Event object carrying one flag that tells whether a message was received.
 */
package com.dralador.sharetv.data.model;

public class UmengMessageEvent {
    public boolean receiveMessage;

    public UmengMessageEvent(boolean receiveMessage) {
        this.receiveMessage = receiveMessage;
    }

    public boolean isReceiveMessage() {
        return receiveMessage;
    }
}
