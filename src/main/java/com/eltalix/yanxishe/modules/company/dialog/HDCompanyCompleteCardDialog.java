/*
 * Shows a shareable completion card for a company study card inside the base share dialog.
 * newInstance packs a CompleteCardBean into the arguments, initData reads it back into cardBean,
 * and createContentView passes it to an HDShareCompleteCardContentView whose cancel callback
 * dismisses the dialog. Saving and sharing both work on the view returned by getShareContentView:
 * saving passes it to saveViewLocal, and sharing captures it as a bitmap for the chosen
 * SHARE_MEDIA target.
 */
package com.eltalix.yanxishe.modules.company.dialog;

import android.os.Bundle;
import android.view.View;

import com.eltalix.yanxishe.modules.company.entity.CompleteCardBean;
import com.eltalix.yanxishe.modules.company.widget.HDShareCompleteCardContentView;
import com.eltalix.yanxishe.modules.share.dialog.HDBaseShareDialog;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import org.json.JSONObject;

/**
 * 企业学习卡 完成
 */
public class HDCompanyCompleteCardDialog extends HDBaseShareDialog {
    /**
     * Filled by initData from the arguments; stays null when the dialog has no arguments.
     */
    private CompleteCardBean cardBean;
    private HDShareCompleteCardContentView cardView;


    /**
     * The bean goes in with putSerializable under the same key that initData reads back.
     */
    public static HDCompanyCompleteCardDialog newInstance(CompleteCardBean bean){
        HDCompanyCompleteCardDialog dialog = new HDCompanyCompleteCardDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_card_data", bean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void loadData() {
        super.loadData();
        setBoardRadius(true);
        setBroadStyle(0);
    }

    @Override
    protected void initData() {
        // Without arguments cardBean stays null, and that null is what createContentView passes to
        // setData.
        if(getArguments() == null) return;


        cardBean = (CompleteCardBean) getArguments().getSerializable("bundle_key_card_data");
    }

    @Override
    protected View createContentView() {
        // The content view is created once and then reused; its data and cancel listener are set
        // again on every call.
        if(cardView == null){
            cardView = new HDShareCompleteCardContentView(getContext());
        }

        cardView.setData(cardBean);
        cardView.setCancelListener(new HDShareCompleteCardContentView.CancelListener() {
            @Override
            public void onCancel() {
                HDCompanyCompleteCardDialog.this.dismiss();
            }
        });


        return cardView;
    }

    @Override
    public String getShareId() {
        return null;
    }

    @Override
    protected boolean shouldDismissOnSave() {
        // Nothing is saved when the content view or its share area is missing, yet true is still
        // returned.
        if(cardView != null && cardView.getShareContentView() != null){
            saveViewLocal(cardView.getShareContentView());
        }
        return true;
    }

    @Override
    protected boolean shouldDismissAfterShare(SHARE_MEDIA shareMedia) {
        if(cardView != null && cardView.getShareContentView() != null){
            shareBitmap(shareMedia, captureView(cardView.getShareContentView()));
        }
        return true;
    }

    @Override
    protected JSONObject getEventObject() {
        return null;
    }
}
