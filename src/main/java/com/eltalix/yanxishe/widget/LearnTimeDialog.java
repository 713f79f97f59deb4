/*
 * Builds a dialog from a Notice whose type selects one of two info blocks, learn-time or period,
 * and each block fills the same name, greeting, highlighted description and background image
 * views. Both blocks keep the image and page URLs in fields. buildEventProperties reads those
 * fields for the exposure event sent during setup and for the click event sent when the background
 * opens the page through Router. The close icon only dismisses the dialog.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.permission.ImageLoader2;
import analytics.HomeTrack;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Notice;
import com.eltalix.yanxishe.tools.TextMixUtils;
import router.Router;

/**
 * Description  : 学习时长弹窗
 */
public class LearnTimeDialog extends BaseWithXCancelDialog {

    /**
     * Must be assigned before initViews runs, since every view is filled from it.
     */
    private Notice notice;
    /**
     * Assigned inside the first condition of initViews from notice.getType(). "learn_time" and
     * "period" exclude each other, so at most one block below runs.
     */
    private String type;
    private String words2nd;
    private String imgUrl;
    private String pageUrl;

    public LearnTimeDialog(Notice notice, Context context) {
        super(context);
        this.context = context;
        this.notice = notice;
        // Runs last so notice is already set. With a null notice or an empty type, only the close
        // button is wired and the layout's own default texts stay.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_learn_time);
        TextView tvUserName = findViewById(R.id.tv_user_name);
        TextView tvHello = findViewById(R.id.tv_hello);
        TextView tvDesc = findViewById(R.id.tv_learn_time_desc);
        RoundWebImageView rivBg = findViewById(R.id.riv_bg);
        ImageView ivClose = findViewById(R.id.iv_close);

        if (notice != null && !TextUtils.isEmpty(type = notice.getType())) {
            if (TextUtils.equals("learn_time", type)) {
                Notice.PeriodInfoAndLearnTimeInfo learnTimeInfo = notice.getLearn_time_info();
                if (null != learnTimeInfo) {
                    tvUserName.setText(learnTimeInfo.getUser_name());
                    tvHello.setText(learnTimeInfo.getWords_1st());
                    words2nd = learnTimeInfo.getWords_2nd();
                    // An empty second line leaves the description view as the layout had it.
                    // Otherwise richTextColors gets the theme colour and grey for the mixed
                    // styling.
                    if (!TextUtils.isEmpty(learnTimeInfo.getWords_2nd())) {
                        tvDesc.setText(TextMixUtils.richTextColors(learnTimeInfo.getWords_2nd(), R.color.c01_themes_color, R.color.grey01));
                    }
                    imgUrl = learnTimeInfo.getImg_url();
                    ImageLoader2.displayImagePlaceholder(context, imgUrl, rivBg, R.mipmap.bg_eltalix_default_075);
                    pageUrl = learnTimeInfo.getPage_url();
                    // With no page URL the background gets no listener, so tapping it does
                    // nothing.
                    if (!TextUtils.isEmpty(pageUrl)) {
                        rivBg.setOnClickListener(this::openLearnTimePage);
                    }
                    // Placed after imgUrl and pageUrl are assigned because buildEventProperties
                    // reads those fields. Moved earlier, the event would carry the previous or
                    // null values.
                    HomeTrack.trackPopViewEvent(buildEventProperties("学习时长弹窗"));
                }
            }


            if (TextUtils.equals("period", type)) {
                Notice.PeriodInfoAndLearnTimeInfo periodInfo = notice.getPeriod_info();
                if (null != periodInfo) {
                    tvUserName.setText(periodInfo.getUser_name());
                    tvHello.setText(periodInfo.getWords_1st());
                    words2nd = periodInfo.getWords_2nd();
                    if (!TextUtils.isEmpty(periodInfo.getWords_2nd())) {
                        tvDesc.setText(TextMixUtils.richTextColors(periodInfo.getWords_2nd(), R.color.c01_themes_color, R.color.grey01));
                    }
                    imgUrl = periodInfo.getImg_url();
                    ImageLoader2.displayImagePlaceholder(context, imgUrl, rivBg, R.mipmap.bg_eltalix_default_075);
                    pageUrl = periodInfo.getPage_url();
                    if (!TextUtils.isEmpty(pageUrl)) {
                        rivBg.setOnClickListener(this::openPeriodPage);
                    }
                    HomeTrack.trackPopViewEvent(buildEventProperties("自定义日期弹窗"));
                }
            }
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Reads the pageUrl and imgUrl fields rather than parameters, so it reflects whichever block
     * last filled them. page_id is fixed to the home page path.
     */
    private EventProperties buildEventProperties(String name) {
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("pop_name", name);
        eventProperties.put("page_id", "/home/default");
        eventProperties.put("target_url", pageUrl);
        eventProperties.put("img_url", imgUrl);
        return eventProperties;
    }

    /**
     * Navigates without dismissing the dialog, then records the click under the same pop name used
     * for the exposure event.
     */
    private void openLearnTimePage(View view) {
        Router.getInstance().build(Uri.parse(pageUrl)).navigation(context);
        HomeTrack.trackPopClick(buildEventProperties("学习时长弹窗"));
    }

    private void openPeriodPage(View view) {
        Router.getInstance().build(Uri.parse(pageUrl)).navigation(context);
        HomeTrack.trackPopClick(buildEventProperties("自定义日期弹窗"));
    }

}
