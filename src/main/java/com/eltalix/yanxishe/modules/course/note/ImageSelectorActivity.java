/*
 * Hosts two fragments in one content container, an AlbumFragment and a VPhotoFragment built with
 * the incoming "id" extra, and sets the picked image as its result. Tapping the local or scene tab
 * recolours both tabs and calls setSelect, which hides whichever fragments exist and then adds or
 * shows the chosen one; the VPhotoFragment is shown first. An ImageReceiver subscribed to RxBus in
 * initData waits for an Intent with RECEIVER_ACTION_IMAGE_SELECTED and passes its "image" extra to
 * back. The back button, the back layout and the hardware back key call back with null instead.
 */
package com.eltalix.yanxishe.modules.course.note;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.local.Image;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.template.widget.BackButton;

/***********************************************************************
 * Module:  ImageSelectorActivity.java
 * Purpose: Defines the Class ImageSelectorActivity
 ***********************************************************************/
public class ImageSelectorActivity extends AbsBaseActivity {
    private BackButton buttonBack;

    private RelativeLayout layoutBack;

    /**
     * textLocal selects the album fragment (index 0) and textNet the VPhoto fragment (index 1);
     * the selected tab gets colour c01 and the other c04.
     */
    private TextView textLocal, textNet;

    private CallBackListener mBackListener;

    // ***************** 碎视图 *****************

    private AlbumFragment mAlbumFragment;

    private VPhotoFragment mVPhotoFragment;

    // ***************** 数据 *******************

    private String id;

    /**
     * Result codes used by back: 1 when an image is returned in the bundle, 2 when none is.
     */
    public static final int RESULT_NO_IMAGE = 2, RESULT_GET_IMAGE = 1;

    // ***************** 拦截器 *****************

    public static final String RECEIVER_ACTION_IMAGE_SELECTED = "RECEIVER_ACTION_IMAGE_SELECTED";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_image_selector);
    }

    @Override
    protected void initView() {
        buttonBack = (BackButton) findViewById(R.id.back_image_selector);
        textLocal = (TextView) findViewById(R.id.text_image_selector_local);
        textNet = (TextView) findViewById(R.id.text_image_selector_scene);

        layoutBack = (RelativeLayout) findViewById(R.id.layout_image_selector_back);

    }

    @Override
    protected void initData() {
        // id stays null when the activity starts without extras, and that null is what
        // VPhotoFragment receives.
        if (getIntent() != null && getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
        }

        mBackListener = new CallBackListener();

        RxBus.getDefault().subscribe(new ImageReceiver().bindComponent(this));
    }

    @Override
    protected void bindData() {
        buttonBack.build();

        // Opens on index 1, the VPhotoFragment, without recolouring the tabs as the click handler
        // does.
        setSelect(1);
    }

    @Override
    protected void bindListener() {
        buttonBack.setOnClickListener(mBackListener);

        textLocal.setOnClickListener(mBackListener);
        textNet.setOnClickListener(mBackListener);

        layoutBack.setOnClickListener(mBackListener);
    }

    // ****************************** Fragment ********************************
    private void hideFragment(FragmentTransaction mTransaction) {
        if (mVPhotoFragment != null)
            mTransaction.hide(mVPhotoFragment);
        if (mAlbumFragment != null)
            mTransaction.hide(mAlbumFragment);
    }

    /**
     * Index 0 is the album and 1 the VPhoto fragment; any other index just hides both. Each
     * fragment is added once, on first selection, and is afterwards only shown, so its state
     * survives tab switches. Example: selecting 1, then 0, then 1 adds VPhoto, then hides it and
     * adds the album, then hides the album and shows VPhoto again.
     */
    private void setSelect(int index) {
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        hideFragment(mTransaction);

        switch (index) {
            case 0: {
                if (mAlbumFragment == null) {
                    mAlbumFragment = new AlbumFragment();
                    mTransaction.add(R.id.layout_image_selector_content, mAlbumFragment);
                } else {
                    mTransaction.show(mAlbumFragment);
                }
                break;
            }
            case 1: {
                if (mVPhotoFragment == null) {
                    mVPhotoFragment = new VPhotoFragment(id);
                    mTransaction.add(R.id.layout_image_selector_content, mVPhotoFragment);
                } else {
                    mTransaction.show(mVPhotoFragment);
                }
                break;
            }
        }

        mTransaction.commit();
    }

    // **************************** 返回图片 **********************************
    private void back(Image mImage) {
        if (mImage != null) {
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("image", mImage);
            setResult(RESULT_GET_IMAGE, true, mBundle);
        } else {
            setResult(RESULT_NO_IMAGE, true, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this path reports RESULT_NO_IMAGE through back
        // rather than falling to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***********************************************************************
     * Module: ImageSelectorActivity.java
     * Purpose: Defines the Class CallBackListener
     ***********************************************************************/
    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View mView) {
            VdsAgent.onClick(this, mView);
            switch (mView.getId()) {
                case R.id.back_image_selector:
                    back(null);
                    break;
                case R.id.text_image_selector_local:
                    textLocal.setTextColor(getResources().getColor(R.color.c01_themes_color));
                    textNet.setTextColor(getResources().getColor(R.color.c04_themes_color));
                    setSelect(0);
                    break;
                case R.id.text_image_selector_scene:
                    textLocal.setTextColor(getResources().getColor(R.color.c04_themes_color));
                    textNet.setTextColor(getResources().getColor(R.color.c01_themes_color));
                    setSelect(1);
                    break;
                case R.id.layout_image_selector_back:
                    back(null);
                    break;
            }
        }
    }

    /***********************************************************************
     * Module:  ImageSelectorActivity.java
     * Purpose: Defines the Class ImageReceiver
     ***********************************************************************/
    private class ImageReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent mIntent) {
            // Only the matching action is acted on; Intents with other actions are ignored.
            if (mIntent.getAction().equals(RECEIVER_ACTION_IMAGE_SELECTED)) {
                back((Image) mIntent.getExtras().getParcelable("image"));
            }
        }
    }
}
