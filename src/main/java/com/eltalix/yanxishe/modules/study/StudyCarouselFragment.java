/*
 * Shows one carousel banner image and opens its target when tapped. The banner and its position
 * come in through the constructor. bindData loads the cover and records a show event. The click
 * listener is created in initData and attached in bindListener, so initData must run first;
 * otherwise the image gets a null listener. A tap records a click event, then routes by the page
 * URL if one is set, or else by jump type 1 to 4.
 */
package com.eltalix.yanxishe.modules.study;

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
import com.eltalix.yanxishe.model.JoinSkuHelper;
import com.eltalix.yanxishe.modules.analytics.track.BannerTracker;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;
import com.eltalix.yanxishe.modules.course.tool.CourseNavigator;

import app.common.NetworkUtils;
import course.nav.ArticleNavigator;

public class StudyCarouselFragment extends AbsBaseFragment {


    private ImageView carouselImage;

    private JoinSkuHelper carouselHelper;

    private Carousel carousel;
    private int index;
    private CallBackListener clickListener;

    /**
     * With this constructor carousel stays null, so bindData returns early and taps do nothing
     * after the network check. This also happens when the system recreates the fragment, because
     * it uses the no-argument constructor.
     */
    public StudyCarouselFragment() {
    }

    /**
     * index is the banner's position in the carousel; it is sent as a string in both the show and
     * click events.
     */
    public StudyCarouselFragment(Carousel banner, int index) {
        carousel = banner;
        this.index = index;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_carousel, container, false);
    }

    @Override
    protected void initView(View rootView) {
        carouselImage = (ImageView) rootView.findViewById(R.id.image_study_carousel);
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
        ImageLoader.loadWithPlaceholder(mContext, carousel.getCover_image(), carouselImage, R.mipmap.ic_banner_bg);

        // These four properties are identical to the ones sent on click, so show and click events
        // for one banner carry the same banner_id, index and page_id.
        EventProperties properties = new EventProperties();
        properties.put("index", String.valueOf(index));
        properties.put("img_url", carousel.getCover_image());
        properties.put("page_id", getRouterPath());
        properties.put("banner_id", carousel.getImg_id());
        BannerTracker.trackBannerShow(properties);

    }

    @Override
    protected void bindListener() {
        carouselImage.setOnClickListener(clickListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The network check comes first: when offline, the tap is neither tracked nor routed,
            // and only a toast appears.
            if (NetworkUtils.isNetworkConnected()) {
                if (carousel != null) {
                    EventProperties properties = new EventProperties();
                    properties.put("index", String.valueOf(index));
                    properties.put("img_url", carousel.getCover_image());
                    properties.put("page_id", getRouterPath());
                    properties.put("banner_id", carousel.getImg_id());
                    BannerTracker.trackBannerClick(properties);

                    // A non-empty page URL takes precedence over jump_type. It is routed directly,
                    // with a CoursePageExtra that marks the banner as the entrance.
                    if (!TextUtils.isEmpty(carousel.getPage_url())) {
                        CoursePageExtra coursePageExtra = new CoursePageExtra();
                        coursePageExtra.setPage_from(getRouterPath());
                        coursePageExtra.setEntrance("banner");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("course_page_extra", coursePageExtra);
                        ARouter.getInstance().build(Uri.parse(carousel.getPage_url()))
                                .with(bundle)
                                .navigation(mContext);
                    } else if (carousel.getJump_type() == 1) {
                        CoursePageExtra coursePageExtra = new CoursePageExtra();
                        coursePageExtra.setPage_from(getRouterPath());
                        coursePageExtra.setEntrance("banner");
                        // Jump type 1 expects course_jump to be set; if it is null, getCourse_meta
                        // throws here.
                        CourseNavigator.openCourse(getActivity(), carousel.getCourse_jump().getCourse_meta(), coursePageExtra);
                    } else if (carousel.getJump_type() == 2) {
                        ArticleNavigator.open(mContext, carousel.getArticle_jump().getArticle_id(), "", "", "banner_page");
                    } else if (carousel.getJump_type() == 3) {
                        // Jump type 3 shows loading and starts the join flow on the shared
                        // JoinSkuHelper instance. The cast requires the host activity to be an
                        // AbsBaseActivity.
                        showLoading();
                        carouselHelper = JoinSkuHelper.getInstance();
                        carouselHelper.startJoin((AbsBaseActivity) getActivity());
                        carouselHelper.joinSku("yxs", "carousel");
                    } else if (carousel.getJump_type() == 4) {
                        // Jump type 4 opens the default web route with the H5 address under the
                        // key url. Any other jump type, with no page URL, ends after the click is
                        // tracked.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", carousel.getH5_jump().getH5_url());
                        ARouter.getInstance().build("/web/default")
                                .with(bundle)
                                .navigation(mContext);
                    }
                }
            } else {
                ToastUtils.showRes(R.string.net_interrupt);
            }
        }

    }

}
