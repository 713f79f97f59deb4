/*
 * Drives the pay entry icons of a live course: two pay slots and one packet slot. updateUserType
 * stores the user's type bits and fills the slots from the given data; onChatUpdated matches a
 * chat's entries against those bits, or against a special-user entry, and refreshes the pay or
 * packet slots. onPayClick opens the page for the tapped slot with a channel parameter added and
 * records a click. Matching and display write into the pay log info shared through LiveLogHelper,
 * which is then logged and reset. userType starts at 0, and 0 & x is always 0, so updateUserType
 * must come before onChatUpdated for any entry to match.
 */
package com.eltalix.yanxishe.modules.chat.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.connect.HttpUtils;
import app.course.analytics.CourseEventBuilder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import analytics.CueTrack;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;
import com.eltalix.yanxishe.modules.course.live.helper.LiveLogHelper;
import com.eltalix.yanxishe.modules.course.tool.ChannelFormartHelper;
import account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivePayHelper {

    private Context context;
    /**
     * payView1 and payView2 show payList items 0 and 1; packetView shows packetPay.
     */
    private ImageView payView1;
    private ImageView payView2;
    private ImageView packetView;
    private CourseBase course;

    /**
     * The current packet and pay list that onPayClick reads; both are replaced on each display
     * update.
     */
    private LivePay packetPay;
    private List<LivePay> payList;

    /**
     * Bit flags compared with each entry's user_type in matchUserType.
     */
    private int userType;

    private LiveLogHelper logHelper;

    public LivePayHelper(Context context, ImageView payView1, ImageView payView2, ImageView packetView, CourseBase course) {
        this.context = context;
        this.payView1 = payView1;
        this.payView2 = payView2;
        this.packetView = packetView;
        this.course = course;

        logHelper = LiveLogHelper.getInstance();
        logHelper.resetPayLogInfo(true);

        // All three icons stay GONE until data arrives.
        hideViews(payView1, payView2, packetView);
    }

    public List<LivePay> getPayList() {
        return payList;
    }

    /**
     * Records the type and the time it was received in the pay log, then replaces both slot
     * groups; a null list or packet hides them.
     */
    public void updateUserType(int userType, List<LivePay> payList, LivePay packetPay) {
        this.userType = userType;
        logHelper.getPayLogInfo().setUserType(userType);
        logHelper.getPayLogInfo().setTimeUserTypeGot(System.currentTimeMillis());

        showPayList(payList);
        showPacket(packetPay);
    }

    /**
     * Slots are chosen by view id and checked against the current payList size, so a tap on a slot
     * with no data does nothing.
     */
    public void onPayClick(View view, String pageId) {
        if (view == null) return;
        int id = view.getId();
        if (id == R.id.image_video_chat_pay) {
            if (ArrayUtils.isValidIndex(payList, 0)) {
                LivePay livePay = payList.get(0);
                openPayPage(livePay, pageId);
            }
        } else if (id == R.id.image_video_chat_pay2) {
            if (ArrayUtils.isValidIndex(payList, 1)) {
                LivePay livePay = payList.get(1);
                openPayPage(livePay, pageId);
            }
        } else if (id == R.id.image_video_chat_packet) {
            if (packetPay != null) {
                LivePay livePay = packetPay;
                openPayPage(livePay, pageId);
            }
        }
    }

    /**
     * Nothing opens when the page url is empty. app_channel is built from the course id, or is the
     * plain entrance name when there is no course, and is added to the url together with the
     * common parameters before routing; the click is tracked after navigation with the pay name as
     * cue_name.
     */
    private void openPayPage(LivePay livePay, String pageId) {
        if (livePay == null) {
            return;
        }
        String title = livePay.getName();
        String url = livePay.getPage_url();
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("page_id", pageId);
            HashMap<String, String> appendingMap = new HashMap<>();
            if (course != null) {
                appendingMap.put("app_channel", ChannelFormartHelper.buildChannelId("buy_entrance_course", course.getCourse_id()));
            } else {
                appendingMap.put("app_channel", "buy_entrance_course");
            }
            Uri rowUri = Uri.parse(HttpUtils.appendCommonParams(url, appendingMap));
            ARouter.getInstance().build(rowUri).with(bundle).navigation(context);
            EventProperties properties = CourseEventBuilder.buildCourseProperties(course);
            properties.put("page_id", pageId);
            properties.put("cue_name", title);
            CueTrack.trackClickCue(properties);
        }
    }

    /**
     * Type 1 refreshes the two pay slots and type 2 the packet slot; any other type still runs
     * matching and logging but leaves the icons unchanged. A null chat logs the skip, resets the
     * log info and hides all three icons.
     */
    public void onChatUpdated(Chat chat, int type) {
        logHelper.getPayLogInfo().setType(type);
        if (chat != null) {
            List<LivePay> pays = matchPays(chat, type);
            if (type == 1) {
                showPayList(pays);
            } else if (type == 2) {
                showFirstPacket(pays);
            }
        } else {
            logHelper.getPayLogInfo().setDec("mChat = null，不进行匹配");
            logHelper.logPay("直播付费匹配结果");
            logHelper.resetPayLogInfo(false);
            hideViews(payView1, payView2, packetView);
        }
    }

    /**
     * Only the first matched entry is shown; no match hides the packet icon.
     */
    private void showFirstPacket(List<LivePay> pays) {
        if (ArrayUtils.isEmpty(pays)) {
            showPacket(null); //隐藏首个图标
        } else {
            LivePay pay = pays.get(0);
            showPacket(pay);
        }
    }

    private void showPacket(LivePay pay) {
        packetPay = pay;
        // The icon is hidden before it is shown again, so a null pay leaves it GONE.
        hideViews(packetView);
        if (pay != null) {
            showPayItem(packetView, pay, 2);
        }
    }

    /**
     * At most two entries are shown, but the whole list is kept, and onPayClick only ever reads
     * indexes 0 and 1.
     */
    private void showPayList(List<LivePay> pays) {
        payList = pays;
        hideViews(payView1, payView2);
        if (!ArrayUtils.isEmpty(payList)) {
            for (int i = 0; i < payList.size(); ++i) {
                if (i >= 2) break;
                LivePay pay = payList.get(i);
                if (i == 0) {
                    showPayItem(payView1, pay, 1);
                } else if (i == 1) {
                    showPayItem(payView2, pay, 1);
                }
            }
        }
    }

    private void showPayItem(ImageView imageView, LivePay pay, int type) {
        // An entry missing its icon or url turns INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        if (pay == null || TextUtils.isEmpty(pay.getIcon()) || TextUtils.isEmpty(pay.getPage_url())) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(context, pay.getIcon(), imageView);

            // An exposure event is tracked every time an item is shown, but only when a course is
            // set, with the fixed page id "/course/live".
            if (course != null) {
                EventProperties properties = CourseEventBuilder.buildCourseProperties(course);
                properties.put("page_id", "/course/live");
                properties.put("allow_play", String.valueOf(course.getAllow_play()));
                properties.put("cue_name", pay.getName());
                CueTrack.trackCueExplore(properties);
            }
        }
    }

    /**
     * Always returns a list, never null. A special-user entry that lists the current uid wins
     * outright and is the only result, without any userType check; otherwise every entry sharing a
     * bit with userType is kept, in order.
     */
    private List<LivePay> matchPays(Chat chat, int type) {
        List<LivePay> pays = new ArrayList<>();

        if (chat == null) {
            return pays;
        }

        LivePay specUserBean = chat.getSpec_user();
        if (specUserBean != null && specUserBean.getUids() != null
                && specUserBean.getUids().contains(AccountManager.getInstance().getUid2())) {
            logHelper.getPayLogInfo().setDec("命中特殊userId");
            logHelper.logPay("直播付费匹配结果");
            logHelper.resetPayLogInfo(false);
            pays.add(specUserBean);
            return pays;
        }

        logHelper.getPayLogInfo().setDec("userType匹配");

        boolean match = false;
        List<LivePay> entries = chat.getEntries();
        if (!ArrayUtils.isEmpty(entries)) {
            logHelper.getPayLogInfo().setLen(entries.size());
            logHelper.getPayLogInfo().setMatchTime(System.currentTimeMillis());

            List<Integer> typeSet = new ArrayList<>();

            for (LivePay pay : entries) {
                if (pay != null) {
                    typeSet.add(pay.getUser_type());
                    // For example, userType 6 (binary 110) matches an entry of type 2 because 6 &
                    // 2 = 2, but not one of type 1 because 6 & 1 = 0.
                    if (matchUserType(pay.getUser_type(), userType)) {
                        // When several entries match, this is overwritten, so the log keeps the
                        // type of the last match.
                        logHelper.getPayLogInfo().setMatchType(pay.getUser_type());

                        match = true;
                        pays.add(pay);
                    }
                }
            }

            logHelper.getPayLogInfo().setTypeSet(typeSet);

        } else {
            logHelper.getPayLogInfo().setDec("匹配列表size = 0，不进行匹配");
        }

        if (match) {
            logHelper.getPayLogInfo().setMatch(true);
        } else {
            logHelper.getPayLogInfo().setMatch(false);
        }

        // Logging and resetting here means every path through matching emits one pay log entry.
        logHelper.logPay("直播付费匹配结果");
        logHelper.resetPayLogInfo(false);

        return pays;
    }

    private void hideViews(ImageView... imageViews) {
        if (imageViews == null || imageViews.length == 0) {
            return;
        }
        for (ImageView imageView : imageViews) {
            if (imageView != null) {
                // GONE removes the icon from the layout; null views are skipped.
                imageView.setVisibility(View.GONE);
            }
        }
    }

    // user types are bit flags; any shared bit counts as a match
    private boolean matchUserType(int typeSrc, int typeOptional) {
        return (typeSrc & typeOptional) != 0;
    }

}
