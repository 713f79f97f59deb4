/*
 * Abstract checked base exception that mirrors the constructors of Exception, so subclasses can
 * pass a message, a cause, or both straight up. Because it is abstract, only subclasses such as
 * EltaLixException can be created.
 */
package com.eltalix.debug.exception;

import android.os.Build;

import androidx.annotation.RequiresApi;

public abstract class BaseEltalixException extends Exception {
    public BaseEltalixException() {
    }

    public BaseEltalixException(String message) {
        super(message);
    }

    public BaseEltalixException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseEltalixException(Throwable cause) {
        super(cause);
    }

    /**
     * This constructor needs API level 24 (Build.VERSION_CODES.N), so code for older devices must
     * use the other constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public BaseEltalixException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
