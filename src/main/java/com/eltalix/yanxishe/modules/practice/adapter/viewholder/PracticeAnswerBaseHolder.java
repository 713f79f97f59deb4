/*
 * Binds one practice answer to a list row and opens the answer's page when the row is tapped. The
 * row shows the author's avatar, name, position and level icon, plus an optional picture, title,
 * abstract and feedback text. The constructor sets background, padding and side margins once from
 * cardStyle, initView looks up the child views, and setData fills them for each item. Subclasses
 * call super.setData first and then rebind the protected mIvPracticeAnswerPicture. Each optional
 * view is explicitly shown or hidden on every bind that has an answer, since rows are reused.
 */
package com.eltalix.yanxishe.modules.practice.adapter.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import app.spans.RoundedTagSpan;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerItem;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAuthor;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.makeramen.roundedimageview.RoundedImageView;

import router.Router;

import java.util.ArrayList;
import java.util.List;

public class PracticeAnswerBaseHolder extends AbsBaseMultiViewHolder<PracticeAnswerItem> {

    private RoundedImageView mIvUserAvatar;
    private ImageView mIvUserLevel;
    private TextView mTvUserName;
    private TextView mTvUserPosition;
    private TextView mTvPracticeAnswerTitle;
    private TextView mTvPracticeAnswerContent;
    /**
     * Shared with subclasses, which put their own image here after the base bind.
     */
    protected RoundedImageView mIvPracticeAnswerPicture;
    private TextView mTvPracticeAnswerFeedback;

    private PracticeAnswerItem mPracticeAnswerItem;

