/*
 * Shows a single message line whose text is the card title, colored through TextMixUtils with
 * orange and grey. Tapping the line opens the card's right page URL.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyEntryCard;
import com.eltalix.yanxishe.tools.TextMixUtils;

import router.Router;

public class HDCompanyStudyMessageHolder extends AbsBaseMultiViewHolder<StudyEntryCard> {

    private TextView mTvMessageNote;

    public HDCompanyStudyMessageHolder(View itemView, IBaseMultiCallBack baseItemCallBack) {
        super(itemView, baseItemCallBack);
    }

    @Override
    public void initView() {
        mTvMessageNote = (TextView) getView(R.id.tv_message_note);
    }

    @Override
    public void setData(final StudyEntryCard data) {
        // TextMixUtils splits the title into colored parts using the two color resources. Where
        // those parts start and end depends on that utility.
        mTvMessageNote.setText(
                TextMixUtils.richTextColorsWithContext(mTvMessageNote.getContext(), data.getCard_title()
                        , R.color.color_ff7801, R.color.HD_grey02)
        );
        mTvMessageNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null URL makes the tap do nothing. Any non-null value, even an empty one, is
                // parsed and passed to the router.
                if (data.getRight_page_url() == null) {
                    return;
                }
                Router.getInstance().build(Uri.parse(data.getRight_page_url())).navigation(itemView.getContext());
            }
        });
    }
}
