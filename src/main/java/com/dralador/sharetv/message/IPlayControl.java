/*
 * Screen-casting playback operations plus the control-type strings a remote message carries.
 * MessageControl compares a message's controlType against these constants to choose seekTo or
 * controlVoice with type 1 or 2, closeExit, or mediaPlayControl.
 */
package com.dralador.sharetv.message;

import com.dralador.sharetv.data.model.MessageInfo;

/**
 * 视频操作接口
 */
public interface IPlayControl {

    /**
     * Each value is matched with exact, case-sensitive equals against the message's controlType.
     */
    String DEVICES_CONTROL_SHUT_DOWN = "SHUT_DOWN";//关机

    String DEVICES_CONTROL_VOICE_ADD = "VOICE_ADD";//声音增加

    String DEVICES_CONTROL_VOICE_SUBDUCTION = "VOICE_SUBDUCTION";//声音调小

    String DEVICES_CONTROL_PROGRESS_ADD = "PROGRESS_ADD";//进度增加

    String DEVICES_CONTROL_PROGRESS_SUBDUCTION = "PROGRESS_SUBDUCTION";//进度减小

    String DEVICES_CONTROL_PLAY_STATUS = "PLAY_STATUS";//播放

    /**
     * 设置播放
     * @param data
     * @param autoPlay
     */
    void setPlayUrl(MessageInfo data, boolean autoPlay);
    /**
     * 播放
     */
    void play();

    /**
     * 停止
     */
    void stop();

    /**
     * 暂停
     */
    void pause();

    /**
     * 调控声音大小
     */
    void controlVoice(int type);

    /**
     * 控制进度
     */
    void seekTo(int type);

    /**
     * 关机
     */
    void closeExit();

    /**
     * 播放暂停
     */
    void mediaPlayControl();
}
