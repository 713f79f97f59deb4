/*
 * Shows a course's introduction as a vertical RecyclerView with a CourseInfoDetailsHeaderView on
 * top and a list of DetailsInfoItem rows below, each either a titled text block or a scaled image.
 * The adapter is built on the same items list object the view mutates, so clearing or appending to
 * items and then calling notifyDataSetChanged changes what is shown. setCourseDetail passes the
 * detail to the header and replaces the rows with at most one intro text row. setInfoItemList then
 * appends further rows, such as those produced by toDetailsItems. header and adapter exist only
 * after setupViews has run, which in turn reads the context stored by bindContext.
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
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentView;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.course.entity.CourseIntroduceExtend;
import app.permission.ImageLoader2;
import router.Router;
import app.common.CollectionUtils;
import app.common.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseInfoDetailsView extends RecyclerView implements ComponentView
{


    /**
     * Null until setupViews runs, which is why updateDetail checks it before use.
     */
    private CourseInfoDetailsHeaderView header;
    private LinearLayoutManager layoutManager;
    /**
     * Shared with the adapter; updateDetail and setInfoItemList mutate this list in place rather
     * than replacing it.
     */
    private List<DetailsInfoItem> items = new ArrayList<>();
    private InfoAdapter adapter;
    private Context context;


    public CourseInfoDetailsView(@NonNull Context context)
    {
        super(context);
        // Only the single-argument constructor calls init; the attribute constructors go through
        // initAttributes instead.
        init(context);

    }

    public CourseInfoDetailsView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CourseInfoDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    @Override
    public void init(Context context) {WidgetBinder.setup(this, context);}

    public void initAttributes(Context context, AttributeSet attrs) {WidgetBinder.setupWithAttributes(this, context, attrs);}

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {WidgetBinder.skipAttributes(this, context, attrs);}

    @Override
    public void bindContext(Context context)
    {
        this.context = context;
    }

    /**
     * Reads the context field, so bindContext must have run first. The adapter receives this.items
     * itself, not a copy.
     */
    @Override
    public void setupViews()
    {
        header = new CourseInfoDetailsHeaderView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        this.setLayoutManager(layoutManager);
        adapter = new InfoAdapter(R.layout.item_live_courseinfo, this.items);
        adapter.addHeaderView(header);
        adapter.bindToRecyclerView(this);
    }

    @Override
    public void setupListeners() {}

    /**
     * Flattens introduce entries in order: one text row per entry, followed by one image row per
     * image of that entry. Two entries, the first with 3 images and the second with none, give 5
     * rows. A null input yields an empty list, and no row is marked as the first item.
     */
    public static List<DetailsInfoItem> toDetailsItems(List<CourseIntroduceExtend.CourseIntroduceItem> introduceItems)
    {
        final List<DetailsInfoItem> items = new ArrayList<>();
        if (introduceItems == null)
        {
            return items;
        }
        for (CourseIntroduceExtend.CourseIntroduceItem ii : introduceItems)
        {
            final DetailsInfoItem txtItem = new DetailsInfoItem(DetailsInfoItem.TYPE_TXT);
            txtItem.title = ii.getTitle();
            txtItem.content = ii.getContent();
            items.add(txtItem);

            final List<CourseIntroduceExtend.CourseIntroduceItem.ImageInfo> images = ii.getImages();
            if (!CollectionUtils.isEmpty(images))
            {
                for (CourseIntroduceExtend.CourseIntroduceItem.ImageInfo imgInfo : images)
                {
                    final DetailsInfoItem imgItem = new DetailsInfoItem(DetailsInfoItem.TYPE_IMG);
                    imgItem.imageUrl = imgInfo.getUrl();
                    imgItem.imageScale = imgInfo.getScaleFloat();
                    items.add(imgItem);
                }
            }
        }
        return items;
    }

    /**
     * Builds the intro row only when the detail, its v2 introduce and that introduce's content are
     * all present. Otherwise it passes null, which leaves the list empty. The row gets a fixed
     * title and is flagged as the first item.
     */
    public void setCourseDetail(CourseDetail detail, boolean hideDetails)
    {
        DetailsInfoItem item = null;
        if(detail ==null ||detail.getV2_introduce() ==null
                || TextUtils.isEmpty(detail.getV2_introduce().getContent())){

        }else {
            item = new DetailsInfoItem(DetailsInfoItem.TYPE_TXT);
            item.setTitle("课程介绍");
            item.setFirstItem(true);
            item.setContent(detail.getV2_introduce().getContent());
        }
        updateDetail(detail, hideDetails, item);
    }

    private CourseDetail detail;
    /**
     * Clears every existing row before adding the optional item, so rows appended earlier through
     * setInfoItemList are lost. Call setInfoItemList after this method, not before.
     */
    public void updateDetail(CourseDetail detail, boolean hideDetails, DetailsInfoItem item)
    {
        this.detail = detail;
        if (header != null)
        {
            // The header itself ignores a null detail, so its old content stays on screen.
            header.setCourseDetail(detail, hideDetails);
        }
        this.items.clear();
        if (item != null)
        {
            this.items.add(item);
        }
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends rather than replaces. The incoming first element is flagged as first only when the
     * list is still empty, and this flag is written onto the caller's object.
     */
    public void setInfoItemList(List<DetailsInfoItem> items)
    {
        if (CollectionUtils.isEmpty(this.items) && !CollectionUtils.isEmpty(items))
        {
            items.get(0).setFirstItem(true);
        }
        this.items.addAll(items);
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }
    private class InfoAdapter extends BaseQuickAdapter<DetailsInfoItem, BaseViewHolder>
    {

        public InfoAdapter(int layoutResId, @Nullable List<DetailsInfoItem> data)
        {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DetailsInfoItem item)
        {

            final TextView title = helper.getView(R.id.tv_title);
            final TextView content = helper.getView(R.id.tv_content);
            final ImageView image = helper.getView(R.id.rwebimg_desc);


            // Holders are recycled, so all three views are hidden first and only the parts this
            // item has are shown again.
            title.setVisibility(GONE);
            content.setVisibility(GONE);
            image.setVisibility(GONE);
            if (item.type == DetailsInfoItem.TYPE_TXT)
            {

                if (!TextUtils.isEmpty(item.getTitle()))
                {
                    title.setVisibility(VISIBLE);

                    title.setText(item.getTitle());
                }

                if (!TextUtils.isEmpty(item.getContent()))
                {
                    content.setVisibility(VISIBLE);
                    content.setText(item.getContent());
                }
            } else if (item.type == DetailsInfoItem.TYPE_IMG)
            {
                // An image row with no URL leaves the image hidden and binds no click listener.
                if (TextUtils.isEmpty(item.getImageUrl()))
                {
                    return;
                }


                image.setVisibility(VISIBLE);

                // The image spans the screen width minus 16dp on each side. On a 1080px screen at
                // 3x density that is 1080 − 96 = 984px wide, and a scale of 1.5 gives a height of
                // 656px.
                final int fullWidth = ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(16) * 2;
                final int width = fullWidth, defaultHeight = fullWidth / 2;
                // A scale of 0 would divide by zero, so it falls back to half the width, 492px in
                // the example above.
                final int height = item.getImageScale() != 0 ? (int) (width / item.getImageScale()) : defaultHeight;
                // set width/height
                if (image.getLayoutParams() != null)
                {
                    image.getLayoutParams().width = width;
                    image.getLayoutParams().height = height;
                    image.setLayoutParams(image.getLayoutParams());
                }
                ImageLoader2.displayImageSized(mContext, item.getImageUrl(), image, 0, width, height);
                image.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String url = item.getImageUrl();
                        final List<String> images = new ArrayList<String>();
                        images.add(url);

                        Bundle bundle = new Bundle();
                        // The preview receives a one-element list holding only this image, at
                        // index 0. The course id is added only when a detail has been set.
                        bundle.putStringArrayList("images", (ArrayList<String>) images);
                        bundle.putInt("index", 0);
                        if (detail != null)
                        {
                            bundle.putString("course_id", detail.getCourseId());
                        }
                        bundle.putInt("share_source", 0);
                        // The cast requires the adapter's context to be an AbsBaseActivity; any
                        // other context throws ClassCastException on tap.
                        Router.getInstance().build("/course/preview/image").with(bundle).navigation((AbsBaseActivity) mContext, 0);
                    }});
            }

        }
    }

    /**
     * A single introduction row. type selects how InfoAdapter renders it: TYPE_TXT uses title and
     * content, TYPE_IMG uses imageUrl and imageScale.
     */
    public static class DetailsInfoItem implements Serializable
    {
        public  static int TYPE_TXT = 1, TYPE_IMG = 2;
        private int type;
        private String title;
        private String content;
        /**
         * Width divided by height. InfoAdapter divides the display width by this value, and 0
         * means unknown.
         */
        private float imageScale;
        private String imageUrl;

        private boolean isFirstItem;

        public boolean isFirstItem()
        {
            return isFirstItem;
        }

        public void setFirstItem(boolean firstItem)
        {
            isFirstItem = firstItem;
        }

        public DetailsInfoItem(int type)
        {
            this.type = type;
        }

        public String getContent()
        {
            return content;
        }

        public float getImageScale()
        {
            return imageScale;
        }

        public String getImageUrl()
        {
            return imageUrl;
        }

        public String getTitle()
        {
            return title;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setImageScale(float imageScale)
        {
            this.imageScale = imageScale;
        }

        public void setImageUrl(String imageUrl)
        {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }
    }
}
