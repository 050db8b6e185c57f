package com.dralador.sharetv.interfaces;

/**
 * 播放回调
 */
public interface PlayListener {

    /**
     * 播放事件
     * @param event 事件
     * @param args 例如读取进度时间
     */
    void onEvent(int event, Integer... args);

    /**
     * 播放状态
     * @param state
     */
    void onStatus(int state);

    /**
     * 播放模式
     */
    void onMode(int type);
}
