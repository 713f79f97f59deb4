/*
 * Static steps behind ComponentLayout: attachView starts setup with no attributes, initView orders
 * inflation, attribute reading, Activity binding, child setup and listeners, and inflateLayout
 * adds the layout resource to the root.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.eltalix.debug.klog.DebugLog;

public final class ViewHelper {
    public static void initView(ComponentLayout component, Context context, AttributeSet attrs, ViewGroup rootLayout) {
        //初始化 页面
        component.inflateLayout(context, rootLayout);

        //编辑模式下跳过
        if (rootLayout != null && rootLayout.isInEditMode()) {
            // In the layout editor only the inflated layout is kept; attributes, Activity binding,
            // views and listeners are skipped.
            return;
        }
        //读取自定义属性
        component.readAttributes(context, attrs);
        // May be null when no Activity is found; bindContext receives it as is.
        Activity activity = WidgetBinder.findActivity(context);
        //配置 context 相关设置
        component.bindContext(activity);
        //配置 子view
        component.setupViews();
        //配置 监听
        component.setupListeners();
    }

    public static void attachView(ComponentLayout component, Context context, ViewGroup rootLayout) {
        DebugLog.logVerboseFormat("IViewGroup", context, rootLayout);
        //设置 自定义view 初始化数据
        component.initWithAttributes(context, null, rootLayout);
    }

    public static void inflateLayout(ComponentLayout component, Context context, ViewGroup rootLayout) {
        if (component.getLayoutResId() != 0) {
            // With attachToRoot true the new views are added to rootLayout itself.
            LayoutInflater.from(context)
                    .inflate(component.getLayoutResId(), rootLayout, true);
        }
    }

    public static void ignoreAttributes(ComponentLayout component, Context context, AttributeSet attrs) {
    }
}
