/*
 * Bottom bar for a replay video that shows up to two actions, a join button with an optional tip
 * and a buy button with optional tips, both driven by a CourseBuyButton model. Setting the model
 * reruns updateViews, which hides the whole bar when there is no model or neither action has a
 * name, and otherwise shows just the parts whose text is present. Taps go through one inner click
 * listener to a ReplayVideoBuyListener host. Join sets a class-wide flag and hides its tip, while
 * buy opens the H5 link when one is given. A static helper builds and sends the click analytics
 * event.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import app.common.CollectionUtils;
import app.course.analytics.CourseEventBuilder;
import analytics.ElementTrack;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBuyButton;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

/**
 * 回放视频的购买按钮控件
 */
public class CourseBuyButtonView extends FrameLayout {

    private ReplayVideoBuyListener listener;
    private CallBackListener callBackListener;

    private AppCompatTextView buyCourseView;
    private AppCompatTextView buyTipsView;
    private LinearLayout buyLayout;
    private Context context;
    private AppCompatTextView joinView;
    private TextView joinTipView;

    /**
     * Static, so it is shared by every instance and outlives any single view; it is set on join
     * taps and cleared by resetJoinClicked.
     */
    private static boolean joinClicked = false;//是否点击了参与

    /**
     * 购买课程按钮
     */
    private CourseBuyButton courseBuyButton;


    /**
     * Each constructor stores the context before initViews, which inflates the layout with it;
     * buildRichText later uses it to build spans.
     */
    public CourseBuyButtonView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CourseBuyButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CourseBuyButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Passing null hides the whole bar.
     */
    public void setCourseBuyButton(CourseBuyButton courseBuyButton) {
        this.courseBuyButton = courseBuyButton;
        updateViews();
    }

    public void setReplayVideoBuyListener(ReplayVideoBuyListener replayVideoBuyListener) {
        this.listener = replayVideoBuyListener;
    }


