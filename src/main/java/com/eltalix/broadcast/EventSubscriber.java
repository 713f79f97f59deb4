package com.eltalix.broadcast;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The older screens' bus subscriber: an {@link EventReceiver} whose events go to onReceive and on
 * to onEvent, so a screen overrides whichever of the two it names. bind and its other names tie
 * it to a component's lifecycle as {@link EventReceiver#bindComponent} does (a view binds through
 * its context).
 */
public abstract class EventSubscriber<T> extends EventReceiver<T> {

    @Override
    public void onReceive(T event) {
        onEvent(event);
    }

    public void onEvent(T event) {
    }

    public EventSubscriber<T> bind(Object component) {
        if (component instanceof Fragment) {
            bindComponent((Fragment) component);
        } else if (component instanceof View) {
            bindComponent(((View) component).getContext());
        } else {
            bindComponent((Context) component);
        }
        return this;
    }

    public EventSubscriber<T> bindTo(Object component) {
        return bind(component);
    }

    public EventSubscriber<T> attachTo(Object component) {
        return bind(component);
    }

    public EventSubscriber<T> bindLifecycle(Object component) {
        return bind(component);
    }

    public EventSubscriber<T> subscribe(Object component) {
        return bind(component);
    }

    public EventSubscriber<T> bindContext(Context context) {
        return bind(context);
    }
}
