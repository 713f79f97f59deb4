/*
 * A dialog-style screen that shows an image loaded from a URL and a notice title, both taken from
 * the launching Intent's "image" and "notice" extras. initView finds the views, initData reads the
 * extras, bindData sizes the image area from the screen width and fills it, and bindListener
 * attaches one shared click listener. bindData depends on the views from initView and the fields
 * from initData already being set. Tapping the close button finishes the screen; tapping the text
 * opens PersonalBuyActivity.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.PersonalBuyActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.ScreenUtils;

public class CourseReceiveActivity extends AbsBaseActivity {

    private RelativeLayout mLayout;
    private ImageView mImageView;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private Button mButton;
    private TextView textTitle;
    private TextView mTextView;

    private CallBackListener mListener;

    private String image;
    private String notice;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_receive);
    }

    @Override
    protected void initView() {
        mLayout = (RelativeLayout) findViewById(R.id.layout_course_receive);
        mImageView = (ImageView) findViewById(R.id.image_course_receive);
        image1 = (ImageView) findViewById(R.id.image_course_receive_level1);
        image2 = (ImageView) findViewById(R.id.image_course_receive_level2);
        image3 = (ImageView) findViewById(R.id.image_course_receive_level3);
        mButton = (Button) findViewById(R.id.button_course_receive_close);
        textTitle = (TextView) findViewById(R.id.text_course_receive_title);
        mTextView = (TextView) findViewById(R.id.text_course_receive);
    }

    @Override
    protected void initData() {
        // The launching Intent must carry an extras bundle; a missing key makes getString return
        // null, and bindData then skips that view.
        image = getIntent().getExtras().getString("image");
        notice = getIntent().getExtras().getString("notice");

        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // Width is the screen width minus 90dp, and height keeps a 15:32 ratio. For example, with
        // a 1080px screen and dpToPx(90) returning 270, width is 810 and height is (int)(12150 /
        // 32.0) = 379.
        int width = ScreenUtils.getScreenW() - ScreenUtils.dpToPx(90);
        int height = (int) ((width * 15) / 32.0);

        // One LayoutParams object is shared by all four image views, so they all get the same
        // size.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(width, height);
        mImageView.setLayoutParams(params1);
        image1.setLayoutParams(params1);
        image2.setLayoutParams(params1);
        image3.setLayoutParams(params1);

        // The container is 26dp taller than the images, which leaves room below them inside the
        // layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ScreenUtils.dpToPx(26) + height);
        mLayout.setLayoutParams(params);

        if (image != null) {
            ImageLoaderUtils.loadImage(mContext, image, mImageView, R.color.black);
        }

        if (notice != null) {
            textTitle.setText(notice);
        }
    }

    @Override
    protected void bindListener() {
        mButton.setOnClickListener(mListener);
        mTextView.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before it is handled.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.button_course_receive_close:
                    finish();
                    break;
                // The text view acts as a link to the purchase screen.
                case R.id.text_course_receive:
                    startNewActivity(PersonalBuyActivity.class, true, null);
                    break;
                default:
                    break;
            }
        }
    }
}
