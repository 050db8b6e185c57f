/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.dralador.sharetv.push;

/**
 * 推送异常
 */
public class PushException extends RuntimeException {

    private static final long serialVersionUID = 2558105705770357049L;

    public PushException(String message) {
        super(message);
    }


}
