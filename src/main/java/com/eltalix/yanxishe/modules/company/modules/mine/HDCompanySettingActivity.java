/*
 * Runs the business-mode settings screen: a fixed menu of five rows built locally, a back button,
 * a logout button and an avatar change flow. initView creates the adapter over items and then
 * appends the rows, and bindListener wires the clicks. A row with a page_url is routed there. A
 * row without one is dispatched by its exact title to the avatar dialog, the update check or the
 * appearance screen. For the avatar, the dialog hands back a Uri through onObtainAvatar.
 * uploadAvatar sends the image to OSS, submitAvatar posts the resulting URL to the server, and a
 * toast reports the outcome.
 */
package com.eltalix.yanxishe.modules.company.modules.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;
import app.common.AppInfo;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.company.api.CompanyApiService;
import app.helper.AppUpdateHelper;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.model.FileUploadResult;
import app.settings.net.UserApi;
import app.upload2.OssUploadFactory;
import app.uploadcallback.ProgressNotifier;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.dialog.HDAvatarCheckDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.kotlin.ktx.ContentResolverKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.account2.entity.post.LogoutData;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.HDCompanyGoldPlaceBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.post.ChangeAvatarPostBean;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import router.Router;
import callback.HttpCallback;

import java.util.ArrayList;

/**
 * 设置页面
 **/
@Route(path = HDCompanySettingActivity.ROUTER_PATH)
public class HDCompanySettingActivity extends AbsBaseActivity implements View.OnClickListener, HDAvatarCheckDialog.AvatarListener, BaseQuickAdapter.OnItemClickListener {

    public static final String ROUTER_PATH = "/business/setting";

    private ImageButton backButton;
    private TextView titleView;
    private TextView exitLoginView;
    private RecyclerView funcList;

    private ArrayList<HDCompanyGoldPlaceBean> items;
    private BaseQuickAdapter adapter;

    private UserApi logoutService;

    private boolean uploadInProgress = false;

