/*
 * Renders a tip row made of two parts: a body that may begin with the user's shortened name and
 * may hold <b>-marked highlighted runs, and an action label chosen by the tip's jump type. setData
 * stores the tip, picks the label, builds a list of RichText segments and turns it into a
 * SpannableStringBuilder through StringUtils. A single CallBackListener handles taps on both
 * views. It reads the stored tip to choose between opening the tip's URL and calling join or
 * toDisseminate on the CourseEvent with "yxs" or "cxy".
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.entity.CourseListTip;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseTipHolder extends BaseViewHolder implements IBaseViewHolder<CourseListTip> {
    private TextView textContent, textClick;
    /**
     * One listener instance serves both text views and tells them apart by view id.
     */
    private CallBackListener mListener = new CallBackListener();
    private CourseEvent mCourseEvent;
    private CourseListTip mCourseListTip;
    private List<RichText> list;
    private RichText mRichText;

    public CourseTipHolder(View itemView, CourseEvent courseEvent) {
        super(itemView);
        mCourseEvent = courseEvent;
    }

    @Override
    public void initView() {
        textContent = getView(R.id.text_item_course_tip);
        textClick = getView(R.id.text_item_course_tip_click);
    }

    @Override
    public void setData(CourseListTip data) {
        // initView runs on every bind, so textContent and textClick are set before anything below
        // uses them.
        initView();
        // The listener reads this field when clicked, so a tap always acts on the tip bound most
        // recently.
        mCourseListTip = data;
        Context mContext = itemView.getContext();
        textContent.setOnClickListener(mListener);
        textClick.setOnClickListener(mListener);
        // Types 2 and 4 share the invite label, and types 5 and 6 share the pay label. Any other
        // type leaves textClick with whatever text it already had.
        switch (data.getJump_type()) {
            case 1:
                textClick.setText(mContext.getResources().getString(R.string.course_join_yxs));
                break;
            case 2:
                textClick.setText(mContext.getResources().getString(R.string.course_invite));
                break;
            case 3:
                textClick.setText(mContext.getResources().getString(R.string.course_join_cxy));
                break;

            case 4:
                textClick.setText(mContext.getResources().getString(R.string.course_invite));
                break;

            case 5:
                textClick.setText(mContext.getResources().getString(R.string.course_join_pay));
                break;

            case 6:
                textClick.setText(mContext.getResources().getString(R.string.course_join_pay));
                break;

            default:
                break;
        }
        String wording = mCourseListTip.getTip_wording();
        if (!TextUtils.isEmpty(wording)) {
            list = new ArrayList<>();
            mRichText = new RichText();
            String name = EltaLixSP.getInstance().getName(mContext);
            if (!TextUtils.isEmpty(name)) {
                // A name longer than three characters is cut to its first three plus an ellipsis,
                // so "abcde" becomes "abc...,". A name of three characters or fewer is kept whole
                // and gets only the comma.
                if (name.length() <= 3) {
                    mRichText.setStr(name + ",");
                } else {
                    mRichText.setStr(name.substring(0, 3) + "...,");
                }
                // The name segment is bold and is added first, so it comes before the tip wording.
                mRichText.setBold(true);
                list.add(mRichText);
            }
            // Only the opening tag is checked for. StringUtils then splits the wording into
            // segments: those flagged special get the highlight colour, and the rest get the theme
            // colour.
            if (wording.contains("<b>")) {
                List<RichText> temp = StringUtils.richTextByLabel(data.getTip_wording(), "<b>", "</b>");
                // A null split result adds nothing, so the body may show only the name, or
                // nothing.
                if (temp != null) {
                    for (RichText mRt : temp) {
                        if (mRt.isSpecial()) {
                            mRt.setTextColorId(R.color.color_00ace1);
                        } else {
                            mRt.setTextColorId(R.color.c04_themes_color);
                        }
                    }
                    list.addAll(temp);
                }
            } else {
                // mRichText is replaced with a new object so that the name segment already in the
                // list is not overwritten. Plain wording becomes a single segment with no colour
                // set.
                mRichText = new RichText();
                mRichText.setStr(data.getTip_wording());
                list.add(mRichText);
            }
            // If the conversion returns null, textContent keeps its previous text.
            SpannableStringBuilder mSb = StringUtils.richText2String(list, mContext);
            if (mSb != null) {
                textContent.setText(mSb);
            }
        } else {
            // Empty or null wording clears the body, including any name.
            textContent.setText("");
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            // The click is reported to the GrowingIO agent before the app handles it.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.text_item_course_tip:
                    // Tapping the body opens the URL only when the wording contains <b> and the
                    // URL is non-empty. Tips with plain wording ignore the tap.
                    if (mCourseListTip != null && mCourseListTip.getTip_wording() != null
                            && mCourseListTip.getTip_wording().contains("<b>") && !TextUtils.isEmpty(mCourseListTip.getUrl())) {
                        if (mCourseEvent != null) {
                            mCourseEvent.toH5(mCourseListTip.getUrl());
                        }
                    }
                    break;

                case R.id.text_item_course_tip_click:
                    if (mCourseListTip != null) {
                        // Types 1 and 5 join "yxs", and types 3 and 6 join "cxy". Types 2 and 4
                        // open the disseminate page for "yxs" and "cxy" respectively. Any other
                        // type does nothing.
                        switch (mCourseListTip.getJump_type()) {
                            case 1:
                                //购买预习营
                                if (mCourseEvent != null) {
                                    mCourseEvent.join("yxs");
                                }
                                break;

                            case 2:
                                //预习营有奖传播页
                                if (mCourseEvent != null) {
                                    mCourseEvent.toDisseminate("yxs");
                                }
                                break;

                            case 3:
                                //订阅全科
                                if (mCourseEvent != null) {
                                    mCourseEvent.join("cxy");
                                }
                                break;

                            case 4:
                                //创新营有奖传播
                                if (mCourseEvent != null) {
                                    mCourseEvent.toDisseminate("cxy");
                                }
                                break;

                            case 5:
                                //购买预习营
                                if (mCourseEvent != null) {
                                    mCourseEvent.join("yxs");
                                }
                                break;

                            case 6:
                                //订阅全科
                                if (mCourseEvent != null) {
                                    mCourseEvent.join("cxy");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
