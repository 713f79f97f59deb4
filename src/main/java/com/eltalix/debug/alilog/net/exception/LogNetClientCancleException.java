/*
 * Checked exception that carries only a message string and adds no fields of its own.
 */
package com.eltalix.debug.alilog.net.exception;

public class LogNetClientCancleException extends Exception {
    public LogNetClientCancleException(String message) {
        super(message);
    }
}
