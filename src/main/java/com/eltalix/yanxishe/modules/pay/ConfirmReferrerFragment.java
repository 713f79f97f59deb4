/*
 * Shows the referrer-confirmation panel and submits the confirmed referrer. initData takes the
 * NeedFillBean from the arguments, or fetches it with getNeedFillInvitor when it is absent. Only
 * when the bean needs filling, showReferrerInfo shows the referrer details if the referrer is
 * confirmed, or else the commend button. The commend and change-invitor buttons open
 * InputReferrerActivity with the bean's wordings and close this screen, while the join button
 * submits and closes. onRefresh is the submit path used both here and by the host activity: it
 * posts the bean's invitor id to fillInvitor, and success sends a user-change broadcast.
 */
package com.eltalix.yanxishe.modules.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.coin.InputReferrerActivity;
import com.eltalix.yanxishe.modules.coin.bean.net.InvitorBean;
import com.eltalix.yanxishe.modules.coin.bean.net.NeedFillBean;
import com.eltalix.yanxishe.modules.coin.bean.post.InvitorPhonePost;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonFragmentConfirmReferrerBinding;
import com.eltalix.yanxishe.tools.AppBroadcasts;

import app.coin.api.CoinApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import callback.HttpCallback;
import callback.HttpCallback;

import ui.callback.ActionCallback;

/*
 *@describe 确认推荐人界面
 */
@Route(path = "/person/mine/confirmreferrer/fragment")
public class ConfirmReferrerFragment
    extends AbsBaseFragment
    implements ActionCallback {

  /**
   * Null until supplied by the arguments or by a successful NeedFillCallback. Every display and
   * submit step skips its work while it is null.
   */
  private NeedFillBean needFillBean;
  /**
   * Created in initData; onRefresh also uses it.
   */
  private CoinApi accountService;
  PersonFragmentConfirmReferrerBinding binding;

  public static ConfirmReferrerFragment newInstance(NeedFillBean needFillBean) {
    ConfirmReferrerFragment fragment = new ConfirmReferrerFragment();
    Bundle arguments = new Bundle();
    // This key must match the one read in initData.
    arguments.putSerializable("arguments_need_fill_bean", needFillBean);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  protected void initData() {
    accountService = HttpRestManager.getInstance()
        .createService(CoinApi.class);
    Bundle arguments = getArguments();
    if (arguments != null) {
      needFillBean = (NeedFillBean) arguments.getSerializable("arguments_need_fill_bean");
    }

    if (needFillBean == null) {
      HttpResultMerger.subscribeWithFlagAndCallback(
          accountService.getNeedFillInvitor(),
          new NeedFillCallback().bindLifeCycle(this),
          false
      );
    } else {
      showReferrerInfo();
    }
  }

  @Override
  protected void bindListener() {
    // All three buttons go through onViewClicked, which dispatches by view id.
    binding.commendButton.setOnClickListener(this::onViewClicked);
    binding.confirmWealLayout.changeInvitor.setOnClickListener(this::onViewClicked);
    binding.joinButton.setOnClickListener(this::onViewClicked);
  }

  @Override
  protected void bindData() {
  }

  @Override
  protected View onInflaterRootView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    binding = PersonFragmentConfirmReferrerBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  public void onViewClicked(View view) {
    int viewId = view.getId();
    if (viewId == R.id.btn_commend) {
      openInputReferrer();
    } else if (viewId == R.id.tv_change_invitor) {
      openInputReferrer();
    } else if (viewId == R.id.btn_join) {
      onRefresh();
      finish();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Released with the view so the fragment does not hold on to the destroyed hierarchy.
    binding = null;
  }

  /**
   * Example: needFill true with confirmReferrerInfo false shows only the commend button, and
   * needFill false shows nothing.
   */
  private void showReferrerInfo() {
    if (null != needFillBean) {
      if (needFillBean.isNeedFill()) {
        if (needFillBean.isConfirmReferrerInfo()) {
          showInvitorInfo();
        } else {
          showConfirmButton();
        }
      }
    }
  }

  @Override
  protected void initView(View rootView) {
  }

  private void showConfirmButton() {
    if (null != needFillBean) {
      if (needFillBean.isNeedFill()) {
        if (null != binding.commendButton) {
          binding.commendButton.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  private void showInvitorInfo() {
    if (null != needFillBean) {
      if (needFillBean.isNeedFill()) {
        if (null != binding.confirmWealLayout) {
          binding.confirmWealLayout.getRoot().setVisibility(View.VISIBLE);
        }
        if (null != binding.confirmWealLayout.referrerInformation) {
          binding.confirmWealLayout.referrerInformation.setText(
              needFillBean.gotInvitorInformation());
        }
        if (null != binding.confirmWealLayout.confirmPrizeWording) {
          binding.confirmWealLayout.confirmPrizeWording.setText(needFillBean.getInvitor_prize_wording());
        }
        if (null != binding.confirmWealLayout.invitorTip) {
          binding.confirmWealLayout.invitorTip.setText(needFillBean.getInvitor_fill_wording());
        }
      }
    }
  }

  private void openInputReferrer() {
    Bundle bundle = new Bundle();
    bundle.putBoolean(InputReferrerActivity.EXTRAS_KEY_SHOW_SKIP, true);
    if (null != needFillBean) {
      // Prize wording goes under the literal key "info" and fill wording under the skip-text key.
      // Without a bean, only the show-skip flag is sent.
      bundle.putString("info", needFillBean.getPrize_wording());
      bundle.putString(InputReferrerActivity.EXTRAS_KEY_SKIP_STR, needFillBean.getFill_wording());
    }
    startNewActivity(InputReferrerActivity.class, false, bundle);
    // This screen closes as soon as the input screen is started.
    finish();
  }

  @Override
  public void onRefresh() {
    //提交邀请人信息
    if (null != needFillBean) {
      // Only a confirmed referrer is submitted; otherwise no request is made.
      if (needFillBean.isConfirmReferrerInfo()) {
        InvitorPhonePost invitorPost = new InvitorPhonePost();
        invitorPost.setInvitor_id(needFillBean.getInvitor_id());
        HttpResultMerger.subscribeWithCallback(
            accountService.fillInvitor(invitorPost), new InvitorCallback().bindLifeCycle(this)
        );
      }
    }
  }

  /**
   * A null result is ignored. A non-null result replaces needFillBean even when no fill is needed,
   * so a later onRefresh can still submit it.
   */
  private class NeedFillCallback extends HttpCallback<NeedFillBean> {

    @Override
    public void onSuccess(int requestCode, NeedFillBean result) {
      if (result != null) {
        needFillBean = result;
        if (needFillBean.isNeedFill()) {
          showReferrerInfo();
        }
      }
    }

    /**
     * A failed fetch leaves both panels hidden.
     */
    @Override
    public void onFail(int requestCode, Throwable error) {
    }
  }

  /**
   * Success only signals a user change; failure is silent.
   */
  class InvitorCallback extends HttpCallback<InvitorBean> {

    @Override
    public void onSuccess(int requestCode, InvitorBean result) {
      AppBroadcasts.sendUserChange();
    }

    @Override
    public void onFail(int requestCode, Throwable error) {
    }
  }
}
