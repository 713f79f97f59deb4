/*
 * Binds a section title row in company search results. The title text is set on every bind with
 * non-null info, and a "more" view appears only when the info has right-hand text, routing to the
 * info's page_url when tapped.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyTitleInfo;

import router.Router;

/**
 * desc: 企业的搜索结果标题holder
 */
class CompanySearchTitleHolder extends AbsBaseMultiViewHolder<HDCompanyTitleInfo> {

    private TextView title;
    private TextView moreView;

    public CompanySearchTitleHolder(View itemView, IBaseMultiCallBack baseCallback) {
        super(itemView, baseCallback);
    }

    @Override
    public void setData(HDCompanyTitleInfo info) {
        // Null info leaves the previous title and more view in place.
        if (info == null) {
            return;
        }
        title.setText(info.getTitle());

        // Empty or null right text hides the more view. Its old click listener stays set, but a
        // gone view receives no taps.
        if (!TextUtils.isEmpty(info.getRight_text())) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(info.getRight_text());
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance()
                            .build(Uri.parse(info.getPage_url()))
                            .navigation(mContext);
                }
            });
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        title = getView(R.id.tv_title);
        moreView = getView(R.id.tv_more);

    }
}
