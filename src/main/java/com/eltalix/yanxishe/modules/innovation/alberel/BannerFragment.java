/*
 * One page of a banner carousel: shows a Carousel's cover image, reports an exposure event when
 * data is bound and, on tap, reports a click event and navigates. The carousel and its position
 * arrive only through the two-argument constructor; with the no-argument one, carousel stays null,
 * so binding and tapping do nothing. Navigation prefers the carousel's page_url route and
 * otherwise picks a target by jump_type 1 to 4.
 */
package com.eltalix.yanxishe.modules.innovation.alberel;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.modules.analytics.track.BannerTracker;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.model.JoinSkuHelper;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;

import app.common.NetworkUtils;
import course.nav.ArticleNavigator;

/**
 * 内容摘要：轮播图容器
 */
public class BannerFragment extends AbsBaseFragment {
    private ImageView bannerImage;
    private Carousel carousel;
    private CallBackListener clickListener;
    //点击跳转
    private JoinSkuHelper jumpHelper;
    /**
     * Sent as the "index" value in both the exposure and the click events.
     */
    private int position;


    /**
     * The values live only in fields, not in fragment arguments, so an instance rebuilt through
     * the no-argument constructor has no carousel.
     */
    public BannerFragment(Carousel carousel, int position) {

        this.carousel = carousel;

        this.position = position;

    }

    public BannerFragment() {

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout params are not taken from the container.
        return inflater.inflate(R.layout.fragment_alberel_banner, null, false);

    }

    @Override
    protected void initView(View rootView) {

        bannerImage = rootView.findViewById(R.id.image_study_carousel);

    }

    @Override
    protected void initData() {

        clickListener = new CallBackListener();

    }

    @Override
    protected void bindData() {
        if (carousel == null) {
            return;
        }

        // ic_banner_bg is shown while the cover loads and if it fails.
        ImageLoader.load(mContext, carousel.getCover_image(),
                bannerImage, R.mipmap.ic_banner_bg);

        // 曝光埋点
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", carousel.getPage_id());
        eventProperties.put("img_url", carousel.getCover_image());
        eventProperties.put("view_tab", carousel.getView_tab());
        // The same six properties are sent again on click, so show and click events can be matched
        // by banner_id and index.
        eventProperties.put("index", String.valueOf(position));
        eventProperties.put("target_url", carousel.getPage_url());
        eventProperties.put("banner_id", carousel.getImg_id());
        BannerTracker.trackShow(eventProperties);
    }

    @Override
    protected void bindListener() {

        bannerImage.setOnClickListener(clickListener);

    }


    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Offline taps only show a toast; no click event is sent and no navigation happens.
            if (NetworkUtils.isNetworkConnected()) {
                if (carousel != null) {
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", carousel.getPage_id());
                    eventProperties.put("img_url", carousel.getCover_image());
                    eventProperties.put("view_tab", carousel.getView_tab());
                    eventProperties.put("index", String.valueOf(position));
                    eventProperties.put("target_url", carousel.getPage_url());
                    eventProperties.put("banner_id", carousel.getImg_id());
                    BannerTracker.trackClick(eventProperties);
                    // A non-empty page_url wins over jump_type and is opened as a router URI, with
                    // a CoursePageExtra that marks the banner as the entrance.
                    if (!TextUtils.isEmpty(carousel.getPage_url())) {
                        CoursePageExtra coursePageExtra = new CoursePageExtra();
                        coursePageExtra.setPage_from(getRouterPath());
                        coursePageExtra.setEntrance("banner");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("course_page_extra", coursePageExtra);
                        ARouter.getInstance()
                                .build(Uri.parse(carousel.getPage_url()))
                                .with(bundle)
                                .navigation(mContext);
                    } else if (carousel.getJump_type() == 1) {//课程--点击跳转到课程
                        CoursePageExtra coursePageExtra = new CoursePageExtra();
                        coursePageExtra.setPage_from(getRouterPath());
                        coursePageExtra.setEntrance("banner");
                        // Relies on course_jump being present whenever jump_type is 1.
                        CourseNavigator.startCourse(getActivity(), carousel.getCourse_jump().getCourse_meta(), coursePageExtra);
                    } else if (carousel.getJump_type() == 2) {
                        ArticleNavigator.open(mContext, carousel.getArticle_jump().getArticle_id(), "", "", "banner_page");
                    } else if (carousel.getJump_type() == 3) {
                        // The loading indicator is shown before JoinSkuHelper starts the join flow
                        // with fixed arguments.
                        showLoading();
                        jumpHelper = JoinSkuHelper.getInstance();
                        jumpHelper.startJoin((AbsBaseActivity) getActivity());
                        jumpHelper.joinSku("yxs", "carousel");


                    } else if (carousel.getJump_type() == 4) {
                        // Type 4 opens the default web page route with the carousel's H5 URL; any
                        // other jump type only records the click.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", carousel.getH5_jump().getH5_url());
                        ARouter.getInstance()
                                .build("/web/default")
                                .with(bundle)
                                .navigation(mContext);
                    }
                }
            } else {
                ToastUtils.show(R.string.net_interrupt);
            }
        }
    }


}
