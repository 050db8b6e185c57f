package com.dralador.sharetv.yfypush.hook;

/***
 * 这个类用于处理推送消息的业务逻辑
 * 
 * 
 */
public interface PushMessageProcessor {
    /***
     * 处理业务方法
     */
    public  void process(String message);
}
