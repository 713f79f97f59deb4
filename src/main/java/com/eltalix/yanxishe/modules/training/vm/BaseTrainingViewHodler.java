/*
 * Base holder for homework cards. It carries the MediaContentCallback that subclasses call for
 * navigation, and hideSelf sizes the card from the item's hide flag.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

/**
 * 功能描述: 课后作业item基类 转发功能 隐藏自己
 */
public class BaseTrainingViewHodler extends BaseViewHolder{

    /**
     * Null until setTrainingFuncHandler is called, so subclasses check for null before each use.
     */
    protected MediaContentCallback viewShowController;

    public void setTrainingFuncHandler(MediaContentCallback trainingFuncHandler) {
        this.viewShowController = trainingFuncHandler;
    }

    public BaseTrainingViewHodler(View view) {
        super(view);
    }


    public void hideSelf(CardItem cardItem) {
        if (null != cardItem) {
            // Requires the inflated layout to contain an ll_root LinearLayout whose params are
            // LinearLayout.LayoutParams, or the cast fails.
            final LinearLayout ll_root = itemView.findViewById(R.id.ll_root);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_root.getLayoutParams();
            // A value of 0 or any unknown value wraps content, 1 collapses the card to zero
            // height, and 2 fixes it at 35dp, e.g. 70px at density 2.
            if (cardItem.getHideSelf() == 0) {
               params.height =  LinearLayout.LayoutParams.WRAP_CONTENT;
            } else if (1 == cardItem.getHideSelf()) {
                params.height =  0;
            } else if (2 == cardItem.getHideSelf()) {
                int finalHeight = DensityUtils.getInstance().dp2px(35.0f);
                params.height =  finalHeight;
            }else{
                params.height =  LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            itemView.setLayoutParams(params);
        }
    }

}
