/*
 * Renders a mixed list of chapter headers and module results, with the view type choosing
 * item_comp_super_parent for type 1 and item_comp_child for type 2. bindEntity casts each entity
 * to CampParentItem or CampChildItem by that type, so an item's reported type must match its class
 * or the cast fails. Child rows show a tip tag whose style is reset on every bind, then replaced
 * when the module has its teacher-view or excellent flag set.
 */
package com.eltalix.yanxishe.modules.camp.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.camp.bean.CampChildItem;
import com.eltalix.yanxishe.modules.camp.bean.CampParentItem;

import java.util.List;

public class ExpandableResultAdapter
        extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ExpandableResultAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must equal the values the entities report, since bindEntity's switch
        // and casts rely on them.
        addItemType(1,
                R.layout.item_comp_super_parent);
        addItemType(2, R.layout.item_comp_child);
    }

    @Override
    @SuppressLint("RtlSetMargins")
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindEntity(helper, item);
    }

    @SuppressLint("RtlSetMargins")
    protected void bindEntity(BaseViewHolder helper, MultiItemEntity item) {
        // The white background is set on every row before the type switch, so both layouts share
        // it.
        helper.getConvertView()
              .setBackgroundColor(Color.WHITE);
        switch (helper.getItemViewType()) {
            case 1:
                CampParentItem superParent = (CampParentItem) item;
                helper.setText(R.id.tv_result_header, superParent.getChapter_title());
                break;
            case 2:
                TextView tv = helper.getView(R.id.tv_num);
                CampChildItem child = (CampChildItem) item;
                helper.setText(R.id.tv_question, child.getModule_title());
                tv.setText(child.getModule_tips());
                helper.setVisible(R.id.iv_right, true);

                Resources res = mContext.getResources();
                // Background, text color and margins are set again on every bind, because a holder
                // reused from a flagged row would otherwise keep that row's styling.
                tv.setBackgroundResource(R.drawable.shape_radius2d5_border666666_bg);
                tv.setTextColor(res.getColor(R.color.c05_color_666));
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv.getLayoutParams();
                // dp2px converts the 16 dp left and 20 dp top margins for this screen, and the
                // right and bottom margins are zeroed.
                layoutParams.setMargins(DensityUtil.dp2px(16), DensityUtil.dp2px(20), 0, 0);
                tv.setLayoutParams(layoutParams);
                // A flagged row replaces the module tip with a fixed label, so the tip text set
                // above is shown only when neither flag is 1.
                if (child.getIs_teacher_view() == 1) {
                    tv.setBackgroundResource(R.drawable.shape_radius2dot5_border_bg8298e2);
                    tv.setTextColor(res.getColor(R.color.white));
                    tv.setText("已评");
                }
                // Checked after the teacher-view flag, so a module with both flags set ends with
                // the 优秀 text and the bgdc6868 drawable.
                if (child.getIs_excellent() == 1) {
                    tv.setBackgroundResource(R.drawable.shape_radius2d5_barder_bgdc6868);
                    tv.setTextColor(res.getColor(R.color.white));
                    tv.setText("优秀");
                }
                break;
            default:
                break;

        }

    }
}
