/*
 * Single no-argument callback interface for a referrer-confirmed event.
 */
package com.eltalix.yanxishe.modules.me.interfaces;

public interface IConfirmReferrerFragment {
    void onReferrerConfirmed();
}
