/*
 * Unchecked exception for push failures that carries only a message, so callers need not declare
 * it.
 */
package com.dralador.sharetv.yfypush;

/**
 * 推送异常类
 */
public class PushException extends RuntimeException {
    private static final long serialVersionUID = 2558105705770357049L;

    /**
     * 构造器
     *
     * @param message
     */
    public PushException(String message) {
        super(message);
    }
}
