/*
 * Hosts the class screens in the fl_count container, showing either an admin class list or a
 * single class's student view, chosen by the join_class_list extra. initView reads the ids and
 * adds the first fragment; clickCommunity later stacks a student fragment for a picked class over
 * the admin list, and onBackPressed pops back to that list. The toolbar menu opens the contacts
 * screen, the more screen or the branch-change web page, each taking the current ids. An RxBus
 * subscriber reloads class_id and community_id from the stored branch record matching the sku mode
 * and tells the student fragment to switch branch.
 */
package com.eltalix.yanxishe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hitomi.tilibrary.TransferImage;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.model.BranchModel;
import com.eltalix.yanxishe.modules.branch.entity.MyBranch;
import com.eltalix.yanxishe.entity.content.MyBranchContent;
import com.eltalix.yanxishe.entity.content.MyBranchContentData;
import com.eltalix.yanxishe.fragment.ClassAdminFragment;
import com.eltalix.yanxishe.fragment.ClassStudentFragment;
import com.eltalix.yanxishe.httpclient.old.RequestUrl;
import com.eltalix.yanxishe.modules.me.manager.UserManager;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * desc : 班级Fragment容器
 */
public class ClassDetailActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Intent extra key read in initData; getSku_mode returns the value.
     */
    public static final String EXTRAS_SKU_MODE = "extras_sku_mode";

    public TextView mTitle;
    /**
     * true while the student view is in front, false while the admin list is.
     */
    public boolean isShowMenu = false;
    public String user_type;
    public String community_id;
    public String class_id;
    /**
     * Reset to false on every onResume.
     */
    public boolean isOpenOther;
    public TransferImage transferImage;
    /**
     * "yes" selects the admin-list mode; any other value, including null, opens the student view
     * directly.
     */
    private String joinClassList;
    private ClassStudentFragment mStudentFragment;
    private ClassAdminFragment mClassAdminFragment;
    /**
     * Never null after initData; an empty string when the extra is missing.
     */
    private String mSkuMode;

    @Override
    protected void setContentView() {
        // Android requires window features to be requested before the content view is set, so this
        // must stay first.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_class_old);
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("班级");
        // Navigation goes through onBackPressed so the image viewer and back-stack rules apply
        // instead of closing at once.
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        user_type = getIntent().getExtras().getString("user_type");
        community_id = getIntent().getExtras().getString("community_id");
        class_id = getIntent().getExtras().getString("class_id");
        joinClassList = getIntent().getExtras().getString("join_class_list");
        // Image viewer checked first in onBackPressed.
        transferImage = TransferImage.getDefault(mContext);
        //初始化班级Fragment
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if ("yes".equals(joinClassList)) {
            isShowMenu = false;
            mClassAdminFragment = new ClassAdminFragment();
            mClassAdminFragment.setCommunityId(community_id);
            transaction.add(R.id.fl_count, mClassAdminFragment);
            // The admin list is recorded on the back stack under this name.
            transaction.addToBackStack("mAdminFragment");
            transaction.show(mClassAdminFragment);
        } else {
            isShowMenu = true;
            mStudentFragment = new ClassStudentFragment();
            transaction.add(R.id.fl_count, mStudentFragment);
            transaction.addToBackStack("mStudentFragment");
        }
        // Allows the commit even after state has been saved, at the cost of losing the transaction
        // if the activity is restored.
        transaction.commitAllowingStateLoss();

    }


    @Override
    protected void initData() {
        RxBus.getInstance().subscribe(new MyReceiver().bind(this));
        mSkuMode = getIntent().getStringExtra(EXTRAS_SKU_MODE);
        // With "" neither the "yxs" nor the "cxy" comparison in MyReceiver matches, so the ids
        // stay as they are.
        if (mSkuMode == null) {
            mSkuMode = "";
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
        // Cleared before super.onResume runs.
        isOpenOther = false;
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 refreshes the student list whatever the result code; request code 233
        // with RESULT_OK hands the picked photos to the student fragment.
        if (requestCode == 1) {
            mStudentFragment.onRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // A missing or empty photo list is ignored.
                if (photos != null && photos.size() > 0) {
                    mStudentFragment.postNoticePhotos(photos);
                }
            }
        }
    }

    /**
     * Called with a chosen class; the ids are overwritten before the student fragment is added on
     * top of the admin list, which stays underneath on the back stack.
     */
    public void clickCommunity(String classId, String communityId) {
        //初始化班级Fragment
        class_id = classId;
        community_id = communityId;
        isShowMenu = true;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mStudentFragment = new ClassStudentFragment();
        transaction.add(R.id.fl_count, mStudentFragment);
        transaction.addToBackStack("mStudentFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open image viewer is closed first; a student view stacked over the
        // admin list pops back to it; otherwise the activity finishes. Example: with
        // join_class_list "yes" and a class picked, one back press returns to the list and a
        // second finishes.
        if (transferImage != null && transferImage.isShown()) {
            transferImage.dismiss();
        } else if (mStudentFragment != null && mStudentFragment.isVisible() && "yes".equals(joinClassList)) {
            isShowMenu = false;
            mFragmentManager.popBackStack();
        } else {
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are adjusted afterwards in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.toolbar_menu_class_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // "More" is always hidden here; switching branch is offered only to users whose branch is
        // not locked.
        menu.findItem(R.id.action_more).setVisible(false);
        if (UserManager.getInstance().isBranchLocked()) {
            menu.findItem(R.id.action_change_community).setVisible(false);
        } else {
            menu.findItem(R.id.action_change_community).setTitle(R.string.branch_change);
            menu.findItem(R.id.action_change_community).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem item) {
        VdsAgent.onMenuItemClick(this, item);
        // Each case fills a fresh bundle with the keys its target screen reads.
        Bundle mBundle = new Bundle();
        switch (item.getItemId()) {
            case R.id.action_contacts: {//通讯录
                mBundle.putString("community_id", community_id);
                mBundle.putString("class_id", class_id);
                startNewActivity(ClassContactsActivity.class, false, mBundle);
                //通讯录点击埋点
                UAUtils.classDetailAddressBook();
                break;
            }
            case R.id.action_more: {//更多
                mBundle.putString("community_id", community_id);
                mBundle.putString("class_id", class_id);
                mBundle.putString("user_type", user_type);
                startNewActivity(ClassMoreActivity.class, false, mBundle);
                break;
            }
            case R.id.action_change_community:{//切换班次
                // Web address is the RequestUrl site base plus the change_community path, opened
                // by the router as a default web page.
                mBundle.putString("url",RequestUrl.getWebSite()+"/feedback/change_community.html");
                RouterGo routerGo = new RouterGo.Builder()
                        .context(mContext)
                        .uri(Protocol.WEB_DEFAULT)
                        .bundle(mBundle)
                        .build();
                HDRouter.getIntance().openUrl(routerGo);
                break;
            }
        }
        // Every click is reported as handled, including ids that match no case.
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    /**
     * 获取sku模式
     */
    public String getSku_mode() {
        return mSkuMode;
    }

    /**
     * Subscribed to RxBus in initData and bound to this activity.
     */
    private class MyReceiver extends EventSubscriber<Intent> {
        @Override
        public void onReceive(Intent data) {
            // Only this action string triggers a reload; other intents are ignored.
            if (data != null && TextUtils.equals(data.getAction(), "RECEIVER_ACTION_UPDATE_BRANCH")) {
                try {
                    // The first stored BranchModel row holds the branch JSON that is parsed next.
                    BranchModel mBranchModel = DataSupport.findFirst(BranchModel.class);
                    if (mBranchModel != null) {
                        MyBranchContent mBranchContent = mGsonUtils.handleResult(mBranchModel.getBranchJson(), MyBranchContent.class);
                        if (mBranchContent != null && mBranchContent.getData() != null) {
                            MyBranchContentData myBranchContentData = mBranchContent.getData();
                            MyBranch yxsBranch = myBranchContentData.getYxs();
                            MyBranch cxyBranch = myBranchContentData.getCxy();
                            // The branch is picked by sku mode; class_id is turned into a string
                            // by concatenation.
                            if (TextUtils.equals(mSkuMode, "yxs") && yxsBranch != null) {
                                class_id = yxsBranch.getClass_id() + "";
                                community_id = yxsBranch.getCommunity_id();
                            } else if (TextUtils.equals(mSkuMode, "cxy") && cxyBranch != null) {
                                class_id = cxyBranch.getClass_id() + "";
                                community_id = cxyBranch.getCommunity_id();
                            }
                        }
                    }
                    // Runs even when no matching branch was found, so the fragment reloads with
                    // the ids it already had.
                    if (mStudentFragment != null) {
                        mStudentFragment.changeBranch();
                    }
                } catch (Exception e) {
                    // Any database or parsing exception is printed and the event ends there.
                    e.printStackTrace();
                }
            }

        }
    }

}
