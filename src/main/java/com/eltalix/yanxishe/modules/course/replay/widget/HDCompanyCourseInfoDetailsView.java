/*
 * Shows a course's description as a vertical list of text rows and image rows, placed under a
 * fixed introduction header. The constructors hand setup to WidgetBinder. The ComponentView
 * methods store the context (bindContext) and build the list (setupViews), so the context must be
 * bound before setupViews runs. setupViews gives InfoAdapter the infoItems list, and
 * setInfoItemList later appends to that same list and asks the adapter to refresh. The first item
 * ever added is flagged so that its row has no divider above it. Image rows are sized to the
 * screen width and open an image preview route when tapped.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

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
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentView;
import com.eltalix.yanxishe.modules.company.replay.widget.HDCompanyCourseIntroduceHeaderView;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;

import app.permission.ImageLoader2;

import router.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

public class HDCompanyCourseInfoDetailsView extends RecyclerView implements ComponentView {
    private Context context;
    private InfoAdapter infoAdapter;
    private HDCompanyCourseIntroduceHeaderView headerView;
    private LinearLayoutManager layoutManager;
    /**
     * This same list instance is handed to InfoAdapter in setupViews; setInfoItemList adds to it
     * in place and then notifies the adapter.
     */
    private List<DetailsInfoItem> infoItems = new ArrayList<>();

    public HDCompanyCourseInfoDetailsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HDCompanyCourseInfoDetailsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWithAttributes(context, attrs);
    }

    public HDCompanyCourseInfoDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithAttributes(context, attrs);
    }

    @Override
    public void bindContext(Context context) {
        this.context = context;
    }

    @Override
    public void setupViews() {
        // Uses the context stored by bindContext. The header is added before the adapter is bound,
        // so it sits above every item row.
        headerView = new HDCompanyCourseIntroduceHeaderView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        infoAdapter = new InfoAdapter(R.layout.company_item_live_courseinfo, infoItems);
        infoAdapter.addHeaderView(headerView);
        infoAdapter.bindToRecyclerView(this);
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.skipAttributes(this, context, attrs);
    }

    public void initWithAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.setupWithAttributes(this, context, attrs);
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }

    /**
     * Appends and never replaces. The first incoming item is marked as first only while nothing
     * has been added yet. For example, a first call with three items flags item 0, and a later
     * call with two more flags none. The flag is set on the caller's own object. If setupViews has
     * not run, the adapter is null; the items are still stored and appear once the adapter is
     * built over this list.
     */
    public void setInfoItemList(List<DetailsInfoItem> list) {
        if (CollectionUtils.isEmpty(infoItems) && !CollectionUtils.isEmpty(list)) {
            list.get(0).setFirstItem(true);
        }
        infoItems.addAll(list);

        if (infoAdapter != null) {
            infoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Serializable row model. type chooses between the text layout and the image layout.
     * imageScale is the width-to-height ratio used to size the image row, and 0 means no ratio is
     * known.
     */
    public static class DetailsInfoItem implements Serializable {
        public static int TYPE_TXT = 1;
        public static int TYPE_IMG = 2;

        //1文本，2图片
        private int type;
        private String imageUrl;
        private float imageScale;
        private String title;
        private String content;
        private boolean isFirstItem;

        public DetailsInfoItem(int type) {
            this.type = type;
        }

        public void setFirstItem(boolean firstItem) {
            isFirstItem = firstItem;
        }

        public boolean isFirstItem() {
            return isFirstItem;
        }

        public float getImageScale() {
            return imageScale;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageScale(float imageScale) {
            this.imageScale = imageScale;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    private class InfoAdapter extends BaseQuickAdapter<DetailsInfoItem, BaseViewHolder> {

        public InfoAdapter(int layoutResId, @Nullable List<DetailsInfoItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DetailsInfoItem item) {
            // Every part of the row is hidden first because view holders are reused. Without this,
            // a recycled image row would keep its picture when it is bound to a text item.
            View viewSplit = helper.getView(R.id.view_splite);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvContent = helper.getView(R.id.tv_content);
            ImageView rwebimgDesc = helper.getView(R.id.rwebimg_desc);

            viewSplit.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            rwebimgDesc.setVisibility(View.GONE);

            if (item.type == DetailsInfoItem.TYPE_TXT) {
                // The divider appears only above text rows that are not the first item, so the
                // list does not start with a line under the header.
                if (!item.isFirstItem) {
                    viewSplit.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(item.getTitle())){
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.getTitle());
                }

                if (!TextUtils.isEmpty(item.getContent())){
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getContent());
                }
            } else if (item.type == DetailsInfoItem.TYPE_IMG) {
                rwebimgDesc.setVisibility(View.VISIBLE);

                // Height follows from the screen width and the scale. With a 1080 px screen and
                // scale 1.5, the image is 720 px tall. A scale of 0 falls back to half the width,
                // 540 px, and skips the division.
                int maxWidth = ScreenUtils.getInstance().getScreenWidth(mContext);
                int realHeight = maxWidth / 2;
                if (item.getImageScale() != 0f) {
                    realHeight = (int) (maxWidth / item.getImageScale());
                }

                ImageLoader2.displayImageSized(mContext, item.getImageUrl(), rwebimgDesc, 0, maxWidth, realHeight);

                // A tap opens the preview route with a one-image list at index 0. The context is
                // passed to navigation as an AbsBaseActivity with request code 0.
                rwebimgDesc.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String imageUrl = item.getImageUrl();
                        ArrayList<String> images = new ArrayList<String>();
                        images.add(imageUrl);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("images", images);
                        bundle.putInt("index", 0);
                        bundle.putInt("share_source", 0);
                        Router.getInstance().build("/course/preview/image").with(bundle).navigation((AbsBaseActivity) mContext, 0);
                    }
                });
            }
        }
    }
}
