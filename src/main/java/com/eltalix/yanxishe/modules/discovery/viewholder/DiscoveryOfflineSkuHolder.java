/*
 * Binds an offline SKU card: title, description, a top background drawable taken from the item, an
 * optional right-side image and up to three info names. The single click listener is set once in
 * initView and reads mData at tap time, so it always acts on the item from the latest setData. A
 * tap routes to the SKU's page_url and reports the click with the SKU title.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.permission.ImageLoader2;
import app.common.CollectionUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryOfflineSku;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOfflineSkuItem;

import router.Router;

import java.util.List;

public class DiscoveryOfflineSkuHolder extends DiscoveryBaseViewHolder<DiscoveryOfflineSkuItem> {

    private ImageView mIvRightIcon;
    private View mVBg;

    private TextView mTvSkuName;
    private TextView mTvSkuDes;
    private TextView mTvInfo1;
    private TextView mTvInfo2;
    private TextView mTvInfo3;

    private DiscoveryOfflineSkuItem mData;
    private BaseQuickAdapter<DiscoveryOfflineSku.OfflineInfo, BaseViewHolder> mAdapter;

    public DiscoveryOfflineSkuHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {

        mVBg = getView(R.id.v_bg);
        mIvRightIcon = getView(R.id.iv_right_icon);
        mTvSkuName = getView(R.id.tv_sku_name);
        mTvSkuDes = getView(R.id.tv_sku_des);
        mTvInfo1 = getView(R.id.tv_info_1);
        mTvInfo2 = getView(R.id.tv_info_2);
        mTvInfo3 = getView(R.id.tv_info_3);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The guards cover an unbound holder and an item without SKU data; in both cases
                // nothing is opened or tracked.
                if(mData == null){
                    return;
                }

                if(mData.getDiscoveryOfflineSku() == null){
                    return;
                }

                Router.getInstance().build(Uri.parse(mData.getDiscoveryOfflineSku().getPage_url())).navigation(mContext);
                clickTrackWithElementName(mData, mData.getDiscoveryOfflineSku().getTitle());
            }
        });

    }

    @Override
    public void setData(DiscoveryOfflineSkuItem item) {

        // Stored before reading so that the click listener sees this item. When the item has no
        // SKU data, the listener exits early.
        this.mData = item;

        DiscoveryOfflineSku data = mData.getDiscoveryOfflineSku();
        // When SKU data is null no view is touched, so text and images from an earlier bind stay.
        if(data != null){
            mTvSkuName.setText(data.getTitle());
            mTvSkuDes.setText(data.getDesc());

            mVBg.setBackground(item.getTopBgDrawable());

            // The image view is hidden when there is no url, so an image from an earlier item does
            // not linger.
            if(!TextUtils.isEmpty(data.getBg_img_url())){
                mIvRightIcon.setVisibility(View.VISIBLE);
                ImageLoader2.displayImage(mContext, data.getBg_img_url(), mIvRightIcon);
            }else{
                mIvRightIcon.setVisibility(View.GONE);
            }

            // All three slots are cleared first because the list may hold fewer than three names;
            // for example, a two-entry list leaves the third slot empty.
            mTvInfo1.setText("");
            mTvInfo2.setText("");
            mTvInfo3.setText("");

            List<DiscoveryOfflineSku.OfflineInfo> list = data.getInfo_list();
            // Each slot is filled only when its index exists; entries past index 2 are never
            // shown.
            if(CollectionUtils.isValidIndex(list, 0)){
                mTvInfo1.setText(list.get(0).getName());
            }

            if(CollectionUtils.isValidIndex(list, 1)){
                mTvInfo2.setText(list.get(1).getName());
            }

            if(CollectionUtils.isValidIndex(list, 2)){
                mTvInfo3.setText(list.get(2).getName());
            }

        }
    }
}
