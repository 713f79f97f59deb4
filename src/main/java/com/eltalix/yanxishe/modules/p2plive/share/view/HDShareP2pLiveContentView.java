/*
 * Renders the preview inside the live share dialog: a UGC share card plus a status strip with a
 * title and a status list. setData fills both, and getShareContent exposes only the card, which is
 * the view the dialog passes to shareTo.
 */
package com.eltalix.yanxishe.modules.p2plive.share.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.CollectionUtils;

import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.view.ShareStatusLayout;
import com.mysong.share.R;

public class HDShareP2pLiveContentView extends FrameLayout {

    private UgcShareLayout ugcShareLayout;
    private ShareStatusLayout shareStatusLayout;


    public HDShareP2pLiveContentView(@NonNull Context context) {
        this(context, null);
    }

    public HDShareP2pLiveContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDShareP2pLiveContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates straight into this FrameLayout, so the layout ids can be found on this view
        // right after.
        inflate(context, R.layout.view_share_p2p_live_content, this);
        initViews();
    }


    private void initViews() {
        ugcShareLayout = findViewById(R.id.min_app_share_ugc);
        shareStatusLayout = findViewById(R.id.sl_share_status);
        shareStatusLayout.setBackground(R.color.white);
    }

    public View getShareContent() {
        return ugcShareLayout;
    }

    public void setData(ShareContentBean shareBean) {
        // Without share data the whole preview is hidden, and the card and status strip keep
        // whatever they showed before.
        if (shareBean == null) {
            setVisibility(GONE);
            return;
        }

        ugcShareLayout.setData(shareBean);

        // The strip appears when either the title is non-empty or the status list has entries; for
        // example, an empty title with two statuses still shows it.
        if (!TextUtils.isEmpty(shareBean.getShareTitle()) || !CollectionUtils.isEmpty(shareBean.getStatusList())) {
            shareStatusLayout.setVisibility(VISIBLE);

            shareStatusLayout.setInfo(shareBean.getShareTitle());
            shareStatusLayout.setStatus(shareBean.getStatusList());
        } else {
            shareStatusLayout.setVisibility(GONE);
        }
    }

}