    /**
     * cardStyle true gives a 10dp side margin, the flat card drawable and 16dp padding; false
     * gives a white background, the same padding and zero margins.
     */
    public PracticeAnswerBaseHolder(View view, IBaseMultiCallBack baseItemCallBack, boolean cardStyle) {
        super(view, baseItemCallBack);
        int margin = 0;
        if (cardStyle) {
            margin = ScreenUtils.getInstance(). dp2px( (float)10 );
            itemView.setBackgroundResource(R.drawable.bg_card_flat_common);
            int padding = ScreenUtils.getInstance(). dp2px( (float)16 );
            itemView.setPadding(padding,padding,padding,padding);
        } else {
            itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            int padding = ScreenUtils.getInstance(). dp2px( (float)16 );
            itemView.setPadding(padding,padding,padding,padding);
        }
        // Margins are applied only when the view already has MarginLayoutParams; a view with no
        // layout params keeps its margins unchanged. Top and bottom are always reset to 0, so a
        // flat row, for example, ends with all four margins at 0.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if(layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin, 0 ,margin ,0);
            itemView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Returns position unchanged when the answer is not chosen. Otherwise it joins two pieces
     * through TextMixUtils: position plus a trailing space in grey03, then a short tag drawn by
     * RoundedTagSpan as a filled orange01 rounded box with an orange02 border, 10-size text and
     * small padding.
     */
    private CharSequence createUserPositionRichText(boolean isChosenAnswer, String position) {
        if(!isChosenAnswer){
            return position;
        }
        List<RichText> textList = new ArrayList<>();
        RichText richText1 = new RichText();
        richText1.setStr(position+" ");
        richText1.setTextColorId(R.color.grey03);
        textList.add(richText1);

        RichText richText2 = new RichText();
        richText2.setStr("精品");
        RoundedTagSpan roundedTagSpan = new RoundedTagSpan.Builder().setUseFullMetrics(true).
                setStrokeColor(ResourceUtils.getColor(R.color.orange02)).
                setVerticalPadding(1).
                setPadding(2).
                setBorderWidth(2).
                setStyle(Paint.Style.FILL).
                setBackgroundColor(ResourceUtils.getColor(R.color.orange01)).
                setTextSize(10.0F).
                build();
        richText2.setFrameSpan(roundedTagSpan);
        richText2.setClickable(true);

        textList.add(richText2);

        return TextMixUtils.buildSpannableWithoutContext(textList);
    }

    @Override
    public void initView() {
        mIvUserAvatar = getView(R.id.iv_user_avatar);
        mIvUserLevel = getView(R.id.iv_user_level);
        mTvUserName = getView(R.id.tv_user_name);
        mTvUserPosition = getView(R.id.tv_user_title);
        mTvPracticeAnswerTitle = getView(R.id.tv_practice_answer_title);
        mTvPracticeAnswerContent = getView(R.id.tv_practice_answer_content);
        mIvPracticeAnswerPicture = getView(R.id.iv_practice_answer_picture);
        mTvPracticeAnswerFeedback = getView(R.id.tv_practice_answer_feedback);
    }

    @Override
    public void setData(PracticeAnswerItem practiceAnswerItem) {
        mPracticeAnswerItem = practiceAnswerItem;
        PracticeAnswer practiceAnswer = practiceAnswerItem.getPracticeAnswer();
        // Nothing below runs for an item without an answer, including setting the click listener.
        if (practiceAnswer != null) {
            PracticeAuthor practiceAuthor = practiceAnswer.getAuthor();
            // With no author, the avatar shows the default image, the name is cleared and the
            // position line and level icon are hidden.
            if (practiceAuthor != null) {
                ImageLoader2.displayImagePlaceholder(mContext, practiceAuthor.getHead_img(), mIvUserAvatar, R.mipmap.ic_default_avatar);
                mTvUserName.setText(practiceAuthor.getName());
                // An empty or null position hides the line. The tag variant is used only when the
                // item asks for it, and createUserPositionRichText then also requires the answer
                // to be chosen.
                if (!TextUtils.isEmpty(practiceAuthor.getPosition())) {
                    mTvUserPosition.setVisibility(View.VISIBLE);
                    if(practiceAnswerItem.isShowChosenTag()){
                        mTvUserPosition.setText(createUserPositionRichText(practiceAnswer.isChosen(), practiceAuthor.getPosition()));
                    } else {
                        mTvUserPosition.setText(practiceAuthor.getPosition());
                    }
                } else {
                    mTvUserPosition.setVisibility(View.GONE);
                }
                // The level icon loads with placeholder 0 and is hidden when the author has no
                // icon URL.
                if (!TextUtils.isEmpty(practiceAuthor.getExcellent_icon())) {
                    mIvUserLevel.setVisibility(View.VISIBLE);
                    ImageLoader2.displayImagePlaceholder(mContext, practiceAuthor.getExcellent_icon(), mIvUserLevel, 0);
                } else {
                    mIvUserLevel.setVisibility(View.GONE);
                }
            } else {
                mIvUserAvatar.setImageResource(R.mipmap.ic_default_avatar);
                mTvUserName.setText("");
                mTvUserPosition.setVisibility(View.GONE);
                mIvUserLevel.setVisibility(View.GONE);
            }

            // Picture, title, abstract and feedback all follow one rule: visible with their image
            // or text when the field is non-empty, GONE when it is empty or null.
            if (!TextUtils.isEmpty(practiceAnswer.getImg_url())) {
                mIvPracticeAnswerPicture.setVisibility(View.VISIBLE);
                ImageLoader2.displayImage(mContext,practiceAnswer.getImg_url(),mIvPracticeAnswerPicture);
            } else {
                mIvPracticeAnswerPicture.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(practiceAnswer.getCustom_title())) {
                mTvPracticeAnswerTitle.setVisibility(View.VISIBLE);
                mTvPracticeAnswerTitle.setText(practiceAnswer.getCustom_title());
            } else {
                mTvPracticeAnswerTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(practiceAnswer.getPlain_abs())) {
                mTvPracticeAnswerContent.setVisibility(View.VISIBLE);
                mTvPracticeAnswerContent.setText(practiceAnswer.getPlain_abs());
            } else {
                mTvPracticeAnswerContent.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(practiceAnswer.getFeedBack())) {
                mTvPracticeAnswerFeedback.setVisibility(View.VISIBLE);
                mTvPracticeAnswerFeedback.setText(practiceAnswer.getFeedBack());
            } else {
                mTvPracticeAnswerFeedback.setVisibility(View.GONE);
            }

            // A new listener replaces the previous one on each bind, so a reused row opens the
            // page of the answer it now shows. With no page URL, a tap shows a short toast
            // instead.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (practiceAnswer != null && !TextUtils.isEmpty(practiceAnswer.getPage_url())) {
                        // The page URL is parsed into a Uri and routed from the holder's context.
                        Router.getInstance().build(Uri.parse(practiceAnswer.getPage_url())).navigation(mContext);
                    } else {
                        ToastUtils.showShort("无法跳转");
                    }
                }
            });

        }
    }

}
