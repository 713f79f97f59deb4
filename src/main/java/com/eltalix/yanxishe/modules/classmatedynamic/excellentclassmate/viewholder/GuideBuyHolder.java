/*
 * Binds a guide row with a title, an optional description and button text, and makes the whole row
 * clickable. A tap routes to the entry's page URL through ARouter. Only when the list callback
 * also implements ITrackPageProperties does the tap also send an element-click event with that
 * callback's page id and tab name plus two fixed labels.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity.ExcellentClassmateList;


import analytics.ElementTrack;

public class GuideBuyHolder extends AbsBaseMultiViewHolder<ExcellentClassmateList.GuideBuy> {
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvBtn;

    public GuideBuyHolder(View itemView, IBaseMultiCallBack iBaseMultiCallBack) {
        super(itemView, iBaseMultiCallBack);
    }

    @Override
    public void initView() {
        tvTitle = getView(R.id.tv_join_title);
        tvDesc = getView(R.id.tv_join_desc);
        tvBtn = getView(R.id.tv_join_btn);
    }

    @Override
    public void setData(ExcellentClassmateList.GuideBuy data) {
        // A null entry skips all binding, so a reused holder keeps the texts and click listener of
        // its previous entry.
        if (data != null) {
            tvTitle.setText(data.getTitle());
            // An empty or null card text hides the description with GONE; the else branch sets
            // VISIBLE again because a reused row may have been hidden before.
            if (TextUtils.isEmpty(data.getCard_text())) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(data.getCard_text());
            }
            tvBtn.setText(data.getBtn_text());
            final ExcellentClassmateList.GuideBuy finalData = data;
            // The listener goes on itemView rather than tvBtn, so a tap anywhere on the row
            // counts.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty URL both navigation and tracking are skipped, so no click
                    // event is sent.
                    if (!TextUtils.isEmpty(finalData.getPage_url())) {
                        ARouter.getInstance().build(Uri.parse(finalData.getPage_url())).navigation(mContext);
                        if (mIBaseItemCallBack instanceof ITrackPageProperties) {
                            EventProperties eventProperties = new EventProperties();
                            eventProperties.put("page_id", ((ITrackPageProperties) mIBaseItemCallBack).getPageId());
                            eventProperties.put("view_tab", ((ITrackPageProperties) mIBaseItemCallBack).getViewTabName());
                            eventProperties.put("element_name", "立即入学");
                            eventProperties.put("module", "付费引导");
                            ElementTrack.trackElementClick(eventProperties);
                        }
                    }
                }
            });
        }
    }
}
