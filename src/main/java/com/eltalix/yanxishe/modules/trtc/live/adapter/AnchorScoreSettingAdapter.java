/*
 * Binds players to score-setting rows. Each row shows the host label or seat-number icon, the
 * name, the avatar, and a SeekBar holding the player's score clamped to 0–100. One listener, set
 * through setSeekListener, is attached to every bar. Each bar is tagged with its Player, so that
 * listener can tell which player's score moved. Rows bound before the listener is set get a null
 * listener until they are bound again.
 */
package com.eltalix.yanxishe.modules.trtc.live.adapter;

import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.ugclive.R;

import java.util.List;

public class AnchorScoreSettingAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

    /**
     * Shared by all rows; read at bind time, so a change takes effect only on rows bound
     * afterwards.
     */
    SeekBar.OnSeekBarChangeListener seekListener;

    public AnchorScoreSettingAdapter(int layoutResId, @Nullable List<Player> data) {
        super(layoutResId, data);
    }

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
        bindScoreItem(helper, item);
    }

    public void setSeekListener(SeekBar.OnSeekBarChangeListener seekListener) {
        this.seekListener = seekListener;
    }

    protected void bindScoreItem(BaseViewHolder helper, Player item) {
        // 角色
        if (item.isRoomHost()) {
            helper.setVisible(R.id.img_num, false);
            helper.setVisible(R.id.tv_role_name, true);
            helper.setText(R.id.tv_role_name, "房主");
        } else {
            helper.setVisible(R.id.img_num, true);
            helper.setVisible(R.id.tv_role_name, false);
            helper.setImageResource(R.id.img_num, getAnchorIcon(item.getSeat_no()));
        }
        // 座位
        helper.setText(R.id.tv_user_name, item.getUser_name());
        // 头像
        ((RoundWebImageView) helper.getView(R.id.webimg_anchor_avatar)).setImageUrl(item.getUser_image());

        // 分数
        SeekBar seekSetScore = helper.getView(R.id.seek_set_score);
        // The listener recovers the row's Player from this tag, since one listener serves every
        // bar.
        seekSetScore.setTag(item);
        seekSetScore.setMax(100);
        int score = item.getScore();
        // Clamps only the displayed value: a stored score of 130 shows as 100 and -5 shows as 0,
        // while the Player's own score stays as it is.
        if (score < 0) {
            score = 0;
        }
        if (score > 100) {
            score = 100;
        }
        seekSetScore.setProgress(score);
        seekSetScore.setOnSeekBarChangeListener(seekListener);
        // Integer division shows tenths of the 0–100 range: a score of 87 reads 8分, and 100 reads
        // 10分.
        helper.setText(R.id.tv_score_result, score / 10 + "分");
    }

}
