/*
 * Renders one discovery row as a horizontally scrollable grid of category entries; each entry is
 * an icon with an optional name that opens its page URL through the router and records a click.
 * initView builds the inner adapter and click listener once. setData then loads the item's
 * category_list2, shows or hides a custom scroll bar based on canScrollHorizontal, and schedules a
 * delayed scroll step. The shared mDiscoveryCategoryItem must be assigned by setData before any
 * cell binds, because every cell reads its size from it. A stored preference flag limits the nudge
 * animation that hints at scrolling to the first time it can play.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCategory;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCategoryItem;
import com.eltalix.yanxishe.modules.discovery.widget.KingkongLayoutManager;
import com.eltalix.yanxishe.widget.RecyclerViewScrollBar;

import router.Router;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.PreferenceUtils;

import java.util.List;

public class DiscoveryCategoryHolder extends DiscoveryBaseViewHolder<DiscoveryCategoryItem> {

    /**
     * Preference key whose stored boolean records that the scroll hint has already been played.
     */
    private final String KEY_HAS_SHOW_SCROLL_ENABLE = "key_has_show_scroll_enable";

    /**
     * Current row item, read by the inner adapter and by the delayed callbacks; it is replaced
     * before setNewData so cells never size themselves from the previous item.
     */
    private DiscoveryCategoryItem mDiscoveryCategoryItem;

    /**
     * Same list that is handed to the adapter, kept so click positions can be mapped back to
     * entries.
     */
    private List<DiscoveryCategory.CategoryItem> mCategoryItems;

    private RecyclerView mRvCategorys;

    private RecyclerViewScrollBar mRvScrollBar;

    private BaseQuickAdapter<DiscoveryCategory.CategoryItem, BaseViewHolder> mAdapter;

    /**
     * In-memory copy of the preference, read once in initView and set true as soon as the hint
     * runs, so later binds of this holder skip it without reading preferences again.
     */
    private boolean hasShowScrollEnableFunc ;

    public DiscoveryCategoryHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {

        // Read once per holder; a value that another holder writes after this point is not seen by
        // this instance.
        hasShowScrollEnableFunc = PreferenceUtils.getBooleanOrDefault(KEY_HAS_SHOW_SCROLL_ENABLE, false);

        mRvCategorys = getView(R.id.rv_categorys);
        mRvCategorys.setLayoutManager(new KingkongLayoutManager(2));
        // The adapter starts with no data; content arrives only through setNewData in setData.
        mAdapter = new BaseQuickAdapter<DiscoveryCategory.CategoryItem, BaseViewHolder>(R.layout.discovery_item_categorys_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, DiscoveryCategory.CategoryItem item) {
                WebImageView categoryWiv = helper.getView(R.id.iv_category);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categoryWiv.getLayoutParams();
                // The icon size comes from the row item, not the entry, so all cells in one row
                // share one size; this requires setData to have assigned mDiscoveryCategoryItem
                // first.
                float[] wAndH = mDiscoveryCategoryItem.computeItemW_H(mContext);

                layoutParams.width = (int) wAndH[0];
                layoutParams.height = (int)wAndH[1];
                categoryWiv.setLayoutParams(layoutParams);

                // 每个itemView的高度
                View itemView = helper.itemView;
                ViewGroup.LayoutParams itemViewParams = itemView.getLayoutParams();
                itemViewParams.width = (int) wAndH[0];
                if (1 == item.getLine()) {
                    int paddingTop = ScreenUtils.getInstance().dpToPx(6f);
                    itemView.setPaddingRelative(0, paddingTop, 0, 0);
                    itemViewParams.height = (int) (ScreenUtils.getInstance().dpToPx(18f) + wAndH[1]) + ScreenUtils.getInstance().dpToPx(6f);
                    itemView.setLayoutParams(itemViewParams);
                } else {
                    // Padding is cleared explicitly because a recycled cell may still carry the
                    // top padding from a line-1 entry.
                    itemView.setPaddingRelative(0, 0, 0, 0);
                    itemViewParams.height = (int) (ScreenUtils.getInstance().dpToPx(18f) + wAndH[1]);
                    itemView.setLayoutParams(itemViewParams);
                }

                // A URL containing ".gif" or ".GIF" anywhere goes through Glide as an animated
                // GIF, while mixed case such as ".Gif" does not match; all other URLs go through
                // WebImageView's own setImageUrl.
                if(!TextUtils.isEmpty(item.getIcon_url()) &&(item.getIcon_url().contains(".gif") || item.getIcon_url().contains(".GIF"))){
                    Glide.with(mContext).asGif().load(item.getIcon_url()).into(categoryWiv);
                }else{
                    categoryWiv.setImageUrl(item.getIcon_url());
                }
                TextView categoryTitleTv = helper.getView(R.id.iv_category_name);
                // Visibility is set in both branches because recycled cells may have been hidden
                // by an earlier entry with no name.
                if (TextUtils.isEmpty(item.getName())) {
                    categoryTitleTv.setVisibility(View.GONE);
                } else {
                    categoryTitleTv.setVisibility(View.VISIBLE);
                    categoryTitleTv.setText(item.getName());
                }
                // 用于判断是否需要padding一个top
                helper.itemView.setTag(R.id.CategoryLayoutManager_TAG_LINE, item.getLine());
            }
        };
        mRvCategorys.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions are checked against mCategoryItems, which setData keeps identical to
                // the adapter data, so an out-of-range click is ignored.
                if(CollectionUtils.isValidIndex(mCategoryItems, position)) {
                    DiscoveryCategory.CategoryItem category = mCategoryItems.get(position);
                    // Navigation needs a non-empty page URL, but the click is tracked either way.
                    if(!TextUtils.isEmpty(category.getPage_url())) {
                        Uri uri = Uri.parse(category.getPage_url());
                        Router.getInstance().build(uri).navigation(mContext);
                    }

                    // Entries with a content number are tracked with it; entries without one are
                    // tracked by name only.
                    if (!TextUtils.isEmpty(category.getContentNo())) {
                        clickTrack(mDiscoveryCategoryItem, category.getName(), category.getContentNo());
                    } else {
                        clickTrackWithElementName(mDiscoveryCategoryItem, category.getName());
                    }
                }
            }
        });
    }

    @Override
    public void setData(DiscoveryCategoryItem discoveryCategoryItem) {
        // This compares references, so a new object with identical content still counts as a
        // change and triggers the scroll back to the start below.
        boolean isItemChange = this.mDiscoveryCategoryItem != discoveryCategoryItem;
        mDiscoveryCategoryItem = discoveryCategoryItem;
        List<DiscoveryCategory.CategoryItem> newData = mDiscoveryCategoryItem.getCategory_list2();
        // An empty or null list returns here, so the old adapter data and scroll bar stay in place
        // even though mDiscoveryCategoryItem already points at the new item.
        if (CollectionUtils.isEmpty(newData)) return ;

        mRvScrollBar = getView(R.id.scroll_bar);

        if (discoveryCategoryItem.canScrollHorizontal()) {
            mRvScrollBar.setVisibility(View.VISIBLE);
            // The bar is reattached and restyled on every bind where scrolling is possible;
            // refresh applies the size and colors set on the chain.
            mRvScrollBar.attachToRecyclerView(mRvCategorys);

            mRvScrollBar.setBarSize(ScreenUtils.getInstance().dpToPx(5.8f))
                    .setThumbColor(Color.parseColor("#fffdcd00"))
                    .setTrackColor(Color.parseColor("#fff5f5f5"))
                    .refresh();
        } else {
            mRvScrollBar.setVisibility(View.GONE);
        }

        mCategoryItems = newData;
        mAdapter.setNewData(newData);


        // 分类入口方在可以被滑动的情况下,初始化时默认展示提示,仅限一次
        mRvCategorys.postDelayed(() -> {
            if (mRvCategorys == null || !mRvCategorys.isAttachedToWindow()) {
                return;
            }

            // The flag is saved in memory and in preferences before the animation starts, so the
            // hint is not repeated even if it is cut short.
            if (!hasShowScrollEnableFunc && mDiscoveryCategoryItem.canScrollHorizontal()) {
                hasShowScrollEnableFunc = true;
                PreferenceUtils.putBoolean2(KEY_HAS_SHOW_SCROLL_ENABLE, Boolean.TRUE);

                // 首先判断是否恰好处于初始化位置
                if (mRvCategorys.computeHorizontalScrollOffset() == 0) {
                    // 第一步,展示滚动效果
                    mRvCategorys.smoothScrollBy((int)mDiscoveryCategoryItem.computeItemW_H(mContext)[0], 0,
                            new AccelerateDecelerateInterpolator(), 500);

                    // 第二步，延迟后, 等待滚动效果重新恢复到渲染前状态
                    mRvCategorys.postDelayed(() -> {
                        if (mRvCategorys == null || !mRvCategorys.isAttachedToWindow()) {
                            return ;
                        }

                        // 计算已滚动的距离
                        int topScrollDis = mRvCategorys.computeHorizontalScrollOffset();

                        if (topScrollDis > 0) {
                            mRvCategorys.smoothScrollBy(-topScrollDis, 0,
                                    new AccelerateDecelerateInterpolator());
                        }
                    }, 500);
                }
            } else if (isItemChange) {
                if (mRvCategorys != null) {
                    // 数据项变化时滚动回起始位置
                    mRvCategorys.smoothScrollBy(-mRvCategorys.computeHorizontalScrollOffset(), 0);
                }
            }
        }, 50L);
    }

}
