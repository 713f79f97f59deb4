/*
 * Narrows seat cells and shortens the title height for team PK layouts when the static pkMode flag
 * is true. Because the flag is static, all instances share it. All other behaviour is inherited
 * from AnchorPostionAdapter.
 */
package com.eltalix.yanxishe.modules.trtc.live.adapter;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.modules.trtc.live.entity.Player;

import java.util.List;

import app.common.ScreenUtils;

public class PkTeamPostionAdapter extends AnchorPostionAdapter {

    static boolean pkMode;

    public PkTeamPostionAdapter(int layoutResId, @Nullable List<Player> data, int mode, boolean showEmptySeat, boolean pkMode) {
        super(layoutResId, data, mode, showEmptySeat, pkMode);
        this.mode = mode;
        this.showEmptySeat = showEmptySeat;
    }

    @Override
    protected int calcItemWidth() {
        if (pkMode) {
            // In PK mode, half the screen minus 13.5dp is split four ways; otherwise half the
            // screen minus 39.5dp is split two ways. For example, on a 1080px screen at density 3
            // this gives about (540 - 40) / 4 = 125px and (540 - 118) / 2 = 211px.
            return (int) (((ScreenUtils.getInstance().getScreenWidth(mContext) / 2) - ScreenUtils.getInstance().dp2px(13.5f)) / 4f);
        }
        return (int) (((ScreenUtils.getInstance().getScreenWidth(mContext) / 2) - ScreenUtils.getInstance().dp2px(39.5f)) / 2f);
    }

    @Override
    public int getTitleHeight() {
        if (pkMode) {
            // PK mode uses a 6dp title height in place of 16dp, matching the narrower cells.
            return ScreenUtils.getInstance().dp2px(6f);
        }
        return ScreenUtils.getInstance().dp2px(16f);
    }


}
