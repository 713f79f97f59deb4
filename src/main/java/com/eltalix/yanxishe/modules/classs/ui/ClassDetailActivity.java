/*
 * Hosts the class screen and swaps fragments in the fl_count container. initView reads the intent
 * extras: a non-empty join_class_list starts the admin class list, and otherwise the class detail
 * fragment opens directly. clickCommunity, called from the admin list, pushes a detail fragment on
 * top, and onBackPressed pops back to the list only in admin mode; otherwise it finishes. The
 * public fields class_id, community_id, user_type and isShowMenu are shared state, and an RxBus
 * receiver rewrites the ids from cached branch data and asks the detail fragment to reload.
 */
package com.eltalix.yanxishe.modules.classs.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.old.ApiConfig;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.branch.entity.MyBranch;
import com.eltalix.yanxishe.modules.branch.entity.net.MyBranchNet;
import com.eltalix.yanxishe.modules.me.manager.UserManager;
import com.eltalix.yanxishe.modules.usercenter.manager.UserCenterDataManager;

import java.util.ArrayList;

/**
 * 班级详情
 */

public class ClassDetailActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Event action matched by BranchUpdateReceiver; events with any other action are ignored.
     */
    public static final String RECEIVER_ACTION_UPDATE_BRANCH = "RECEIVER_ACTION_UPDATE_BRANCH";

    /**
     * Intent extra key for the sku mode, read in both initView and initData.
     */
    public static final String EXTRAS_SKU_MODE = "extras_sku_mode";

    private ClassStudentFragment studentFragment;
    private ClassAdminFragment adminFragment;
    public TextView mTitle;
    private String joinClassList;
    public String user_type;
    public String community_id;
    public String class_id;
    private String skuMode;
    /**
     * Reset to false on every resume; nothing in this class sets it to true.
     */
    public boolean isOpenOther;
    public boolean isShowMenu = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_class);
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        Toolbar actionBarToolbar = getActionBarToolbar();
        setSupportActionBar(actionBarToolbar);
        actionBarToolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBarToolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        actionBarToolbar.setTitle("");
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("班级");
        actionBarToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // 获取传递数据
        user_type = getIntent().getExtras().getString("user_type");
        // Like the user_type read above, these calls assume the launching intent carries an extras
        // bundle, because getExtras() is dereferenced directly.
        community_id = getIntent().getExtras().getString("community_id");
        class_id = getIntent().getExtras().getString("class_id");
        joinClassList = getIntent().getExtras().getString("join_class_list");
        // May be null at this point; initData re-reads the extra and replaces null with "".
        skuMode = getIntent().getStringExtra(EXTRAS_SKU_MODE);

        // 开启Fragement

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // add操作
        if (RichTextUtils.isNotEmpty(joinClassList)) {//班级管理
            // Admin mode: the class list is shown first and the detail menu flag stays off until a
            // class is clicked.
            isShowMenu = false;
            adminFragment = new ClassAdminFragment();
            adminFragment.setCommunityId(community_id);
            fragmentTransaction.add(R.id.fl_count, adminFragment);
            fragmentTransaction.addToBackStack("mAdminFragment");
            fragmentTransaction.show(adminFragment);
        } else {
            isShowMenu = true;
            studentFragment = new ClassStudentFragment();
            fragmentTransaction.add(R.id.fl_count, studentFragment);
            fragmentTransaction.addToBackStack("mStudentFragment");
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of losing it if the activity is later restored from that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        // The receiver lives for the rest of the activity, reacting to branch update events.
        RxBus.getInstance().subscribe(new BranchUpdateReceiver().bind(this));
        skuMode = getIntent().getStringExtra(EXTRAS_SKU_MODE);
        // Normalizes the mode so that getSku_mode and the branch comparisons see "" rather than
        // null.
        if(skuMode==null){
            skuMode="";
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so the flag is already false when resume handling continues.
        isOpenOther = false;
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 reloads the detail fragment, and request 233 with RESULT_OK uploads the
        // returned photo paths. Both paths use studentFragment, which exists only in student mode
        // or after clickCommunity.
        if (requestCode == 1) {
            studentFragment.onRefresh();
        } else {
            if (resultCode == RESULT_OK && requestCode == 233 && data != null) {
                ArrayList<String> selectedItemList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // A missing or empty photo list is ignored, so no upload starts.
                if (selectedItemList != null && selectedItemList.size() > 0) {
                    studentFragment.uploadPictures(selectedItemList);
                }
            }
        }
    }

    // 点击班级进入
    public void clickCommunity(String class_id, String community_id) {
        // The new fragment is created without arguments, so these public fields are the only place
        // this class keeps the chosen ids.
        this.class_id = class_id;
        this.community_id = community_id;
        isShowMenu = true;//班级详情生效
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // add操作
        studentFragment = new ClassStudentFragment();
        fragmentTransaction.add(R.id.fl_count, studentFragment);
        fragmentTransaction.addToBackStack("mStudentFragment");
        // Each click adds a fresh detail fragment over the admin list in its own back-stack entry,
        // and onBackPressed pops that entry.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void onBackPressed() {
        // Pops only in admin mode while the detail is visible. A screen opened without
        // join_class_list finishes on back, and so does admin mode while its list is visible.
        if (studentFragment != null && studentFragment.isVisible() && RichTextUtils.isNotEmpty(joinClassList)) {
            isShowMenu = false;
            mFragmentManager.popBackStack();//返回班级管理
        } else {
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_class_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Contacts and more are always hidden; change community is shown, with the branch_change
        // title, only when the user's branch is not locked.
        menu.findItem(R.id.action_contacts).setVisible(false);
        menu.findItem(R.id.action_more).setVisible(false);

        if (!UserManager.getInstance().isBranchLocked()) {
            menu.findItem(R.id.action_change_community).setTitle(R.string.branch_change);
            menu.findItem(R.id.action_change_community).setVisible(true);
        } else {
            menu.findItem(R.id.action_change_community).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_change_community:
                Bundle bundle = new Bundle();
                // The change-community web page is addressed from the configured web base URL and
                // opened through the router's web page route.
                bundle.putString("url", ApiConfig.getWebBaseUrl() + "/feedback/change_community.html");

                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .context(mContext)
                        .path(RouteConstants.WEB_PAGE)
                        .extras(bundle)
                        .build();
                Router.getInstance().navigate(request);

                break;
            default:
                break;
        }
        // Returns true for every item, so all toolbar clicks count as handled here.
        return true;
    }

    public String getSku_mode() {
        // Returns null before initData runs and a non-null string afterwards.
        return skuMode;
    }


    private class BranchUpdateReceiver extends EventSubscriber<Intent> {
        @Override
        public void onReceive(Intent event) {
            // Null events and events with any other action are dropped before the cached branch
            // data is read.
            if (event == null || !TextUtils.equals(event.getAction(),RECEIVER_ACTION_UPDATE_BRANCH)) {
                return;
            }
            try {
                MyBranchNet myBranchNet = UserCenterDataManager.getMyBranchNet();
                if (myBranchNet != null) {
                    MyBranch yxsBranch = myBranchNet.getYxs();
                    MyBranch cxyBranch = myBranchNet.getCxy();

                    // A "yxs" mode takes ids from the yxs branch and "cxy" from the cxy branch;
                    // any other mode keeps the current ids, but the detail fragment still reloads.
                    if (TextUtils.equals(skuMode,"yxs")) {
                        class_id = ""+yxsBranch.getClass_id();
                        community_id = yxsBranch.getCommunity_id();
                    }else if (TextUtils.equals(skuMode,"cxy")){
                        class_id = ""+cxyBranch.getClass_id();
                        community_id = cxyBranch.getCommunity_id();
                    }
                }

                if (studentFragment!=null){
                    studentFragment.getUiCallback();
                }

            } catch (Exception e) {
                // Any exception is printed and swallowed, so fields assigned before the throw keep
                // their new values and no reload is requested.
                e.printStackTrace();
            }

        }
    }

}
