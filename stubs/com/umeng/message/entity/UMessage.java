// Stand-in for the Umeng push SDK's com.umeng.message.entity.UMessage: a delivered message.
package com.umeng.message.entity;

/**
 * The SDK's UMessage has more fields, such as title and text.
 */
public class UMessage {
    public String message_id;
    /** The custom (pass-through) payload. */
    public String custom;
}
