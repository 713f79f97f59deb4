/*
 * Drives the live page's payment entry icons: two slots for pay entries and one for a packet. They
 * are filled either directly through setUserTypeAndPays or from chat messages whose entries are
 * matched against the user's type bit mask. Each shown icon records an exposure event, and a click
 * routes to the entry's page_url with an app_channel parameter and records a click event. Match
 * results go into the shared LiveLogManager pay log, which is logged and reset after each matching
 * pass.
 */
package live.chat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import account.AccountManager;
import analytics.CueTrack;
import app.common.CollectionUtils;
import app.course.analytics.CourseEventBuilder;
import app.http.HttpRequestUtils;
import app.permission.ImageLoader2;
import router.Router;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;
import com.eltalix.yanxishe.modules.course.live.helper.LiveLogManager;
import com.eltalix.yanxishe.modules.course.tool.CacheKeyBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivePayPanel {

    private Context context;
    /**
     * Last list given to showPayList, possibly longer than two; clicks index into it, with the
     * first icon mapped to index 0 and the second to index 1.
     */
    private List<LivePay> payList;
    /**
     * Bit mask compared with each entry's user_type. While it is still 0 no entry can match, since
     * x & 0 is 0, so setUserTypeAndPays should run before chat matching.
     */
    private int userType;
    /**
     * Packet entry read by clicks on the packet icon; null makes those clicks no-ops.
     */
    private LivePay packetPay;

    private ImageView payIcon1;
    private ImageView payIcon2;
    private ImageView packetIcon;

    private CourseBase course;
    private LiveLogManager helper;

    /**
     * All three icons start GONE and the pay log info is reset, so nothing shows until pays
     * arrive.
     */
    public LivePayPanel(Context context, ImageView payIcon1, ImageView payIcon2, ImageView packetIcon, CourseBase course) {
        this.context = context;
        this.payIcon1 = payIcon1;
        this.payIcon2 = payIcon2;
        this.packetIcon = packetIcon;
        this.course = course;

        helper = LiveLogManager.getInstance();
        helper.resetPayLogInfo(true);

        hideViews(payIcon1, payIcon2, packetIcon);
    }

    public List<LivePay> getPayList() {
        return payList;
    }

    /**
     * Stores the type, records it with the time in the pay log, then replaces both the pay icons
     * and the packet icon; null or empty input hides them.
     */
    public void setUserTypeAndPays(int userType, List<LivePay> payList, LivePay packet) {
        this.userType = userType;
        helper.getPayLogInfo().setUserType(userType);
        helper.getPayLogInfo().setTimeUserTypeGot(System.currentTimeMillis());
        showPayList(payList);
        showPacket(packet);
    }

    /**
     * Maps the clicked view id to its data: the two pay icons to list indexes 0 and 1, and the
     * packet icon to packetPay. An out-of-range index or an absent packet makes the click a no-op.
     */
    public void onPayClick(View v, String fromPage) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.image_video_chat_pay) {
            if (CollectionUtils.isValidIndex(payList, 0)) {
                openPayPage(payList.get(0), fromPage);
            }
        } else if (id == R.id.image_video_chat_pay2) {
            if (CollectionUtils.isValidIndex(payList, 1)) {
                openPayPage(payList.get(1), fromPage);
            }
        } else if (id == R.id.image_video_chat_packet) {
            if (packetPay != null) {
                openPayPage(packetPay, fromPage);
            }
        }
    }

    private void openPayPage(LivePay pay, String fromPage) {
        if (pay == null) {
            return;
        }
        String cueName = pay.getName();
        String payUrl = pay.getPage_url();
        // An entry without page_url opens nothing and records no click.
        if (TextUtils.isEmpty(payUrl)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("page_id", fromPage);

        HashMap<String, String> params = new HashMap<>();
        BDCourse bdCourse = course;
        // The channel is built from the course id when a course is set and falls back to the bare
        // key otherwise; it is then appended with the common request parameters.
        String appChannel = bdCourse != null ? CacheKeyBuilder.buildKey("buy_entrance_course", bdCourse.getCourse_id()) : "buy_entrance_course";
        params.put("app_channel", appChannel);
        payUrl = HttpRequestUtils.appendCommonParams(payUrl, params);
        Uri uri = Uri.parse(payUrl);
        Router.getInstance().build(uri).with(bundle).navigation(context);

        EventProperties properties =
                CourseEventBuilder.buildCourseProperties(course);
        properties.put("page_id", fromPage);
        properties.put("cue_name", cueName);
        CueTrack.trackClickCue(properties);
    }

    /**
     * The packet is stored for clicks before it is shown; null leaves the icon GONE.
     */
    private void showPacket(LivePay pay) {
        packetPay = pay;
        hideViews(packetIcon);
        if (pay != null) {
            showPayItem(packetIcon, pay, 2);
        }
    }

    /**
     * Only the first matched entry becomes the packet; an empty match hides it.
     */
    private void showPacketFromList(List<LivePay> data) {
        if (CollectionUtils.isEmpty(data)) {
            showPacket(null);
        } else {
            LivePay pay = data.get(0);
            showPacket(pay);
        }
    }

    private void showPayList(List<LivePay> data) {
        payList = data;
        // Both icons are hidden first so an entry from an earlier list does not stay visible when
        // the new list is shorter. Entries past the second stay in payList but are not shown.
        hideViews(payIcon1, payIcon2);
        if (CollectionUtils.isEmpty(payList)) {
            return;
        }
        for (int i = 0; i < payList.size(); i++) {
            if (i >= 2) {
                return;
            }
            LivePay pay = payList.get(i);
            if (i == 0) {
                showPayItem(payIcon1, pay, 1);
            } else if (i == 1) {
                showPayItem(payIcon2, pay, 1);
            }
        }
    }

    /**
     * An entry lacking an icon or page url makes the slot INVISIBLE rather than GONE, so it keeps
     * its layout space. A visible entry records an exposure event on every call, but only when a
     * course is set.
     */
    private void showPayItem(ImageView imageView, LivePay pay, int type) {
        if (pay == null || TextUtils.isEmpty(pay.getIcon())
                || TextUtils.isEmpty(pay.getPage_url())) {
            imageView.setVisibility(View.INVISIBLE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader2.displayImage(context, pay.getIcon(), imageView);

        if (course != null) {
            EventProperties properties =
                    CourseEventBuilder.buildCourseProperties(course);
            properties.put("page_id", "/course/live");
            properties.put("allow_play", String.valueOf(course.getAllow_play()));
            properties.put("cue_name", pay.getName());

            CueTrack.trackCueExplore(properties);
        }
    }

    /**
     * Type 1 sends matches to the pay icons and type 2 to the packet; any other type still runs
     * matching and logging but changes no view. A null chat logs why no match ran and hides all
     * three icons.
     */
    public void onChatMessage(Chat chat, int type) {
        helper.getPayLogInfo().setType(type);
        if (chat != null) {
            List<LivePay> data = matchPay(chat, type);
            if (type == 1) {
                showPayList(data);
            } else if (type == 2) {
                showPacketFromList(data);
            }
        } else {
            helper.getPayLogInfo().setDec("mChat = null，不进行匹配");
            helper.logPay("直播付费匹配结果");
            helper.resetPayLogInfo(false);

            hideViews(payIcon1, payIcon2, packetIcon);
        }
    }

    /**
     * Entries match when the two masks share any bit. For example, entry type 6 (binary 110) with
     * user type 2 (010) gives 2 and matches, while entry type 4 with user type 2 gives 0.
     */
    private boolean matchesUserType(int playUsertype, int currentUsertype) {
        return (playUsertype & currentUsertype) != 0;
    }

    /**
     * A special user list containing the current uid wins outright: the result is just the
     * spec_user entry, and user types are not consulted. Otherwise every non-null entry whose type
     * overlaps userType is kept in list order. All types seen and the last matching type are
     * logged.
     */
    private List<LivePay> matchPay(Chat chat, int type) {
        boolean match = false;
        List<LivePay> data = new ArrayList<>();
        if (chat == null) {
            return data;
        }
        // 特殊userId
        if (chat.getSpec_user() != null
                && chat.getSpec_user().getUids() != null
                && chat.getSpec_user().getUids().contains(AccountManager.getInstance().getUid2())) {
            helper.getPayLogInfo().setDec("命中特殊userId");
            helper.logPay("直播付费匹配结果");
            helper.resetPayLogInfo(false);

            data.add(chat.getSpec_user());
            return data;
        }
        // 匹配userType
        helper.getPayLogInfo().setDec("userType匹配");
        List<LivePay> list = chat.getEntries();
        if (!CollectionUtils.isEmpty(list)) {
            helper.getPayLogInfo().setLen(list.size());
            helper.getPayLogInfo().setMatchTime(System.currentTimeMillis());

            List<Integer> types = new ArrayList<>();
            for (LivePay livePay : list) {
                if (livePay != null) {
                    types.add(livePay.getUser_type());
                    if (matchesUserType(livePay.getUser_type(), userType)) {
                        helper.getPayLogInfo().setMatchType(livePay.getUser_type());
                        match = true;
                        data.add(livePay);
                    }
                }
            }
            helper.getPayLogInfo().setTypeSet(types);
        } else {
            helper.getPayLogInfo().setDec("匹配列表size = 0，不进行匹配");
        }
        if (match) {
            helper.getPayLogInfo().setMatch(true);
        } else {
            helper.getPayLogInfo().setMatch(false);
        }
        helper.logPay("直播付费匹配结果");
        helper.resetPayLogInfo(false);
        return data;
    }

    /**
     * Null views are skipped. GONE removes an icon from layout, unlike the INVISIBLE used by
     * showPayItem.
     */
    private void hideViews(ImageView... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (ImageView item : views) {
            if (item == null) {
                continue;
            }
            item.setVisibility(View.GONE);
        }
    }

}
