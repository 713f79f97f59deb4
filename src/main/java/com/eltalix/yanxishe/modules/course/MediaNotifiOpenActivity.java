package com.eltalix.yanxishe.modules.course;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import router.Router;

/**
 * Opened by a tap on a playing notification: it starts the screen named in the extras (by route
 * path when one is given, else by class name) with the notification's other extras, then finishes.
 */
public class MediaNotifiOpenActivity extends Activity {

    public static final String OpenActivityClassName = "open_activity_class_name";
    public static final String OpenActivityRoutePath = "open_activity_route_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        String routePath = extras.getString(OpenActivityRoutePath);
        String className = extras.getString(OpenActivityClassName);
        extras.remove(OpenActivityRoutePath);
        extras.remove(OpenActivityClassName);
        if (!TextUtils.isEmpty(routePath)) {
            Router.getInstance().build(routePath).with(extras).navigation(this);
        } else if (!TextUtils.isEmpty(className)) {
            Intent open = new Intent();
            open.setComponent(new ComponentName(getPackageName(), className));
            open.putExtras(extras);
            open.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(open);
        }
        finish();
    }
}
