/*
 * Binds a section title row from a StudyCard. The card decides the bottom spacer, the title and
 * tip text, whether the more label shows, and which icon, text and colour that label uses. The
 * whole row is clickable, but it calls onCardClick only when allow_entire passes
 * RichTextUtils.isYes, the same test that makes the more label visible.
 */
package com.eltalix.yanxishe.modules.study.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;
import com.eltalix.yanxishe.modules.study.listener.StudyActionListener;
import com.eltalix.yanxishe.view.DataBinder;

public class StudyTitleHolder extends BaseStudyHolder implements DataBinder<StudyCard> {

    private RelativeLayout mLayout;
    private TextView mTextView;
    private TextView textTip;
    private TextView textMore;
    private View mView;
    private ImageView imgReadMoreIC;



    public StudyTitleHolder(View itemView, StudyActionListener studyActionListener) {
        super(itemView, studyActionListener);
    }

    @Override
    public void initView() {
        mLayout=(RelativeLayout)getView(R.id.layout_item_study_main_title);
        mTextView=(TextView)getView(R.id.text_item_study_main_title);
        textTip=(TextView)getView(R.id.text_item_study_main_title_tip);
        textMore=(TextView)getView(R.id.text_item_study_main_title_more);
        mView = getView(R.id.view_item_study_main_title_bottom);
        imgReadMoreIC = (ImageView)getView(R.id.img_read_more);
    }

    @Override
    public void setData(StudyCard data) {
        initView();
        if (data.isTitlePadding()) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
        // Empty or null names and tips are written as empty text, so a recycled row does not keep
        // the previous card's strings.
        if (!TextUtils.isEmpty(data.getCard_name())) {
            mTextView.setText(data.getCard_name());
        } else {
            mTextView.setText("");
        }

        if (!TextUtils.isEmpty(data.getCard_tips())) {
            textTip.setText(data.getCard_tips());
        } else {
            textTip.setText("");
        }
        // Only values that isYes accepts show the more label. "no" and every other value hide it.
        if (RichTextUtils.isYes(data.getAllow_entire())) {
            textMore.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("no", data.getAllow_entire())) {
            textMore.setVisibility(View.GONE);
        } else {
            textMore.setVisibility(View.GONE);
        }
        // The icon's layout params are changed in place and set back. The fallback branch leaves
        // bottomMargin alone, so it keeps whatever an earlier course_note or practice_answer bind
        // set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imgReadMoreIC.getLayoutParams();
        // course_note rows show the read-more icon with a 1.5 dp bottom margin and the fixed 阅读更多
        // label. The first practice_answer row shows a down arrow with a -1.5 dp margin and the
        // card's sku description as the label.
        if(TextUtils.equals(data.getFrame_type(), "course_note")){
            imgReadMoreIC.setVisibility(View.VISIBLE);
            imgReadMoreIC.setImageResource(R.mipmap.ic_read_more);
            layoutParams.bottomMargin = DensityUtils.getInstance().dp2px(1.5f);
            imgReadMoreIC.setLayoutParams(layoutParams);
            textMore.setText("阅读更多");
            textMore.setTextColor(mContext.getResources().getColor(R.color.color_d7ad71));
        }else if(TextUtils.equals(data.getFrame_type(), "practice_answer") && data.isFirstOne()){
            imgReadMoreIC.setVisibility(View.VISIBLE);
            imgReadMoreIC.setImageResource(R.mipmap.ic_arrow_down);
            layoutParams.bottomMargin = DensityUtils.getInstance().dp2px(-1.5f);
            imgReadMoreIC.setLayoutParams(layoutParams);
            textMore.setText(data.getSkuDes());
            textMore.setTextColor(mContext.getResources().getColor(R.color.color_d7ad71));
        }else{
            imgReadMoreIC.setVisibility(View.GONE);
            textMore.setCompoundDrawables(null, null, null, null);
            textMore.setText("更多");
            textMore.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
        }
        // The click checks allow_entire again instead of reading the label's visibility, and it
        // does nothing when no listener was supplied.
        mLayout.setOnClickListener((v)-> {
            if (null != mStudyCallBack) {
                if (RichTextUtils.isYes(data.getAllow_entire())) {
                    mStudyCallBack.onCardClick(data);
                }
            }
        });

    }
}
