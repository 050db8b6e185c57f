/*
 * A MINA handler that passes each received message, as text, to the processor given at
 * construction; other session events keep IoHandlerAdapter's default behaviour.
 */
package com.dralador.sharetv.yfypush;

import com.dralador.sharetv.yfypush.hook.PushMessageProcessor;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * 消息处理器：把服务端推来的每一行交给 PushMessageProcessor
 */
public class ClientHandler extends IoHandlerAdapter {

    private final PushMessageProcessor pushMessageProcessor;

    public ClientHandler(PushMessageProcessor pushMessageProcessor) {
        this.pushMessageProcessor = pushMessageProcessor;
    }

    /**
     * The text line codec has already cut the stream into lines, so each message is one pushed line.
     */
    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        // Runs on MINA's I/O threads, so the processor is called off the main thread.
        pushMessageProcessor.process(message.toString());
    }
}
