package com.eltalix.yanxishe.modules.me.utils;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.mine.MineFunction;
import com.eltalix.yanxishe.entity.mine.UserRecord;
import com.eltalix.yanxishe.model.PointUtils;
import account.AccountManager;
import com.eltalix.yanxishe.person.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.kefu.KeFuHelper;

/**
 * Builds the item lists for the mine page: function entries, and record entries with their red
 * dots.
 */
public class MineDataUtils {

    private static void addAdviserFunction(ArrayList<MineFunction> datas) {
        User user = AccountManager.getInstance().getUser();
        if (user == null) {
            return;
        }

        if (user.getAdviser() != null && !TextUtils.isEmpty(user.getAdviser().getPage_url())) {
            // Inserted at position 1, right after the first base entry. On an empty list it
            // becomes the only entry. Flag 12 lies outside the base flags 1 to 5.
            if (datas.size() < 1) {
                datas.add(new MineFunction(user.getAdviser().getTitle(), R.mipmap.person_mine_ic_class_adviser, 12));
            } else {
                datas.add(1, new MineFunction(user.getAdviser().getTitle(), R.mipmap.person_mine_ic_class_adviser, 12));
            }
        }
    }

    private static void addReviewFunction(ArrayList<MineFunction> datas) {
        if (datas == null) {
            return;
        }

        User user = AccountManager.getInstance().getUser();
        if (user == null) {
            return;
        }

        if (user.getReviewddInfo() != null && !TextUtils.isEmpty(user.getReviewddInfo().getPageUrl())) {
            MineFunction mineFunction = new MineFunction(user.getReviewddInfo().getTitle(), R.mipmap.person_ic_personal_review,
                    6);

            // Also inserted at position 1, ahead of the adviser. Example: [A,B,C,D,E] becomes
            // [A,Adviser,B,...] and then [A,Review,Adviser,B,...]. On a list of one item it is
            // appended.
            if (datas.size() <= 1) {
                datas.add(mineFunction);
            } else {
                datas.add(1, mineFunction);
            }
        }
    }

    private static void addRallaLorRecord(ArrayList<UserRecord> datas) {

        User user = AccountManager.getInstance().getUser();
        // Flag 8 is appended after the seven base records, so it is always last. refreshDots never
        // gives it a dot.
        if (user != null && user.showRallaLorEntrance()) {
            datas.add(new UserRecord("课评·课单", R.mipmap.person_icon_course_appraise, 8));
        }
    }

    private static List<String> getAppFuncTitles(Context context) {
        if (context == null) {
            return null;
        }
        String[] titles = context.getResources().getStringArray(R.array.mine_app_funcs);
        return Arrays.asList(titles);
    }

    private static ArrayList<MineFunction> createMineFunctions(Context context) {
        if (context == null) {
            return null;
        }
        List<String> titles = getAppFuncTitles(context);
        if (titles == null) {
            return null;
        }
        //顺序会写死,可以认为是最终顺序
        int[] ids = new int[]{R.mipmap.person_ic_personal_invitation,
                R.mipmap.person_ic_helponline,
                R.mipmap.person_ic_helpwithphone,
                R.mipmap.person_personal_ic_business,
                R.mipmap.person_ic_personal_feed_back};
        int[] flags = new int[]{1,
                2,
                3,
                4,
                5};
        ArrayList<MineFunction> datas = new ArrayList<>();

        // Titles from mine_app_funcs are paired by index with ids and flags, so the array must
        // have at most five entries. Its order is the display order.
        for (int i = 0; i < titles.size(); i++) {
            datas.add(new MineFunction(titles.get(i), ids[i], flags[i]));
        }
        return datas;
    }

    public static ArrayList<MineFunction> getMineFunctions(Context context) {
        if (context == null) {
            return null;
        }

        //基本数据
        ArrayList<MineFunction> datas = createMineFunctions(context);

        //课程顾问
        addAdviserFunction(datas);

        //复习风暴
        addReviewFunction(datas);

        //填充其它数据
        fillExtras(datas);
        // Adviser and review are inserted before fillExtras, so the review entry (flag 6) also
        // gets its extra.
        return datas;
    }

    private static List<String> getRecordNames(Context context) {
        if (context == null) {
            return null;
        }
        String[] titles = context.getResources().getStringArray(R.array.mine_user_record);
        return Arrays.asList(titles);
    }

    public static ArrayList<UserRecord> getUserRecords(Context context) {
        if (context == null) {
            return null;
        }
        List<String> recordNames = getRecordNames(context);
        int[] drawables = new int[]{R.mipmap.person_ic_personal_buy,
                R.mipmap.person_ic_personal_download,
                R.mipmap.person_ic_personal_collect,
                R.mipmap.person_ic_personal_watch,
                R.mipmap.person_icon_note_answer,
                R.mipmap.person_icon_my_attention,
                R.mipmap.person_icon_my_flow};
        int[] flags = new int[]{1,
                2,
                3,
                4,
                5,
                6,
                7};
        ArrayList<UserRecord> userRecords = new ArrayList<>(recordNames.size());

        // mine_user_record must list at most seven names, in the same order as drawables and
        // flags. These flags must match the cases in UserRecordsView.getRouterPathByRecord.
        for (int i = 0; i < recordNames.size(); i++) {
            userRecords.add(new UserRecord(recordNames.get(i), drawables[i], flags[i]));
        }
        addRallaLorRecord(userRecords);
        refreshDots(userRecords);
        return userRecords;
    }

    /**
     * 刷新红点
     */
    private static void refreshDots(ArrayList<UserRecord> datas) {
        if (datas == null) {
            return;
        }
        PointData pointData = PointUtils.getPointData();
        if (pointData == null) {
            return;
        }
        //只有购物车，下载列表有红点
        for (int i = 0; i < datas.size(); i++) {
            // Only the cart (flag 1) and download (flag 2) records get a dot. Without point data
            // every dot stays as it was.
            if (datas.get(i).getFlag() == 1) {
                datas.get(i).setShowDot(StringUtils.isYes(pointData.getIs_buy()));
            } else if (datas.get(i).getFlag() == 2) {
                datas.get(i).setShowDot(StringUtils.isYes(pointData.getIs_download()));
            }
        }
    }

    public static void fillExtras(ArrayList<MineFunction> datas) {
        if (datas == null) {
            return ;
        }
        User user;
        PointData pointData = PointUtils.getPointData();
        for (int i = 0; i < datas.size(); i++) {
            // These are function flags, unrelated to record flags with the same numbers. Only 2,
            // 3, 5 and 6 get extras. The adviser (12) and the rest keep their defaults.
            switch (datas.get(i).getFlag()) {
                case 5:
                    datas.get(i).setShowDot(StringUtils.isYes(pointData.getFeedBack()));
                    break;
                case 2:

                    int unReadCount = KeFuHelper.getUnreadCount();

                    // The shown count is capped at 99, so 150 unread shows as 99.
                    if (unReadCount > 99) {
                        unReadCount = 99;
                    }
                    datas.get(i).setNeedResponseCount(unReadCount);
                    datas.get(i).setExtra(AccountManager.getInstance().getEasemobServiceTime());
                    break;
                case 3:
                    datas.get(i).setExtra(AccountManager.getInstance().getMobileServiceTime());
                    break;
                case 6:
                    user = AccountManager.getInstance().getUser();
                    if (user == null) {
                        // Leaves the whole loop, not just this case. When no user is signed in,
                        // entries after the review item get no extras.
                        return;
                    }
                    datas.get(i).setExtra(user.getReviewddInfo().getDesc());
                    break;
                default:
                    break;
            }
        }

    }
}
