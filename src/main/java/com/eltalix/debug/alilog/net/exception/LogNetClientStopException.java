/*
 * Checked exception that carries only a message string; it adds no fields or behaviour.
 */
package com.eltalix.debug.alilog.net.exception;

public class LogNetClientStopException extends Exception {
    public LogNetClientStopException(String message) {
        super(message);
    }
}
