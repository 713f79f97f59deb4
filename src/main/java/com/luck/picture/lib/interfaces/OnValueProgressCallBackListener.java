/*
 * Callback contract that takes a progress string together with an integer status code.
 */
package com.luck.picture.lib.interfaces;

public interface OnValueProgressCallBackListener {

    void a(String progress, int status);

}
