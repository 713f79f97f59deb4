/*
 * ViewPager adapter that shows one PPT slide image per PptImgData. Each page inflates a fresh
 * layout and starts a Glide load through ImageLoader2. The page hides its loading label once the
 * image is ready. A tap on the image reports the page position to pageClickListener, if one is
 * set. Because getItemPosition answers POSITION_NONE, notifyDataSetChanged rebuilds every page
 * from the current images list.
 */
package com.eltalix.yanxishe.modules.p2plive.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.common.CollectionUtils;
import app.permission.ImageLoader2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.ppt.entity.local.PptImgData;
import com.eltalix.yanxishe.ugclive.R;

import java.util.List;

public class PptListAdapter extends PagerAdapter {

    /**
     * getCount treats null here as zero pages.
     */
    List<PptImgData> images;

    AbsBaseActivity activity;

    public interface PageClickListener {
        void onPageClick(int currentPagerIndex);
    }

    PageClickListener pageClickListener;

    private void notifyPageClick(int currentPagerIndex, View ignoredView) {
        // Taps are dropped silently when no listener is set.
        if (null == pageClickListener) {
            return;
        }
        pageClickListener.onPageClick(currentPagerIndex);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the layout that instantiateItem returned, so removing it undoes that addView.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return null == images ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The layout is inflated with a null parent and then added to the container by hand below.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.p2plive_page_info, null);
        final WebImageView page_image = layout.findViewById(R.id.page_image);
        final View tv_loading = layout.findViewById(R.id.tv_loading);

        // For an invalid position no load starts, the loading label stays visible, and the empty
        // page is still added.
        if (CollectionUtils.isValidIndex(images, position)) {
            PptImgData imgData = images.get(position);
            String url = imgData.getUrl();
            ImageLoader2.loadImage(activity, url, page_image, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure its usual way. The loading
                    // label stays shown.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // INVISIBLE rather than GONE, so the label still keeps its space in the
                    // layout.
                    tv_loading.setVisibility(View.INVISIBLE);
                    return false;
                }
            });

        }
        // position is captured per page, so each page reports its own index.
        page_image.setOnClickListener(v->notifyPageClick(position, v));
        container.addView(layout);
        return layout;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on each data change,
        // which keeps pages in step with a replaced images list.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The page layout is itself the key object, so identity comparison is enough.
        return v == obj;
    }


}
