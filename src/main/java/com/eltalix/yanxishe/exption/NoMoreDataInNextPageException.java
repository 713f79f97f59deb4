/*
 * Checked exception that carries only a message and adds no fields.
 */
package com.eltalix.yanxishe.exption;

public class NoMoreDataInNextPageException extends Exception {

    public NoMoreDataInNextPageException(String msg) {
        super(msg);
    }
}
