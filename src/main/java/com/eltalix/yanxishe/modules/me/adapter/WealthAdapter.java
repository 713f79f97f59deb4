/*
 * Fills each cell of a stats row with one item's value, label and red-dot flag, and sizes the cell
 * so that three or four items share the screen width. A tap is always logged to analytics with the
 * item's label first. It then opens the item's page route, except for the item labelled 研值, which
 * opens a configured web page or the store.
 */
package com.eltalix.yanxishe.modules.me.adapter;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.StudyDataAndDot;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker;
import com.eltalix.yanxishe.widget.Dot;

import app.common.ScreenUtils;
import app.settings2.AppPrefs;
import app.store.PageConfigStore;

public class WealthAdapter extends BaseQuickAdapter {

    /**
     * Recomputed on each bind, and only when the list holds exactly 3 or 4 items.
     */
    private int availableWidth;

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        fillWealthItem(helper, (StudyDataAndDot) data);
    }

    protected WealthAdapter() {
        super(0);
    }

    protected void fillWealthItem(BaseViewHolder helper, final StudyDataAndDot data) {
        RelativeLayout llItemPlaying = helper.getView(R.id.ll_wealth);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) llItemPlaying.getLayoutParams();
        if (mData != null) {
            // Example: a 1080 px screen at density 3 gives 1080 - 120 = 960, so each of 3 cells is
            // 320 px wide. With 4 items, 1080 - 60 = 1020 and each cell is 255 px. Any other count
            // keeps the width from the layout.
            if (mData.size() == 3) {
                availableWidth = ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(40.0F);
                params.width = availableWidth / 3;
            } else if (mData.size() == 4) {
                availableWidth = ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(20.0F);
                params.width = availableWidth / 4;
            }
        }
        llItemPlaying.setLayoutParams(params);


        // Built from the bundled asset on every bind and applied only to the number text.
        Typeface fontFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
        TextView tvNumber = helper.getView(R.id.tv_number);
        tvNumber.setTypeface(fontFace);
        TextView tvNumberDesc = helper.getView(R.id.tv_number_desc);
        Dot mDot = helper.getView(R.id.dot);

        tvNumber.setText(data.getStat_value());
        tvNumberDesc.setText(data.getStat_key());

        llItemPlaying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the URL check, so taps on items with no page are still counted.
                AnalyticsTracker.track(data.getStat_key());

                if (TextUtils.isEmpty(data.getPage_url())) {
                    return;
                }
                Uri uri = Uri.parse(data.getPage_url());
                KLog.logDebugObject(uri);
                // For this label, the first-time coin tip is switched off. The parsed URI is then
                // only logged, not used for navigation.
                if (TextUtils.equals("研值", data.getStat_key())) {
                    AppPrefs.getInstance().setCoinFirstTip(false, mContext);
                    // Prefers the web URL configured for TYPE_COIN. If none is set, it falls back
                    // to the store route.
                    if (!TextUtils.isEmpty(PageConfigStore.getWebUrlByType("TYPE_COIN"))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", PageConfigStore.getWebUrlByType("TYPE_COIN"));
                        ARouter.getInstance().build("/web/default").with(bundle).navigation(mContext);
                    } else {
                        ARouter.getInstance().build("/yanzhistore/shopping").navigation(mContext);
                    }
                } else {
                    ARouter.getInstance().build(uri).navigation(mContext);
                }
            }
        });
        if (data.isShowDot()) {
            mDot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so the cell layout does not shift.
            mDot.setVisibility(View.INVISIBLE);
        }
    }
}
