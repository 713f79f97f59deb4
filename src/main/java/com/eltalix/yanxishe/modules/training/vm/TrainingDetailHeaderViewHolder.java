/*
 * Fills the header of an answer-detail list from an AnswerDetail, showing group names, submit
 * time, teacher mark, badges and the answer body. The answer body is HTML and is rendered in an
 * EltalixWebView. setData sets every part of the header from one answer. setEmpty only toggles the
 * empty placeholder, so the caller manages it apart from setData. Views are bound by ButterKnife
 * in the constructor.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.AnswerDetail;
import com.eltalix.yanxishe.web.EltalixWebView;

public class TrainingDetailHeaderViewHolder extends BaseViewHolder {
    Context mContext;

    @BindView(R.id.tv_excelent)
    TextView tvExcelent;
    @BindView(R.id.tv_unknown)
    TextView tvUnknown;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.img_commented)
    ImageView imgCommented;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.view_splite)
    View viewSplite;
    @BindView(R.id.tv_title_mark)
    TextView tvTitleMark;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.web_content)
    EltalixWebView mEltalixWebView;

    /**
     * Binding has to happen in the constructor so that setData and setEmpty find their views
     * assigned.
     */
    public TrainingDetailHeaderViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initView();
    }

    private void initView() {

    }

    /**
     * A null answer leaves the header unchanged.
     */
    public void setData(AnswerDetail data) {
        if (data != null) {
            tvTitleMark.setText("评论");
            tvName.setText(data.getGroup_name_list());
            tvTime.setText(data.getSubmit_time());
            imgCommented.setVisibility(data.isTeacherView() ? View.VISIBLE : View.GONE);
            tvExcelent.setVisibility(data.isExcellent() ? View.VISIBLE : View.GONE);
            // The badge rules match the list item: redo for the user's own answer that needs
            // redoing, then reviewed, otherwise hidden.
            if (data.isNeedDoAgain() && data.isSelf()){
                tvUnknown.setVisibility(View.VISIBLE);
                tvUnknown.setText("重做");
                tvUnknown.setBackgroundResource(R.drawable.shape_triaining_mark_corners_2dp_redo);
            }else if (data.isReview()){
                tvUnknown.setVisibility(View.VISIBLE);
                tvUnknown.setText("已评");
                tvUnknown.setBackgroundResource(R.drawable.shape_triaining_mark_corners_2dp_checked);
            }else {
                tvUnknown.setVisibility(View.GONE);
            }
            String html = data.getView_point();
            // The web view's height-wrap and loading settings are applied on every call, even when
            // there is no HTML to load.
            mEltalixWebView.setWebviewHeightWrap(true);
            mEltalixWebView.setLoadingEnabled(false);
            // Empty or null HTML skips the load, so the web view keeps whatever it loaded earlier;
            // setFocusable(false) keeps the web view from taking focus.
            if (!TextUtils.isEmpty(html)) {
                mEltalixWebView.setFocusable(false);
                mEltalixWebView.loadOringData(html);
            }
        }
    }

    /**
     * true shows the empty placeholder and false removes it from layout.
     */
    public void setEmpty(boolean isVisibility){
        llEmpty.setVisibility(isVisibility?View.VISIBLE:View.GONE);
    }

    /**
     * As in the list item, a null parent means the root's layout_* attributes are not applied.
     */
    public static TrainingDetailHeaderViewHolder build(Context context, @LayoutRes int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, null);
        return new TrainingDetailHeaderViewHolder(itemView);
    }


}
