/*
 * Binds a thematic-course card: a header with title, background, optional icon and a "more"
 * button, above a vertical nested list of course rows. initView looks up the views once and builds
 * the inner adapter and both click handlers. setData must come after it: it stores the item in
 * mData and swaps the course list into the inner adapter. Both click handlers read mData when the
 * click happens, so they act on whichever item was bound last. Each click navigates through Router
 * by URI and then reports through clickTrack.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.permission.ImageLoader2;
import router.Router;
import app.common.ScreenUtils;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryThematicCourse;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryThematicCourseItem;
import com.eltalix.yanxishe.tools.ImageSizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * @description: 专题-课程
 */
public class DiscoveryThematicCourseListHolder extends DiscoveryBaseViewHolder<DiscoveryThematicCourseItem> {

    private View mVThematicBg;
    private RoundedImageView mIvThematicIcon;
    private TextView mTvThematicTitle;
    private TextView mTvMore;

    private RecyclerView mRvCourse;

    /**
     * Item from the latest setData. It stays null until the first bind, and the click handlers
     * read it when they fire.
     */
    private DiscoveryThematicCourseItem mData;

    /**
     * Built once in initView and reused on every rebind; setData only replaces its data.
     */
    private BaseQuickAdapter<DiscoveryThematicCourse.ThematicCourse, BaseViewHolder> mAdapter;

    public DiscoveryThematicCourseListHolder(View view, BaseQuickAdapter adapter) {
        super(view, adapter);
    }

    @Override
    public void initView() {
        mVThematicBg = getView(R.id.v_thematic_bg);
        mIvThematicIcon = (RoundedImageView) getView(R.id.iv_thematic_icon);
        mTvThematicTitle = (TextView) getView(R.id.tv_thematic_title);

        mRvCourse = (RecyclerView) getView(R.id.rv_course);
        mTvMore = (TextView) getView(R.id.tv_more);

        mRvCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The divider is transparent, so it only adds 10dp of spacing between course rows.
        mRvCourse.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(10.0F))
                .build());

        // convert runs for each visible row, and rows are recycled. Each optional view is
        // therefore set to shown or hidden on every call, so a row does not keep the state of its
        // previous course.
        mAdapter = new BaseQuickAdapter<DiscoveryThematicCourse.ThematicCourse, BaseViewHolder>(R.layout.discovery_thematic_item_course_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, DiscoveryThematicCourse.ThematicCourse courseItem) {
                RoundedImageView ivTeaAvatar = (RoundedImageView) helper.getView(R.id.iv_tea_avatar);
                ImageLoader2.displayImagePlaceholder(mContext, courseItem.getTeacher_img(), ivTeaAvatar, R.mipmap.bg_eltalix_default_075);
                helper.setText(R.id.tv_course_name, courseItem.getName());
                helper.setText(R.id.tv_teacher_info, courseItem.getTeacherInfoRichText());

                ImageView ivTagNew = (ImageView) helper.getView(R.id.iv_new_tag);

                if (!TextUtils.isEmpty(courseItem.getRight_top_img())) {
                    // Element 0 of the result is used as the width and element 1 as the height,
                    // both truncated to int (for example 27.9 becomes 27).
                    float[] widthHeight = ImageSizeUtils.computeHdSize(courseItem.getRight_top_img(), 28, 14);
                    ivTagNew.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = ivTagNew.getLayoutParams();
                    layoutParams.width = (int) widthHeight[0];
                    layoutParams.height = (int) widthHeight[1];
                    ivTagNew.setLayoutParams(layoutParams);

                    ImageLoader2.displayImage(mContext, courseItem.getRight_top_img(), ivTagNew);
                } else {
                    ivTagNew.setVisibility(View.GONE);
                }

                ImageView ivCourseIcon = (ImageView) helper.getView(R.id.iv_bottom_icon);
                if (!TextUtils.isEmpty(courseItem.getBottom_icon())) {
                    ivCourseIcon.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImagePlaceholder(mContext, courseItem.getBottom_icon(), ivCourseIcon, 0);
                } else {
                    ivCourseIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(courseItem.getBottom_text())) {
                    // In this adapter library, setGone takes a "visible" flag: true shows the view
                    // and false hides it.
                    helper.setGone(R.id.tv_course_dec, true);
                    helper.setText(R.id.tv_course_dec, String.valueOf(courseItem.getBottom_text()));
                } else {
                    helper.setGone(R.id.tv_course_dec, false);
                }
            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check covers a position that has no item in the adapter.
                DiscoveryThematicCourse.ThematicCourse item = mAdapter.getItem(position);
                if (item != null) {
                    Router.getInstance().build(Uri.parse(item.getPage_url())).navigation(mContext);
                    // The inner list only gets rows through setData, which stores mData first, so
                    // mData is set whenever a row can be clicked. The element name is empty, and
                    // the stat info combines the course with its parent thematic entity.
                    clickTrack(mData, "", "", item.getCombineStatInfo(mData.getDiscoveryThematicCourse()));
                }
            }
        });

        mRvCourse.setAdapter(mAdapter);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a click before any item is bound, or when the item has no
                // thematic entity.
                if (mData != null && mData.getDiscoveryThematicCourse() != null) {
                    Router.getInstance().build(Uri.parse(mData.getDiscoveryThematicCourse().getButton_page_url())).navigation(mContext);
                    // The button's own text is tracked as the element name.
                    clickTrack(mData, mData.getDiscoveryThematicCourse().getButton(), "", mData.getDiscoveryThematicCourse().getStat_info());
                }
            }
        });

    }


    @Override
    public void setData(DiscoveryThematicCourseItem data) {
        this.mData = data;
        // Replaces the whole inner list on each rebind.
        mAdapter.setNewData(data.getDiscoveryThematicCourse().getCourse_list());
        mTvThematicTitle.setText(data.getDiscoveryThematicCourse().getTitle());
        mTvMore.setText(data.getDiscoveryThematicCourse().getButton());
        mVThematicBg.setBackground(data.getDiscoveryThematicCourse().getTopBgDrawable());
        // The icon is hidden when there is no URL, so a recycled holder does not keep showing the
        // previous item's image.
        if (!TextUtils.isEmpty(data.getDiscoveryThematicCourse().getBg_img_url())) {
            mIvThematicIcon.setVisibility(View.VISIBLE);
            ImageLoader2.displayImage(mContext, data.getDiscoveryThematicCourse().getBg_img_url(), mIvThematicIcon);
        } else {
            mIvThematicIcon.setVisibility(View.GONE);
        }
    }

}
