/*
 * Screen that hosts ConfirmReferrerFragment in ll_input_referrer, handing it the NeedFillBean
 * taken from the launching intent. Each exit the activity defines calls submitReferrer first,
 * which asks the fragment to send the confirmed referrer: the toolbar navigation icon, the
 * appended go-home text, a btn_home click and the back key. The navigation icon and the go-home
 * text also post RECEIVER_ACTION_TO_COURSE_LIST on RxBus before finishing; btn_home and back do
 * not.
 */
package com.eltalix.yanxishe.modules.pay;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.event.RxBus;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.coin.bean.net.NeedFillBean;
import com.eltalix.yanxishe.person.R;

/**
 * @describe 确认推荐人界面
 */
public class ConfirmReferrerActivity extends AbsBaseActivity {

  /**
   * Key for the Serializable NeedFillBean extra read in initView. When the extra is absent, the
   * fragment fetches the bean itself.
   */
  public static final String EXTRAS_NEED_FILL_BEAN = "extras_need_fill_bean";
  private ConfirmReferrerFragment referrerFragment;
  private NeedFillBean needFillBean;

  @Override
  protected void initData() {
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.person_activity_confirm_referrer);
    // Swipe-back is disabled, which leaves only the exits that submit the referrer first.
    setSwipeBackEnable(false);

    Toolbar toolbar = getActionBarToolbar();
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    toolbar.setTitle("");
    toolbar.setTitleMarginStart(ScreenUtils.getInstance().dpToPx(13.0F));

    TextView titleView = (TextView) findViewById(R.id.toolbar_title);
    titleView.setText(R.string.input_referrer);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitReferrer();
        sendGoToUserMainPageBroadcast();
        finish();
      }
    });
    addGoHomeButton(toolbar);
  }

  private void addGoHomeButton(Toolbar toolbar) {
    if (toolbar == null) {
      return;
    }

    TextView tvGoHome = new TextView(mContext);
    tvGoHome.setGravity(Gravity.CENTER_VERTICAL);
    tvGoHome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    tvGoHome.setTextColor(Color.parseColor("#999999"));
    tvGoHome.setText(ResourceUtils.getString2(R.string.go_home));

    tvGoHome.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitReferrer();
        sendGoToUserMainPageBroadcast();
        finish();
      }
    });

    toolbar.addView(tvGoHome);
  }

  private void sendGoToUserMainPageBroadcast() {
    // Posted on the in-app RxBus as an Intent, not sent as a system broadcast.
    RxBus.getInstance().post(new Intent("RECEIVER_ACTION_TO_COURSE_LIST"));
  }

  @Override
  protected int getSceneTag() {
    return 185799;
  }

  @Override
  protected void initView() {

    needFillBean = (NeedFillBean) getIntent()
        .getSerializableExtra(ConfirmReferrerActivity.EXTRAS_NEED_FILL_BEAN);

    FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
    referrerFragment = ConfirmReferrerFragment.newInstance(needFillBean);
    mFragmentTransaction.replace(R.id.ll_input_referrer, referrerFragment);
    // State loss is allowed, so the commit does not throw if the activity state has already been
    // saved.
    mFragmentTransaction.commitAllowingStateLoss();
  }

  @Override
  protected void bindListener() {
  }

  @Override
  protected void bindData() {
  }

  public void onViewClicked(View view) {
    if (view.getId() == R.id.btn_home) {
      submitReferrer();
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Submits before the default back handling closes the screen.
    submitReferrer();
    super.onBackPressed();
  }

  private void submitReferrer() {
    //提交邀请人信息
    if (null != referrerFragment) {
      // onRefresh here sends the fillInvitor request rather than reloading. It does nothing until
      // the fragment holds a bean marked as confirmed.
      referrerFragment.onRefresh();
    }
  }
}
