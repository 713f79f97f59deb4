/*
 * Shows a card sized from the screen width and an image aspect ratio, with the image, a clickable
 * title and a close button. The image scale, title, image URL and target page URL arrive as route
 * extras and are injected into the public fields. bindData needs the views found by initView and
 * the injected scale. A title tap routes to pageUrl and closes the card.
 */
package com.eltalix.yanxishe.modules.discovery;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.R;

import app.common.ScreenUtils;
import app.permission.ImageLoader2;
import router.Router;

@Route(path = CoinExplainActivity.ROUTER_PATH)
public class CoinExplainActivity extends AbsBaseActivity {

    /**
     * Route path for this screen; the four key constants below are the extra names the injector
     * reads.
     */
    public static final String ROUTER_PATH = "/course/yanzhi/tip/pop";
    public static final String IMAGE_SCALE = "image_scale";
    public static final String IMAGE_URL = "image_url";
    public static final String TITLE = "title";
    public static final String PAGE_URL = "page_url";

    @Autowired(name = IMAGE_SCALE)
    public String scale;
    @Autowired(name = TITLE)
    public String title;
    @Autowired(name = IMAGE_URL)
    public String imageUrl;
    @Autowired(name = PAGE_URL)
    public String pageUrl;


    private CardView cardView;
    private ImageView coinImageView;
    private TextView coinText;
    private ImageView closeImageView;


    @Override
    protected void setContentView() {
        setContentView(R.layout.discovery_activity_coin_explain);
    }

    @Override
    protected void initView() {
        cardView = (CardView) findViewById(R.id.card_coin_explain);
        coinImageView = (ImageView) findViewById(R.id.image_coin_explain);
        coinText = (TextView) findViewById(R.id.text_coin_explain);
        closeImageView = (ImageView) findViewById(R.id.image_coin_explain_close);
    }

    /**
     * Left empty because both click listeners are attached in bindData.
     */
    @Override
    protected void bindListener() {

    }

    @Override
    protected void bindData() {
        super.bindData();
        // The scale is width divided by height of the image; a null or non-numeric value makes
        // Double.valueOf throw.
        double scaleDouble = Double.valueOf(scale);
        // card width is the screen width minus the side margins; height follows the image scale plus the title row
        int width = ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(85.0F);
        // Image height is width / scale, plus the title row. For example, width 900 px and scale
        // "1.5" give 600, plus dpToPx(54), say 162, for 762. The cast drops any fraction.
        int height = (int) (width / scaleDouble + ScreenUtils.getInstance().dpToPx(54.0F));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        cardView.setLayoutParams(params);
        // Appends a ">" marker, so "Rules" shows as "Rules>".
        coinText.setText(String.format("%s>",title));
        ImageLoader2.displayImage(mContext,imageUrl,coinImageView);
        coinText.setOnClickListener(this::openPage);
        closeImageView.setOnClickListener(this::onCloseClick);
    }


    /**
     * When pageUrl is null or empty a tap does nothing and the card stays open; otherwise it
     * navigates first and then finishes.
     */
    private void openPage(View v) {
        if (!TextUtils.isEmpty(pageUrl)) {
            Uri uri = Uri.parse(pageUrl);
            Router.getInstance().build(uri).navigation(mContext);
            finish();
        }
    }

    private void onCloseClick(View v) {
        finish();
    }
}
