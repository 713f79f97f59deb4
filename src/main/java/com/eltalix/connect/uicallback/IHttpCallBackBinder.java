/*
 * Exposes the UI object a callback is tied to, possibly null.
 */
package com.eltalix.connect.uicallback;

/**
 * 跟UI生命周期绑定的CallBack
 */
public interface IHttpCallBackBinder {
    Object getContextWithLifeCycle();
}
