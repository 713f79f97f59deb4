/*
 * Full-screen dialog that shows a letter card with the user's name and tip text from a
 * LetterWording, and lets the user share an image of that card. The constructor builds the dialog
 * through setupDialog, then initView sizes the card and fills in its text. Each share tap captures
 * the card view as an image at that moment and hands it to ShareHelper with a WEIXIN or
 * WEIXIN_CIRCLE target. The back button dismisses the dialog.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.model.ShareHelper;
import com.eltalix.yanxishe.modules.degree.entity.net.LetterWording;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.bugatti.HDImageUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class AdmissionLetterDialog extends BaseDialog {


    /**
     * Height-to-width ratio applied to the card's available width when sizing layoutMain.
     */
    private static final double SCALE = 1.4;

    private Button buttonBack;
    private RelativeLayout layoutMain;
    private LinearLayout layoutWX;
    private LinearLayout layoutFriend;
    private TextView textName;
    private TextView textContent;

    /**
     * One listener handles all three clickable views and dispatches on the view id.
     */
    private CallBackListener mListener = new CallBackListener();

    private LetterWording mLetterWording;

    public AdmissionLetterDialog(Activity mContext, LetterWording letterWording) {
        super(mContext);
        this.mLetterWording=letterWording;
        // initView looks up views in dialog, so the dialog must already be built when the
        // superclass constructor returns.
        initView();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_admission_letter)
                .setGravity(2)
                .setWidthFromParent(true).setHeightFromParent(true).build();
    }

    private void initView(){
        layoutMain = (RelativeLayout)dialog.findViewById(R.id.layout_admission_letter_main);
        buttonBack = (Button)dialog.findViewById(R.id.button_admission_letter_back);
        textName = (TextView)dialog.findViewById(R.id.text_admission_letter_name);
        textContent = (TextView)dialog.findViewById(R.id.text_admission_letter_content);
        layoutWX = (LinearLayout)dialog.findViewById(R.id.layout_admission_letter_wx);
        layoutFriend = (LinearLayout)dialog.findViewById(R.id.layout_admission_letter_friend);

        // Card height is the shorter screen side minus the 40dp taken by the 20dp side margins,
        // times SCALE. For a 1080x1920 screen where dpToPx(40) gives 120, that is (1080-120)*1.4 =
        // 1344 px. A square screen falls to the width branch, which gives the same value.
        int imgHeight;
        int screentHeight=DisplayUtil.instance().getScreenHeight();
        int screentWidth=DisplayUtil.instance().getScreenWidth();
        if(screentHeight<screentWidth){
            imgHeight=(int)((screentHeight-ScreenUtils.dpToPx(40))*SCALE);
        }else if(screentWidth<screentHeight){
            imgHeight=(int)((screentWidth-ScreenUtils.dpToPx(40))*SCALE);
        }else{
            imgHeight=(int)((screentWidth-ScreenUtils.dpToPx(40))*SCALE);
        }
        // Width fills the parent; only the height is fixed by the calculation above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
        params.setMargins(ScreenUtils.dpToPx(20), 0, ScreenUtils.dpToPx(20), 0);
        layoutMain.setLayoutParams(params);

        // Null texts are skipped so the layout's own text stays in place.
        if(mLetterWording.getUserName()!=null){
            textName.setText(mLetterWording.getUserName());
        }
        if(mLetterWording.getTipWording()!=null){
            textContent.setText(mLetterWording.getTipWording());
        }

        buttonBack.setOnClickListener(mListener);
        layoutFriend.setOnClickListener(mListener);
        layoutWX.setOnClickListener(mListener);

    }

    private class CallBackListener implements View.OnClickListener{

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before the dialog acts on it.
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.button_admission_letter_back:
                    dismiss();
                    break;
                case R.id.layout_admission_letter_wx:
                    // The capture is taken at tap time, so the shared image reflects the card's
                    // current text and layout.
                    ShareHelper mShareHelper = new ShareHelper(
                            activity,
                            11,
                            HDImageUtils.captureView(layoutMain)
                    );
                    mShareHelper.shareByType(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.layout_admission_letter_friend:
                    ShareHelper mShareHelper1 = new ShareHelper(
                            activity,
                            11,
                            HDImageUtils.captureView(layoutMain)
                    );
                    mShareHelper1.shareByType(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
            }
        }
    }


}
