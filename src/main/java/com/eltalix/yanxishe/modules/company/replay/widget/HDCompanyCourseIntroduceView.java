/*
 * Vertical list for a course introduction: a header view with course info, followed by text and
 * image entries. The view is set up through WidgetBinder. setupViews creates the header, the
 * layout manager and the adapter, and hands the adapter the infoItems list. setDetail and
 * updateDetail replace that list with at most one intro entry and rebind the header.
 * setInfoItemList then appends more entries, such as those built by buildInfoItems. Both update
 * methods skip the header and adapter while they are still null, so before setupViews only
 * infoItems changes.
 */
package com.eltalix.yanxishe.modules.company.replay.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentView;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.course.entity.CourseIntroduceExtend.CourseIntroduceItem;
import com.eltalix.yanxishe.modules.course.entity.CourseIntroduceExtend.CourseIntroduceItem.ImageInfo;
import com.eltalix.yanxishe.modules.course.replay.widget.HDCompanyCourseInfoDetailsView;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import router.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * replay 详情信息
 */
public class HDCompanyCourseIntroduceView extends RecyclerView implements
        ComponentView {
    /**
     * Set by bindContext and used by setupViews to build the header and the layout manager.
     */
    private Context context;

    private HDCompanyCourseDetail detail;
    // 数据源
    private List<DetailsInfoItem> infoItems = new ArrayList<>();

    // views
    private HDCompanyCourseIntroduceHeaderView headerView;
    // data views
    private LinearLayoutManager layoutManager;
    /**
     * Null until setupViews runs; the update methods check for this before notifying.
     */
    private InfoAdapter infoAdapter;

    private class InfoAdapter extends BaseQuickAdapter<DetailsInfoItem, BaseViewHolder> {

        public InfoAdapter(int layoutResId, @Nullable List<DetailsInfoItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final DetailsInfoItem item) {
            View viewSplite = helper.getView(R.id.view_splite);
            TextView title = (TextView) helper.getView(R.id.tv_title);
            TextView content = (TextView) helper.getView(R.id.tv_content);
            final ImageView webImg = (ImageView) helper.getView(R.id.rwebimg_desc);

            // All four views are hidden first because rows are recycled; each type branch then
            // shows only what it needs.
            viewSplite.setVisibility(GONE);
            title.setVisibility(GONE);
            content.setVisibility(GONE);
            webImg.setVisibility(GONE);

            if (item.type == HDCompanyCourseInfoDetailsView.DetailsInfoItem.TYPE_TXT) {
                // No divider above the first entry, so the list starts with no line under the
                // header.
                if (!item.isFirstItem()) {
                    viewSplite.setVisibility(VISIBLE);
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    title.setVisibility(VISIBLE);
                    title.setText(item.getTitle());
                }
                if (!TextUtils.isEmpty(item.getContent())) {
                    content.setVisibility(VISIBLE);
                    content.setText(item.getContent());
                }
            } else if (item.type == HDCompanyCourseInfoDetailsView.DetailsInfoItem.TYPE_IMG) {
                webImg.setVisibility(VISIBLE);
                // The image spans the full screen width, and its height is the width divided by
                // the stored width/height ratio, or half the width when the ratio is 0. A width of
                // 1080 with ratio 1.5 gives 720; with ratio 0 it gives 540.
                int imgWidth = ScreenUtils.getInstance().getScreenWidth(mContext);
                int imgHeight = 0;
                if (item.getImageScale() == 0) {
                    imgHeight = imgWidth / 2;
                } else {
                    imgHeight = (int) ((float) imgWidth / item.getImageScale());
                }
                ImageLoader2.displayImageSized(mContext, item.getImageUrl(), webImg, 0, imgWidth, imgHeight);

                webImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = item.getImageUrl();
                        // Opens the image preview route with a one-image list starting at index 0;
                        // the cast requires the adapter's context to be an AbsBaseActivity.
                        ArrayList<String> currentImageList = new ArrayList<>();
                        currentImageList.add(url);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("images", currentImageList);
                        bundle.putInt("index", 0);
                        bundle.putInt("share_source", 0);
                        Router.getInstance().build("/course/preview/image").with(bundle).navigation((AbsBaseActivity)mContext, 0);
                    }
                });
            }
        }
    }

    public HDCompanyCourseIntroduceView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Flattens introduce entries into list rows: one text row with title and content, then one
     * image row per image. Null input gives an empty list. Two entries where the first has two
     * images yield text, image, image, text.
     */
    public static List<DetailsInfoItem> buildInfoItems(List<CourseIntroduceItem> introduceItems) {
        List<DetailsInfoItem> items = new ArrayList<>();
        if (introduceItems == null) {
            return items;
        }
        for (CourseIntroduceItem actualItem : introduceItems) {
            DetailsInfoItem title = new DetailsInfoItem(HDCompanyCourseInfoDetailsView.DetailsInfoItem.TYPE_TXT);
            title.setTitle(actualItem.getTitle());
            title.setContent(actualItem.getContent());
            items.add(title);

            List<ImageInfo> images = actualItem.getImages();
            if (!CollectionUtils.isEmpty(images)) {
                for (ImageInfo infoItem : images) {
                    DetailsInfoItem image = new DetailsInfoItem(HDCompanyCourseInfoDetailsView.DetailsInfoItem.TYPE_IMG);
                    image.setImageUrl(infoItem.getUrl());
                    image.setImageScale(infoItem.getScaleFloat());
                    items.add(image);
                }
            }
        }
        return items;
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
    }

    @Override
    public void setupViews() {
        // The header is built with the bound context and added as the adapter's header view, so it
        // sits above every info entry.
        headerView = new HDCompanyCourseIntroduceHeaderView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);

        infoAdapter = new InfoAdapter(R.layout.item_company_course_info, infoItems);
        infoAdapter.addHeaderView(headerView);
        // The adapter shares infoItems, so later clear and addAll calls followed by
        // notifyDataSetChanged change what is shown.
        infoAdapter.bindToRecyclerView(this);
    }

    @Override
    public void setupListeners() {

    }

    // 数据更新
    public void setDetail(HDCompanyCourseDetail detail, boolean hideDetails){
        DetailsInfoItem courseIntro = null;
        // An intro row is built only when the V2 introduce content is non-empty; it is marked
        // first so no divider sits above it.
        if (detail != null && detail.getV2_introduce() != null && !TextUtils.isEmpty(detail.getV2_introduce()
                .getContent())) {
            courseIntro = new DetailsInfoItem(DetailsInfoItem.TYPE_TXT);
            courseIntro.setTitle("课程介绍");
            courseIntro.setFirstItem(true);
            courseIntro.setContent(detail.getV2_introduce().getContent());
        }
        updateDetail(detail, hideDetails, courseIntro);
    }
    public void updateDetail(HDCompanyCourseDetail detail, boolean hideDetails, DetailsInfoItem dynamicInfoItem) {
        this.detail = detail;
        if(headerView != null){
            headerView.setDetail(detail, hideDetails);
        }
        // Replaces the whole list with just the given entry, or with nothing, and drops entries
        // added earlier by setInfoItemList.
        infoItems.clear();
        if (dynamicInfoItem != null) {
            infoItems.add(dynamicInfoItem);
        }
        if(infoAdapter != null){
            infoAdapter.notifyDataSetChanged();
        }
    }
    public void setInfoItemList(List<DetailsInfoItem> introduceItems){
        // Appends rather than replaces. If the list is still empty, the first new entry is marked
        // first so it is drawn without a divider; after setDetail has added an intro row, the new
        // entries all keep their divider.
        if (CollectionUtils.isEmpty(infoItems) && !CollectionUtils.isEmpty(introduceItems)) {
            introduceItems.get(0).setFirstItem(true);
        }
        infoItems.addAll(introduceItems);
        if(infoAdapter != null){
            infoAdapter.notifyDataSetChanged();
        }
    }

    public HDCompanyCourseIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HDCompanyCourseIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.skipAttributes(this, context, attrs);
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.setupWithAttributes(this, context, attrs);
    }


    /**
     * One row of the info list, fixed at construction as either text (title and content) or an
     * image (URL and width/height ratio).
     */
    public static class DetailsInfoItem implements Serializable {
        public static int TYPE_TXT = 1;
        public static int TYPE_IMG = 2;

        private int type;
        private String title;
        private String content;
        private String imageUrl;
        /**
         * Image width divided by height; 0 makes the adapter fall back to a height of half the
         * width.
         */
        private float imageScale;
        private boolean isFirstItem; // 是否是第一个item


        public DetailsInfoItem(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public float getImageScale() {
            return imageScale;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public boolean isFirstItem() {
            return isFirstItem;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFirstItem(boolean firstItem) {
            isFirstItem = firstItem;
        }

        public void setImageScale(float imageScale) {
            this.imageScale = imageScale;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
