/*
 * Discovery-feed item for the category grid: it holds a DiscoveryCategory of up to two rows and
 * derives layout from it. getItemMaxRow counts the longer of the first two rows, which
 * computeItemW_H turns into an item size and canScrollHorizontal compares with five.
 * getCategory_list2 interleaves the rows column by column and attaches content numbers.
 * discoveryCategory must be set before getCategory_list2 or getItemMaxRow is called, since both
 * read it directly.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import android.content.Context;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCategory;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

/**
 * @Des : 发现页 - 分类
 */
public class DiscoveryCategoryItem extends BaseDiscoveryItemEntity {

    private float[] ItemW_H;

    public DiscoveryCategory getDiscoveryCategory() {
        return discoveryCategory;
    }

    public void setDiscoveryCategory(DiscoveryCategory discoveryCategory) {
        this.discoveryCategory = discoveryCategory;
    }

    /**
     * 可视区域内一行最多显示的个数
     *
     * @see #getItemMaxRow()
     */
    private final int MAX_ROW_VIEWABLE_AREA = 5;
    private DiscoveryCategory discoveryCategory;


    /**
     * Width splits the screen minus 12dp per side among the entries, capped at five; height is
     * 50dp unless category_scale is non-zero, and then it is width divided by that scale. Example
     * at density 3 on a 1080px screen: view width 1008, seven entries give w=201 (truncated), and
     * scale 2 gives h=100. With a category but no entries w is 0, so a non-zero scale makes h 0.
     */
    public float[] computeItemW_H(Context context) {
        float w = 0;
        float h = ScreenUtils.getInstance().dp2px(50.0F);
        if (discoveryCategory != null) {
            float category_scale = discoveryCategory.getCategory_scale();
            int viewWidth = ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dp2px(12.0F) * 2;
            if (getItemMaxRow() > MAX_ROW_VIEWABLE_AREA) {
                w = (int) (viewWidth / (float) MAX_ROW_VIEWABLE_AREA);
            } else if (getItemMaxRow() > 0) {
                w = viewWidth / (float) getItemMaxRow();
            }
            if (category_scale != 0) {
                h = (int) (w / category_scale);
            }
        }
        ItemW_H = new float[]{w, h};
        return ItemW_H;
    }

    /**
     * @return 一列一列
     */
    public List<DiscoveryCategory.CategoryItem> getCategory_list2() {
        List<DiscoveryCategory.CategoryItem> temp = new ArrayList<>();
        if (CollectionUtils.isEmpty(discoveryCategory.getCategory_group_list())) {
            return temp;
        }
        List<DiscoveryCategory.CategoryItem> line1 = discoveryCategory.getCategory_group_list().get(0);
        List<DiscoveryCategory.CategoryItem> line2 = null;
        if (discoveryCategory.getCategory_group_list().size() > 1) {
            line2 = discoveryCategory.getCategory_group_list().get(1);
        }
        int line1ItemSize = line1 == null ? 0 : line1.size();
        int line2ItemSize = line2 == null ? 0 : line2.size();
        int contentNoIndex = 0;
        int content2NoIndex = 0;
        // Rows of 3 and 2 give A0, B0, A1, B1, A2; second-row content numbers start at index 3,
        // after all the first-row ones.
        for (int i = 0; i < Math.max(line1ItemSize, line2ItemSize); i++) {
            if (i < line1ItemSize) {
                DiscoveryCategory.CategoryItem item = line1.get(i);
                // Writes into the category's own item objects, so each call overwrites line and
                // content number on those shared instances.
                item.setLine(0);
                if (CollectionUtils.isValidIndex(getContentNo(), contentNoIndex)) {
                    item.setContentNo(getContentNo().get(contentNoIndex));
                }
                temp.add(item);
                contentNoIndex++;
            }
            if (i < line2ItemSize) {
                DiscoveryCategory.CategoryItem item2 = line2.get(i);
                item2.setLine(1);
                if (CollectionUtils.isValidIndex(getContentNo(), line1ItemSize + content2NoIndex)) {
                    item2.setContentNo(getContentNo().get(line1ItemSize + content2NoIndex));
                }
                temp.add(item2);
                content2NoIndex++;
            }
        }
        return temp;
    }

    public int getItemMaxRow() {
        int itemSize = 0;
        List<List<DiscoveryCategory.CategoryItem>> groupItems = discoveryCategory.getCategory_group_list();
        if (!CollectionUtils.isEmpty(groupItems)) {
            List<DiscoveryCategory.CategoryItem> line1 = groupItems.get(0);
            itemSize = line1 == null ? 0 : line1.size();
            if (groupItems.size() > 1) {
                List<DiscoveryCategory.CategoryItem> line2 = groupItems.get(1);
                if (line2 != null && line2.size() > itemSize) {
                    itemSize = line2.size();
                }
            }
        }
        return itemSize;
    }

    /**
     * 是否 可以左右滑动
     */
    public boolean canScrollHorizontal() {
        // Uses the literal 5, the same limit as MAX_ROW_VIEWABLE_AREA in computeItemW_H.
        return getItemMaxRow() > 5;
    }
}
