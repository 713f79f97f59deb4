/*
 * Lets the user pick an image from one of two fragments, an AlbumFragment and a VPhotoFragment
 * built with the id from the intent, shown one at a time in the same container. A selection
 * arrives over RxBus: a receiver subscribed in initData waits for an Intent whose action is
 * RECEIVER_ACTION_IMAGE_SELECTED and passes its Parcelable image to back, which returns
 * RESULT_GET_IMAGE with the image in a bundle. The back button, the back layout and the hardware
 * back key each return RESULT_NO_IMAGE instead. Each fragment is created on first selection and
 * afterwards only hidden and shown, so it keeps its state across tab switches.
 */
package com.eltalix.yanxishe.activity;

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
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.local.Image;
import com.eltalix.yanxishe.fragment.AlbumFragment;
import com.eltalix.yanxishe.fragment.VPhotoFragment;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.template.widget.BackButton;

public class ImageSelectorActivity extends AbsBaseActivity {

    /**
     * These result codes go to the caller: 1 comes with an "image" extra, 2 with no extras.
     */
    public static final int RESULT_GET_IMAGE = 1;
    public static final int RESULT_NO_IMAGE = 2;
    public static final String RECEIVER_ACTION_IMAGE_SELECTED = "RECEIVER_ACTION_IMAGE_SELECTED";

    /**
     * This stays null when the launching intent has no extras, and it is passed unchanged to
     * VPhotoFragment.
     */
    private String id;

    private BackButton buttonBack;
    private RelativeLayout layoutBack;
    private TextView textLocal;
    private TextView textNet;

    private CallBackListener mBackListener;

    private VPhotoFragment mVPhotoFragment;
    private AlbumFragment mAlbumFragment;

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
        if (getIntent() != null && getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
        }
        mBackListener = new CallBackListener();
        // The subscription is made before any fragment is added, so selection events posted by
        // either fragment can reach this activity.
        RxBus.getDefault().subscribe(new ImageReceiver().bindComponent(this));
    }

    @Override
    protected void bindData() {
        buttonBack.build();
        // The screen starts on index 1, the VPhotoFragment; the label colours are not changed
        // here.
        setSelect(1);
    }

    @Override
    protected void bindListener() {
        buttonBack.setOnClickListener(mBackListener);
        textLocal.setOnClickListener(mBackListener);
        textNet.setOnClickListener(mBackListener);
        layoutBack.setOnClickListener(mBackListener);
    }

    /**
     * Hiding both fragments before one is shown keeps at most one visible in the shared container.
     * A null fragment has not been added yet and is skipped.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mVPhotoFragment != null)
            transaction.hide(mVPhotoFragment);
        if (mAlbumFragment != null)
            transaction.hide(mAlbumFragment);
    }

    /**
     * Index 0 selects the album and 1 the VPhotoFragment; any other index only hides both.
     * Example: calling setSelect(1), then 0, then 1 first adds VPhoto, then adds Album while
     * hiding VPhoto, then hides Album and shows the existing VPhoto.
     */
    private void setSelect(int index) {
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        hideFragment(mTransaction);
        switch (index) {
            case 0: {
                if (mAlbumFragment == null) {
                    mAlbumFragment = new AlbumFragment();
                    mTransaction.add(R.id.layout_image_selector_content, mAlbumFragment);
                } else
                    mTransaction.show(mAlbumFragment);
            }
            break;
            case 1:
                if (mVPhotoFragment == null) {
                    mVPhotoFragment = new VPhotoFragment(id);
                    mTransaction.add(R.id.layout_image_selector_content, mVPhotoFragment);
                } else
                    mTransaction.show(mVPhotoFragment);
                break;
        }
        mTransaction.commit();
    }

    /**
     * A null image means the pick was cancelled. The code, true and the bundle (or null) go to the
     * base class's three-argument setResult.
     */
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
        // The back key is consumed so the default handling does not run; the activity answers
        // through back with RESULT_NO_IMAGE instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ImageReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            // Intents with other actions on the bus are ignored, and a matching intent must carry
            // an Image under "image".
            if (intent.getAction().equals(RECEIVER_ACTION_IMAGE_SELECTED)) {
                back((Image) intent.getExtras().getParcelable("image"));
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_image_selector:
                    back(null);
                    break;
                case R.id.text_image_selector_local:
                    // Colour c01 marks the chosen label and c04 the other one; the scene branch
                    // below swaps them.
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
}
