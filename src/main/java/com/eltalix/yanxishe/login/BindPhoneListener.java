/*
 * Callback signalling that a phone number has been bound.
 */
package com.eltalix.yanxishe.login;

public interface BindPhoneListener {

    void onPhoneBound();
}
