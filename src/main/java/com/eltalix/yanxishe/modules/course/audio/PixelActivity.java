/*
 * start opens this activity in a new task kept out of recents, and its window shrinks to one pixel
 * at the top-left corner. A static weak reference to the live instance lets finishPixelActivity
 * close it from elsewhere.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * 一像素页面：息屏播放音频时打开，保持应用在前台；解锁屏幕后关闭
 */
public class PixelActivity extends Activity {

    /**
     * Weak, so the static field does not keep a destroyed activity in memory; it is cleared on
     * finish or destroy.
     */
    private static WeakReference<PixelActivity> current;

    public static void start(Context context) {
        Intent intent = new Intent(context, PixelActivity.class);
        // NEW_TASK lets a context that is not an Activity, such as a service, start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static void finishPixelActivity() {
        PixelActivity activity = current != null ? current.get() : null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        current = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        current = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only while it still points at this instance, so a newer
        // PixelActivity keeps its own reference.
        if (current != null && current.get() == this) {
            current = null;
        }
        super.onDestroy();
    }
}
