/*
 * Lists draw winners in a RecyclerView through BaseQuickAdapter, inflating item_listview_gift_list
 * rows into GiftViewHolder. For each item the library calls convert, which passes the holder and
 * winner through bindLuckyMan to bindMan. bindMan loads the avatar and the prize image with
 * ImageLoader, falling back to bundled defaults, and sets the winner's name and prize name.
 */
package com.eltalix.yanxishe.modules.course.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.LuckyMan;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

/**
 * 抽奖名单Adapter
 */

public class GiftAdapter extends BaseQuickAdapter<LuckyMan, BaseViewHolder> {
    private Context context;
    private List<LuckyMan> luckyMen;

    /**
     * The list is handed to BaseQuickAdapter as its data; context is kept for inflating rows and
     * loading images.
     */
    public GiftAdapter(Context context, List<LuckyMan> luckyMen) {
        super(luckyMen);
        this.context = context;
        this.luckyMen = luckyMen;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.item_listview_gift_list, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckyMan item) {
        bindLuckyMan(helper, item);
    }

    /**
     * Looks its views up once in the constructor, so binding a recycled row only sets images and
     * text.
     */
    private class GiftViewHolder extends BaseViewHolder implements DataBinder {
        private CircleImageView avatarImage;
        private ImageView giftImage;
        private TextView nameText;
        private TextView contentText;

        GiftViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void initView() {
            avatarImage = (CircleImageView) itemView.findViewById(R.id.image_item_gift_list_avatar);
            giftImage = (ImageView) itemView.findViewById(R.id.image_item_gift_list);
            nameText = (TextView) itemView.findViewById(R.id.text_item_gift_list_name);
            contentText = (TextView) itemView.findViewById(R.id.text_item_gift_list_content);
        }

        public void bindMan(LuckyMan man) {
            // A null or empty image URL skips loading and shows the default image instead. The same
            // applies to the prize image.
            if (man.getHead_image() != null && !TextUtils.isEmpty(man.getHead_image())) {
                ImageLoader.loadAvatar(context, man.getHead_image(), avatarImage, R.mipmap.ic_avatar_light);
            } else {
                // Setting the default explicitly matters on recycled rows, which would otherwise
                // keep the previous winner's avatar. The prize image below is reset the same way.
                avatarImage.setImageResource(R.mipmap.ic_avatar_light);
            }
            if (man.getIcon_image() != null && !TextUtils.isEmpty(man.getIcon_image())) {
                ImageLoader.loadImage(context, man.getIcon_image(), giftImage, R.mipmap.ic_default_white);
            } else {
                giftImage.setImageResource(R.mipmap.ic_default_white);
            }
            nameText.setText(man.getUser_name());
            contentText.setText(man.getPrize_name());
        }

        @Override
        public void setData(Object data) {
            // Casts without a check, so callers must pass a LuckyMan.
            LuckyMan man = (LuckyMan) data;
            bindMan(man);
        }
    }

    protected void bindLuckyMan(BaseViewHolder helper, LuckyMan item) {
        // The cast holds because onCreateViewHolder builds every holder as a GiftViewHolder.
        GiftViewHolder viewHolder = (GiftViewHolder) helper;
        viewHolder.bindMan(item);
    }
}
