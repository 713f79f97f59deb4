/*
 * Shows a flat list of CampChildItem rows as catalogue entries. convert hands each row to
 * bindChild, which sets the title and a finish mark, then picks a title color and an icon from the
 * item's flags. bindChild is protected so a subclass can change how a row is drawn.
 */
package com.eltalix.yanxishe.modules.camp.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.camp.bean.CampChildItem;

import java.util.List;

public class CatalogueAdapter extends BaseQuickAdapter<CampChildItem, BaseViewHolder> {

    public CatalogueAdapter(@Nullable List<CampChildItem> data) {
        super(R.layout.item_comp_catalogue, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CampChildItem item) {
        bindChild(helper, item);
    }

    /**
     * 绑定二级标题
     */
    protected void bindChild(final BaseViewHolder helper, final CampChildItem childItem) {
        helper.setText(R.id.tv_catalogue_title, childItem.getModule_title());
        // The finish mark shows only when module_state is exactly 1; any other value hides it.
        helper.setVisible(R.id.tv_catalogue_finish, childItem.getModule_state() == 1);
        // The last opened module gets the c01 title color and every other row c04, so a recycled
        // row never keeps the previous row's color.
        helper.setTextColor(R.id.tv_catalogue_title, childItem.getIs_lastopen_module() == 1 ? mContext.getResources().getColor(R.color.c01_themes_color) : mContext.getResources().getColor(R.color.c04_themes_color));

        int iconRes;
        // module_type 1 to 4 each map to a pair of icons, with the _sel variant for the last
        // opened module; for example, type 3 with is_lastopen_module 1 gives ic_camp_exe_sel. Any
        // other type falls back to ic_camp_course whatever the last-open flag says.
        switch (childItem.getModule_type()) {
            case 1:
                iconRes = childItem.getIs_lastopen_module() == 1 ? R.mipmap.ic_camp_note_sel : R.mipmap.ic_camp_note;
                break;
            case 2:
                iconRes = childItem.getIs_lastopen_module() == 1 ? R.mipmap.ic_camp_course_sel : R.mipmap.ic_camp_course;
                break;
            case 3:
                iconRes = childItem.getIs_lastopen_module() == 1 ? R.mipmap.ic_camp_exe_sel : R.mipmap.ic_camp_exe;
                break;
            case 4:
                iconRes = childItem.getIs_lastopen_module() == 1 ? R.mipmap.ic_camp_work_sel : R.mipmap.ic_camp_work;
                break;
            default:
                iconRes = R.mipmap.ic_camp_course;
        }

        helper.setImageResource(R.id.iv_catalogue_tip, iconRes);


    }

}
