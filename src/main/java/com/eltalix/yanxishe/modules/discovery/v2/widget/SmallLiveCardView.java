/*
 * Binds one DiscoverySmallLive to a card with a cover, a title with an optional tag chip, a
 * teacher line, a state description, an explore icon and a status button. setData stores the live,
 * fills each view in turn, and sets a card click that jumps to the live. The status button reads
 * the same stored live at click time and either books it or jumps. A registered
 * SmallLiveClickListener can take over jumps and receives the booking tap track. A successful
 * booking sets is_bespeak to 1 on the shared live and redraws the button, so the next tap jumps
 * instead of booking again.
 */
package com.eltalix.yanxishe.modules.discovery.v2.widget;

import analytics.ElementTrack;
import app.common.CollectionUtils;
import app.permission.ImageLoader2;
import app.spans.RoundedTagSpan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.courselib.R;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive;
import com.eltalix.yanxishe.modules.discovery.widget.ItemButtonStatusWidget;
import com.eltalix.yanxishe.tools.LiveOrderHelper;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.makeramen.roundedimageview.RoundedImageView;

import router.Router;

import java.util.ArrayList;
import java.util.List;

public class SmallLiveCardView extends FrameLayout {

    private Context context;

    private RoundedImageView coverImage;
    private TextView titleView;
    private TextView teacherView;
    private TextView liveOrderCountView;
    private ItemButtonStatusWidget statusButton;

    private WebImageView exploreIcon;

    private SmallLiveClickListener clickListener;

    /**
     * Null until setData runs. Every click handler returns early while it is null, so taps before
     * binding do nothing.
     */
    private DiscoverySmallLive live;

    /**
     * If onHandleJumpTo returns true, the default routing and click tracking are both skipped.
     * clickTrack is only called for the booking tap on the status button.
     */
    public interface SmallLiveClickListener {
        boolean onHandleJumpTo(DiscoverySmallLive live);

        void clickTrack(String content, String id, String type);
    }

    public SmallLiveCardView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SmallLiveCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallLiveCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * An empty or null tag returns the title as is. Otherwise two RichText slices, the tag with a
     * filled rounded span and then the plain title, are merged into one spannable. For example,
     * tag "A" with title "B" gives an orange "A" chip followed by "B".
     */
    private CharSequence buildTitleText(String tag, String title) {
        if (TextUtils.isEmpty(tag)) {
            return title;
        }

        List<RichText> sequence = new ArrayList<>();
        RichText textSlices = new RichText();
        textSlices.setStr(tag);
        textSlices.setFrameSpan(new RoundedTagSpan.Builder()
                .setUseFullMetrics(true)
                .setStrokeColor(Color.parseColor("#fff1e5"))
                .setLeftInset(4)
                .setVerticalPadding(2)
                .setPadding(4)
                .setBorderWidth(4)
                .setStyle(Paint.Style.FILL)
                .setBackgroundColor(Color.parseColor("#ff7801"))
                .setTextSize(12.0F)
                .build()
        );
        sequence.add(textSlices);

        textSlices = new RichText();
        textSlices.setStr(title);
        sequence.add(textSlices);

        return TextMixUtils.buildSpannableWithoutContext(sequence);
    }


    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the children become direct descendants of this view and
        // findViewById on the card finds them.
        LayoutInflater.from(context).inflate(R.layout.discovery_small_live_card_view, this, true);

        coverImage = findViewById(R.id.iv_cover_img);
        exploreIcon = findViewById(R.id.iv_explore_icon);
        titleView = findViewById(R.id.tv_title);
        teacherView = findViewById(R.id.tv_teacher_info);
        liveOrderCountView = findViewById(R.id.tv_live_order_count);
        statusButton = findViewById(R.id.btn_status);

