/*
 * Binds one row of the replay episode list: title, duration and a progress suffix. It also chooses
 * text colours and, optionally, backgrounds depending on whether the row is the one playing.
 * setAllowPlay must be called before setData, because setData uses that flag to decide whether
 * trial items get a tag in front of the title. The playing row is found by comparing the position
 * passed to setData with the holder's own adapter position.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.course.video.VideoListItem;
import app.spans.RoundedTagSpan;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

public class ReplayIntroSelectionHolder extends BaseViewHolder {
    public TextView tvCourseTitle;
    private TextView tvDuration;
    private TextView tvProgress;
    private ConstraintLayout itemRoot;
    /**
     * The position passed to setData, compared with getBindingAdapterPosition to decide whether
     * this row is highlighted.
     */
    private int selectPosition;
    /**
     * False by default, so until setAllowPlay(true) is called, every trial item gets the tag
     * prefix.
     */
    private boolean mIsAllowPlay = false;

    public ReplayIntroSelectionHolder(View itemView) {
        super(itemView);
        initView();
    }

    public void initView() {
        itemRoot = getView(R.id.ctl_course_item_root);
        tvCourseTitle = getView(R.id.tv_course_title);
        tvDuration = getView(R.id.tv_course_duration);
        tvProgress = getView(R.id.tv_course_progress);
    }

    public void setAllowPlay(boolean isAllowPlay) {
        mIsAllowPlay = isAllowPlay;
    }

    public void setData(VideoListItem item, int position) {
        // -1 for both backgrounds means the row's background is never changed.
        setData(item, position,-1,-1);
    }

    /**
     * Colours are reset first so a reused row does not keep an old highlight. The highlight
     * applies only when the passed position matches the holder's current adapter position.
     * Otherwise a finished item shows the finished suffix, an enabled one shows its progress, and
     * any other item hides the suffix. The selected background is applied only when normalBgRes is
     * not -1.
     */
    public void setData(VideoListItem info, int position, int selectedBgRes, int normalBgRes) {
        selectPosition = position;
        if (info == null) {
            return;
        }
        int progress = info.getProgress();
        tvCourseTitle.setText(info.getTitle());
        tvDuration.setText(info.getTime());

        //先进行通用设置
        tvCourseTitle.setTextColor(itemView.getResources().getColor(R.color.HD_grey01));
        tvDuration.setTextColor(itemView.getResources().getColor(R.color.HD_grey03));
        tvProgress.setTextColor(itemView.getResources().getColor(R.color.HD_grey03));
        if(normalBgRes != -1){
            itemRoot.setBackgroundResource(normalBgRes);
        }
        //RoundedTagSpan
        if(!mIsAllowPlay && info.isTrySee()){
            tvCourseTitle.setText(getVideoTrySeeRichTitle(info));
        }

        if (getBindingAdapterPosition() == selectPosition) {
            tvCourseTitle.setTextColor(Color.parseColor("#4287fb"));
            tvDuration.setTextColor(Color.parseColor("#4287fb"));
            tvProgress.setTextColor(Color.parseColor("#4287fb"));
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(" | 正在播放");
            if(normalBgRes != -1) {
                itemRoot.setBackgroundResource(selectedBgRes);
            }
        } else if (info.isFinished()) {
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(" | 已播完");
        } else if (info.isEnabled()) {
            // Progress 0 hides the suffix, but the text is still set; progress 40 shows " |
            // 已播40%".
            if (progress == 0) {
                tvProgress.setVisibility(View.GONE);
            } else {
                tvProgress.setVisibility(View.VISIBLE);
            }
            tvProgress.setText(String.format(" | 已播%s", progress + "%"));
        } else {
            tvProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Builds two segments: a "试看" tag with a rounded frame span, then the plain title. The span is
     * set after the first segment is added, which still works because the list holds a reference
     * to the same object.
     */
    public static CharSequence getVideoTrySeeRichTitle(VideoListItem info){
        List<RichText> dataList = new ArrayList<>();
        RichText richText = new RichText();
        richText.setTextColorId(R.color.blue01);
        richText.setStr("试看");
        dataList.add(richText);
        richText.setFrameSpan(new RoundedTagSpan.Builder()
                .setUseFullMetrics(true)
                .setFillColor(Color.parseColor("#fdecec"))//背景色
                .setLeftInset(8)
                .setVerticalPadding(2)
                .setPadding(4)
                .setBorderWidth(2)
                .setStyle(Paint.Style.FILL)
                .setBackgroundColor(Color.parseColor("#f04343"))
                .setTextSize(11)
                .build());
        // A new object, so the title segment carries none of the tag styling.
        richText = new RichText();
        richText.setStr(info.getTitle());
        dataList.add(richText);
        return TextMixUtils.buildSpannableWithoutContext(dataList);
    }

}
