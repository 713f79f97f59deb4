package com.eltalix.yanxishe.modules.usercenter.manager;

import com.eltalix.connect.GsonUtils;
import com.eltalix.yanxishe.database.model.BranchModel;
import com.eltalix.yanxishe.entity.content.MyBranchContent;
import com.eltalix.yanxishe.entity.content.MyBranchContentData;
import com.eltalix.yanxishe.modules.branch.entity.net.MyBranchNet;

import org.litepal.crud.DataSupport;

/**
 * The user-centre data kept on the device.
 */
public class UserCenterDataManager {

    /**
     * The user's branches from the stored branch answer (/community/my, kept in the first
     * BranchModel row); null when none is stored.
     */
    public static MyBranchNet getMyBranchNet() {
        BranchModel model = DataSupport.findFirst(BranchModel.class);
        if (model == null) {
            return null;
        }
        MyBranchContent content = GsonUtils.getInstance().parseContent(model.getBranchJson(), MyBranchContent.class);
        if (content == null || content.getData() == null) {
            return null;
        }
        MyBranchContentData data = content.getData();
        MyBranchNet net = new MyBranchNet();
        net.setYxs(data.getYxs());
        net.setCxy(data.getCxy());
        net.setSxy(data.getSxy());
        return net;
    }
}
