/*
 * Renders search results of MateListBean items with a name, city and position, an avatar and a
 * check box. It records which rows are checked in a map keyed by layout position. convert rebinds
 * each row and restores its check state from the map. setListener then makes a row tap toggle the
 * box and makes each box change update the map. After every change the whole map is handed to
 * ClassInvitationActivity, and the public setSelectItem lets the map be replaced from outside.
 */
package com.eltalix.yanxishe.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassInvitationActivity;
import com.eltalix.yanxishe.entity.MateListBean;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends BaseQuickAdapter<MateListBean> {


    /**
     * The keys are layout positions, not item ids, so entries only match rows while the data order
     * stays the same.
     */
    private Map<Integer, MateListBean> mSelectItem = new HashMap<>();
    private final ClassInvitationActivity activity;

    public SearchAdapter(ClassInvitationActivity activity, int layoutResId, List<MateListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, MateListBean bean) {

        if (bean != null) {
            holder.setText(R.id.tv_search_name, bean.getName());
            holder.setText(R.id.tv_industry_item, bean.getCity()+"/"+bean.getPosition());
            ImageView imageView = holder.getView(R.id.civ_search_avatar);
            ImageLoaderUtils.loadImage(mContext.getApplicationContext(),
                    bean.getHead_image(),
                    imageView,
                    R.drawable.default_avatar);

            ((CheckBox) holder.getView(R.id.cb_search_item)).setOnCheckedChangeListener(null);
            // The check listener is cleared just before this step, so setting the recycled box's
            // state here does not fire the old listener and wrongly add or remove a map entry.
            if (mSelectItem.get(holder.getLayoutPosition()) != null){
                holder.setChecked(R.id.cb_search_item,true);
            }else {
                holder.setChecked(R.id.cb_search_item,false);
            }

            setListener(holder,bean);

        }

    }

    private void setListener(BaseViewHolder holder, MateListBean bean) {

        final CheckBox checkBox = holder.getView(R.id.cb_search_item);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the box fires its change listener, so a tap on the row and a tap on the
                // box go through the same map update.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

       checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

              // Checking the row at position 3 puts key 3 with this bean, and unchecking it
              // removes key 3.
              if(b){
                  mSelectItem.put(holder.getLayoutPosition(),bean);
              }else {
                  mSelectItem.remove(holder.getLayoutPosition());
              }
               LogUtils.debug("选择了--"+mSelectItem.size()+"--个");
               // The map object itself is passed, so the activity holds the same object that later
               // changes in this adapter modify.
               activity.setSelectItem(mSelectItem);
           }
       });

    }

    public void setSelectItem(Map<Integer,MateListBean> selectItem){
        this.mSelectItem = selectItem;
    }

}