        statusButton.setButtonStatusHeight(24.0F);
        // The handler reads the live field when the tap happens, not when it is set up, so it
        // always acts on the most recent setData.
        statusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (live == null) {
                    return;
                }
                // Booking only applies when a booking payload exists and the live is not currently
                // playing. Ended, cancelled or already-booked lives go to the page instead. Every other case jumps
                // to the live.
                if (live.getBespeak_obj() != null && !live.isLiving()) {
                    if (live.getState_style() == ItemButtonStatusWidget.STATE_ENDED || live.getState_style() == ItemButtonStatusWidget.STATE_CANCELLED
                            || live.getIs_bespeak() == 1) {
                        jumpToLive(live);
                    } else {
                        if (clickListener != null) {
                            //fire event
                            clickListener.clickTrack("预约", live.getCourse_id(), "live_activity_card");
                        }
                        // Tapping only sends the request. The button changes only when the order
                        // callback succeeds and calls markBespeaked.
                        makeBespeak(live.getBespeak_obj());
                    }
                } else {
                    jumpToLive(live);
                }
            }
        });
    }

    /**
     * The listener gets the first say. Only when it is absent or returns false does the card route
     * to page_url and record a click. That click carries the page path, the first title if there
     * is one, the course id, a module label, and a fixed content type.
     */
    private void jumpToLive(DiscoverySmallLive live) {
        if (live == null) {
            return;
        }

        boolean handled = false;
        if (clickListener != null) {
            handled = clickListener.onHandleJumpTo(live);
        }

        if (!handled) {
            Router.getInstance().build(Uri.parse(live.getPage_url())).navigation(context);
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getRouterPath());
            // If multi_titles is null or empty, element_name is left out instead of failing.
            if (CollectionUtils.isValidIndex(live.getMulti_titles(), 0)) {
                eventProperties.put("element_name", live.getMulti_titles().get(0));
            }
            eventProperties.put("content_no", live.getCourse_id());
            // Cancelled and ended lives are tagged with the replay label. Every other state,
            // playing included, is tagged with the preview label.
            if (live.getState_style() == ItemButtonStatusWidget.STATE_CANCELLED || live.getState_style() == ItemButtonStatusWidget.STATE_ENDED) {
                eventProperties.put("module", "直播回放");
            } else {
                eventProperties.put("module", "直播预告");
            }
            eventProperties.put("content_type", "课程");
            ElementTrack.trackElementClick(eventProperties);

        }


    }

    /**
     * The state style picks one of three looks: playing, upcoming (split into booked and not
     * booked, which differ only in the second drawable), and a fallback replay look for every
     * other state.
     */
    private void setButtonStatusInfo(DiscoverySmallLive live) {
        if (live == null) {
            return;
        }
        String buttonText;

        if (live.getState_style() == ItemButtonStatusWidget.STATE_PLAYING) {
            statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, 0, Color.parseColor("#f04343"), Color.parseColor("#333333"));
            buttonText = "直播中";
        } else if (live.getState_style() == ItemButtonStatusWidget.STATE_UPCOMING) {
            if (live.getIs_bespeak() == 1) {
                statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, R.drawable.shape_cr_f8f8f8_r12, Color.parseColor("#f04343"), Color.parseColor("#333333"));
                buttonText = "已预约";
            } else {
                statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, R.drawable.shape_cr_fdcd00_r12, Color.parseColor("#f04343"), Color.parseColor("#333333"));
                buttonText = "预约";
            }
        } else {
            statusButton.setStatusStyle(R.drawable.shape_cr_f8f8f8_r12, R.drawable.shape_cr_fdcd00_r12, Color.parseColor("#f04343"), Color.parseColor("#333333"));
            buttonText = "回放";
        }

        // Whether the state description shows depends only on its text, not on the state style.
        if (!TextUtils.isEmpty(live.getState_desc())) {
            liveOrderCountView.setVisibility(VISIBLE);
            liveOrderCountView.setText(live.getState_desc());
        } else {
            liveOrderCountView.setVisibility(GONE);
        }

        statusButton.setStatus(live.getState_style(), buttonText);
    }

    private void setTeacherInfo(DiscoverySmallLive live) {
        if (live == null) {
            return;
        }

        // Hidden first, so that rebinding a live whose lbwords is empty hides a line that was
        // shown earlier.
        teacherView.setVisibility(GONE);

        String lbWords = live.getLbwords();
        if (!TextUtils.isEmpty(lbWords)) {
            teacherView.setVisibility(VISIBLE);
            teacherView.setText(lbWords);
        }
    }

    private void setTitleInfo(DiscoverySmallLive live) {
        if (live == null) {
            return;
        }

        // When multi_titles is empty, the title text is not touched and keeps whatever it showed
        // before.
        if (!CollectionUtils.isEmpty(live.getMulti_titles())) {
            List<String> multiTitles = live.getMulti_titles();
            CharSequence titleSequence = buildTitleText(live.getLttag(), multiTitles.get(0));
            titleView.setText(titleSequence);
        }
    }

    /**
     * A null payload is ignored. If the order succeeds, the button is redrawn as booked and then
     * the calendar event is added. If it fails, only a debug log is written and the button stays
     * as it was.
     */
    protected void makeBespeak(JsonObject obj) {
        if (obj == null) {
            return;
        }

        LiveOrderHelper.requestOrder(obj, "live_activity_card", new LiveOrderHelper.OrderCallback() {
            @Override
            public void onOrder(LiveOrder liveOrder) {
                markBespeaked();
                LiveOrderHelper.addCalendarEvent(liveOrder.getCalendar_event());
            }

            @Override
            public void onError() {
                EltaLixLog.logDebug("onOrderFail() called");
            }
        });
    }

    /**
     * Returns an empty string when the context is not an AbsBaseActivity. Jump tracking uses the
     * result as page_id.
     */
    public String getRouterPath() {
        if ((context != null) && (context instanceof AbsBaseActivity)) {
            return ((AbsBaseActivity) context).getRouterPath();
        }
        return "";
    }

    /**
     * This changes the shared live object in place. With is_bespeak at 1, both the redrawn button
     * and the next status tap follow the booked path.
     */
    protected void markBespeaked() {
        if (live == null) {
            return;
        }

        live.setIs_bespeak(1);
        setButtonStatusInfo(live);
    }

    /**
     * The field is assigned before the null check. A null live therefore turns the click handlers
     * into no-ops but leaves the previous content on screen.
     */
    public void setData(final DiscoverySmallLive live) {
        this.live = live;
        if (live == null) {
            return;
        }

        ImageLoader2.displayImagePlaceholder(context, live.getCover_img(), coverImage, R.mipmap.ic_course_main_default_121);

        setTitleInfo(live);
        setTeacherInfo(live);
        setButtonStatusInfo(live);

        if (!TextUtils.isEmpty(live.getExplore_icon_url())) {
            exploreIcon.setVisibility(VISIBLE);
            exploreIcon.setImageUrl(live.getExplore_icon_url());
        } else {
            exploreIcon.setVisibility(GONE);
        }

        // Replaced on each call. The new listener captures this call's live, not the field.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLive(live);
            }
        });

    }

    /**
     * May be null. Every use of clickListener checks for null first.
     */
    public void setSmallLiveClickListener(SmallLiveClickListener listener) {
        clickListener = listener;
    }
}
