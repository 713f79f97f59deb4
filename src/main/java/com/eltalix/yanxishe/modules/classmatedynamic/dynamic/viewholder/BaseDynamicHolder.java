/*
 * Generic base holder for feed entries that share a common author header and a whole-row tap.
 * setData fills in the avatar, level icon and name, a line joining publish time and op_doc, and a
 * title badge sized from the user's scale values. When user_info is null, the header is hidden
 * instead. Subclasses supply getContentType, the label reported on row taps. Subclasses that add
 * views override initView and setData and call super first.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.BaseDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.makeramen.roundedimageview.RoundedImageView;

import app.permission.ImageLoader2;
import app.common.ScreenUtils;


public abstract class BaseDynamicHolder<T extends BaseDynamicItem> extends AbsBaseMultiViewHolder<T> {
    private ViewGroup mLayoutAynamicUserInfo;
    private RoundedImageView mIvUserAvatar;
    private ImageView mIvUserLevel;
    private TextView mTvUserName;
    private TextView mTvUserAynamic;
    private ImageView mIvBadge;
    private Guideline mGuideline;

    public BaseDynamicHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        mLayoutAynamicUserInfo = getView(R.id.layout_user_info);
        mGuideline = getView(R.id.guideline);
        mIvUserAvatar = getView(R.id.iv_user_avatar);
        mIvUserLevel = getView(R.id.iv_user_level);
        mTvUserName = getView(R.id.tv_user_name);
        mTvUserAynamic = getView(R.id.tv_user_aynamic);
        mIvBadge = getView(R.id.iv_badge);
    }

    @Override
    public void setData(final T item) {
        final ClassmateUserInfo userInfo = item.getUser_info();
        if (userInfo != null) {
            mLayoutAynamicUserInfo.setVisibility(View.VISIBLE);
            ImageLoader2.displayImagePlaceholder(mContext, userInfo.getHead_img(), mIvUserAvatar, R.mipmap.ic_default_avatar);
            ImageLoader2.displayImagePlaceholder(mContext, userInfo.getV_icon(), mIvUserLevel, 0);
            mTvUserName.setText(userInfo.getUser_name());

            // The line is hidden only when both parts are empty. Otherwise they are joined with
            // two spaces and a null part becomes "", so publish_time "3分钟前" with a null op_doc
            // gives "3分钟前  ".
            if (TextUtils.isEmpty(item.getPublish_time()) && TextUtils.isEmpty(item.getOp_doc())) {
                mTvUserAynamic.setVisibility(View.GONE);
            } else {
                mTvUserAynamic.setVisibility(View.VISIBLE);
                mTvUserAynamic.setText(String.format("%s  %s", item.getPublish_time() == null ? "" : item.getPublish_time(), item.getOp_doc() == null ? "" : item.getOp_doc()));
            }

            ImageLoader2.displayImagePlaceholder(mContext, userInfo.getV_icon(), mIvUserLevel, 0);
            // Badge height is 14dp in pixels times height_scale, and width is scale times that
            // height, each cast to int. For example, 42px at 3x density with height_scale 1.0 and
            // scale 2.5 gives 42 × 105.
            int badgeHeight = (int) (ScreenUtils.getInstance().dp2px(14.0F) * userInfo.getHeight_scale());
            int width = (int) (userInfo.getScale() * badgeHeight);
            ViewGroup.LayoutParams params = mIvBadge.getLayoutParams();
            // The size is applied only when the badge already has layout params.
            if (params != null) {
                params.width = width;
                params.height = badgeHeight;
                mIvBadge.setLayoutParams(params);
            }
            ImageLoader2.load(mContext, userInfo.getUser_title_url(), mIvBadge);
            // guideBegin is set to 0 in both branches, so the guideline position does not depend
            // on whether user_info is present.
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mGuideline.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.guideBegin = 0;
                mGuideline.setLayoutParams(layoutParams);
            }

            // One listener serves both the avatar and the name: it opens the user's home page,
            // then reports the "头像" event.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userInfo != null) {
                        ARouter.getInstance().build("/user/home").withString("user_id", userInfo.getUser_id()).navigation(mContext);
                        if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                            ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onGoodAnswerInnerClick("头像", userInfo.getUser_id(), item.getRequest_id());
                        }
                    }
                }
            };
            mIvUserAvatar.setOnClickListener(clickListener);
            mTvUserName.setOnClickListener(clickListener);
        } else {
            mLayoutAynamicUserInfo.setVisibility(View.GONE);
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mGuideline.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.guideBegin = 0;
                mGuideline.setLayoutParams(layoutParams);
            }
        }

        // Row tap opens page_url when it is non-empty, then reports the subclass's content type
        // with the content number and request id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getPage_url())) {
                    ARouter.getInstance().build(Uri.parse(item.getPage_url())).navigation(mContext);
                }
                if (mIBaseItemCallBack != null && mIBaseItemCallBack instanceof IOnTopicAnswerFeedBackClick) {
                    ((IOnTopicAnswerFeedBackClick) mIBaseItemCallBack).onGoodAnswerInnerClick(getContentType(), item.getContent_no(), item.getRequest_id());
                }
            }
        });
    }

    /**
     * Label passed as the first argument of onGoodAnswerInnerClick for row taps.
     */
    protected abstract String getContentType();
}
