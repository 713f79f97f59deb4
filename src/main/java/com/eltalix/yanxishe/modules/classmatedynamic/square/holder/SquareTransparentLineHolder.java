/*
 * Binds a transparent spacer row by sizing one line view. initView caches the line and its
 * LinearLayout params, and setData writes into that same params object and applies it again.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareTransparentLineItem;

public class SquareTransparentLineHolder extends AbsBaseMultiViewHolder<SquareTransparentLineItem> {

    private View line;
    private LinearLayout.LayoutParams params;

    public SquareTransparentLineHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        line = getView(R.id.line_transparent);
        // The cast requires the line's parent to be a LinearLayout.
        params = (LinearLayout.LayoutParams) line.getLayoutParams();
    }

    @Override
    public void setData(SquareTransparentLineItem data) {
        // A null item or a height of zero or less keeps the last applied size. Otherwise a height
        // of 8 dp becomes dpToPx(8) pixels tall and full width.
        if(data != null && data.getHeight() > 0){
            params.height = DisplayUtil.getInstance().dpToPx((float) data.getHeight());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            line.setLayoutParams(params);
        }
    }
}
