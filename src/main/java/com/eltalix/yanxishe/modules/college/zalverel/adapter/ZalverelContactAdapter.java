/*
 * Binds contact rows from a layout resource that the caller passes in, filling name, position,
 * industry and company, plus an optional location and avatar. Row taps go through
 * notifyContactClick to an optional OnContactClickListener, carrying the row's position and the
 * contact's user id.
 */
package com.eltalix.yanxishe.modules.college.zalverel.adapter;

import app.permission.ImageLoader2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelContact;

import java.util.List;

public class ZalverelContactAdapter extends XBaseQuickAdapter<ZalverelContact, BaseViewHolder> {
    private Context context;
    private List<ZalverelContact> contacts;

    private OnContactClickListener listener;

    public ZalverelContactAdapter(Context context, int layoutResId, List<ZalverelContact> data) {
        super(layoutResId, data);
        this.context = context;
        this.contacts = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, ZalverelContact item) {
        // A null item binds nothing and attaches no click handler.
        if (item != null) {
            helper.setText(R.id.tv_contact_name, item.getName())
                    .setText(R.id.tv_contact_position, item.getPosition())
                    .setText(R.id.tv_contact_industry, item.getIndustry())
                    .setText(R.id.tv_contact_company, item.getCompany());

            // The location view is hidden for an empty city name and shown again otherwise, since
            // a recycled row may have hidden it.
            if (TextUtils.isEmpty(item.getCity_name())) {
                helper.setVisible(R.id.tv_contact_location, false);
            } else {
                helper.setVisible(R.id.tv_contact_location, true);
                helper.setText(R.id.tv_contact_location, item.getCity_name());
            }

            // An empty image URL shows the default avatar directly; otherwise that same image is
            // the placeholder while the URL loads.
            if (!TextUtils.isEmpty(item.getImage_url())) {
                ImageLoader2.displayImagePlaceholder(context, item.getImage_url(), (ImageView) helper.getView(R.id.civ_contact_avatar), R.mipmap.ic_default_avatar);
            } else {
                helper.setImageResource(R.id.civ_contact_avatar, R.mipmap.ic_default_avatar);
            }

            helper.getView(R.id.rl_zalverel_contact).setOnClickListener((View v) -> notifyContactClick(helper, item, v));
        }
    }

    /**
     * The position is read from the holder at tap time, not at bind time; with no listener the tap
     * is ignored.
     */
    private void notifyContactClick(BaseViewHolder helper, ZalverelContact item, View view) {
        if (listener != null) {
            listener.onContactClick(helper.getAdapterPosition(), item.getUser_id());
        }
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    public interface OnContactClickListener {
        void onContactClick(int position, String userId);
    }
}
