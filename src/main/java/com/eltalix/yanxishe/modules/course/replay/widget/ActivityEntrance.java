/*
 * A floating activity icon on the replay page that shows a remote image, opens a routed page when
 * tapped and can be dismissed. bindEntrance stores the icon data and entrance type.
 * updateVisibility then decides whether to show the icon from that data and the current
 * orientation: type 1 only in landscape, type 2 only in portrait. onConfigurationChanged
 * re-applies that rule on rotation. The close button asks ReplayResIconModel, obtained from the
 * host AbsBaseActivity, to close the icon.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker;
import com.eltalix.yanxishe.modules.course.audio.widget.AudioWidgetView;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ReplayActivityIconBean;
import com.eltalix.yanxishe.modules.course.replay.model.ReplayResIconModel;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

public class ActivityEntrance extends FrameLayout implements View.OnClickListener, AudioWidgetView {

    private ImageView activityIcon, closeIcon;
    private Context context;
    /**
     * Last bound icon data; it is null until bindEntrance receives a non-null bean, and while null
     * updateVisibility hides the view.
     */
    private ReplayActivityIconBean iconBean;
    /**
     * 1 shows the icon only when isAvailable is true and 2 only when it is false; any other value
     * keeps it hidden in updateVisibility.
     */
    private int entranceType;

    public ActivityEntrance(Context context) {
        super(context);
        init(context, this);
    }

    public ActivityEntrance(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    public ActivityEntrance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, this);
    }

    public ActivityEntrance(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, this);
    }

    @Override
    public void initListener() {
        activityIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void initView(Context context) {
        this.context = context;
        activityIcon = findViewById(R.id.iv_activity_icon);
        closeIcon = findViewById(R.id.iv_activity_close);
    }

    /**
     * 绑定入口数据
     *
     * @param beann           入口数据
     * @param needUpdaetVisibility 是否需要立刻更新可见性
     * @param entranceType    入口类型
     */
    public void bindEntrance(ReplayActivityIconBean beann, boolean needUpdaetVisibility, int entranceType) {
        // A null bean only hides the view; the previous iconBean and entranceType are kept.
        if (beann == null) {
            hideEntrance();
            return;
        }
        this.entranceType = entranceType;
        iconBean = beann;
        if (iconBean != null) {
            // The close button appears only when the bean allows closing; the image is loaded even
            // if the view stays hidden.
            closeIcon.setVisibility(iconBean.isCloseOption() ? VISIBLE : GONE);
            ImageLoader.loadImage(context, iconBean.getIcon(), activityIcon);
        }
        // When false, visibility is left untouched, so the caller must call updateVisibility later
        // for the new data to take effect.
        if (needUpdaetVisibility) {
            updateVisibility();
        }
    }

    /**
     * 根据入口数据和入口类型判断可见性
     */
    public void updateVisibility() {
        // Checks run in order: missing icon URL, then the bean's own visibility flag, then the
        // orientation rule. Example: entranceType 2 with a non-empty icon and isVisibility true in
        // portrait gives isAvailable false, so the view becomes VISIBLE.
        if (iconBean == null || TextUtils.isEmpty(iconBean.getIcon())) {
            setVisibility(GONE);
            return;
        }
        if (iconBean != null && !iconBean.isVisibility()) {
            setVisibility(GONE);
            return;
        }
        if ((entranceType == 1 && isAvailable()) || (entranceType == 2 && !isAvailable())) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 隐藏入口
     */
    public void hideEntrance() {
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replay_activity_entrance;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_icon:
                onIconClicked();
                break;
            case R.id.iv_activity_close:
                onCloseClicked();
                break;
        }
    }

    private void onCloseClicked() {
        // Requires the context to be an AbsBaseActivity, or the cast fails; the model is the
        // activity-scoped instance.
        ReplayResIconModel viewModel = new ViewModelProvider((AbsBaseActivity) context).get(ReplayResIconModel.class);
        if (viewModel != null) {
            viewModel.closeActivityIcon();
            //此处直接把控件先隐藏掉
            setVisibility(GONE);
        }
    }

    private void onIconClicked() {
        // Without a page URL the tap does nothing, and no event is tracked.
        if (iconBean == null || TextUtils.isEmpty(iconBean.getPage_url())) {
            return;
        }
        ARouter.getInstance().build(Uri.parse(iconBean.getPage_url())).navigation(context);
        // Navigation happens for any context, but the event is sent only from an AbsBaseActivity,
        // because page_id comes from its router path.
        if (context != null && context instanceof AbsBaseActivity) {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", ((AbsBaseActivity) context).getRouterPath());
            eventProperties.put("element_name", "资源位");
            eventProperties.put("content_type", "资源位");
            eventProperties.put("content_no", iconBean.getName());
            eventProperties.put("course_id",iconBean.getCourseId());
            AnalyticsTracker.track(eventProperties);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait, type 2 re-runs the full visibility check and every other type hides. In
        // landscape, type 2 hides and other types are left as they are, with no re-check.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (entranceType == 2) {
                updateVisibility();
            } else {
                hideEntrance();
            }
        } else {
            if (entranceType == 2) {
                hideEntrance();
            }
        }
    }

    /**
     * "Available" means landscape as judged by ViewUtil, not by the Configuration passed
     * to onConfigurationChanged.
     */
    public boolean isAvailable(){
        return  ViewUtil.isLandscape(context);
    }
}
