/*
 * Decides whether a class menu is shown for an SKU mode by reading the first cached branch row,
 * parsing its JSON and picking the "yxs" or "cxy" branch. The menu shows only for an "admin" or
 * "monitor" user whose class id is above zero; for example a monitor with class id 0 gets false.
 * When there is no cached row the result is false, and any exception while reading or parsing is
 * printed and also gives false.
 */
package com.eltalix.yanxishe.model;

import android.text.TextUtils;

import com.eltalix.yanxishe.database.model.BranchModel;
import com.eltalix.yanxishe.modules.branch.entity.MyBranch;
import com.eltalix.yanxishe.entity.content.MyBranchContent;
import com.eltalix.yanxishe.entity.content.MyBranchContentData;
import com.eltalix.connect.GsonUtils;

import org.litepal.crud.DataSupport;

public class UserClassPermission {
    private MyBranch mBranch;

    public boolean isShowMenu(String sku_mode) {
        try{
            boolean isShow = false;
            BranchModel mBranchModel = DataSupport.findFirst(BranchModel.class);
            if (mBranchModel != null) {
                MyBranchContent mBranchContent = GsonUtils.getInstance().parseContent(mBranchModel.getBranchJson(), MyBranchContent.class);

                // Reset on every call so a branch picked by an earlier call is never reused for a
                // different mode.
                mBranch = null;
                MyBranchContentData data = mBranchContent.getData();
                if (data != null) {

                    if (TextUtils.equals(sku_mode, "yxs")) {
                        mBranch = data.getYxs();
                    } else if (TextUtils.equals(sku_mode, "cxy")) {
                        mBranch = data.getCxy();
                    }
                }

                if ("admin".equals(mBranch.getUser_type())
                        || "monitor".equals(mBranch.getUser_type())) {
                    if (mBranch.getClass_id() > 0) {
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                } else {
                    isShow = false;
                }
            }
            return isShow;

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;

    }
}
