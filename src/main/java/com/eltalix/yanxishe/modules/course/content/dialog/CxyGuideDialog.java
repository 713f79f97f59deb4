/*
 * Builds a cancelable dialog that shows one guide image sized to the screen, and turns a tap on
 * that image into a move to a web page. The dialog must exist before initView looks up the image.
 * One click listener is created with the instance; it opens the page through the router and then
 * closes the dialog.
 */
package com.eltalix.yanxishe.modules.course.content.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.connect.old.RequestUrl;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.DisplayUtil;

public class CxyGuideDialog extends BaseDialog {
    private ImageView mImageView;
    private CallBackListener mListener = new CallBackListener();

    public CxyGuideDialog(Activity mContext) {
        super(mContext);
        // initView reads dialog, so dialog must already exist when this runs.
        initView();
    }

    @Override
    protected void setupDialog() {
        // Back press and taps outside the content both close the dialog.
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_cxy_guide)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(true)
                .build();
    }

    private void initView() {
        mImageView = (ImageView) dialog.findViewById(R.id.image_cxy_guide);
        // Width is the screen width minus 80dp of margin, and height keeps a fixed 1.577 ratio; if
        // 80dp is 240px on a 1080px screen, w = 840 and h = (int) 1324.68 = 1324.
        int w = DisplayUtil.instance().getScreenWidth() - DisplayUtil.instance().dip2px(80f);
        int h = (int) (w * 1.577);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        mImageView.setLayoutParams(params);
        mImageView.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            Bundle mBundle = new Bundle();
            // The page address is the tools host plus a fixed path, passed under the "url" key to
            // the web route.
            mBundle.putString("url", RequestUrl.getToolsHtmlHost() + "/cxy/app_index.html");
            RouterGo routerGo = new RouterGo.Builder().context(activity).uri(Protocol.WEB_DEFAULT).bundle(mBundle)
                    .build();
            HDRouter.getIntance().openUrl(routerGo);
            dismiss();
        }
    }

}
