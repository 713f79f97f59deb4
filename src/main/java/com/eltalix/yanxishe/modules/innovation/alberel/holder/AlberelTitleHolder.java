/*
 * Binds a section header: the title text, an optional label, and a tap on that label that follows
 * the item's route. Binding does nothing for a null item.
 */
package com.eltalix.yanxishe.modules.innovation.alberel.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.AlberelTitleItem;

public class AlberelTitleHolder extends AbsBaseMultiViewHolder<AlberelTitleItem> {

    private TextView tvTitle;

    private TextView tvMore;

    public AlberelTitleHolder(View view) {
        super(view, null);
    }

    @Override
    public void initView() {
        tvTitle = getView(R.id.tv_item_title);
        tvMore = getView(R.id.tv_check_more_title);
    }

    @Override
    public void setData(AlberelTitleItem data) {
        if (data != null) {
            // Without a title from the server, fall back to a default per model type
            if (TextUtils.isEmpty(data.getTitle())) {
                // Only types 0, 1 and 2 have a default, so for any other type with an empty title
                // tvTitle is left as it was.
                if (data.getModel_type() == 0) {
                    tvTitle.setText("在线讨论");
                } else if (data.getModel_type() == 1) {
                    tvTitle.setText("在线研习坊");
                } else if (data.getModel_type() == 2) {
                    tvTitle.setText("校友风采");
                }
            } else {
                tvTitle.setText(data.getTitle());
            }

            // Hidden for a null or empty operate_title, and shown with that text otherwise.
            if (TextUtils.isEmpty(data.getOperate_title())) {
                tvMore.setVisibility(View.GONE);
            } else {
                tvMore.setText(data.getOperate_title());
                tvMore.setVisibility(View.VISIBLE);
            }

            // The listener is attached even while the label is hidden. On tap, a null or empty
            // page_url shows a toast instead of navigating.
            tvMore.setOnClickListener(v -> {
                if (TextUtils.isEmpty(data.getPage_url())) {
                    ToastUtils.showShort("路由数据为空");
                } else {
                    skipByUri(data.getPage_url());
                }
            });
        }
    }


}
