/*
 * Checked exception whose message is the given parameter text.
 */
package com.eltalix.yanxishe.exption;

public class NullParameterException extends Exception {

    public NullParameterException(String param) {
        super(param);
    }
}
