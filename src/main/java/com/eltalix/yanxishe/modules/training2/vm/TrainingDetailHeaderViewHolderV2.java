/*
 * Fills the header of an answer's detail page from an AnswerDetail: author avatar, name and submit
 * time, a mark image chosen by TrainingMarkUtils, and the answer body loaded into an
 * EltalixWebView. The constructor binds the views through ButterKnife, and bindDetail does the
 * rest. A null detail changes nothing.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.training.entity.AnswerDetail;
import com.eltalix.yanxishe.modules.training2.util.TrainingMarkUtils;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.BaseJsInterface;

public class TrainingDetailHeaderViewHolderV2 {
    @BindView(R.id.img_avatar)
    RoundWebImageView mImgAvatar;
    @BindView(R.id.img_mark)
    ImageView mImgMark;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.web_content)
    EltalixWebView mWebContent;

    Context mContext;

    public TrainingDetailHeaderViewHolderV2(View itemView) {
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initViews();

    }

    private void initViews() {

    }

    public void bindDetail(final AnswerDetail detail, String type) {
        if (detail != null) {
            mImgAvatar.setImageUrl(detail.getHead_img());
            // A fixed placeholder text stands in for an empty user name.
            mTvAuthor.setText(TextUtils.isEmpty(detail.getUser_name()) ? "无名氏" : detail.getUser_name());
            mTvCreateTime.setText(detail.getSubmit_time());
            int drawable;
            // Only the "latest_submit" type uses the latest-mark rule. Any other type, null
            // included, uses the ordinary mark.
            if (TextUtils.equals(type, "latest_submit")){
                drawable = TrainingMarkUtils.getLatestMarkRes(detail);
            }else {
                drawable = TrainingMarkUtils.getMarkRes(detail);
            }
            // -1 means there is no mark, and the image view then keeps whatever it held before.
            if (-1 != drawable) {
                mImgMark.setImageResource(drawable);
            }
            String view_point = detail.getView_point();
            mWebContent.setTextZoom(102);
            mWebContent.setAllImgagesClickShow(true);
            // The bridge's activity is the view's context, so the header must be inflated with an
            // AbsBaseActivity context, or the cast fails when the bridge asks for it.
            mWebContent.setJsInterface(new BaseJsInterface(mWebContent) {
                @Override
                public AbsBaseActivity getActivity() {
                    return (AbsBaseActivity) mContext;
                }
            }, EltalixWebView.BRIDGE_NAME);
            mWebContent.setWebviewHeightWrap(true);
            mWebContent.showLoadingProgress(false);
            // An empty view point skips loading, which leaves the web view with its earlier
            // content.
            if (!TextUtils.isEmpty(view_point)) {
                mWebContent.setFocusable(false);
                mWebContent.loadOringData(view_point);
            }
        }
    }

}
