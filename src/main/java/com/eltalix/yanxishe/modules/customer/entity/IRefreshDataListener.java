/*
 * Callback with a single no-argument refresh hook.
 */
package com.eltalix.yanxishe.modules.customer.entity;

public interface IRefreshDataListener {
    void refresh();
}
