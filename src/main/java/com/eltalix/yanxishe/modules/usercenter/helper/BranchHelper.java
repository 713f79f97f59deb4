/*
 * Static helpers that read the locally cached branch record, which is the first BranchModel row
 * whose JSON parses into MyBranchContent. They use it to build a class-name label or to decide
 * which screen to open. startClassActivity picks the sxy, cxy or yxs branch by sku mode, and
 * jumpBranch then loads the cached User and hands off to jumpToMyClass. jumpToMyClass chooses
 * among BranchSxyActivity, ClassDetailActivity, BranchResultActivity and BranchActivity. A missing
 * cache row, parsed content, branch or user makes these navigation calls return without opening
 * anything.
 */
package com.eltalix.yanxishe.modules.usercenter.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassDetailActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.BranchModel;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.entity.BranchResult;
import com.eltalix.yanxishe.entity.MyBranch;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.content.MyBranchContent;
import com.eltalix.yanxishe.entity.content.MyBranchContentData;
import com.eltalix.yanxishe.modules.branch.BranchActivity;
import com.eltalix.yanxishe.modules.branch.BranchResultActivity;
import com.eltalix.yanxishe.modules.branch.BranchSxyActivity;
import account.AccountManager;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import org.litepal.crud.DataSupport;

public class BranchHelper {
    /**
     * desc:我自己数据库中支行信息
     */
    public static String getUserBranchInfo() {
        // Stays "" when there is no cached row, the JSON does not parse, or neither branch has a
        // class.
        String userClassName= "";//用户所在班级
        // Any exception from the database read or the parsing is printed, and "" is returned,
        // because the name is only assigned at the end.
        try {
            BranchModel mBranchModel = DataSupport.findFirst(BranchModel.class);

            if (mBranchModel != null) {
                MyBranchContent mBranchContent = GsonUtils.getInstance().handleResult(mBranchModel.getBranchJson(), MyBranchContent.class);
                if (mBranchContent != null && mBranchContent.getData() != null) {
                    MyBranchContentData myBranchContentData = mBranchContent.getData();
                    if (myBranchContentData != null) {
                        MyBranch yxs = myBranchContentData.getYxs();
                        MyBranch cxy = myBranchContentData.getCxy();
                        String cxyName = "";
                        String yxsName = "";
                        // A branch counts only when its class_id is nonzero; the sxy branch is
                        // never part of this label.
                        if (yxs != null && yxs.getClass_id() != 0)
                            yxsName = yxs.getName();
                        if (cxy != null && cxy.getClass_id() != 0)
                            cxyName = cxy.getName();

                        // Example: cxy "A" and yxs "B" give "A | B"; only yxs "B" gives "B";
                        // neither gives "".
                        if (!TextUtils.isEmpty(yxsName) && !TextUtils.isEmpty(cxyName))
                            userClassName = cxyName + " | " + yxsName;
                        else
                            userClassName = cxyName + yxsName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userClassName;
    }

    /**
     * Unlike getUserBranchInfo, this method does not catch exceptions, so database or parsing
     * errors reach the caller.
     */
    public static void startClassActivity(AbsBaseActivity context, String extrasSkuMode) {
        BranchModel mBranchModel = DataSupport.findFirst(BranchModel.class);
        // 本地没有缓存的班级信息
        if (mBranchModel == null) {
            return;
        }
        MyBranchContent mBranchContent = GsonUtils.getInstance().handleResult(mBranchModel.getBranchJson(), MyBranchContent.class);
        if (mBranchContent != null && mBranchContent.getData() != null) {
            MyBranchContentData myBranchContentData = mBranchContent.getData();
            if (myBranchContentData != null) {
                MyBranch mMyBranch;
                // "sxy" selects the sxy branch and "cxy" the cxy branch; any other mode, including
                // null, falls back to yxs.
                if (TextUtils.equals(extrasSkuMode, "sxy")) {
                    mMyBranch = myBranchContentData.getSxy();
                }
                else if (TextUtils.equals(extrasSkuMode, "cxy")) {
                    mMyBranch = myBranchContentData.getCxy();
                }
                else {
                    mMyBranch = myBranchContentData.getYxs();
                }

                jumpBranch(context, mMyBranch, extrasSkuMode);
            }
        }
    }

    // 使用本地缓存的用户信息跳转
    private static void jumpBranch(AbsBaseActivity context, MyBranch branch, String skuMode) {
        // A null or empty sku mode stops here, even though the yxs branch was selected for it.
        if (branch != null && !TextUtils.isEmpty(skuMode)) {

            UserModel userModel = DataSupport.findFirst(UserModel.class);
            // The User is built from the first cached UserModel row; if none results, nothing
            // opens.
            User mUser = EntityBuilder.userBuilder(userModel);
            if (mUser != null) {
                jumpToMyClass(context, mUser, branch, skuMode);
            }
        }

    }

    /**
     * 跳转到我的班级页面 ，主要处理方法
     */
    public static void jumpToMyClass(AbsBaseActivity mContext, User mUser, MyBranch mBranch, String skumode) {
        // Public entry point that can also be called directly; a null user or branch returns
        // before any other step.
        if (mUser == null || mBranch == null) {
            return;
        }

        // Runs before the 7-day VIP check, so it happens even when navigation is then refused.
        UAUtils.personalBranch();

        // 7-day VIP accounts get a toast and no navigation, whatever the sku mode.
        if (AccountManager.getInstance(mContext).isYxs7DayVip()) {
            ToastUtils.toastShort(R.string.join_branch_7day_tip);
            return;
        }

        if (mBranch != null) {
            // In sxy mode only community_state decides; user_type and class_id are ignored.
            if ("sxy".equals(skumode)) {
                if (mBranch.getCommunity_state() == 1) {
                    // 加入了社群，返回信息的有值,返回信息的社群有值
                    mContext.startNewActivity(BranchSxyActivity.class, false, null);
                } else {
                    goNoBranch(mContext, skumode);
                }
            } else if ("admin".equals(mBranch.getUser_type()) ||
                    "monitor".equals(mBranch.getUser_type())) {

                Bundle mBundle = new Bundle();
                mBundle.putString("user_type", mBranch.getUser_type());
                mBundle.putString("community_id", mBranch.getCommunity_id());
                // The numeric class id is sent as a string through concatenation; for example, 12
                // becomes "12".
                mBundle.putString("class_id", mBranch.getClass_id() + "");
                mBundle.putString("join_class_list", mBranch.getJoin_class_list());
                mBundle.putString("extras_sku_mode", skumode);

                mContext.startNewActivity(ClassDetailActivity.class, false, mBundle);
            } else {
                // Other user types need a nonzero class_id for class detail. Otherwise
                // community_state 1 leads to the result page, and anything else to BranchActivity.
                if (mBranch.getClass_id() != 0) {
                    // 加入了社群，返回信息的有值
                    Bundle mBundle = new Bundle();
                    mBundle.putString("user_type", mBranch.getUser_type());
                    mBundle.putString("community_id", mBranch.getCommunity_id());
                    mBundle.putString("class_id", mBranch.getClass_id() + "");
                    mBundle.putString("join_class_list", mBranch.getJoin_class_list());
                    mBundle.putString("extras_sku_mode", skumode);

                    mContext.startNewActivity(ClassDetailActivity.class, false, mBundle);
                } else {
                    if (mBranch.getCommunity_state() == 1) {
                        // 加入了社群，返回信息的有值,返回信息的社群有值
                        BranchResult mEntity = new BranchResult();
                        mEntity.setImage(mBranch.getImage());
                        mEntity.setNotice(mBranch.getNotice());
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("result", mEntity);
                        mBundle.putString("extras_sku_mode", skumode);
                        mContext.startNewActivity(BranchResultActivity.class, false, mBundle);
                    } else {
                        goNoBranch(mContext, skumode);
                    }
                }
            }
        }
    }

    /**
     * Opens BranchActivity with only the sku mode in its extras.
     */
    private static void goNoBranch(AbsBaseActivity mContext, String skumode) {
        Bundle mBundle = new Bundle();
        mBundle.putString("extras_sku_mode", skumode);
        mContext.startNewActivity(BranchActivity.class, false, mBundle);
    }
}
