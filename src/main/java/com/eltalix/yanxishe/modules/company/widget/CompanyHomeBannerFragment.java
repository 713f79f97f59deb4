/*
 * Shows one banner image in a fragment and, when the image is tapped while the network is up,
 * routes to the banner's page URL through ARouter. The base fragment's hooks do the work in turn:
 * they inflate the layout, look up the image view, create the click listener, load the banner
 * image and attach the listener. bindListener uses the listener built in initData, so initData
 * must run before it or a null listener is set.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ToastUtils;
import app.common.NetworkUtils;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.company.entity.bean.HomeBannerData;
import com.eltalix.yanxishe.modules.course.data.CoursePageExtra;

/**
 * Company Home Banner Fragment
 */

public class CompanyHomeBannerFragment extends AbsBaseFragment {
    /**
     * 图片
     */
    private ImageView bannerImage;

    private HomeBannerData bannerData;
    private int position;

    private CallBackListener clickListener;



    public CompanyHomeBannerFragment() {
    }

    /**
     * The banner and its index live only in fields, not in fragment arguments, so a copy rebuilt
     * through the empty constructor has bannerData null, which makes bindData and clicks do
     * nothing.
     */
    public CompanyHomeBannerFragment(HomeBannerData bannerData, int position) {
        this.bannerData = bannerData;
        this.position = position;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_home_banner, null, false);
    }

    @Override
    protected void initView(View containerView) {
        bannerImage = containerView.findViewById(R.id.iv_company_home_banner);
    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // With no banner the image view keeps whatever the layout gives it.
        if (bannerData == null) {
            return;
        }
        // R.mipmap.ic_banner_bg is passed as the default image resource for this load.
        ImageLoader.loadImage(mContext, bannerData.getImage_url(), bannerImage, R.mipmap.ic_banner_bg);
    }

    @Override
    protected void bindListener() {
        bannerImage.setOnClickListener(clickListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The network check comes before the data check, so an offline tap shows the toast
            // even for a banner with no page URL.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.show(R.string.net_interrupt);
                return;
            }
            // A banner with an empty page URL does nothing when tapped.
            if (bannerData == null || TextUtils.isEmpty(bannerData.getPage_url())) {
                return;
            }
            //跳转到对应Url
            CoursePageExtra extra = new CoursePageExtra();
            // The extra records this fragment's route path as the source and "banner" as the
            // entrance, and it travels under the key "course_page_extra".
            extra.setPage_from(getRouterPath());
            extra.setEntrance("banner");
            Bundle bundle = new Bundle();
            bundle.putSerializable("course_page_extra", extra);
            Postcard postcard = ARouter.getInstance()
                    .build(Uri.parse(bannerData.getPage_url()))
                    .with(bundle);
            postcard.navigation(mContext);
        }
    }
}
