/*
 * Static setup steps behind ComponentView: setupWithAttributes reads attributes and then calls
 * init, which the widgets route to setup, and findActivity unwraps a Context to its Activity.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public final class WidgetBinder {
    public static void setup(ComponentView component, Context context) {
        //传入 context 所属的 Activity 实例
        Activity activity = findActivity(context);
        //配置 context 相关设置
        component.bindContext(activity);
        //配置 子view
        component.setupViews();
        //配置 监听
        component.setupListeners();

    }

    public static void setupWithAttributes(ComponentView component, Context context, @Nullable AttributeSet attrs) {
        //读取自定义属性
        component.readAttributes(context, attrs);
        //初始数据绑定
        component.init(context);
    }

    /**
     * 基于context 获取 Activity 实例
     */
    public static Activity findActivity(Context context) {
        // Walks base contexts until an Activity appears; it checks at most six contexts, the given
        // one and five unwrapped layers, and returns null if none is an Activity or a base context
        // is null.
        int maxFindTime = 5;
        Context cxt = context;
        while (cxt != null) {
            if (cxt instanceof Activity) {
                return (Activity) cxt;
            }
            if (cxt instanceof ContextWrapper) {
                cxt = ((ContextWrapper) cxt).getBaseContext();
            }
            if (maxFindTime-- <= 0) {
                break;
            }
        }
        return null;
    }

    public static void skipAttributes(ComponentView component, Context context, AttributeSet attrs) {
    }
}
