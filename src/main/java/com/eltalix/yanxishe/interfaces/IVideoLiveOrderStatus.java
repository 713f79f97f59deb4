/*
 * Single-method contract with a no-argument orderCancel notification.
 */
package com.eltalix.yanxishe.interfaces;

public interface IVideoLiveOrderStatus {
    void orderCancel();
}
