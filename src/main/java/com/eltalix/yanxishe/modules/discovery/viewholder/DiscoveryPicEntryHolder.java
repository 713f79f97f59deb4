/*
 * Builds a horizontal row of image entries from the bound item's list and handles taps on them.
 * setData clears the row and picks a gap from the entry count. It then computes one shared height
 * from the screen width and the item's width-to-height scale, and adds one equally weighted image
 * per entry, tagged with its index. onClick reads that tag back to find the entry, tracks the
 * click with the entry name and opens the entry's page URL.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.adapter.DiscoveryAdapter;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryPicEntryItem;

import router.Router;

import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

/**
 * <p>
 * 图片入口
 * <p>
 */

public class DiscoveryPicEntryHolder extends DiscoveryBaseViewHolder<DiscoveryPicEntryItem> implements View.OnClickListener {

    LinearLayout mllPicEntriesLayout;

    /**
     * Last bound item. onClick and computeItemHeight both read it, so setData assigns it before
     * any views are built.
     */
    DiscoveryPicEntryItem mData;
    public DiscoveryPicEntryHolder(View itemView, DiscoveryAdapter discoveryAdapter) {
        super(itemView, discoveryAdapter);
        setAdapter(discoveryAdapter);
    }

    @Override
    public void initView() {
        mllPicEntriesLayout = getView(R.id.ll_picentry_list);
    }

    @Override
    public void onClick(View view) {
        if (mData == null) {
            return;
        }
        // The tag is the entry index set in setData. Views without an Integer tag are ignored.
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            int position = (int) tag;
            // The tag is bounds-checked against the current list, so an index outside it does
            // nothing.
            if (CollectionUtils.isValidIndex(mData.getDiscoveryPicEntryList(), position)) {
                com.eltalix.yanxishe.modules.discovery.entity.DiscoveryPicEntryItem picEntryItem = mData.getDiscoveryPicEntryList().get(position);
                // An entry without a page URL is ignored entirely: no tracking and no navigation.
                if (picEntryItem != null && !TextUtils.isEmpty(picEntryItem.getPage_url())) {
                    clickTrackWithDiscoverPicEntry(mData, picEntryItem.getEntry_name());
                    Router.getInstance().build(Uri.parse(picEntryItem.getPage_url()))
                            .navigation(mContext);
                }
            }
        }
    }

    @Override
    public void setData(DiscoveryPicEntryItem paramBean) {
        mData = paramBean;
        // Views from the previous bind are removed before the null check, so a null item leaves an
        // empty row rather than stale images.
        mllPicEntriesLayout.removeAllViews();
        if (mData == null) return;

        List<com.eltalix.yanxishe.modules.discovery.entity.DiscoveryPicEntryItem> picEntryItemList = paramBean.getDiscoveryPicEntryList();
        if (CollectionUtils.isEmpty(picEntryItemList)) {
            return;
        }

        int itemNum = picEntryItemList.size();
        // The gap shrinks as the count grows: none for one entry, 11 dp for two, 8 for three, 5
        // for four, and 4 dp for five or more.
        int space = 0;
        if (1 == itemNum) {
            space = 0;
        } else if (2 == itemNum) {
            space = ScreenUtils.getInstance().dpToPx(11);
        } else if (3 == itemNum) {
            space = ScreenUtils.getInstance().dpToPx(8);
        } else if (4 == itemNum) {
            space = ScreenUtils.getInstance().dpToPx(5);
        } else if (5 == itemNum) {
            space = ScreenUtils.getInstance().dpToPx(4);
        } else {
            space = ScreenUtils.getInstance().dpToPx(4);
        }
        int height = computeItemHeight(itemNum, space);
        // Every child has width 0 and weight 1 against a weight sum of itemNum, so the row splits
        // into equal widths, while the height stays fixed.
        mllPicEntriesLayout.setWeightSum(itemNum);
        for (int i=0; i< picEntryItemList.size(); ++i) {
            com.eltalix.yanxishe.modules.discovery.entity.DiscoveryPicEntryItem picEntryItem = picEntryItemList.get(i);
            WebImageView imageView = new WebImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder shows until setImageUrl loads the remote image.
            imageView.setImageResource(R.mipmap.ic_default_16_9);
            imageView.setTag(i);
            imageView.setOnClickListener(this);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height, 1);
            // Only entries after the first get a left margin. This gives itemNum - 1 gaps, which
            // is exactly what computeItemHeight subtracts.
            if (i > 0) {
                layoutParams.leftMargin = space;
            }
            mllPicEntriesLayout.addView(imageView, layoutParams);

            imageView.setImageUrl(picEntryItem.getImg_url());
        }
    }

    /**
     * Takes the screen width, subtracts 12 dp on each side and every gap, splits the rest among
     * the entries, and divides by the item's width-to-height scale. Example: with a 1080 px
     * screen, 12 dp = 36 px and 8 dp = 24 px, three entries give 1080 - 72 - 48 = 960, so 320
     * each; a scale of 2 gives a height of 160.
     */
    private int computeItemHeight(int itemNum, int space) {
        int width = ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(12)*2 - space*(itemNum-1);
        return (int) ((float) width / itemNum / mData.getItemWhScale());
    }
}
