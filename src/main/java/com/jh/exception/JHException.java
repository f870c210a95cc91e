/*
 * An unchecked exception, so it can be thrown without being declared.
 */
package com.jh.exception;

/**
 * The framework's failure type. A task's doTask throws it; its message reaches the task's fail.
 */
public class JHException extends RuntimeException {

    public JHException() {
        super();
    }

    public JHException(String message) {
        super(message);
    }

    public JHException(Throwable cause) {
        // Copies the cause's own message, so getMessage shows that text instead of the cause's
        // toString; a null cause gives a null message.
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
