/*
 * Supplies one ViewPager page per slide image: it inflates a page layout, loads the image URL with
 * Glide, hides the loading view once the image is ready, and reports taps by position. The list is
 * kept as set by setPptImages. Because getItemPosition always returns POSITION_NONE, each
 * notifyDataSetChanged recreates every page.
 */
package com.eltalix.yanxishe.modules.ppt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.common.CollectionUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.ppt.entity.local.PptImgData;
import com.eltalix.yanxishe.ugclive.R;

import java.util.List;

public class PptListAdapter extends PagerAdapter {

    List<PptImgData> pptImages;
    Context context;
    PptListAdapter.ItemClickListener itemClickListener;
    int thumbWidth;
    int thumbHeight;

    private void notifyItemClick(int position, View sender){
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public PptListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A width or height of 0 loads the image at its natural size. Otherwise fitCenter with
     * override keeps the decoded image within maxWidth by maxHeight. The application context means
     * the request is not tied to an activity's lifecycle.
     */
    public static void loadImage(Context context,
                                 String url,
                                 ImageView imageView,
                                 int maxWidth,
                                 int maxHeight,
                                 RequestListener listener) {
        if (maxWidth == 0 || maxHeight == 0) {
            Glide.with(context.getApplicationContext())
                .load(url)
                .listener(listener)
                .into(imageView);
        } else {
            RequestOptions options = new RequestOptions()
                    .fitCenter().override(maxWidth, maxHeight);

            Glide.with(context.getApplicationContext()).load(url)
                    .listener(listener)
                    .apply(options)
                    .into(imageView);
        }
    }

    public void setThumbSize(int width, int height) {
        this.thumbWidth = width;
        this.thumbHeight = height;
    }

    public void setItemClickListener(PptListAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPptImages(List<PptImgData> pptImages) {
        this.pptImages = pptImages;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list has been set.
        return pptImages == null ? 0 : pptImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is its inflated layout, so identity comparison is enough.
        return view == object;
    }

    //获取要滑动的控件
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The layout is inflated without a parent and added to the container below, as the pager
        // requires.
        RelativeLayout  layout = (RelativeLayout)LayoutInflater.from(context)
                .inflate(R.layout.p2plive_page_info, null);
        WebImageView imageView = layout.findViewById(R.id.page_image);
        View loading = layout.findViewById(R.id.tv_loading);
        // A position outside the list still gets a page, but no image load starts.
        if (CollectionUtils.isValidIndex(pptImages, position)) {
            String url = pptImages.get(position).getUrl();
            loadImage(context, url, imageView, thumbWidth, thumbHeight, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Returning false in both callbacks lets Glide go on with its normal handling
                    // of the result.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // The loading view is hidden only on success, so it stays visible after a
                    // failed load.
                    loading.setVisibility(View.INVISIBLE);
                    return false;
                }
            });
        }
        // The position is captured when the page is created, so the listener receives the index
        // the page had at that moment.
        imageView.setOnClickListener(v -> notifyItemClick(position, v));
        container.addView(layout);
        return layout;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages after a data
        // change.
        return POSITION_NONE;
    }

    //销毁item
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
