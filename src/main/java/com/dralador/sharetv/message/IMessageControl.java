/*
 * Handlers for each kind of incoming message, generic over the payload: binding, closing a push,
 * starting playback, and volume or progress control.
 */
package com.dralador.sharetv.message;

public interface IMessageControl<T> {

    /**
     * 绑定成功
     * @param data
     */
    void bind(T data);

    /**
     * 关闭推送
     * @param data
     */
    void closePush(T data);

    /**
     * 操控播放
     * @param data
     */
    void play(T data);

    /**
     * 控制声音 播放进度
     */
    void mediaControl(T data);
}