    private void initViews() {
        // The layout is attached to this view, so the findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.widget_replay_video_buy_button, this, true);
        // One listener instance serves both clickable views and tells them apart by id.
        callBackListener = new CallBackListener();
        buyCourseView = findViewById(R.id.tv_buy_course);
        buyTipsView = findViewById(R.id.tv_buy_course_tips);
        buyLayout = findViewById(R.id.ll_buy_course);

        joinView = findViewById(R.id.tv_join);
        joinTipView = findViewById(R.id.tv_join_tip);

        joinView.setOnClickListener(callBackListener);
        buyLayout.setOnClickListener(callBackListener);

        // The join label's text shrinks from 16sp down to 11sp in 1sp steps to fit its bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(joinView,
                11, 16, 1, TypedValue.COMPLEX_UNIT_SP);
        // Runs while courseBuyButton is still null, so a new view starts hidden until a model is
        // set.
        updateViews();
    }

    /**
     * 更新控件样式
     */
    private void updateViews() {
        if (courseBuyButton == null) {
            setVisibility(GONE);
            return;
        } else {
            // Example: an empty btn_name and an empty join_name hide everything, while a join_name
            // alone shows only the join part.
            if (TextUtils.isEmpty(courseBuyButton.getBtn_name())
                    && TextUtils.isEmpty(courseBuyButton.getJoin_name())) {
                setVisibility(GONE);
                return;
            }
        }
        setVisibility(VISIBLE);

        // Each part is hidden first and shown again only when its text exists, so a new model
        // clears parts that the old one showed.
        joinView.setVisibility(GONE);
        joinTipView.setVisibility(GONE);
        if (!TextUtils.isEmpty(courseBuyButton.getJoin_name())) {//“立即参与”按钮
            joinView.setVisibility(VISIBLE);
            joinView.setText(courseBuyButton.getJoin_name());
            if (!TextUtils.isEmpty(courseBuyButton.getTips())) {
                joinTipView.setVisibility(VISIBLE);
                joinTipView.setText(courseBuyButton.getTips());
            }
        }

        buyLayout.setVisibility(GONE);
        if (!TextUtils.isEmpty(courseBuyButton.getBtn_name())) {//购买按钮
            buyLayout.setVisibility(VISIBLE);
            // The name may hold <r>…</r> markers, which buildRichText turns into styled spans.
            buyCourseView.setText(buildRichText(courseBuyButton.getBtn_name()));

            buyTipsView.setVisibility(GONE);
            if (!TextUtils.isEmpty(courseBuyButton.getBtn_msg())) {
                buyTipsView.setVisibility(VISIBLE);
                buyTipsView.setText(courseBuyButton.getBtn_msg());
            }
        }
    }


    /**
     * Clears the shared flag for all instances.
     */
    public static void resetJoinClicked() {
        joinClicked = false;
    }

    private class CallBackListener implements OnClickListener {

        @Override
        public void onClick(View view) {

            if (view == null) {
                return;
            }

            int i = view.getId();
            if (i == R.id.tv_join) {
                joinClicked = true;
                // The flag is set and the tip hidden even when no listener is attached.
                joinTipView.setVisibility(GONE);
                if (listener != null) {
                    listener.onJoin2();
                }

            } else if (i == R.id.ll_buy_course) {
                handleBuyClick();
            }
        }
    }

    /**
     * 处理购买的点击事件
     */
    private void handleBuyClick() {
        if (listener == null) {
            return;
        }
        if (courseBuyButton == null) {
            return;
        }
        // A non-empty H5 URL takes priority over the native purchase callback.
        if (!TextUtils.isEmpty(courseBuyButton.getBtn_h5_url())) {
            listener.onBuyByUrl(courseBuyButton.getBtn_h5_url());
        } else {
            listener.onBuy();
        }
    }


    /**
     * Splits the source on the <r> and </r> markers. Marked pieces get red text, the rest bold
     * grey text, all at the 14 size resource. If splitting yields nothing, the raw string is
     * returned unstyled.
     */
    private CharSequence buildRichText(String source) {
        CharSequence content = source;
        List<RichText> mixTexts = TextMixUtils.splitRichText(source,
                "<r>", "</r>");
        if (!CollectionUtils.isEmpty(mixTexts)) {
            for (int i = 0; i < mixTexts.size(); i++) {
                RichText richText = mixTexts.get(i);
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.red01);
                    richText.setTextSizeId(R.dimen.text_s_14);
                } else {
                    richText.setTextColorId(R.color.grey01);
                    richText.setTextSizeId(R.dimen.text_s_14);
                    richText.setBold(true);
                }
            }
            content = TextMixUtils.buildSpannable(mixTexts, context);
        }
        return content;
    }

    /**
     * 上传按钮埋点
     */
    public static void trackBuyClick(String pageId, CourseDetail courseDetail,
                                     boolean isJoin, boolean isLive) {
        // With a null course detail, the event carries only page_id.
        EventProperties eventProperties = new EventProperties();
        if (courseDetail != null) {
            eventProperties = CourseEventBuilder.buildCourseProperties(courseDetail.getCourse_meta());
            CourseBuyButton buyButtonModel;
            // Live pages read the live button model and others read the playback one. element_name
            // then takes the join or buy label to match what was tapped.
            if (isLive) {
                buyButtonModel = courseDetail.getLive_buy_button();
            } else {
                buyButtonModel = courseDetail.getPlayback_button();
            }
            if (buyButtonModel != null) {
                if (isJoin) {
                    eventProperties.put("element_name", buyButtonModel.getJoin_name());
                } else {
                    eventProperties.put("element_name", buyButtonModel.getBtn_name());
                }
            }
        }
        // Added after the course properties are built, so page_id is included whether or not a
        // detail was given.
        eventProperties.put("page_id", pageId);
        ElementTrack.trackElementClick(eventProperties);
    }


    /**
     * A host that joins the course when the join-pay dialog's button is tapped.
     */
    public interface JoinListener {
        void onJoin();
    }

    /**
     * Callbacks for the two actions: onBuyByUrl gets the model's H5 URL, onBuy is used when there
     * is none, and onJoin2 fires on join taps.
     */
    public interface ReplayVideoBuyListener {
        /**
         * 购买课程
         */
        void onBuy();

        /**
         * 购买课程
         *
         * @param url 购买的URL
         */
        void onBuyByUrl(String url);


        /**
         * 参与课程
         */
        void onJoin2();
    }

}
