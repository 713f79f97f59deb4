/*
 * Binds players to selectable seat cells whose width the caller supplies. convert applies that
 * width to the cell root and hands off to bindPlayerItem. bindPlayerItem sets the selection mark,
 * the host label or seat-number icon, the name, the avatar and an optional title image on every
 * bind. Because every view is set each time, a recycled holder keeps nothing from the previous
 * item.
 */
package com.eltalix.yanxishe.modules.trtc.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.ugclive.R;

import java.util.List;

import app.common.ScreenUtils;

public class AnchorPostionSelectorAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

    /**
     * Pixel width applied to every cell root in convert.
     */
    int itemWidth;

    public AnchorPostionSelectorAdapter(int layoutResId, @Nullable List<Player> data, int itemWidth) {
        super(layoutResId, data);
        this.itemWidth = itemWidth;
    }

    /**
     * Seats 0 to 7 map to icons 1 to 8; any other number falls back to the first icon.
     */
    private int getAnchorIcon(int value) {
        switch (value) {
            case 0:
                return R.mipmap.trtc_anchor_1_yellow;
            case 1:
                return R.mipmap.trtc_anchor_2_yellow;
            case 2:
                return R.mipmap.trtc_anchor_3_yellow;
            case 3:
                return R.mipmap.trtc_anchor_4_yellow;
            case 4:
                return R.mipmap.trtc_anchor_5_yellow;
            case 5:
                return R.mipmap.trtc_anchor_6_yellow;
            case 6:
                return R.mipmap.trtc_anchor_7_yellow;
            case 7:
                return R.mipmap.trtc_anchor_8_yellow;
            default:
                break;
        }
        return R.mipmap.trtc_anchor_1_yellow;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Player item) {
        ConstraintLayout root = helper.getView(R.id.cons_root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Requires cons_root's parent in the item layout to be a RelativeLayout, or this cast
        // throws.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
        lp.width = itemWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(lp);
        bindPlayerItem(helper, item);
    }


    /**
     * Protected so a subclass can change the cell content while keeping the sizing in convert. The
     * name is shown as given, so a null or empty name leaves the label blank.
     */
    protected void bindPlayerItem(BaseViewHolder helper, Player item) {
        // 是否选中
        helper.setVisible(R.id.view_select_mark, item.isSelected());
        // 角色
        if (item.isRoomHost()) {
            helper.setVisible(R.id.img_num, false);
            helper.setVisible(R.id.tv_role_name, true);
            // The host shows 房主 in place of the seat-number icon; everyone else gets the numbered
            // icon for their seat.
            helper.setText(R.id.tv_role_name, "房主");
        } else {
            helper.setVisible(R.id.img_num, true);
            helper.setVisible(R.id.tv_role_name, false);
            helper.setImageResource(R.id.img_num, getAnchorIcon(item.getSeat_no()));
        }
        // 座位
        helper.setText(R.id.tv_user_name_and_state, item.getUser_name());
        // 头像
        ((RoundWebImageView) helper.getView(R.id.webimg_anchor_avatar)).setImageUrl(item.getUser_image());

        // 竞价图片
        String title = item.getUser_title_url();

        WebImageView webimgUserTitle = helper.getView(R.id.webimg_user_title);
        if (!TextUtils.isEmpty(title)) {
            webimgUserTitle.setVisibility(View.VISIBLE);
            int height = ScreenUtils.getInstance().dp2px(16f);
            // With a 16dp height at density 3 (48px), scale 2.5 gives width 120px. A scale at or
            // below about 0.02 truncates to 1 or less and falls back to 56dp.
            int width = (int) (item.getScale() * height);

            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) webimgUserTitle.getLayoutParams();
            lp2.bottomToTop = R.id.tv_user_name_and_state;
            lp2.leftToLeft = R.id.cons_root;
            lp2.rightToRight = R.id.cons_root;
            // Pulls the title image 2dp down onto the name label it is anchored above.
            lp2.bottomMargin = -ScreenUtils.getInstance().dp2px(2f);
            lp2.height = height;
            if (width > 1) {
                lp2.width = width;
            } else {
                lp2.width = ScreenUtils.getInstance().dp2px(56f);
            }
            webimgUserTitle.setLayoutParams(lp2);
            webimgUserTitle.setImageUrl(item.getUser_title_url());
        } else {
            webimgUserTitle.setVisibility(View.GONE);
        }
    }

}
