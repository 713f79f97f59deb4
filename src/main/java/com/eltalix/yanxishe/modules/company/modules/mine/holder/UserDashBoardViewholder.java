/*
 * Binds the company home data to the header views of the personal dashboard. The constructor looks
 * up each child view once from the root, then setData fills them: avatar, name, department and
 * company text from the user info, the button list into the grid, and a member block shown only
 * when member info text is present. The last non-null data is kept so that clicks on the personal
 * entry are ignored until setData has run; after that, a click opens the business home page with
 * the signed-in user's id in a bundle.
 */
package com.eltalix.yanxishe.modules.company.modules.mine.holder;

import app.permission.ImageLoader2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CompanyMineHomeBean;
import com.eltalix.yanxishe.modules.company.modules.mine.view.HDCompanyGoldPlaceListView;

import account.AccountManager;
import router.Router;
import callback.DataCallback;

/**
 * 个人仪表板
 */
public class UserDashBoardViewholder implements DataCallback<CompanyMineHomeBean>, View.OnClickListener {
    private Context context;
    private View rootView;
    /**
     * Last non-null value passed to setData; while it is null, onClick does nothing.
     */
    private CompanyMineHomeBean dashBoardData;

    //组件
    private RoundWebImageView avatarView;
    private TextView nameText;
    private TextView departmentText;
    private TextView companyText;
    private TextView personalText;
    private Group memberLimitGroup;
    private TextView limitTimeText;
    private HDCompanyGoldPlaceListView recordList;


    /**
     * initViews runs here so every view field is set before setData writes to them.
     */
    public UserDashBoardViewholder(View rootView) {
        this.context = rootView.getContext();
        this.rootView = rootView;
        initViews();
    }

    /**
     * Each id is expected in rootView's layout; findViewById returns null for an id it does not
     * contain.
     */
    public void initViews() {
        recordList = rootView.findViewById(R.id.cv_user_records);
        avatarView = rootView.findViewById(R.id.webimg_anchor_avatar);
        nameText = rootView.findViewById(R.id.tv_name_user);
        departmentText = rootView.findViewById(R.id.tv_name_department);
        companyText = rootView.findViewById(R.id.tv_name_company);
        personalText = rootView.findViewById(R.id.tv_personal);
        memberLimitGroup = rootView.findViewById(R.id.gp_member_limit);
        limitTimeText = rootView.findViewById(R.id.tv_limit_time);
    }


    @Override
    public void setData(CompanyMineHomeBean data) {
        // A null call keeps both the views and dashBoardData as they were.
        if (data == null) {
            return;
        }
        dashBoardData = data;
        CollegeUserInfo userInfo = data.getUser_info();
        //初始化ui
        if (userInfo != null) {
            // Empty fields skip the update instead of clearing, so a view keeps whatever an
            // earlier setData put there.
            if (!TextUtils.isEmpty(userInfo.getHead_img())) {
                ImageLoader2.displayImagePlaceholder(context, userInfo.getHead_img(), avatarView, R.mipmap.ic_company_default_avatar);
            }
            if (!TextUtils.isEmpty(userInfo.getName())) {
                nameText.setText(userInfo.getName());
            }
            if (!TextUtils.isEmpty(userInfo.getDepartment())) {
                departmentText.setText(userInfo.getDepartment());
            }
            if (!TextUtils.isEmpty(userInfo.getCompany_name())) {
                companyText.setText(userInfo.getCompany_name());
            }
        }
        // The grid ignores a null or empty list, so old entries stay when the button list is
        // missing.
        recordList.setDataList(data.getButton_list());
        // Set on each call; setting it again just replaces the same listener.
        personalText.setOnClickListener(this);
        //设置会员信息
        if (TextUtils.isEmpty(data.getMember_info())) {
            memberLimitGroup.setVisibility(View.GONE);
        } else {
            memberLimitGroup.setVisibility(View.VISIBLE);
            limitTimeText.setText(data.getMember_info());
        }
    }

    @Override
    public void onClick(View v) {
        if (dashBoardData == null) {
            return;
        }
        if (v.getId() == R.id.tv_personal) {
            Bundle bundle = new Bundle();
            // The id comes from the account manager, not from the user info in the data;
            // dashBoardData only guards the click.
            bundle.putString("target_user_id", AccountManager.getInstance().getUid2());
            Router.getInstance().build("/business/home_page").with(bundle).navigation(context);
        }
    }
}
