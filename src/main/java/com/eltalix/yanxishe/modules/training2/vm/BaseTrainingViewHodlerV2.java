/*
 * Base holder for training cards: subclasses bind their own content and then call hideSelf, setBg
 * or both. Both helpers find the ll_root layout inside itemView and pick the row's appearance from
 * numeric codes on the CardItem. The hide code sets the row height, and the background code sets
 * the drawable and the bottom padding. The callback stored by setTrainingFuncHandler is shared
 * with subclasses, which use it to report taps.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;
import com.eltalix.yanxishe.modules.training.vm.MediaContentCallback;

public class BaseTrainingViewHodlerV2 extends BaseViewHolder {


    /**
     * Stays null until setTrainingFuncHandler runs; subclasses read it when one of their views is
     * tapped.
     */
    protected MediaContentCallback viewShowController;


    public void setTrainingFuncHandler(MediaContentCallback viewShowController) {
        this.viewShowController = viewShowController;
    }

    public BaseTrainingViewHodlerV2(View itemView) {
        super(itemView);
    }

    /**
     * 隐身处理
     */
    public void hideSelf(CardItem item) {
        // A null item leaves the current height untouched.
        if (item == null) {
            return;
        }
        LinearLayout ll_root = itemView.findViewById(R.id.ll_root);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ll_root.getLayoutParams();
        // Height by hide code: 0 wraps content, 1 collapses the row to zero height, 2 keeps a
        // fixed 35dp strip, and any other code falls back to wrap content.
        if (item.getHideSelf() == 0) {
            llp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else if (1 == item.getHideSelf()) {
            llp.height = 0;
        } else if (2 == item.getHideSelf()) {
            llp.height = DensityUtils.getInstance().dp2px(35.0F);
        } else {
            llp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        // The height is written into ll_root's params object, and that object is then set on
        // itemView.
        itemView.setLayoutParams(llp);

    }

    /**
     * 根据位置类型设置背景和底部内边距
     */

    protected void setBg(CardItem item) {
        LinearLayout ll_root = itemView.findViewById(R.id.ll_root);
        // Edit-page cards use the f5f5f5 drawable variants. bgType -1 picks the corners drawable,
        // and 0, 1 and 2 pick the top, middle and bottom drawables; any other value leaves the
        // current background unchanged.
        if (item.isInEditPage()) {
            if (-1 == item.getBgType()) {
                ll_root.setBackgroundResource(R.drawable.corners_white_4dp_f5f5f5);
            } else if (item.getBgType() == 0) {
                ll_root.setBackgroundResource(R.drawable.bg_training_item_top_f5f5f5);
            } else if (1 == item.getBgType()) {
                ll_root.setBackgroundResource(R.drawable.bg_training_item_middle_f5f5f5);
            } else if (2 == item.getBgType()) {
                ll_root.setBackgroundResource(R.drawable.bg_training_item_bottom_f5f5f5);
            }
        } else {

            if (-1 == item.getBgType()) {
                ll_root.setBackgroundResource(R.drawable.corners_white_4dp);
            } else if (item.getBgType() == 0) {
                ll_root.setBackgroundResource(R.drawable.bg_training_item_top);
            } else if (1 == item.getBgType()) {
                ll_root.setBackgroundResource(R.drawable.bg_training_item_middle);
            } else if (2 == item.getBgType()) {
                ll_root.setBackgroundResource(R.drawable.bg_training_item_bottom);
            }
        }
        // Start, end and top padding are kept and only the bottom changes. Resetting it to 0 for
        // other types matters because holders are reused, so a row that was once a bottom card
        // would otherwise keep its 16dp.
        int startPAdding = ll_root.getPaddingStart();
        int endPadding = ll_root.getPaddingEnd();
        int topPadding = ll_root.getPaddingTop();
        if (2 == item.getBgType()) {
            ll_root.setPaddingRelative(startPAdding, topPadding, endPadding, DensityUtils.getInstance().dp2px(16.0F));
        } else {
            ll_root.setPaddingRelative(startPAdding, topPadding, endPadding, 0);
        }

    }
}
