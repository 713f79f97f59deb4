/*
 * Draws a row of numbered chapter header cells for CampParentItem data, each as wide as a quarter
 * of DensityUtil.getScreenWidth. bindHeader numbers a cell by its adapter position. It then takes
 * the icon, number color, number background and connector-line color from chapter_state. The last
 * opened chapter overrides the number's color and background. The left connector is hidden when
 * isListFrish is true and the right one when isListLast is true.
 */
package com.eltalix.yanxishe.modules.camp.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.camp.bean.CampParentItem;

import java.util.List;

public class CatalogueHeaderAdapter extends BaseQuickAdapter<CampParentItem, BaseViewHolder> {
    /**
     * Computed once in the constructor, so every bind uses the width read at construction time.
     */
    private final int columnWidth;

    public CatalogueHeaderAdapter(@Nullable List<CampParentItem> data) {
        super(R.layout.item_comp_catalogue_header, data);
        columnWidth = DensityUtil.getScreenWidth()/4;
    }

    @Override
    protected void convert(BaseViewHolder helper, CampParentItem item) {
        bindHeader(helper, item);
    }

    protected void bindHeader(BaseViewHolder helper, CampParentItem parentItem) {
        View convertView = helper.getConvertView();
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // The same params object is passed back here and its width is written just below, so the
        // new width ends up in the view's own params.
        convertView.setLayoutParams(layoutParams);

        TextView tvNum = helper.getView(R.id.tv_camp_catalogue_num);

        // 设置每个item的宽度为 屏幕宽度的四分之一
        layoutParams.width = columnWidth;
        // Numbers are 1-based: the item at adapter position 0 shows 1.
        tvNum.setText(""+(helper.getAdapterPosition()+1));

        // These defaults match state 1, and the default case keeps the icon and line color from
        // them.
        int stateIconRes = R.mipmap.ic_camp_catalogue_header_finish;
        int stateTextColorRes = R.color.c01_themes_color;
        int stateIndiactorColorRes = R.color.c01_themes_color;
        int bgNumRes = R.mipmap.bg_camp_header_num_ed;

        // State 0 gives the lock icon with c25 colors, and 1 and 2 give the finish and unlock
        // icons with c01 colors. An unknown state such as 5 keeps the finish icon and c01 lines
        // but uses c25 text and the bg_camp_header_num_un background.
        switch (parentItem.getChapter_state()) {
            case 0: {
                stateIconRes = R.mipmap.ic_camp_header_lock;
                stateTextColorRes = R.color.c25_themes_color;
                stateIndiactorColorRes = R.color.c25_themes_color;
                bgNumRes = R.mipmap.bg_camp_header_num_un;
                break;
            }
            case 1: {
                stateIconRes = R.mipmap.ic_camp_catalogue_header_finish;
                stateTextColorRes = R.color.c01_themes_color;
                stateIndiactorColorRes = R.color.c01_themes_color;
                bgNumRes = R.mipmap.bg_camp_header_num_ed;
                break;
            }
            case 2: {
                stateIconRes = R.mipmap.ic_camp_header_unlock;
                stateTextColorRes = R.color.c01_themes_color;
                stateIndiactorColorRes = R.color.c01_themes_color;
                bgNumRes = R.mipmap.bg_camp_header_num_ed;
                break;
            }
            default:
                stateTextColorRes = R.color.c25_themes_color;
                bgNumRes = R.mipmap.bg_camp_header_num_un;
        }
        // Applied after the switch, so the last opened chapter always shows white text on
        // bg_camp_header_num_ing whatever its state, while its icon and line color still come from
        // the state.
        if (parentItem.is_lastopen_chapter == 1) {
            stateTextColorRes = R.color.white;
            bgNumRes = R.mipmap.bg_camp_header_num_ing;
        }

        tvNum.setBackgroundResource(bgNumRes);
        tvNum.setTextColor(mContext.getResources().getColor(stateTextColorRes));
        helper.setImageResource(R.id.iv_camp_catalogue_tip, stateIconRes);

        helper.setBackgroundColor(R.id.line_catalogue_lift, mContext.getResources().getColor(stateIndiactorColorRes));
        helper.setBackgroundColor(R.id.line_catalogue_right, mContext.getResources().getColor(stateIndiactorColorRes));
        // Visibility is set on every bind in both directions, so a reused holder from an end cell
        // does not keep a line hidden.
        helper.setVisible(R.id.line_catalogue_lift, !parentItem.isListFrish());
        helper.setVisible(R.id.line_catalogue_right, !parentItem.isListLast());
    }

}
