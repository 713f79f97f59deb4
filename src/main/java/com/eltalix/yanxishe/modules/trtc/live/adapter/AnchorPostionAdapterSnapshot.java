/*
 * Binds Player entries to fixed-width seat cells and draws each cell from the player's seat state:
 * locked, inviting or occupied. convert sizes the cell root and then dispatches on
 * getSeat_state(). The locked and inviting paths first call bindNormalSeat, which resets the
 * shared views to an empty-seat look. They then set their own placeholder avatar and status text.
 * The occupied path sets every view itself: host label or seat-number icon, name with a fallback,
 * avatar loaded from a URL, and an optional title image whose width follows the item's scale.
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

import pl.droidsonroids.gif.GifImageView;

import app.common.AppContextHolder;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.permission.ImageLoader2;

public class AnchorPostionAdapterSnapshot extends BaseQuickAdapter<Player, BaseViewHolder> {

    /**
     * Computed once, when the adapter is created: half the screen width, minus 51.5dp, then
     * halved. For example, on a 1080px-wide screen at density 3 with dp2px giving 154, this is
     * (540 - 154) / 2 = 193px.
     */
    protected int itemWidth = (int) (((ScreenUtils.getInstance().getScreenWidth(mContext) / 2f) - ScreenUtils.getInstance().dp2px(154 - 102.5f)) / 2f);

    public AnchorPostionAdapterSnapshot(int layoutResId, @Nullable List<Player> data) {
        super(layoutResId, data);
    }

    /**
     * Maps zero-based seat numbers 0 to 7 onto the eight numbered icons. Any other value,
     * including negatives, falls back to the first icon.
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
        // The cast requires cons_root to sit directly inside a RelativeLayout in the item layout;
        // any other parent makes this throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
        lp.width = itemWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(lp);
        //“空”锁定座位
        if (item.getSeat_state() == 0) {
            // State 0 is locked. State 1 is inviting, state 2 is occupied, and any other value
            // reaches the final else and is also drawn as locked.
            bindLockedSeat(helper, item);
        }
        //邀请中座位
        else if (1 == item.getSeat_state()) {
            bindInvitingSeat(helper, item);
        }
        // 已被占用
        else if (2 == item.getSeat_state()) {
            bindOccupiedSeat(helper, item);
        } else {
            //“空”锁定座位
            bindLockedSeat(helper, item);
        }
    }

    private void stopGif(GifImageView imageView) {
    }

    /**
     * Resets a recycled cell to the empty-seat look, so it does not keep an earlier occupant's
     * avatar, role label or title image. Callers run this first and then overwrite the avatar
     * image and the status text.
     */
    private void bindNormalSeat(BaseViewHolder helper, Player item) {
        GifImageView view = helper.getView(R.id.gifimg_status);
        stopGif(view);

        //清空头像
        RoundWebImageView userImageView = ((RoundWebImageView) helper.getView(R.id.webimg_anchor_avatar));
        userImageView.setImageDrawable(null);

        helper.setVisible(R.id.img_num, true);
        // 角色
        helper.setVisible(R.id.tv_role_name, false);

        // 竞价图片
        helper.setVisible(R.id.webimg_user_title, false);

        // 座位
        helper.setTextColor(R.id.tv_user_name_and_state, ResourceUtils.getColor(R.color.white));

        helper.setImageResource(R.id.img_num, getAnchorIcon(item.getSeat_no()));
    }

    /**
     * The lock image and the 锁定 text are set after bindNormalSeat, because that method has just
     * cleared the avatar.
     */
    private void bindLockedSeat(BaseViewHolder helper, Player item) {
        bindNormalSeat(helper, item);
        helper.setImageResource(R.id.webimg_anchor_avatar, R.mipmap.trtc_ic_anchor_locked);
        helper.setText(R.id.tv_user_name_and_state, "锁定");
    }

    /**
     * Does not call bindNormalSeat, so every view the other paths touch is set here explicitly.
     * The host gets the 队长 label in place of the seat-number icon.
     */
    private void bindOccupiedSeat(BaseViewHolder helper, Player item) {
        // 角色
        if (item.isRoomHost()) {
            helper.setVisible(R.id.img_num, false);
            helper.setVisible(R.id.tv_role_name, true);
            helper.setText(R.id.tv_role_name, "队长");
        } else {
            helper.setVisible(R.id.img_num, true);
            helper.setVisible(R.id.tv_role_name, false);
            helper.setImageResource(R.id.img_num, getAnchorIcon(item.getSeat_no()));
        }
        String user_name = item.getUser_name();
        // 座位
        if (TextUtils.isEmpty(user_name)) {
            // TextUtils.isEmpty covers both null and empty names, so either one shows 无名氏.
            user_name = "无名氏";
        }
        helper.setText(R.id.tv_user_name_and_state, user_name);
        // 头像
        RoundWebImageView userImageView = ((RoundWebImageView) helper.getView(R.id.webimg_anchor_avatar));
        // Loads the avatar from the user's image URL, passing ic_default_avatar as the default
        // image.
        ImageLoader2.loadImage(AppContextHolder.getInstance().getContext(), item.getUser_image(), userImageView, R.mipmap.ic_default_avatar);

        // 竞价图片
        String title = item.getUser_title_url();
        WebImageView webimgUserTitle = helper.getView(R.id.webimg_user_title);
        if (!TextUtils.isEmpty(title)) {
            webimgUserTitle.setVisibility(View.VISIBLE);
            int height = ScreenUtils.getInstance().dp2px(16f);
            // Width follows the item's scale at a fixed 16dp height. For example, scale 3.5 at
            // density 3 gives height 48 and width 168. A scale of zero gives width 0, which takes
            // the 56dp fallback below.
            int width = (int) (item.getScale() * height);
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) webimgUserTitle.getLayoutParams();
            // Anchors the title just above the name label and centres it horizontally. The
            // negative bottom margin makes it overlap the label by 1dp.
            lp2.bottomToTop = R.id.tv_user_name_and_state;
            lp2.leftToLeft = R.id.cons_root;
            lp2.rightToRight = R.id.cons_root;
            lp2.bottomMargin = -ScreenUtils.getInstance().dp2px(1f);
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

    /**
     * Same reset-then-override order as bindLockedSeat, with the invite image and the 等待用户进入 text.
     */
    private void bindInvitingSeat(BaseViewHolder helper, Player item) {
        bindNormalSeat(helper, item);
        helper.setImageResource(R.id.webimg_anchor_avatar, R.mipmap.trtc_ic_anchor_invit);
        helper.setText(R.id.tv_user_name_and_state, "等待用户进入");
    }

}
