/*
 * Shows downloaded courses as rows with title, teacher, a count summary and a cover, and greys the
 * texts of expired courses. Row clicks go to onItemClicked. In edit mode a click flips the
 * course's checked flag and reports it through ItemActionListener.selectFolder; otherwise it
 * reports a plain onItemClick. The checked flags are kept on the CourseData items themselves, so
 * setEditMode clears them all before rebinding, and convert reads them back to draw the check
 * icon.
 */
package com.eltalix.yanxishe.modules.download.adapter;

import app.permission.ImageLoader2;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.download.database.CourseData;

import java.util.List;

import app.common.AppContextHolder;

public class DownloadedAdapter extends BaseQuickAdapter<CourseData, BaseViewHolder> {
    /**
     * While this is null, clicks do nothing at all, not even toggling the check mark in edit mode.
     */
    private ItemActionListener itemListener;
    private boolean editMode;

    public interface ItemActionListener {

        /**
         * item 的点击事件
         *
         * @param view       item view
         */
        void onItemClick(View view, String albumId, int position);

        /**
         * item view 被选中事件
         */
        void selectFolder(boolean selected, int position);
    }

    /**
     * Each mode change drops every selection and rebinds all rows, so switching into or out of
     * edit mode always starts with nothing checked.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        clearCheckedState();
        notifyDataSetChanged();
    }

    public void setItemListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    public DownloadedAdapter(int layoutResId, List<CourseData> data) {
        super(layoutResId, data);
    }

    /**
     * The listener receives the new state before the item's flag is flipped, so it sees the value
     * the row is about to show. The icon is then updated in place on this holder instead of
     * through a rebind. In normal mode albumId is passed as null, so receivers must find the
     * course from the position.
     */
    private void onItemClicked(CourseData courseData, BaseViewHolder helper, View view) {
        if (itemListener != null) {
            if (editMode) {
                itemListener.selectFolder(!courseData.isChecked(), helper.getAdapterPosition());
                courseData.setChecked(!courseData.isChecked());
                helper.setImageResource(R.id.iv_checked, courseData.isChecked() ?
                        R.drawable.ic_search_check_sel : R.drawable.ic_download_nor_v2);
            } else {
                itemListener.onItemClick(helper.itemView, null, helper.getAdapterPosition());
            }
        }
    }

    private void clearCheckedState() {
        for (final CourseData data : getData()) {
            data.setChecked(false);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CourseData item) {
        // 课程过期
        if (item.isTimeOut()) {
            // Expired courses use one grey for all four texts. The else branch must set every
            // colour back, because recycled holders may still carry the grey from an expired
            // course.
            int holderColor = mContext.getResources().getColor(R.color.grey03);
            helper.setTextColor(R.id.tv_offline_name, holderColor);
            helper.setTextColor(R.id.tv_name, holderColor);
            helper.setTextColor(R.id.tv_teacher_position, holderColor);
            helper.setTextColor(R.id.tv_offline_size, holderColor);
        } else {
            Resources resources = mContext.getResources();
            helper.setTextColor(R.id.tv_offline_name, resources.getColor(R.color.HD_grey01));
            helper.setTextColor(R.id.tv_name, resources.getColor(R.color.HD_grey02));
            helper.setTextColor(R.id.tv_teacher_position, resources.getColor(R.color.HD_grey02));
            helper.setTextColor(R.id.tv_offline_size, resources.getColor(R.color.HD_grey03));
        }

        boolean outOfDate = item.isTimeOut();
        helper.setGone(R.id.tv_time_out, outOfDate);

        // indexOf searches the data list by equals. The tag is shown only for the first data row,
        // and only when a header is attached.
        boolean needTag = getData().indexOf(item) == 0 && getHeaderLayoutCount() != 0;
        String sku_name = item.getSku_name();
        helper.setText(R.id.text_item_course_small_icon_sku, sku_name);
        helper.setVisible(R.id.text_item_course_small_icon_sku, !TextUtils.isEmpty(sku_name));
        helper.setGone(R.id.tv_offline_tag, needTag);

        ImageView iv_checked = helper.getView(R.id.iv_checked);
        if (editMode) {
            iv_checked.setVisibility(View.VISIBLE);
            iv_checked.setImageResource(item.isChecked() ? R.drawable.ic_search_check_sel : R.drawable.ic_download_nor_v2);
        } else {
            iv_checked.setVisibility(View.GONE);
        }


        // The listener is attached again on each bind, so the lambda captures the item this
        // recycled holder currently shows.
        helper.itemView.setOnClickListener(v -> onItemClicked(item, helper, v));

        //课程过期
        helper.setGone(R.id.tv_time_out, item.isTimeOut());
        helper.setText(R.id.tv_offline_name, item.getAlbumName());
        helper.setText(R.id.tv_name, item.getTeacherName());
        helper.setText(R.id.tv_teacher_position, item.getTeacherPosition());

        // Example: videoCount 12, videoDownCount 3 and audioDownCount 0 give "共12节    已缓存3节视频  ".
        // With all three at zero the size line is empty.
        String size = "";
        if (item.getVideoCount() > 0) {
            size = "共" + item.getVideoCount() + "节    ";
        }

        if (item.getVideoDownCount() > 0 || item.getAudioDownCount() > 0) {
            size = size + "已缓存";
        }

        if (item.getVideoDownCount() > 0) {
            size = size + item.getVideoDownCount() + "节视频  ";
        }

        if (item.getAudioDownCount() > 0) {
            size = size + item.getAudioDownCount() + "节音频";
        }

        helper.setText(R.id.tv_offline_size, size);
        ImageView imageView = helper.getView(R.id.iv_offline_image);

        // The app-wide context is used for loading, and the placeholder stays until the cover
        // arrives or when the cover cannot be loaded.
        ImageLoader2.displayImagePlaceholder(AppContextHolder.getInstance().getContext(), item.getAlbumCover(), imageView, R.mipmap.ic_default_white);
    }
}
