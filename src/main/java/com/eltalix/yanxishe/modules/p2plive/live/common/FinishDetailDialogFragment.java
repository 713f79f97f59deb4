/*
 * Shows a full-screen summary after a live broadcast ends, with its title, the anchor's name and
 * position, and the live time. The P2pLiveData comes from the "finish_p2plive_data" argument, and
 * the close button finishes the host activity. It cannot be cancelled by touch outside or by back,
 * so that button is the only way out.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.modules.p2plive.live.entity.P2pLiveData;
import com.eltalix.yanxishe.ugclive.R;

import java.text.MessageFormat;

public class FinishDetailDialogFragment extends AbsBaseDialogFragment {

    TextView titleView;
    TextView anchorInfoView;
    TextView timeView;
    ImageView closeButton;

    P2pLiveData liveData;

    public final String TAG = "FinishDetailDialogFragment";

    @Override
    protected void bindData() {
        // With no argument data the views keep the text from the layout.
        if (liveData != null) {
            titleView.setText(liveData.getTitle());
            // An empty or null position becomes "" so MessageFormat never prints "null"; anchor
            // "A" with no position shows "A" followed by two spaces.
            String position = TextUtils.isEmpty(liveData.getPosition_desc())?"":liveData.getPosition_desc();
            anchorInfoView.setText(java.text.MessageFormat.format("{0}  {1}", liveData.getAnchor_name(), position));
            timeView.setText(liveData.getLive_time());
        }
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity only when checkFragmentStateLegal passes.
                if (checkFragmentStateLegal()) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle data = getArguments();
        if (data != null) {
            liveData = (P2pLiveData) data.getSerializable("finish_p2plive_data");
        }
    }

    @Override
    protected void initView(View root) {
        titleView = root.findViewById(R.id.tv_title);
        anchorInfoView = root.findViewById(R.id.tv_anchor_info);
        timeView = root.findViewById(R.id.tv_time);
        closeButton = root.findViewById(R.id.img_close);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so the layout root's XML layout parameters are not applied.
        return layoutInflater.inflate(R.layout.p2plive_dialog_published_detail, null, false);
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
