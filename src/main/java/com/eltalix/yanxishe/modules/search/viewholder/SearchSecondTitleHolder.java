/*
 * Reuses the discovery second-level title holder and, on each bind, gives its included title view
 * a rounded white background with a border. initView must run first so that titleRoot is found
 * before setData uses it.
 */
package com.eltalix.yanxishe.modules.search.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoverySecondTitleHolder;

/**
 * 增加标题背景
 */
public class SearchSecondTitleHolder extends DiscoverySecondTitleHolder {

    /**
     * Included title container. It is looked up once in initView and is null until then.
     */
    View titleRoot;

    public SearchSecondTitleHolder(View itemView, BaseQuickAdapter baseQuickAdapter) {
        super(itemView, baseQuickAdapter);
    }

    @Override
    public void initView() {
        super.initView();
        titleRoot = getView(R.id.include_title);
    }

    @Override
    public void setData(DiscoveryTitleItem item) {
        super.setData(item);
        //设置背景
        titleRoot.setBackgroundResource(R.drawable.shape_cr_white01_r8_border_life_right_grey04);
    }
}
