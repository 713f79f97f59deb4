/*
 * Receives the outcome of a permission request: granted or denied.
 */
package com.eltalix.template.uiinterface;

public interface PermissionsCallback {

    /**
     * 如果已经允许，则直接调用这个方法
     */
    public void onGranted();

    public void onDenied();

}
