package com.eltalix.yanxishe.http;

/**
 * A {@link RequestListener} that ignores every callback: the connect layer's listener of the same
 * name, whose callbacks have the same forms.
 */
public class SimpleRequestListener extends com.eltalix.connect.old.SimpleRequestListener implements RequestListener {
}
