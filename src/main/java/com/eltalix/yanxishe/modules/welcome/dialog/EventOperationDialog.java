/*
 * Shows a promotional image in a borderless dialog and reports analytics around it. newInstance
 * puts the WelcomeData into the arguments and the image URL into a field. onCreateView finds the
 * views and then calls initData, which restores the URL, loads the image, wires both click
 * listeners and reports a pop view and an ad show. onStart sizes the window. Tapping the image
 * routes to the page URL and dismisses, and onDismiss reports a close-button click on every
 * dismissal. The tracking code casts the host activity to MainActivity, so the dialog expects to
 * be shown from it.
 */
package com.eltalix.yanxishe.modules.welcome.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.modules.welcome.entity.WelcomeData;

import analytics.HomeTrack;

import analytics2.AdTracker;

import router.Router;

import app.common.ScreenUtils;

/**
 * 运营活动dialog
 */

public class EventOperationDialog extends DialogFragment {

    /**
     * Filled through setImageUrl before the dialog is shown. After recreation the field starts out
     * null and is refilled from the "image_url" key written in onSaveInstanceState.
     */
    private String imageUrl;
    private ImageView closeButton;
    WebImageView operationImage;
    /**
     * May be null, since newInstance accepts null. Every tracking call below then falls back to
     * empty strings.
     */
    private WelcomeData welcomeData;

    /**
     * imageUrl is kept in a field and saved with the instance state;
     * welcomeData travels in the arguments under "jump_info".
     */
    public static EventOperationDialog newInstance(String imageUrl, WelcomeData welcomeData) {
        EventOperationDialog dialog = new EventOperationDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("jump_info", welcomeData);
        dialog.setArguments(bundle);
        dialog.setImageUrl(imageUrl);
        return dialog;
    }

    /**
     * Image and welcomeData are loaded on every view creation; after recreation the image URL
     * comes from the saved state and welcomeData from the arguments.
     */
    private void initData(Bundle savedInstanceState) {
        // The field is checked first, so a fresh instance keeps the URL given to setImageUrl and
        // only a recreated one reads it from saved state.
        if (savedInstanceState != null && TextUtils.isEmpty(imageUrl)) {
            imageUrl = savedInstanceState.getString("image_url");
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            operationImage.setImageUrl(imageUrl);
        }
        // Expects the dialog to be created through newInstance, which sets the arguments read
        // here.
        welcomeData = (WelcomeData) getArguments().getSerializable("jump_info");
        operationImage.setOnClickListener(this::onOperationClick);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventOperationDialog.this.dismiss();
            }
        });

        // The pop view is reported on each onCreateView, so a recreated dialog reports it again.
        final EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", ((MainActivity) this.getActivity()).getRouterPath());
        eventProperties.put("pop_name", "");
        eventProperties.put("element_name", "");
        eventProperties.put("img_url", welcomeData == null ? "" : welcomeData.getCover_image());
        eventProperties.put("target_url", (welcomeData == null ? "" : welcomeData.getPage_url()));
        HomeTrack.trackPopView(eventProperties);

        // Reported under the "operate_tip" slot, with an empty image id when there is no data.
        AdTracker.trackAdShow("operate_tip", welcomeData != null ? welcomeData.getImg_id() : "");
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's XML size attributes are dropped. The window
        // size is set in onStart instead.
        View view = inflater.inflate(R.layout.dialog_event_operation_dialog, null);
        operationImage = view.findViewById(R.id.web_operation);
        operationImage.setImageDrawable(null);
        // 去掉父布局背景色
        if (operationImage.getParent() != null && operationImage.getParent() instanceof ViewGroup) {
            ((ViewGroup) operationImage.getParent()).setBackgroundColor(0);
        }
        // Both views must be found before initData, which attaches listeners to them.
        closeButton = view.findViewById(R.id.iv_close);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventProperties properties = new EventProperties();
        // The activity can be null by the time of dismissal, so page_id falls back to an empty
        // string here.
        if (this.getActivity() != null) {
            properties.put("page_id", ((MainActivity) this.getActivity()).getRouterPath());
        } else {
            properties.put("page_id", "");
        }
        properties.put("pop_name", "");
        properties.put("img_url", welcomeData == null ? "" : welcomeData.getCover_image());
        properties.put("target_url", welcomeData == null ? "" : welcomeData.getPage_url());
        // The label means "close button". Every dismissal is reported this way, including the one
        // that follows a routed tap in onOperationClick.
        properties.put("element_name", "关闭按钮");
        HomeTrack.trackPopClick(properties);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initData when the instance is recreated with an empty field.
        outState.putString("image_url", imageUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The width is the smaller of 330 dp and 80% of the screen. Example: a 1080 px screen
            // at density 3 gives min(990, 864) = 864 px, and the height wraps the content.
            int width = (int) Math.min(ScreenUtils.getInstance().dpToPx(330.0F), ScreenUtils.getInstance().getScreenWidth(getContext()) * 0.8);

            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background, together with the cleared parent background in
            // onCreateView, leaves only the layout's own content visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private void onOperationClick(View view) {
        // Without a page URL a tap does nothing: no tracking, no routing, and the dialog stays
        // open.
        if (welcomeData == null || TextUtils.isEmpty(welcomeData.getPage_url())) {
            return;
        }
        // If parsing throws, uri stays null. The click is still tracked, but there is no
        // navigation and no dismissal.
        Uri uri = null;
        try {
            uri = Uri.parse(welcomeData.getPage_url());
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventProperties properties = new EventProperties();
        properties.put("page_id", ((MainActivity) this.getActivity()).getRouterPath());
        properties.put("pop_name", "");
        // The label means "business button".
        properties.put("element_name", "业务按钮");
        properties.put("img_url", welcomeData == null ? "" : welcomeData.getCover_image());
        properties.put("target_url", welcomeData != null ? welcomeData.getPage_url() : "");
        HomeTrack.trackPopClick(properties);

        // welcomeData is known to be non-null here because of the guard at the top.
        AdTracker.trackAdClick("operate_tip", welcomeData.getImg_id());

        if (uri != null) {
            Bundle args = new Bundle();
            // Tags the routed page with "operate_tip" as its source channel.
            args.putString("app_channel", "operate_tip");
            Router.getInstance().build(uri).with(args).navigation(getContext());
            // Dismissing after navigation also triggers the close-button event in onDismiss.
            dismiss();
        }
    }
}
