/*
 * Shows a list of prize winners, with the winner's avatar, the prize icon, the user name and the
 * prize name in each row. For each picture, binding calls an image loader when the URL is
 * non-empty and otherwise sets a local default directly. Rows have no click handling.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.LuckyMan;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LuckyMan> list;

    public GiftAdapter(Context mContext, List<LuckyMan> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LuckyMan mLuckyMan = list.get(position);
        MyViewHolder mHolder = (MyViewHolder) holder;
        // The avatar uses loadImageNoAn with the light avatar default, while the prize icon below
        // uses loadImage with the white default. When a URL is null or empty, the matching default
        // is set directly, so a recycled row does not keep a previous winner's picture.
        if (mLuckyMan.getHead_image() != null && !TextUtils.isEmpty(mLuckyMan.getHead_image())) {
            ImageLoaderUtils.loadImageNoAn(mContext, mLuckyMan.getHead_image(), mHolder.imageAvatar, R.mipmap.ic_avatar_light);
        } else {
            mHolder.imageAvatar.setImageResource(R.mipmap.ic_avatar_light);
        }
        if (mLuckyMan.getIcon_image() != null && !TextUtils.isEmpty(mLuckyMan.getIcon_image())) {
            ImageLoaderUtils.loadImage(mContext, mLuckyMan.getIcon_image(), mHolder.imageGift, R.mipmap.ic_default_white);
        } else {
            mHolder.imageGift.setImageResource(R.mipmap.ic_default_white);
        }
        // Both texts are set on every bind, so null names from the entry clear the fields.
        mHolder.textName.setText(mLuckyMan.getUser_name());
        mHolder.textContent.setText(mLuckyMan.getPrize_name());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_gift_list, parent, false));
    }

    /**
     * Caches the four views of an inflated row. The avatar is cast to CircleImageView, so the
     * layout must declare that type at that id.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView imageAvatar;
        private ImageView imageGift;
        private TextView textName;
        private TextView textContent;

        MyViewHolder(View itemView) {
            super(itemView);
            imageAvatar = (CircleImageView) itemView.findViewById(R.id.image_item_gift_list_avatar);
            imageGift = (ImageView) itemView.findViewById(R.id.image_item_gift_list);
            textName = (TextView) itemView.findViewById(R.id.text_item_gift_list_name);
            textContent = (TextView) itemView.findViewById(R.id.text_item_gift_list_content);
        }
    }
}
