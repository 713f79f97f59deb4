/*
 * Fragment base for the video play screen that sets a shared isVideoPlayViewShowing flag through
 * MainHandler: true after resuming, false before destroying. onResume also builds an AspectJ join
 * point and passes it to the analytics FragmentAspectj aspect in a finally block, so that hook
 * runs whether or not the resume body throws. The remaining AbsBaseFragment hooks are empty, and
 * no root view is supplied.
 */
package com.eltalix.yanxishe.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.astonmartin.MainHandler;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * BasePlayFragment
 * 在onResume/onDestroy中标记视频播放页是否正在显示
 *
 */

public class BasePlayFragment extends AbsBaseFragment {

    /**
     * Describes the execution of onResume; it is built once by the static initializer, and
     * Factory.makeJP pairs it with this instance on each call.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static {
        initJoinPoints();
    }

    // 为onResume创建神策Fragment切面所需的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("BasePlayFragment.java", BasePlayFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.eltalix.yanxishe.base.BasePlayFragment", "", "", "", "void"), 40);
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
            try {
                super.onResume();
                MainHandler.put("isVideoPlayViewShowing", true);
            } finally {
                // Runs after the flag is set, or after super.onResume throws, so the analytics
                // hook always sees the resume.
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable t) {
            // rethrow lets any Throwable leave onResume unchanged, checked ones included, though
            // onResume declares no exceptions.
            throw rethrow(t);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so readers see false once destruction starts.
        MainHandler.put("isVideoPlayViewShowing", false);
        super.onDestroy();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initView(View mRootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    // 不经包装地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
