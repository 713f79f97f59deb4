/*
 * Shows a full-screen dialog built from a PayWatchInfo passed in the arguments bundle, with a
 * title, a description, an optional action button that opens a routed page and an optional exit
 * text. initView binds the views. initData copies the info into buttonInfo and exitButtonInfo and
 * fills or hides the views. The click listeners set in onPostViewCreated then read those fields,
 * so a click only routes somewhere after initData has stored a button with a URL. The back icon,
 * the exit text and cancelling the dialog each finish the host activity, not just the dialog, and
 * screen views and clicks are tracked with the room id.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.PayWatchInfo;
import com.eltalix.yanxishe.ugclive.R;

import router.Router;
import com.eltalix.yanxishe.modules.trtc.analytics.TrtcRoomTrack;

public class PermissonDialog extends BaseTrtcBttomDialog{

    Button btnToNext;
    TextView tvToExit;
    TextView tvTitle;
    TextView tvTopicDesc;
    ImageView ivBack;

    /**
     * Default label sent as element_name in click tracking; initData replaces it with the server
     * button text whenever that text is non-empty.
     */
    String buttonText = "了解一下";

    PayWatchInfo payWatchInfo;
    PayWatchInfo.ButtonInfo buttonInfo;
    PayWatchInfo.ButtonInfo exitButtonInfo;

    /**
     * The room id and the info are stored in the arguments bundle under fixed keys; parseArguments
     * in this class reads back only the info key.
     */
    public static PermissonDialog newInstance(int roomId, PayWatchInfo payWatchInfo){
        PermissonDialog dialog = new PermissonDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("param_room_id", roomId);
        bundle.putSerializable("param_permisson_info", payWatchInfo);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_permisson;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        payWatchInfo = (PayWatchInfo) arguments.getSerializable("param_permisson_info");
    }

    @Override
    protected void initView(View v) {
        btnToNext = v.findViewById(R.id.btn_to_next);
        tvToExit = v.findViewById(R.id.tv_to_exit);
        tvTitle = v.findViewById(R.id.tv_title);
        tvTopicDesc = v.findViewById(R.id.tv_topic_desc);
        ivBack = v.findViewById(R.id.iv_back);
    }

    @Override
    protected void onPostViewCreated() {
        ivBack.setOnClickListener(v -> {
            if(getActivity()!= null){
                getActivity().finish();
            }
        });
        // The click is tracked even when there is no button info or URL; routing happens only when
        // buttonInfo has a non-empty page_url, and the dialog stays open either way.
        btnToNext.setOnClickListener(v -> {
            EventProperties properties = new EventProperties();
            properties.put("page_id", "/ugclive/discuss/room");
            properties.put("element_name", buttonText);
            properties.put("discuss_room_id", String.valueOf(roomId));
            TrtcRoomTrack.trackElementClick(properties);
            if(buttonInfo != null){
                String url = buttonInfo.getPage_url();
                if(!TextUtils.isEmpty(url)){
                    Router.getInstance()
                            .build(Uri.parse(url))
                            .navigation(hostContext);
                }
            }
        });
        tvToExit.setOnClickListener(v -> {
            if(getActivity()!= null){
                getActivity().finish();
            }
        });
    }
    @Override
    protected void onDialogDismissed() {

    }

    @Override
    protected void initData() {
        // The screen view is tracked on every initData call, before the info is checked, so it is
        // recorded even when the info is null.
        EventProperties properties = new EventProperties();
        properties.put("page_id", "/ugclive/discuss/room");
        properties.put("view_tab", "试看结束");
        properties.put("discuss_room_id", String.valueOf(roomId));
        TrtcRoomTrack.trackViewScreen(properties);
        if(payWatchInfo != null){
            // Kept in fields so the click listener can read buttonInfo after initData returns.
            buttonInfo = payWatchInfo.getButton();
            exitButtonInfo = payWatchInfo.getButton_exit();
            // Title and description are only overwritten when non-empty, so missing values keep
            // whatever text the layout defines.
            if(!TextUtils.isEmpty(payWatchInfo.getTitle())){
                tvTitle.setText(payWatchInfo.getTitle());
            }
            if(!TextUtils.isEmpty(payWatchInfo.getDesc())){
                tvTopicDesc.setText(payWatchInfo.getDesc());
            }
            if(exitButtonInfo != null &&!TextUtils.isEmpty(exitButtonInfo.getText())){
                tvToExit.setText(exitButtonInfo.getText());
            }else {
                // INVISIBLE, unlike GONE, keeps the hidden exit text's space in the layout.
                tvToExit.setVisibility(View.INVISIBLE);
            }

            if(buttonInfo != null && !TextUtils.isEmpty(buttonInfo.getText())){
                buttonText = buttonInfo.getText();
                btnToNext.setText(buttonInfo.getText());
            } else {
                btnToNext.setVisibility(View.INVISIBLE);
            }
        }else{
            // With no info at all only the action button is hidden; the exit text stays visible
            // with its layout text, so the user still has a way out.
            btnToNext.setVisibility(View.INVISIBLE);
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Replaces the default dialog with an AppCompatDialog using this fragment's theme.
        return new AppCompatDialog(getContext(), getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // MATCH_PARENT in both directions plus a transparent window background lets the
                // layout itself cover the whole screen.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Outside taps are ignored, but a cancel such as the back key still reaches the
            // listener below, which finishes the host activity just as the back icon and exit text
            // do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if(getActivity()!= null){
                        getActivity().finish();
                    }
                }
            });
        }
    }
}
