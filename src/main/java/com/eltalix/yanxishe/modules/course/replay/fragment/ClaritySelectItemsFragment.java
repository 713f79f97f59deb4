/*
 * Shows a list of video clarity options in a player-area container and reports the one the user
 * picks. newInstance attaches the fragment, then stores the current clarity, the listener and the
 * option list. initView copies that list into the inherited items list, and the adapter that the
 * base initData builds wraps those same items. A row is highlighted when its index equals
 * selectedClarity. A click updates that value, passes the index to the listener and dismisses the
 * popup.
 */
package com.eltalix.yanxishe.modules.course.replay.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.yanxishe.medialib.R;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.course.replay.ClarityItem;
import video.quality.VideoQualityLabels;

import java.util.List;

/**
 * @desc: 清晰度选择弹窗
 */
public class ClaritySelectItemsFragment extends PlayAreaBaseListItemsFragment<ClarityItem> {

    /**
     * Options are read only when initView copies them into items, so calling setItems after the
     * view is built does not change the rows.
     */
    private List<ClarityItem> clarityItems;

    /**
     * Holds a clarity index, compared with ClarityItem.getIndex() rather than with a list
     * position.
     */
    private int selectedClarity;
    private ClaritySelectedListener clarityListener;

    public static ClaritySelectItemsFragment newInstance(FragmentManager fragmentManager,
                                                         @IdRes int containerViewId,
                                                         int currentClarity,
                                                         List<ClarityItem> clarityItems,
                                                         ClaritySelectedListener listener) {
        if (fragmentManager == null) {
            return null;
        }

        ClaritySelectItemsFragment clarityFragment = new ClaritySelectItemsFragment();
        // attach adds nothing when a fragment tagged with this class name is already present, and
        // then the configured instance returned here is never shown.
        clarityFragment.attach(fragmentManager, containerViewId);
        clarityFragment.setSelectedClarity(currentClarity);
        clarityFragment.setClarityListener(listener);
        clarityFragment.setItems(clarityItems);

        return clarityFragment;
    }

    public void setItems(List<ClarityItem> clarityItems) {
        this.clarityItems = clarityItems;
    }

    public void setClarityListener(ClaritySelectedListener clarityListener) {
        this.clarityListener = clarityListener;
    }

    public void setSelectedClarity(int selectedClarity) {
        this.selectedClarity = selectedClarity;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new XBaseQuickAdapter<ClarityItem, BaseViewHolder>(R.layout.widget_play_controller_clarity_select_item, items) {
                @Override
                protected void convert(BaseViewHolder helper, ClarityItem item) {
                    TextView tvClarity = (TextView) helper.getView(R.id.tv_clarity);
                    TextView tvClarityDes = (TextView) helper.getView(R.id.tv_clarity_des);

                    tvClarity.setText(VideoQualityLabels.getQualityName(item.getIndex()));
                    // The description is the resolution label for the index, a middle dot, then
                    // the item's own title.
                    tvClarityDes.setText(String.format("%s · %s", VideoQualityLabels.getResolution(item.getIndex()), item.getTitle()));

                    // Both branches set both colours because view holders are reused, so a row
                    // that was once selected must be reset to white when it is rebound.
                    if (item.getIndex() == selectedClarity) {
                        tvClarity.setTextColor(ResourceUtils.getColor(R.color.yellow_100));
                        tvClarityDes.setTextColor(ResourceUtils.getColor(R.color.yellow_100));
                    } else {
                        tvClarity.setTextColor(ResourceUtils.getColor(R.color.white));
                        tvClarityDes.setTextColor(Color.parseColor("#99ffffff"));
                    }
                }
            };
        }

        return adapter;
    }

    @Override
    protected void onItemClicked(ClarityItem itemData, int position) {
        super.onItemClicked(itemData, position);

        // The new value is stored before the notify so that the rebind highlights the chosen row.
        selectedClarity = itemData.getIndex();

        if (clarityListener != null) {
            clarityListener.onClaritySelected(itemData.getIndex());
        }

        adapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    protected void initData() {
        super.initData();

        // The rebind comes after the base initData has created and set the adapter, so it picks up
        // the items copied in initView.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView(View view) {
        // A null or empty option list leaves items empty, and the popup then shows no rows.
        if (!CollectionUtils.isEmpty(clarityItems)) {
            // add all with super class items.
            items.addAll(clarityItems);
        }

        super.initView(view);
    }

    /**
     * 清晰度选择
     */
    public interface ClaritySelectedListener {
        /**
         * 清晰度切换
         *
         * @param clarity
         */
        void onClaritySelected(int clarity);
    }
}
