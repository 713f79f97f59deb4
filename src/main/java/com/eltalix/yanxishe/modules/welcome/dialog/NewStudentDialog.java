/*
 * Shows a new-student welcome dialog with a fixed message and two buttons, logging a show event
 * when built. The left button only dismisses. The right one logs a get event, routes to the
 * PERSONAL_BUY page with the stored url and a title in the extras, and then dismisses.
 */
package com.eltalix.yanxishe.modules.welcome.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.tools.EventTracker;

public class NewStudentDialog extends BaseDialog {

    private String pageUrl;

    private CallBackListener clickListener;

    private TextView contentView;

    private TextView leftButton;

    private TextView rightButton;

    public NewStudentDialog(Activity activity, String url) {
        super(activity);
        pageUrl = url;
        // Assigned before initViews runs, because initViews registers it on both buttons and would
        // otherwise register null.
        clickListener = new NewStudentDialog.CallBackListener();
        initViews();
    }

    @Override
    protected void setupDialog() {
        // The back key can cancel the dialog, but a touch outside it cannot.
        dialog = new DialogBuilder.Builder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_new_student)
                .setGravity(Gravity.NO_GRAVITY)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setFullScreen(false)
                .build();
    }

    private void initViews() {
        // Runs once per constructed dialog, since the constructor calls initViews, whether or not
        // the dialog is later shown.
        EventTracker.trackNewStudentShow();
        contentView = (TextView)dialog.findViewById(R.id.text_new_student_content);
        leftButton = (TextView)dialog.findViewById(R.id.text_new_student_left);
        rightButton = (TextView)dialog.findViewById(R.id.text_new_student_right);

        contentView.setText("欢迎您加入示例学院，补充学籍信息可以领取入学礼");
        leftButton.setText(activity.getResources().getString(R.string.new_student_abandon));
        rightButton.setText(activity.getResources().getString(R.string.new_student_get));

        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
    }

    private class CallBackListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.text_new_student_left:
                    dismiss();
                    break;
                case R.id.text_new_student_right:
                    EventTracker.trackNewStudentGet();
                    Bundle bundle = new Bundle();
                    // The keys "url" and "title" are what the PERSONAL_BUY destination receives in
                    // its extras.
                    bundle.putString("url", pageUrl);
                    bundle.putString("title", activity.getResources().getString(R.string.new_student));
                    RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder()
                            .from(activity)
                            .to(RouteConstants.PERSONAL_BUY)
                            .withExtras(bundle)
                            .build();
                    Router.getInstance().route(routeRequest);
                    // Dismissed after routing, so the dialog closes as the next page opens.
                    dismiss();
                    break;
            }
        }
    }
}
