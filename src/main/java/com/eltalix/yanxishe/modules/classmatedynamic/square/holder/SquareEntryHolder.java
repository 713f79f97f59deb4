/*
 * Binds a horizontal row of function entries, each with an icon, a title and an optional status
 * label. initView builds an adapter over dataList, and setData refills that same list from the
 * item's entry list. Each entry is sized so that all entries share the screen width between the
 * side margins. Tapping an entry that has a page URL opens it through ARouter and reports the
 * entry title to an IOnSquareItemClick callback.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.square.IOnSquareItemClick;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareEntryItem;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareEntryData;

import java.util.ArrayList;
import java.util.List;

public class SquareEntryHolder extends AbsBaseMultiViewHolder<SquareEntryItem> {
    private RecyclerView rvEntry;
    private BaseQuickAdapter adapter;
    /**
     * Shared by the adapter, the width calculation and the click handler. It stays one list
     * instance and is refilled in place, so all three read the same entries.
     */
    private List<SquareEntryData> dataList = new ArrayList<>();

    public SquareEntryHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        rvEntry = getView(R.id.rv_square_entry);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rvEntry.setLayoutManager(manager);
        // The adapter uses the raw BaseQuickAdapter type, so convert receives Object and casts
        // each row to SquareEntryData.
        adapter = new BaseQuickAdapter(R.layout.square_item_functions_entry_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindEntry(helper, (SquareEntryData) item);
            }

            protected void bindEntry(BaseViewHolder helper, SquareEntryData item) {
                ImageView ivEntry = helper.getView(R.id.iv_function_entry);
                TextView tvEntryName = helper.getView(R.id.tv_function_name);
                TextView tvStatus = helper.getView(R.id.tv_function_status);

                tvEntryName.setText(item.getTitle());
                ImageLoader.loadImage(mContext, item.getIcon(), ivEntry);
                // Empty or null status text hides the label, so a recycled row never shows the
                // previous entry's status.
                if (TextUtils.isEmpty(item.getState_text())) {
                    tvStatus.setVisibility(View.GONE);
                } else {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(item.getState_text());
                }
                // Share the screen width, minus a 16dp margin on each side, evenly among the entries
                int itemCount = dataList.size();
                // Example: a 1080 px screen at 3x density gives dpToPx(16) = 48, and 4 entries give
                // (1080 - 96) / 4 = 246 px each. Integer division drops the remainder. convert
                // only runs for rows in dataList, so itemCount is at least 1 here.
                int itemWidth = (DisplayUtil.getInstance().getScreenWidth(mContext) - DisplayUtil.getInstance().dpToPx(16.0F) * 2) / itemCount;
                // The computed width is written into the row's own layout params and overrides
                // whatever width the item layout declares.
                ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
                lp.width = itemWidth;
                helper.itemView.setLayoutParams(lp);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, which is backed by dataList, so it indexes
                // dataList directly.
                SquareEntryData data = dataList.get(position);
                // An entry without a page URL does nothing when tapped: there is no navigation and
                // no callback.
                if (!TextUtils.isEmpty(data.getPage_url())) {
                    ARouter.getInstance().build(Uri.parse(data.getPage_url())).navigation(mContext);
                    if (mIBaseItemCallBack != null) {
                        if (mIBaseItemCallBack instanceof IOnSquareItemClick) {
                            ((IOnSquareItemClick) mIBaseItemCallBack).onEntryItemClick(data.getTitle());
                        }
                    }
                }
            }
        });
        rvEntry.setAdapter(adapter);
    }

    @Override
    public void setData(SquareEntryItem item) {
        // A null item or an empty entry list returns early, so the previous entries stay shown.
        if (item == null || CollectionUtils.isEmpty(item.getEntry_list())) {
            return;
        }
        List<SquareEntryData> entry_list = item.getEntry_list();
        dataList.clear();
        dataList.addAll(entry_list);
        adapter.setNewData(dataList);
    }
}
