package com.eltalix.yanxishe.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the modules' AppLikes. Each module is found by its AppLike's class name, so a module that
 * is not in the app is left out.
 */
public class AppLikeManager {
    private static final String[] APP_LIKES = {
            "com.eltalix.yanxishe.login.LoginAppLike",
            "com.eltalix.yanxishe.course.CourseAppLike",
            "com.eltalix.yanxishe.person.PersonAppLike",
            "com.eltalix.yanxishe.matecircle.MatecircleAppLike",
            "com.eltalix.yanxishe.discussroom.DiscussAppLike",
            "com.eltalix.yanxishe.web.WebAppLike",
            "com.eltalix.yanxishe.kefu.KefuAppLike",
            "com.eltalix.yanxishe.media.MediaAppLike",
            "com.eltalix.yanxishe.joinpay.JoinPayAppLike",
            "com.eltalix.yanxishe.rallalor.RallaLorAppLike",
    };
    private static final AppLikeManager INSTANCE = new AppLikeManager();

    private final List<BaseAppLike> appLikes = new ArrayList<>();

    public static AppLikeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates every module's AppLike that the app holds and runs its onCreate.
     */
    public void onCreate(Application application) {
        for (String name : APP_LIKES) {
            BaseAppLike appLike;
            try {
                appLike = (BaseAppLike) Class.forName(name).getConstructor(Application.class).newInstance(application);
            } catch (ReflectiveOperationException e) {
                continue;
            }
            appLikes.add(appLike);
            appLike.onCreate();
        }
    }

    public void dispatchLogoutApp(Activity activity, Bundle bundle) {
        for (BaseAppLike appLike : appLikes) {
            appLike.logoutApp(activity, bundle);
        }
    }
}
