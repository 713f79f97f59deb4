/*
 * Shows the user's written answer on a homework card. setData stores the item, then sets in order
 * the status badge, the edit action, the reviewed badge, the answer body and the tips block. A
 * non-empty viewpoint is loaded into the web view, where a short tap opens a full preview of the
 * answer. An empty one shows a hint that, like the edit action, asks the shared callback to jump
 * to the input page. The tip text starts collapsed unless the item was already expanded, and a tap
 * opens it.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.training.TrainingActivity;
import com.eltalix.yanxishe.modules.training.TrainingFullContentPreviewActivity;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;
import com.eltalix.yanxishe.modules.training.entity.local.TrainingGropNameEntity;
import com.eltalix.yanxishe.web.EltalixWebView;

public class CardAnswerViewInputHolder extends BaseTrainingViewHodler {

  @BindView(R.id.tv_title_mark)
  TextView tvTitleMark;

  @BindView(R.id.img_teacher_reviewd)
  ImageView imgReviewd;

  @BindView(R.id.img_status)
  ImageView imgStatus;

  @BindView(R.id.tv_action)
  TextView tvEditAction;

  @BindView(R.id.recycle_header_list)
  RecyclerView recyclerView;

  @BindView(R.id.web)
  EltalixWebView eltalixWebView;

  @BindView(R.id.rl_web_container)
  FrameLayout rlWebContainer;

  @BindView(R.id.tv_empty_hint)
  TextView tvEmptyHint;

  @BindView(R.id.tv_tips)
  TextView tvTips;

  @BindView(R.id.tv_tips_content)
  TextView tvTipsContent;

  @BindView(R.id.ll_answer_tip)
  LinearLayout llTipsSpace;

  private GroupNameAdapter myBaseQuickAdapter;
  /**
   * Kept so the click handlers and helper methods read the latest bound item.
   */
  CardItem cardItem;
  private static final String HTML_HINT = "<p style=\"color:#bbb;font-size:16px;\">请输入你的想法</p >";
  Context mContext;

  public CardAnswerViewInputHolder(View view) {
    super(view);
    mContext = view.getContext();
    ButterKnife.bind(this, view);
    initView();
  }

  private void initView() {
    tvTitleMark.setText("我的回答");
  }

  public void setData(CardItem cardItem) {
    if (null != cardItem) {
      // Stored before the helpers run, since each of them reads this field.
      this.cardItem = cardItem;
      setWorkStatus(cardItem.getWorkStatus());
      setEditAction();
      imgReviewd.setVisibility(cardItem.isTeacherReviewd() ? View.VISIBLE : View.GONE);
      setHeaderList();
      setWebviewContent();
      setTips();
    }
  }

  private void setEditAction() {
    // Status 2 offers continue editing, status 3 and up offer modify, and 1 or lower hides the
    // action.
    if (cardItem.getWorkStatus() == 2) {
      tvEditAction.setVisibility(View.VISIBLE);
      tvEditAction.setText("继续编辑");
    } else if (cardItem.getWorkStatus() >= 3) {
      tvEditAction.setVisibility(View.VISIBLE);
      tvEditAction.setText("修改");
    } else {
      tvEditAction.setVisibility(View.GONE);
    }
    if (tvEditAction.getVisibility() == View.VISIBLE) {
      // The callback is read at click time, so a handler set after binding is still used.
      tvEditAction.setOnClickListener(v -> {
        if (null != viewShowController) {
          viewShowController.onJumpToInputPage(null);
        }
      });
    }
  }

  private void setHeaderList() {
  }

  @SuppressLint("ClickableViewAccessibility")
  private void setWebviewContent() {
    eltalixWebView.showLoadingProgress(false);
    if (TextUtils.isEmpty(cardItem.getViewPoint())) {
      // The empty branch installs a listener with no callback, so taps on the hidden web view do
      // nothing.
      eltalixWebView.setWebViewOnTouchListener(new TapTouchListener(null));
      eltalixWebView.setVisibility(View.GONE);
      tvEmptyHint.setVisibility(View.VISIBLE);
      tvEmptyHint.setOnClickListener(v -> {
        if (null != viewShowController) {
          viewShowController.onJumpToInputPage(null);
        }
      });
    } else {
      tvEmptyHint.setOnClickListener(null);
      tvEmptyHint.setVisibility(View.GONE);
      eltalixWebView.setVisibility(View.VISIBLE);
      // Old content is cleared before the new viewpoint loads, so a recycled holder does not show
      // the previous answer.
      eltalixWebView.clearOldWebView();
      eltalixWebView.loadOringData(cardItem.getViewPoint());
      eltalixWebView.setFocusable(false);
      // Requires the context to be an AbsBaseActivity; the preview receives the answer id under
      // training_content_id.
      eltalixWebView.setWebViewOnTouchListener(new TapTouchListener(() -> {
        Bundle bundle = new Bundle();
        bundle.putString("training_content_id", cardItem.getAnswerId());
        ((AbsBaseActivity) mContext).startNewActivity(TrainingFullContentPreviewActivity.class, bundle);
      }));
    }
  }

  private void setTips() {
    String tips = cardItem.getAnswer_tips();
    if (!TextUtils.isEmpty(tips)) {
      llTipsSpace.setVisibility(View.VISIBLE);
      // The expanded state lives on the CardItem, so it survives rebinding of a recycled holder.
      tvTipsContent.setVisibility(cardItem.isExpand() ? View.VISIBLE : View.GONE);
      tvTipsContent.setText(tips);
    } else {
      llTipsSpace.setVisibility(View.GONE);
    }
    // Set even when tips are empty; the block is then gone and cannot be tapped.
    llTipsSpace.setOnClickListener(v -> {
      // A tap only opens the text; once it is expanded, further taps do nothing.
      if (tvTipsContent.getVisibility() != View.VISIBLE) {
        tvTipsContent.setVisibility(View.VISIBLE);
        // Waits 100ms for the opened text to lay out before asking TrainingActivity, which the
        // context must be, to scroll to the input space.
        tvTipsContent.postDelayed(new Runnable() {
          @Override
          public void run() {
            ((TrainingActivity) mContext).smoothToInputSpace();
          }
        }, 100);
        cardItem.setExpand(true);
      }
    });
  }

  private class GroupNameAdapter extends BaseQuickAdapter<TrainingGropNameEntity, BaseViewHolder> {

    protected GroupNameAdapter() {
      super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingGropNameEntity item) {
      bindGroupName(helper, item);
    }

    protected void bindGroupName(BaseViewHolder baseViewHolder, TrainingGropNameEntity item) {
    }
  }

  /**
   * Unknown statuses leave the badge as the last bind left it.
   */
  private void setWorkStatus(int workStatus) {
    switch (workStatus) {
      case 1:
        imgStatus.setVisibility(View.GONE);
        break;
      case 2:
        imgStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.mipmap.ic_training_draft);
        break;
      case 3:
        imgStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.mipmap.ic_training_submited);
        break;
      case 4:
        imgStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.mipmap.ic_training_checked);
        break;
      case 5:
        imgStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.mipmap.ic_training_excelented);
        break;
      case 6:
        imgStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.mipmap.ic_training_redo);
        break;
      default:
        break;
    }
  }

  // 识别短按（按下不足300ms且移动不超过30px）并回调
  class TapTouchListener implements View.OnTouchListener {
    long downTime = 0;
    int downX;
    int downY;
    ShortPressCallback callback;

    public TapTouchListener(ShortPressCallback callback) {
      this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
      switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN: {
          // Down records position and uptime; a downTime of 0 means no tap is in progress.
          downX = (int) e.getX();
          downY = (int) e.getY();
          downTime = SystemClock.uptimeMillis();
        }
        break;
        case MotionEvent.ACTION_UP: {
          // After a drag or a cancel, downTime is 0, so the release fires nothing.
          if (0 != downTime) {
            long pressCoastTime = SystemClock.uptimeMillis() - downTime;
            KLog.log("pressCoastTime", pressCoastTime);
            // E.g. down at 1000ms and up at 1250ms gives 250, a tap; up at 1300ms gives 300, which
            // is not a tap.
            if (pressCoastTime > 0 && pressCoastTime < 300) {
              if (callback != null) {
                callback.onShortPress();
              }
            }
          }
          // -1 marks no press, so moves are ignored until the next down.
          downX = -1;
          downY = -1;
          downTime = 0;
        }
        break;
        case MotionEvent.ACTION_MOVE: {
          if (-1 != downX && -1 != downY) {
            int moveX = (int) e.getX();
            int moveY = (int) e.getY();
            // Moving more than 30px on either axis, e.g. 35px to the right, ends the tap
            // candidate.
            if (Math.abs(moveX - downX) > 30 || Math.abs(moveY - downY) > 30) {
              downTime = 0;
            }
          }
        }
        break;
        case MotionEvent.ACTION_CANCEL: {
          downX = -1;
          downY = -1;
          downTime = 0;
        }
        break;
        default:
          break;
      }
      // Returns true for every action, reporting each event as consumed.
      return true;
    }
  }

  interface ShortPressCallback {
    void onShortPress();
  }

  public static CardAnswerViewInputHolder build(Context context, @LayoutRes int resLayoutId) {
    // Inflated without a parent, so the root view's layout attributes are not applied as params.
    return new CardAnswerViewInputHolder(LayoutInflater.from(context).inflate(resLayoutId, null));
  }
}
