/*
 * Binds one StudyWednesdayShare entry into a list row: the avatar, an optional title label image
 * sized from the entry's scale, the name and author title, and a content line built from RichText
 * pieces joined into one spannable. setData looks the views up again through initView, stores the
 * entry in mData and wires one shared CallBackListener to both the row and the avatar. A row click
 * passes the entry stored as the row's tag to the StudyCallBack. An avatar click uses mData to
 * open the user center through the router.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.study.callback.StudyCallBack;
import com.eltalix.yanxishe.modules.study.entity.StudyWednesdayShare;
import com.eltalix.yanxishe.modules.usercenter.span.FrameSpan;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StudyWednesdayExercise extends StudyBaseHolder implements IBaseViewHolder<StudyWednesdayShare> {

    /**
     * Rebuilt on every setData call; it holds the label's size and margin.
     */
    private LinearLayout.LayoutParams mParams;
    private ImageView imageDivider;
    private CircleImageView imageAvatar;
    private TextView textContent;

    /**
     * The entry most recently bound; toUserCenter reads it when the avatar is tapped, so it has to
     * match what the row shows.
     */
    private StudyWednesdayShare mData;
    private ImageView imageLabel;
    /**
     * Label height is 14dp converted to pixels once per holder; the label width is derived from it
     * as height times the entry's scale.
     */
    private final int labelHeight = DisplayUtil.instance().dip2px(14);
    private RelativeLayout mLayout;
    /**
     * One listener instance serves both the row and the avatar and tells them apart by view id.
     */
    private CallBackListener mListener = new CallBackListener();

    public StudyWednesdayExercise(View itemView, StudyCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {
        // Called from setData on every bind, so the fields always point at this row's views before
        // any of them is used.
        mLayout = (RelativeLayout) getView(R.id.layout_item_wednesday_exercise);
        imageAvatar = (CircleImageView) getView(R.id.image_item_wednesday_exercise_avatar);
        imageDivider = (ImageView) getView(R.id.image_item_wednesday_exercise_divider);
        imageLabel = (ImageView) getView(R.id.image_item_wednesday_exercise_label);
        textContent = (TextView) getView(R.id.text_item_wednesday_exercise_content);

    }


    /**
     * 设置数据
     * @param data
     */
    @Override
    public void setData(StudyWednesdayShare data) {
        // Stored before the click handlers are wired, so an avatar tap after this bind routes to
        // this entry's user.
        mData = data;
        initView();
        // Both branches set visibility, so a row that was earlier bound to a last entry gets its
        // divider back.
        if (data.isLast()) {
            imageDivider.setVisibility(View.GONE);
        } else {
            imageDivider.setVisibility(View.VISIBLE);
        }

        // 用户的头像
        ImageLoaderUtils.loadImageNoAn(mContext, data.getHead_image(), imageAvatar, R.mipmap.ic_avatar_dark);

        // 用户的label样式
        mParams = new LinearLayout.LayoutParams((int) (labelHeight * data.getScale()), labelHeight);
        // The params just built make the label labelHeight tall and labelHeight × scale wide,
        // truncated to int; for example, if 14dp converts to 42 px and scale is 2.5, the label is
        // 105 px wide. A 10dp left margin is added.
        mParams.setMargins(DisplayUtil.instance().dip2px(10), 0, 0, 0);
        imageLabel.setLayoutParams(mParams);
        // A null or empty title URL hides the label; the size set above still applies.
        if (!TextUtils.isEmpty(data.getUser_title_url())) {
            imageLabel.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(mContext, data.getUser_title_url(), imageLabel, R.color.white);
        } else {
            imageLabel.setVisibility(View.GONE);
        }

        // 用户名字
        setText(R.id.text_item_wednesday_exercise_name, data.getUser_name());

        // 体系name
        setText(R.id.text_item_wednesday_exercise_branch, data.getAuthor_title());

        // 作品的类型
        List<RichText> list = new ArrayList<>();
        // Only is_choosen == 1 prepends the framed good_pick tag; any other value leaves the list
        // holding just the title, so it has one or two pieces.
        if (data.getIs_choosen() == 1) {
            RichText mRichText = new RichText();
            mRichText.setStr(mContext.getResources().getString(R.string.good_pick));
            FrameSpan.Builder builder = new FrameSpan.Builder();
            // The frame and the tag text use the same colour, so the tag reads as an outlined
            // badge.
            FrameSpan frameSpan = builder.setIncludeFontPadding(false)
                    .setFrameColor(Color.parseColor("#8299e2"))
                    .setMarginRight(5).setRadius(2)
                    .setTextColor(Color.parseColor("#8299e2"))
                    .setTextSize(11)
                    .build();
            mRichText.setFrameSpan(frameSpan);
            list.add(mRichText);
        }

        // 作品的主要内容
        RichText mRichText = new RichText();
        // The title piece is always appended last, after the optional tag.
        mRichText.setTextColorId(R.color.c04_themes_color);
        mRichText.setTextSizeId(R.dimen.text_normal_15);
        mRichText.setStr(data.getCustomized_title());
        list.add(mRichText);

        // Pieces are joined in list order, tag first; when the result is null the TextView keeps
        // the text it already held.
        SpannableStringBuilder mSb = StringUtils.richText2String(list, mContext);
        if (mSb != null)
        textContent.setText(mSb);

        // The entry rides on the row as its tag, so the click handler reads the bound entry from
        // the clicked view itself.
        mLayout.setTag(data);
        mLayout.setOnClickListener(mListener);
        imageAvatar.setOnClickListener(mListener);

    }

    /**
     * 回调方法
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before the click is handled.
            VdsAgent.onClick(this, v);
            // A row click forwards the tagged entry only when a callback was supplied; otherwise
            // nothing happens.
            if (v.getId() == R.id.layout_item_wednesday_exercise) {
                if (mStudyCallBack != null)
                mStudyCallBack.onWednesdayClicked((StudyWednesdayShare) v.getTag());
            } else if (v.getId() == R.id.image_item_wednesday_exercise_avatar) {
                toUserCenter();
            }
        }
    }

    /**
     * 跳转到个人中心
     */
    private void toUserCenter() {
        // Without a bound entry or a non-empty user id, tapping the avatar does nothing.
        if (mData != null && !TextUtils.isEmpty(mData.getUser_id())) {
            Bundle mBundle = new Bundle();
            // The user id reaches the USERCENTER_CENTER route under the "user_id" key.
            mBundle.putString("user_id", mData.getUser_id());
            RouterGo mRouterGo = new RouterGo.Builder().context(mContext)
                    .uri(Protocol.USERCENTER_CENTER)
                    .bundle(mBundle)
                    .build();
            HDRouter.getIntance().openUrl(mRouterGo);
        }

    }

}