    private void initFuncList() {
        // Either this method or initFuncItems may create the list; the adapter and initFuncItems
        // must share the same instance.
        if (items == null) {
            items = new ArrayList<>();
        }

        adapter = new BaseQuickAdapter<HDCompanyGoldPlaceBean, BaseViewHolder>(R.layout.item_company_setting_func, items) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, HDCompanyGoldPlaceBean item) {
                helper.setText(R.id.tv_func_name, item.getTitle());

                ImageView detailItem = helper.getView(R.id.tv_detail);
                TextView alarmText = helper.getView(R.id.tv_alarm);

                // When there is no alarm the detail arrow is shown; when there is one, the alarm
                // text replaces the arrow.
                if(TextUtils.isEmpty(item.getAlarm())){
                    alarmText.setVisibility(View.GONE);
                    detailItem.setVisibility(View.VISIBLE);

                }else{
                    alarmText.setVisibility(View.VISIBLE);
                    alarmText.setText(item.getAlarm());
                    detailItem.setVisibility(View.GONE);
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        // Rows are separated by 1 dp HD_grey04 dividers, inset 16 dp on both sides.
        funcList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(ScreenUtils.getInstance().dpToPx(1))
                .color(getResources().getColor(R.color.HD_grey04))
                .margin(ScreenUtils.getInstance().dpToPx(16), ScreenUtils.getInstance().dpToPx(16))
                .build());
        funcList.setLayoutManager(layoutManager);
        funcList.setAdapter(adapter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_setting);
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(this);
        exitLoginView.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        logoutService = HttpRestManager.getInstance().createService(UserApi.class);
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        exitLoginView = (TextView) findViewById(R.id.tv_exit_login);
        funcList = (RecyclerView) findViewById(R.id.cv_func_list);
        // The adapter is created before the rows are appended; it still shows them because it
        // holds the same list object.
        initFuncList();
        initFuncItems();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_exit_login) {
            // The logout request is started without waiting for its result, and the account page
            // opens immediately afterwards.
            logout();
            AccountManager.getInstance().openAccountPage(this);
        }
    }

    private void logout() {

        LogoutData logoutData = new LogoutData();
        User user = AccountManager.getInstance().getUser();

        // The sid is set only when both the user and its session exist; otherwise the logout
        // request is sent without one.
        if ((user != null) && (user.getSession() != null)) {
            logoutData.setSid(user.getSession().getSid());
        }

        HttpResultMerger.subscribeWithFlag(logoutService.logout(logoutData),
                false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions outside items.
        if(!CollectionUtils.isValidIndex(items, position)){
            return;
        }

        HDCompanyGoldPlaceBean item = items.get(position);
        if(item == null){
            return;
        }

        // A non-empty page_url takes priority. Without one, the action is chosen by exact title
        // match, so renaming a title in initFuncItems silently disables its action.
        if(!TextUtils.isEmpty(item.getPage_url())){
            Router.getInstance().build(Uri.parse(item.getPage_url())).navigation(this);
        }else{
            if(TextUtils.equals(item.getTitle(),"更改头像")){
                showAvatarDialog();
            }else if(TextUtils.equals(item.getTitle(),"版本更新")){
                AppUpdateHelper.checkAppUpdate(this);
            }else if(TextUtils.equals(item.getTitle(),"外观设置")){

                startActivity(new Intent(this,HDCompanyAppearanceSettingActivity.class));
            }
        }

    }

    @Override
    public void onObtainAvatar(Uri uri) {
        uploadAvatar(uri);
    }

    private void uploadAvatar(final Uri uri) {

        // The name is the current time in milliseconds, a dot, and the extension returned by
        // getFileExtension, which is given "jpg" as its third argument.
        String fileName = System.currentTimeMillis() + "."
                + ContentResolverKt.getFileExtension(getContentResolver(),
                uri, "jpg");

        // start() returns whether the upload task started. On success, the progress callback
        // passes the uploaded file's URL on to submitAvatar.
        boolean isUploadSuccess = new OssUploadFactory().createUriTask(uri, fileName,
                new ProgressNotifier() {
                    @Override
                    public void onChildChanged(FileUploadResult fileUploadResult) {
                        submitAvatar(fileUploadResult.getUrl());
                    }
                }).start();

        // Loading is shown before the result is checked. A failed start hides it here; otherwise
        // the submitAvatar callbacks hide it.
        showLoading(true);
        if (!isUploadSuccess) {
            hideLoadingProgress();
            showMsg("上传图片失败");
        }
    }

    private void submitAvatar(String url) {
        CompanyApiService restService = HttpRestManager.getInstance().createService(CompanyApiService.class);

        ChangeAvatarPostBean data = new ChangeAvatarPostBean();
        // The user id comes from AccountManager.getUid2 and the new avatar is the uploaded URL.
        data.setUser_id(AccountManager.getInstance().getUid2());
        data.setHead_img(url);

        HttpResultMerger.subscribeWithCallback(restService.changeAvatar(data), new HttpCallback<EmptNetData>() {
            @Override
            public void onFail(int code, Throwable e) {
                // Both outcomes hide the loading indicator before showing their message.
                hideLoadingProgress();
                showMsg("保存失败");
            }

            @Override
            public void onSuccess(int code, EmptNetData emptNetData) {
                hideLoadingProgress();
                showMsg("保存成功");
            }
        });

    }

    private void showAvatarDialog() {
        HDAvatarCheckDialog dialog = new HDAvatarCheckDialog();
        dialog.setAvatarListener(this);
        dialog.show(getSupportFragmentManager(), "HDAvatarCheckDialog");
    }

    private void updateStatusBar() {
        StatusBarHelper.setStatusBarColor2(this,
                getResources().getColor(R.color.HD_white),
                0);
        // The status bar uses the dark mode in the night theme and the light mode otherwise.
        StatusBarKt.setStatusBarMode(this, NightModeHelper.isNightTheme(mContext)? StatusBarMode.DARK:StatusBarMode.LIGHT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a theme change made on the appearance screen takes effect
        // on return.
        updateStatusBar();
    }

    private void initFuncItems(){
        if(items == null){
            items = new ArrayList<>();
        }
        // An empty page_url leaves the row to the title-based dispatch in onItemClick; "播放设置" and
        // "其他设置" route to their paths instead.
        items.add(new HDCompanyGoldPlaceBean("更改头像",R.mipmap.icon_company_change_avatar,""));
        items.add(new HDCompanyGoldPlaceBean("播放设置",R.mipmap.icon_company_account_setting,"/setting/play"));
        // The extra fourth argument is the app version name prefixed with "v".
        items.add(new HDCompanyGoldPlaceBean("版本更新",R.mipmap.icon_company_setting_update,"", String.format("v%s", AppInfo.getVersionName(mContext))));
        items.add(new HDCompanyGoldPlaceBean("其他设置",R.mipmap.icon_company_personal_other_setting,"/setting/optimize"));
        items.add(new HDCompanyGoldPlaceBean("外观设置",R.mipmap.icon_company_personal_other_setting,""));
    }
}
