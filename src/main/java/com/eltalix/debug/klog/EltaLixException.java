/*
 * Concrete log exception. When it is built with a LogChainCaseThrowable cause, it also keeps that
 * cause in a field; the other constructors leave the field null.
 */
package com.eltalix.debug.klog;

import com.eltalix.debug.exception.BaseEltalixException;

public class EltaLixException extends BaseEltalixException {

    LogChainCaseThrowable mLogChainCaseThrowable;

    public EltaLixException(String message) {
        super(message);
    }

    public EltaLixException(String message, Throwable cause) {
        super(message, cause);
    }

    public EltaLixException(String message, LogChainCaseThrowable cause) {
        super(message, cause);
        mLogChainCaseThrowable = cause;
    }
}
