/*
 * Gets a coin-sharing guide text when the view is bound and shows it, with each "^^^" turned into
 * a line break. A tap on the close area is passed to the host through an optional OnClose
 * callback, and the fragment does not close itself. Request errors are handled only by the base
 * class.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.content.CoinShareGuideContent;

import java.util.Map;

@SuppressLint("ValidFragment")
public class CoinShareFragment extends AbsBaseFragment {

    public static final int ACTION_GET_COIN_GUIDE = 1;

    private RelativeLayout mLayout;
    private TextView text;

    private CallBackListener mListener;

    /**
     * Set by the host. While it is null, tapping close does nothing.
     */
    private OnClose mOnClose;

    public void setOnClose(OnClose mOnClose) {
        this.mOnClose = mOnClose;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coin_share, null);
    }

    @Override
    protected void initView(View view) {
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_coin_share_close);
        text = (TextView) view.findViewById(R.id.text_coin_share);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mRequestFactory.getCoinGuide(this, ACTION_GET_COIN_GUIDE);
    }

    @Override
    protected void bindListener() {
        // Only the close layout gets a click listener; the guide text does not respond to taps.
        mLayout.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        CoinShareGuideContent mContent;
        String str;
        switch (actionId) {

            case ACTION_GET_COIN_GUIDE:
                mContent = mGsonUtils.handleResult(response, CoinShareGuideContent.class);
                // A reply with no data leaves the text view as it was in the layout.
                if (mContent != null && mContent.getData() != null) {
                    // Each "^^^" becomes a newline, so "a^^^b" shows as two lines.
                    str = mContent.getData().getContent().replace("^^^","\n");
                    text.setText(str);
                }
                break;

        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {

        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            // Passes the click to the GrowingIO SDK before notifying the host.
            VdsAgent.onClick(this, view);
            if (mOnClose != null) {
                mOnClose.onClose();
            }
        }
    }

    /**
     * Callback through which the host learns the user tapped close.
     */
    public interface OnClose {
        public void onClose();
    }


}
