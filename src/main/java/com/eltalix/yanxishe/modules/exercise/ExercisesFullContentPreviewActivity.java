/*
 * Previews a whole exercise draft before submission. The header shows the title, the signed-in
 * account's avatar and name, today's date and an optional custom title. Below it, a web view
 * renders the steps joined as HTML. The draft arrives as a serialized ExerciseEditingData stored
 * in the inherited editingData field, and initUIData reads it. The toolbar's submit item hands off
 * to the inherited checkAndPublish. The web view gets a JS bridge that resolves to this screen and
 * is set to wrap its content height.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseEditingData;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.BaseJsInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

import account.AccountManager;

/**
 * @desc：全文预览
 */

public class ExercisesFullContentPreviewActivity extends AbsExercisePublishActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.web_content)
    EltalixWebView eltalixWebVie;

    @BindView(R.id.tv_exercise_title)
    TextView tvExerciseTitle;

    @BindView(R.id.img_user_avatar)
    RoundWebImageView imgUserAvatar;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_classes)
    TextView tvClasses;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    @BindView(R.id.tv_user_title)
    TextView tvUserTitle;

    @Override
    protected boolean handlerIntent(Intent intent) {
        // A missing intent, missing extras or a missing "exercise_editing_data" entry returns
        // false, and editingData then stays null.
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                editingData= (ExerciseEditingData) bundle.getSerializable("exercise_editing_data");
                return editingData!=null;
            }
        }
        return false;
    }

    @Override
    protected void setContentView() {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_publish_fullcontent_preview);
        StatusBarHelper.setStatusBarStyle(this, mStatusType);

        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // Menu clicks reach onMenuItemClick below, which acts only on the submit item.
        toolbar.setOnMenuItemClickListener(this);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        toolbar.setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        eltalixWebVie.setAllImgagesClickShow(true);
        // The bridge is registered under EltalixWebView.BRIDGE_NAME, and getActivity is overridden
        // so bridge calls reach this screen.
        eltalixWebVie.setJsInterface(new BaseJsInterface(eltalixWebVie) {
            @Override
            public AbsBaseActivity getActivity() {
                return ExercisesFullContentPreviewActivity.this;
            }
        }, EltalixWebView.BRIDGE_NAME);
        eltalixWebVie.setWebviewHeightWrap(true);
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        toolbarTitle.setText(getResources().getString(R.string.note_preview));
    }

    @Override
    protected void bindData() {

    }

    @Override
    public void initUIData(boolean isFromActivityResult) {
        tvExerciseTitle.setText(editingData.getExerciseTitle());

        // Avatar and name come from AccountManager, not from the draft, so the preview shows the
        // current account.
        imgUserAvatar.setImageUrl(AccountManager.getInstance().getHeadImg());
        tvUserName.setText(AccountManager.getInstance().getDisplayName());

        // The date shown is the device's current day as formatted by checkAlreadyPublished;
        // nothing is read from the draft.
        String timeStr=checkAlreadyPublished();
        tvCreateTime.setText(timeStr);

        // The custom-title line is hidden when the value is null or empty, so an unset title
        // leaves no blank row.
        if(!TextUtils.isEmpty(editingData.getCustomizedTitle())){
            tvUserTitle.setVisibility(View.VISIBLE);
            tvUserTitle.setText(editingData.getCustomizedTitle());
        }else{
            tvUserTitle.setVisibility(View.GONE);
        }

        // The body is the draft's steps joined into one HTML string by getStepsJoinResultV2 and
        // passed to the web view.
        String htmlContent=editingData.getStepsJoinResultV2();
        eltalixWebVie.loadOringData(htmlContent);
    }

    private String checkAlreadyPublished(){
        // Uses the device's default locale and time zone and gives a zero-padded year-month-day
        // string with no time part.
        long current= System.currentTimeMillis();
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(new Date(current));
    }

    /**
     * 菜单
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_exercise_preview,menu);
        return true;
    }

    /**
     * 当点击了提交按钮
     * @param item
     * @return
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the submit item acts. False is returned for every item, so the click is reported as
        // not consumed.
        if(R.id.action_submit==item.getItemId()){
            checkAndPublish();
        }
        return false;
    }

    @Override
    protected void bindListener() {

    }
}
