package com.dralador.sharetv.push.hook;

/**
 * 推送消息处理器接口定义
 */
public interface PushMessageProcessor {

    /**
     * 消息处理
     *
     * @param msg
     */
    void process(String msg);

}
