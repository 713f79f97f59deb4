/*
 * Shows a received-course screen with an image and a notice title taken from the intent extras,
 * inside a frame sized from the screen width. initData reads the extras and bindData applies sizes
 * and content, so the extras must be read first. One CallBackListener handles both clicks: the
 * text opens PersonalBuyActivity and the button closes the screen.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.activity.PersonalBuyActivity;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;

//获得课程
public class CourseReceiveActivity extends AbsBaseActivity {

    private RelativeLayout mLayout;
    private ImageView mImageView, image1, image2, image3;
    private String image, notice;
    private Button mButton;
    private CallBackListener mListener;
    private TextView textTitle, mTextView;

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
        if (getIntent().getExtras() != null) {
            image = getIntent().getExtras().getString("image");
            notice = getIntent().getExtras().getString("notice");
        }

        mListener = new CallBackListener();

    }

    @Override
    protected void bindData() {
        // The width leaves 90dp of margin and the height is 15/32 of the width; e.g. a 1080px
        // screen where 90dp is 270px gives 810 by 379, since the int cast drops the .6875.
        int imageWidth = ScreenUtils.getScreenW() - ScreenUtils.dpToPx(90);
        int imageHeight = (int) (imageWidth * 0.46875);
        // One params object is shared by the main image and the three level images, so all four
        // take the same size; its type expects a FrameLayout parent.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        mImageView.setLayoutParams(imageParams);
        image1.setLayoutParams(imageParams);
        image2.setLayoutParams(imageParams);
        image3.setLayoutParams(imageParams);
        // The container is 26dp taller than the images, 457px in the example above when 26dp is
        // 78px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight + ScreenUtils.dpToPx(26));
        mLayout.setLayoutParams(layoutParams);

        // Missing extras leave image and notice null, in which case the layout's own image and
        // title are kept.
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
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_course_receive:
                    startNewActivity(PersonalBuyActivity.class, true, null);
                    break;
                case R.id.button_course_receive_close:
                    finish();
                    break;
            }
        }
    }
}
