/*
 * Bottom-sheet dialog that lists product SKUs so the user can pick one to recommend. Each row
 * reads "我要推荐 " plus the SKU name on one of three backgrounds, chosen by row position. Tapping a
 * row opens DisseminateSelectPictureActivity with that SKU's words, images and mode, then closes
 * the dialog. The cancel button only closes it. The host must be a DisseminateActivity, because
 * both list setup and row taps go through the activity field.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.modules.disseminate.entity.DisseHomeBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: sku选择
 */
@SuppressLint("ValidFragment")
public class DissSkuSelectFragment extends BaseDialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private List<DisseHomeBean.SkuListBean> skuList;
    private RecyclerView recyclerView;
    /**
     * Set only when the constructor's context is a DisseminateActivity; initViews and onItemClick
     * dereference it without a check.
     */
    private DisseminateActivity activity;

    public DissSkuSelectFragment(Activity context, List<DisseHomeBean.SkuListBean> skuList) {
        super(context);
        this.skuList = skuList;
        if (context instanceof DisseminateActivity) {
            activity = (DisseminateActivity) context;
        }
        // Runs after super(context) because it looks up views inside dialog, which must already be
        // built by then.
        initViews();
    }

    @Override
    protected void initDialog() {
        dialog = new DialogBuilder.Builder(context, R.style.AppDialog)
                .setLayout(R.layout.dialog_diss_share_sku_select)
                .setPosition(1)
                .setFullScreen(false)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setAnimation(R.style.HDDialogBottom)
                .build();
    }

    private void initViews() {
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.rv_sku_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnFlingListener(null);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(activity.getResources().getColor(R.color.transparent))
                .sizeResId(R.dimen.divider_1_5dp)
                .build());
        // Shared by every row; pickBackground indexes it by adapter position.
        final int[] resIds = new int[]{R.mipmap.bg_select_dialog_item1, R.mipmap.bg_select_dialog_item2, R.mipmap.bg_select_dialog_item3};
        BaseQuickAdapter adapter = new BaseQuickAdapter<DisseHomeBean.SkuListBean, BaseViewHolder>(R.layout.item_diss_sku_select, skuList) {
            @Override
            protected void convert(BaseViewHolder helper, DisseHomeBean.SkuListBean item) {
                bindSkuItem(helper, item);
            }

            protected void bindSkuItem(BaseViewHolder helper, DisseHomeBean.SkuListBean item) {
                // Uses the holder's adapter position rather than the item, so equal SKUs at
                // different rows can get different backgrounds.
                int resId = pickBackground(helper.getAdapterPosition(), resIds);
                helper.setText(R.id.tv_sku_name, "我要推荐 " + item.getSku_name());
                helper.getView(R.id.rl_comm_item).setBackgroundResource(resId);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Picks the item background: the first for position 0, the second for 1,
     * the third for 2 and 3, the first again for later positions.
     *
     * @param position 位置
     * @param resIds   the three background resources
     */
    final int pickBackground(int position, int[] resIds) {
        // Integer division groups rows: position 3 gives 3/2 = 1 and the third background, while
        // position 6 gives 3 and falls through to the first.
        return position == 0 ? resIds[0] : position / 2 == 0 ? resIds[1] : position / 2 == 1 ? resIds[2] : resIds[0];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cancel button is the only view given this listener, so every click here just
            // closes the dialog.
            default:
                dismissDialog();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data is the skuList given to the constructor, so position maps straight to
        // that list.
        DisseHomeBean.SkuListBean bean = (DisseHomeBean.SkuListBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        // Both list casts require the returned List implementations to be Serializable, or
        // putSerializable cannot store them.
        bundle.putSerializable("good_words_list", (Serializable) bean.getGood_words_list());
        bundle.putSerializable("imglist", (Serializable) bean.getImg_list());
        bundle.putString("extra_sku", bean.getSku_mode());
        activity.startNewActivity(DisseminateSelectPictureActivity.class, bundle);
        // Dismissed only after the next screen is started, so the selection is always passed on
        // before the dialog goes away.
        dismissDialog();
    }
}
