/*
 * Shows a course-received notice card whose size follows the screen width. bindListener attaches
 * clickListener, which initData creates, so initData must run before bindListener. bindData sizes
 * four overlapping images to a width 90 dp narrower than the screen and a fixed aspect ratio. It
 * then loads the image URL and sets the notice text when they are present. The close button
 * finishes the activity.
 */
package com.eltalix.yanxishe.modules.main.msg;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.history.pay.PurchasedActivity;

/**
 * Shows the course-received notice. The background comes from the "image" extra and the title from
 * the "notice" extra, and tapping the notice text opens PurchasedActivity.
 */
public class CourseReceiveActivity extends AbsBaseActivity {


    /**
     * All four images receive the same FrameLayout size in bindData.
     */
    private ImageView backgroundImage;
    private ImageView level1Image;
    private ImageView level2Image;
    private ImageView level3Image;
    private RelativeLayout layout;

    private Button closeButton;
    private TextView titleView;
    private TextView noticeView;
    /**
     * Both values stay null when the intent has no extras or lacks the key, and bindData then
     * leaves the matching view untouched.
     */
    private String imageUrl;
    private String notice;

    private CallBackListener clickListener;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_course_receive);
    }

    @Override
    protected void initView() {
        layout = (RelativeLayout) findViewById(R.id.layout_course_receive);

        backgroundImage = (ImageView) findViewById(R.id.image_course_receive);
        level1Image = (ImageView) findViewById(R.id.image_course_receive_level1);
        level2Image = (ImageView) findViewById(R.id.image_course_receive_level2);
        level3Image = (ImageView) findViewById(R.id.image_course_receive_level3);

        closeButton = (Button) findViewById(R.id.button_course_receive_close);
        titleView = (TextView) findViewById(R.id.text_course_receive_title);
        noticeView = (TextView) findViewById(R.id.text_course_receive);
    }

    @Override
    protected void initData() {
        // An intent without extras leaves imageUrl and notice null.
        if (getIntent().getExtras() != null){
            imageUrl = getIntent().getExtras().getString("image");
            notice = getIntent().getExtras().getString("notice");
        }
        clickListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // The width is the screen width minus 90 dp, and the height keeps a fixed ratio to it. For
        // example, a width of 640 px gives (int)(640 * 0.46875) = 300 px.
        int backViewWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(90);
        int backViewHeight = (int) (backViewWidth * 0.46875);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(backViewWidth, backViewHeight);
        backgroundImage.setLayoutParams(params);
        level1Image.setLayoutParams(params);
        level2Image.setLayoutParams(params);
        level3Image.setLayoutParams(params);

        // The outer layout takes the image width and a height 26 dp greater than the images, using
        // LinearLayout params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(backViewWidth, backViewHeight + DensityUtil.dp2px(26));
        layout.setLayoutParams(layoutParams);

        if (imageUrl != null){
            // Black is passed to ImageLoader as the default.
            ImageLoader.loadImage(mContext, imageUrl, backgroundImage, R.color.black);
        }
        if (notice != null){
            titleView.setText(notice);
        }
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(clickListener);
        noticeView.setOnClickListener(clickListener);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * One listener serves both clickable views and dispatches on the view id; clicks from any
     * other id are ignored.
     */
    private class CallBackListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.button_course_receive_close:
                    finish();
                    break;
                case R.id.text_course_receive:
                    // Only the notice text view opens PurchasedActivity; the title, which shows
                    // the notice string, has no listener.
                    startNewActivity(PurchasedActivity.class, true, null);
                    break;
            }
        }
    }


}
