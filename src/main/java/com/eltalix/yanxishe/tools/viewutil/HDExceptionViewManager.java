/*
 * Turns a Throwable into an ErrorData pair of tip text and image resource, then shows or hides a
 * placeholder view inside an activity's content area or a fragment's root view. Every show path
 * ends in showEmptyView. The placeholder is tagged with its root's hashCode, so each root holds at
 * most one placeholder added through these methods. A later show makes that same view visible
 * again, and hide only sets it to GONE without removing it. The singleton keeps no mutable state;
 * all bookkeeping lives in the view tags.
 */
package com.eltalix.yanxishe.tools.viewutil;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.Config;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.socks.library.KLog;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class HDExceptionViewManager {
    final String TAG = "HDExceptionViewManager";
    private static final HDExceptionViewManager ourInstance = new HDExceptionViewManager();

    public static HDExceptionViewManager getInstance() {
        return ourInstance;
    }

    private HDExceptionViewManager() {
    }

    /**
     * Branches are tested top to bottom and the first instanceof match wins. ConnectException is a
     * subclass of SocketException, so it must be checked before the SocketException branch or it
     * would get the generic socket message.
     */
    public ErrorData createErrorData(Throwable e){
        String errorTip;
        int resId;
        if (e instanceof SocketTimeoutException) {//网络超时
            errorTip = "网络超时，请检查您的网络状态";
            resId = R.mipmap.ic_neterror;
        } else if (e instanceof ConnectException) {//均视为网络错误
            errorTip = "网络中断，请检查您的网络状态";
            resId = R.mipmap.ic_neterror;
        } else if (e instanceof HttpException) {             //HTTP错误
            errorTip = "服务器异常，请稍后重试";
            resId = R.mipmap.ic_get_credit_default;
        } else if (e instanceof UnknownHostException) {
            errorTip = "请检查您是否连接网络";
            resId = R.mipmap.ic_neterror;
        } else if (e instanceof SocketTimeoutException) {
            errorTip = "网络连接超时，点击重试";
            resId = R.mipmap.ic_neterror;
        } else if (e instanceof SocketException) {
            errorTip = "网络连接异常，点击重试";
            resId = R.mipmap.ic_neterror;
        } else if (e instanceof ApiException) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                errorTip = e.getMessage();
                resId = R.mipmap.ic_get_credit_default;
            } else {
                errorTip = "没有您需要的数据";
                resId = R.mipmap.ic_get_credit_default;
            }
        } else {
            // Anything unmatched uses the string resource from the application context. On dev
            // devices the exception's simple class name is appended on a new line, for example
            // "…\nIOException".
            if (Config.IS_DEV_DEVICE) {
                errorTip =  ApplicationContextHolder.getInstance().getApplication().getResources().getString(R.string.network_error_tip) + "\n" + e.getClass().getSimpleName().toString();
                resId = R.mipmap.ic_neterror;
            } else {
                errorTip =  ApplicationContextHolder.getInstance().getApplication().getResources().getString(R.string.network_error_tip);
                resId = R.mipmap.ic_neterror;
            }
        }
        return new ErrorData(errorTip,resId);
    }


    public void hideEmptyView(Activity activity) {
        if (activity != null) {
            ViewGroup rootView = activity.getWindow().findViewById(android.R.id.content);
            hideEmptyView(rootView);
        }
    }

    /**
     * The activity check skips fragments that are not attached. getView() may still be null, which
     * the private overload ignores.
     */
    public void hideEmptyView(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        hideEmptyView(fragment.getView());
    }

    public void showEmptyViewInFrag(Fragment fragment, Throwable e) {
        showEmptyViewInFrag(fragment,createErrorData(e));
    }

    public void showEmptyViewInFrag(Fragment fragment, ErrorData errorData) {
        showEmptyViewInFrag(fragment,errorData.getResId(),errorData.getTip());
    }

    /**
     * The fragment's root view must be a ViewGroup, because it is cast directly here.
     */
    public void showEmptyViewInFrag(Fragment fragment, @DrawableRes int resId, String errorTip) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        ViewGroup rootView = (ViewGroup) fragment.getView();
        showEmptyView(rootView,resId,errorTip);
    }

    public void showEmptyViewInAct(Activity activity, Throwable e) {
        showEmptyViewInAct(activity,createErrorData(e));
    }


    public void showEmptyViewInAct(Activity activity, ErrorData errorData) {
        showEmptyViewInAct(activity,errorData.getResId(),errorData.getTip());
    }

    public void showEmptyViewInAct(Activity activity, @DrawableRes int resId, String errorTip) {
        if (activity != null) {
            ViewGroup rootView = activity.getWindow().findViewById(android.R.id.content);
            showEmptyView(rootView,resId,errorTip);
        }
    }

    /**
     * If reuse() finds an existing placeholder, that view is only made visible. Its old image and
     * text stay, and the resId and errorTip passed in are not applied. Any exception while
     * inflating or adding is printed and swallowed, so a failure leaves no placeholder rather than
     * crashing the caller.
     */
    private void showEmptyView(ViewGroup rootView,@DrawableRes int resId,String errorTip){
        try {
            if (rootView != null && !reuse(rootView)) {
                View view = createEmptyView(rootView.getContext(),resId,errorTip);
                // tag with the root's hash so reuse() and hideEmptyView() can find it again
                view.setTag(rootView.hashCode());
                addSubView(rootView, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View createEmptyView(Context context, ErrorData errorData) {
        return createEmptyView(context, errorData.getResId(), errorData.getTip());
    }

    /**
     * A resId of 0 or an empty tip leaves the layout's default image or text in place. A view
     * returned directly to public callers carries the TAG string, not a root hash, so
     * hideEmptyView and reuse cannot find it.
     */
    public View createEmptyView(Context context, @DrawableRes int resId, String errorTip) {
        View view = View.inflate(context, R.layout.empty_default_layout, null);
        view.setTag(TAG);
        if(resId != 0){
            ImageView iv = view.findViewById(R.id.id_empty_layout_iv);
            iv.setImageResource(resId);
        }
        if(!TextUtils.isEmpty(errorTip)){
            TextView tv = view.findViewById(R.id.id_empty_layout_tv);
            tv.setText(errorTip);
        }
        view.setVisibility(View.VISIBLE);
        KLog.i(TAG, "创建空布局");
        return view;
    }

    private void addSubView(ViewGroup parentViewGroup, View childView) {
        // When the root contains the common top navigation bar inside a RelativeLayout, the
        // placeholder goes into that RelativeLayout below the bar and fills the rest, so the bar
        // stays visible.
        View rootTitleView = parentViewGroup.findViewById(R.id.id_common_top_navigation);
        if (rootTitleView != null && rootTitleView.getParent() instanceof RelativeLayout) {
            RelativeLayout parent = (RelativeLayout) rootTitleView.getParent();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.id_common_top_navigation);
            parent.addView(childView, layoutParams);
            KLog.i(TAG, "RelativeLayout添加");
        } else {
            addSubViewByView(parentViewGroup, childView);
        }
    }

    private ViewGroup addSubViewByView(ViewGroup parentViewGroup, View childView) {
        // Nothing is added when the root has no parent yet, and the placeholder is then silently
        // dropped.
        if (parentViewGroup.getParent() != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // In a LinearLayout the placeholder is inserted first so it leads the children.
            // Elsewhere it is appended last, so in a frame-style parent such as the activity
            // content it draws over earlier children.
            if (parentViewGroup instanceof LinearLayout) {
                parentViewGroup.addView(childView, 0, layoutParams);
            } else {
                parentViewGroup.addView(childView, layoutParams);
            }
            KLog.i(TAG, "ViewGroup添加");
        }
        return parentViewGroup;
    }

    /**
     * The placeholder is hidden, not removed, so the next show call for the same root reuses it.
     */
    private void hideEmptyView(View viewRoot) {
        if (viewRoot != null) {
            Integer viewTag = viewRoot.hashCode();
            View oldView = viewRoot.findViewWithTag(viewTag);
            if (oldView != null) {
                KLog.i(TAG, "存在并隐藏");
                oldView.setVisibility(View.GONE);
            } else {
                KLog.i(TAG, "不存在");
            }
        }
    }

    /**
     * findViewWithTag compares tags with equals and searches the root and all its descendants. The
     * Integer hash therefore matches by value, even when addSubView placed the view in a nested
     * RelativeLayout. Returns true only when a placeholder was found and made visible.
     */
    private boolean reuse(@NonNull ViewGroup root) {
        boolean isExist = false;
        Integer viewTag = root.hashCode();
        View oldView = root.findViewWithTag(viewTag);
        if (oldView != null) {
            isExist = true;
            KLog.i(TAG, "复用成功");
            oldView.setVisibility(View.VISIBLE);
        } else {
            KLog.i(TAG, "复用失败");
        }
        return isExist;
    }
}
