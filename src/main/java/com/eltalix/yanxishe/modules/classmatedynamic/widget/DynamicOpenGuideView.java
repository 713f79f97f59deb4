/*
 * Shows a guide panel that invites the user to turn on the dynamic feed. Every constructor runs
 * init, which inflates the layout into this frame and wires the button to record the opt-in in
 * AppSettings and hide the panel. When the view is attached and holds no intro yet, it requests
 * the intro through DynamicApi, and the callback fills in the title, body and button label. A
 * failed or null response changes nothing, so the next attach asks again.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.ServiceFactory;
import callback.NetCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.api.DynamicApi;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.DynamiIntro;
import com.eltalix.yanxishe.settings.AppSettings;

public class DynamicOpenGuideView extends FrameLayout {

    private Context context;
    private DynamiIntro introData;

    private TextView introTitleView;
    private TextView introTextView;
    private TextView introButton;

    public DynamicOpenGuideView(Context context) {
        super(context);
        init(context);
    }

    public DynamicOpenGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicOpenGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DynamicOpenGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Passing this as root attaches the inflated views to the frame, so the findViewById calls
        // below can find them.
        inflate(context, R.layout.layout_dynamic_open_guide, this);
        introTitleView = findViewById(R.id.tv_intro_title);
        introTextView = findViewById(R.id.tv_intro_text);
        introButton = findViewById(R.id.btn_open);
        introButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opt-in is saved before hiding. The view then stays in its parent as GONE
                // rather than being removed.
                AppSettings.getInstance().setDynamicOpened(true);
                setVisibility(View.GONE);
            }
        });
    }

    protected void requestIntro() {
        DynamicApi dynamicApi = ServiceFactory.getInstance().create(DynamicApi.class);
        RequestHelper.request(dynamicApi.getDynamicIntro(), new GuideIntroCallback().bindLifeCycle(this));
    }

    private void showIntro(final DynamiIntro data) {
        if (data == null) {
            return;
        }
        // Stored so that later attaches skip the request. Only a non-null response sets it.
        introData = data;
        introTitleView.setText(data.getIntro_title());
        introTextView.setText(data.getIntro_text());
        introButton.setText(data.getIntro_btn_name());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (introData == null) {
            requestIntro();
        }
    }

    private class GuideIntroCallback extends NetCallback<DynamiIntro> {
        @Override
        public void onSuccess(int code, DynamiIntro obj) {
            handleIntro(code, obj);
        }

        public void handleIntro(int code, DynamiIntro data) {
            showIntro(data);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
        }
    }

}
