/*
 * Shows an audio course introduction screen: a collapsing header with a title, slogan, background,
 * small image and tip row, above scrollable text. setContentView finds the toolbar and makes the
 * layout draw under the status bar. initView wires the views and an app bar offset listener that
 * restyles the toolbar and status bar while collapsing. initData requests the introduction for
 * mCourseId through FmApi. On success IntroCallback fills the views and stores the toolbar colour
 * the listener uses; on failure it shows an error layout that retries the request when tapped.
 */
package com.eltalix.yanxishe.modules.course.audio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.course.audio.entity.FmIntroduce;
import com.eltalix.yanxishe.modules.course.content.seriesandpass.AppBarStateListener;
import com.eltalix.yanxishe.modules.course.widget.CourseTipBar;
import com.eltalix.yanxishe.tools.ColorUtils;

import callback.HttpCallback;
import app.common.AppContextHolder;
import app.common.ScreenUtils3;
import app.fm.FmApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.permission.ImageLoader2;

public class FMDetailsActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/course/fm/intro";
    public static final String COURSE_ID = "course_id";

    /**
     * Filled from the "course_id" extra by the generated injector and sent as the only argument of
     * the introduction request.
     */
    @Autowired(name = COURSE_ID)
    public String mCourseId;

    private FmApi fmApi;

    /**
     * Stays 0 until a successful response sets it; the mid-scroll and idle branches of the app bar
     * listener read it.
     */
    private int toolbarColor = 0;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;

    private TextView fmTimerView;
    private ViewGroup introTipLayout;
    private TextView introTipText;
    private ImageView introTipIcon;

    private TextView introduceText;
    private ImageView backgroundImage;

    private NestedScrollView scrollView;
    private CourseTipBar courseTipBar;

    private ViewGroup errorLayout;

    private ImageLoader2.ImageCallback smallImageTarget;
    private ImageView smallImage;

    /**
     * Uses toolbar, which only setContentView assigns, so setContentView must have run before
     * this.
     */
    @Override
    protected void initView() {
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        backgroundImage = findViewById(R.id.iv_collapsing_toolbar_bg);
        smallImage = findViewById(R.id.iv_small_img);
        collapsingToolbar.setTitle("");
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#ffffff"));
        collapsingToolbar.setCollapsedTitleTextColor(Color.parseColor("#333333"));

        appBarLayout = findViewById(R.id.app_bar_layout);
        fmTimerView = findViewById(R.id.tv_fm_timer);
        introTipLayout = findViewById(R.id.layout_intro_tip);
        introTipIcon = findViewById(R.id.iv_intro_tip_icon);
        introTipText = findViewById(R.id.tv_intro_tip);
        introduceText = findViewById(R.id.tv_introduce_text);
        scrollView = findViewById(R.id.scrollview);
        courseTipBar = findViewById(R.id.course_tip_bar);
        courseTipBar.setPageId(getRouterPath());
        errorLayout = findViewById(R.id.layout_error);

        setSupportActionBar(toolbar);
        //给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // The white back arrow suits the transparent toolbar over the expanded header;
        // onStateChanged switches it to the normal arrow when fully collapsed.
        toolbar.setNavigationIcon(R.mipmap.ic_back_withe);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onScrolled(AppBarLayout appBarLayout, int verticalOffset) {
                // The fraction of the header scrolled away, from 0 (expanded) to 1 (collapsed);
                // for example, an offset of -300 with a range of 400 gives 0.75.
                float scrollPercent = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                if (scrollPercent > 0.5) {
                    introTipLayout.setBackgroundResource(R.drawable.shape_cr_ffffff_border_f5f5f5_w1);
                } else {
                    introTipLayout.setBackgroundResource(R.drawable.shape_cr_ffffff_tl_r8_tr_r8_border_f5f5f5_w1);
                }

                // Cubing makes the timer fade quickly: at 0.75 collapsed the alpha is 0.25³ ≈
                // 0.016.
                fmTimerView.setAlpha((float) Math.pow(1.0f - scrollPercent, 3));

                // Three bands: fully expanded gives a transparent bar, past 95% gives plain white,
                // and anything between uses toolbarColor through ColorUtils.withAlpha with 0.85.
                if (scrollPercent <= 0f) {
                    StatusBarHelper.setStatusBarColor2(FMDetailsActivity.this, Color.TRANSPARENT, 0);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                } else if (scrollPercent > 0.95) {
                    StatusBarHelper.setStatusBarColor2(FMDetailsActivity.this, Color.WHITE, 0);
                    toolbar.setBackgroundColor(Color.WHITE);
                } else {
                    int color = ColorUtils.withAlpha(toolbarColor, 0.85F);
                    toolbar.setBackgroundColor(color);
                    StatusBarHelper.setStatusBarColor2(FMDetailsActivity.this, color, 0);
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                // States other than expanded and collapsed fall to the last branch, which paints
                // the raw toolbarColor.
                if (state == State.EXPANDED) {
                    fmTimerView.setVisibility(View.VISIBLE);
                    toolbar.setNavigationIcon(R.mipmap.ic_back_withe);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);

                } else if (state == State.COLLAPSED) {
                    fmTimerView.setVisibility(View.GONE);
                    toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
                    toolbar.setBackgroundColor(Color.WHITE);

                } else {
                    fmTimerView.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(toolbarColor);
                }
            }
        });

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fm_details);
        toolbar = findViewById(R.id.toolbar);
        // Full screen lets the header image draw behind the status bar, so the toolbar gets a top
        // margin of the status bar height below to stay clear of it.
        StatusBarKt.setFullScreen(this, true);
        StatusBarKt.setStatusBarMode(this, StatusBarMode.LIGHT);
        int statusHeight = ScreenUtils3.getStatusBarHeight();
        ViewGroup.LayoutParams l = toolbar.getLayoutParams();
        // The margin is only applied when the toolbar's parent gives it margin-capable layout
        // params; otherwise the params are set back unchanged.
        if (l instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) l).topMargin = statusHeight;
        }
        toolbar.setLayoutParams(l);
        StatusBarHelper.setStatusBarColor2(this, Color.TRANSPARENT, 0);
    }

    @Override
    protected int getSceneTag() {
        return 185745;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The first load happens here; later loads come only from taps on the error layout.
        loadData();
    }

    private void loadData() {
        // The service is created once and reused by every retry.
        if (fmApi == null) {
            fmApi = HttpRestManager.getInstance().createService(FmApi.class);
        }
        // The callback is bound to this activity's lifecycle before it is subscribed to the
        // request.
        HttpResultMerger.subscribeWithCallback(fmApi.getIntroduce(mCourseId), new IntroCallback().bindLifeCycle(this));
    }

    private class IntroCallback extends HttpCallback<FmIntroduce> {

        @Override
        public void onSuccess(int status, FmIntroduce introduce) {
            // Expanding the app bar on success undoes the collapse that a previous failure may
            // have applied.
            setAppBarExpanded(true);
            errorLayout.setVisibility(View.GONE);
            showIntroduce(introduce);
        }

        @Override
        public void onFail(int status, Throwable throwable) {
            // Collapsing the app bar keeps the empty header from covering the error layout.
            errorLayout.setVisibility(View.VISIBLE);
            setAppBarExpanded(false);
        }
    }

    private void setAppBarExpanded(boolean expand) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(expand, true);
        }
    }

    /**
     * Fills every header and body view from the response. The small image is loaded as a bitmap
     * instead of straight into its view, so that its width can be recalculated first.
     */
    private void showIntroduce(FmIntroduce introduce) {
        collapsingToolbar.setTitle(introduce.getTitle());
        fmTimerView.setText(introduce.getSlogan());
        introduceText.setText(introduce.getIntroduce_text());

        ImageLoader2.displayImage(mContext, introduce.getIcon(), introTipIcon);
        introTipLayout.setVisibility(View.VISIBLE);
        introTipText.setText(introduce.getIcon_title());
        ImageLoader2.displayImage(mContext, introduce.getBack_image(), backgroundImage);
        smallImageTarget = new ImageLoader2.ImageCallback() {
            @Override
            public void onFail() {
            }

            @Override
            public void onBitmapReady(Bitmap resource) {
                if (smallImage != null) {
                    // For example, a view height of 120 with a 300×200 bitmap gives a width of 120
                    // × 300 / 200 = 180.
                    ViewGroup.LayoutParams layoutParams = smallImage.getLayoutParams();
                    // keep the image's aspect ratio at the fixed height
                    if (resource.getHeight() != 0)
                        layoutParams.width = (layoutParams.height * resource.getWidth()) / resource.getHeight();
                    smallImage.setLayoutParams(layoutParams);
                    smallImage.setImageBitmap(resource);
                }
            }
        };
        ImageLoader2.loadBitmapAsync(AppContextHolder.getInstance().getContext(), introduce.getIntroduce_small_image(), smallImageTarget);
        // Set last, so the app bar listener only uses the new colour from the next offset or state
        // change.
        toolbarColor = introduce.getToolBarColor();
    }

    @Override
    protected void bindListener() {
        // The tip bar receives the change in vertical scroll since the previous event; this is
        // positive when the content moves up.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (courseTipBar != null) {
                courseTipBar.onScrolled(scrollY - oldScrollY);
            }
        });

        // Tapping the error layout reruns the same request with the same course id.
        errorLayout.setOnClickListener(view -> {
            loadData();
        });
    }

    @Override
    protected void bindData() {
        super.bindData();
    }
}
