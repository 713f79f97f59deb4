package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Set-up stages of a custom view, run from its constructors: the layout of getLayoutId is inflated
 * into the view (0 inflates nothing, the view then builds its children itself), then its views are
 * looked up, its listeners bound and its data shown.
 * The implementers name the stages and the set-up call differently (findViews, initView or
 * initViews; bindListeners or initListener; setUp, setupView, init or inflateLayout), so every stage
 * is a no-op unless overridden and every set-up name runs the same stages in that order.
 * onRelease, onAttach and onDetach are hooks for the view's owner.
 */
public interface AudioWidgetView {

    int getLayoutId();

    default void setUp(Context context, ViewGroup rootLayout) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, rootLayout, true);
        }
        findViews(context);
        initView(context);
        initViews(context);
        bindListeners();
        initListener();
        initData();
    }

    default void setupView(Context context, ViewGroup rootLayout) {
        setUp(context, rootLayout);
    }

    default void init(Context context, ViewGroup rootLayout) {
        setUp(context, rootLayout);
    }

    default void inflateLayout(Context context, ViewGroup rootLayout) {
        setUp(context, rootLayout);
    }

    default void findViews(Context context) {
    }

    default void initView(Context context) {
    }

    default void initViews(Context context) {
    }

    default void bindListeners() {
    }

    default void initListener() {
    }

    default void initData() {
    }

    default void onRelease() {
    }

    default void onAttach() {
    }

    default void onDetach() {
    }
}
