/*
 * Combines the observer handling of ObservableScrollAdapter with the view-type methods, leaving
 * all item methods abstract.
 */
package com.eltalix.yanxishe.widget.scrollview;

public abstract class TypedScrollAdapter extends ObservableScrollAdapter implements ViewTypeAdapter{
}
