/*
 * Shows a small user-center notice with a title, user name, count and image, closed by a single
 * acknowledge button. Each setter stores its value and pushes it into the matching view at once.
 * initViews looks the views up in dialog, so dialog must already have been built by setupDialog
 * before the constructor calls it. initViews then re-applies the stored title and image.
 */
package com.eltalix.yanxishe.modules.usercenter.dialog;

import android.app.Activity;
import androidx.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.DialogBuilder;

public class UserCenterDialog extends BaseDialog {
  private String title;

  private String userName;

  private String num;

  /**
   * Stays at -1 until setImageResId supplies an id, so the bindImage call in initViews leaves the
   * layout's own image in place.
   */
  @DrawableRes
  private int imageResId = -1;

  private TextView userNameView;

  private TextView titleView;

  private TextView numView;

  private TextView knowView;

  private ImageView imageView;

  private final CallBackListener clickListener = new CallBackListener();

  public UserCenterDialog(Activity activity) {
    super(activity);
    initViews();
  }

  public void setTitle(String title) {
    this.title = title;
    setTextOrEmpty(titleView, title);
  }

  public void setUserName(String userName) {
    this.userName = userName;
    setTextOrEmpty(userNameView, this.userName);
  }

  public void setNum(String num) {
    this.num = num;
    setTextOrEmpty(numView, this.num);
  }

  public void setImageResId(@DrawableRes int imageResId) {
    this.imageResId = imageResId;
    bindImage(imageView, imageResId);
  }

  @Override
  protected void setupDialog() {
    dialog = new DialogBuilder.Builder(activity, R.style.AppDialog).setLayout(R.layout.user_center_dialog).setGravity(Gravity.NO_GRAVITY).setCancelable(true).build();
  }

  protected void initViews() {
    userNameView = (TextView)dialog.findViewById(R.id.tv_user_name);
    titleView = (TextView)dialog.findViewById(R.id.tv_title);
    numView = (TextView)dialog.findViewById(R.id.tv_num);
    knowView = (TextView)dialog.findViewById(R.id.tv_iknow);
    imageView = (ImageView)dialog.findViewById(R.id.image_view);

    // Only knowView gets this listener, so the listener's single tv_iknow case is the one click
    // path that dismisses.
    knowView.setOnClickListener(clickListener);
    knowView.setText(R.string.i_know);

    setTextOrEmpty(titleView, title);
    bindImage(imageView, imageResId);
  }

  private void setTextOrEmpty(TextView view, String text) {
    if(view != null) {
      // Null and empty text both become "", and a view that is null is skipped instead of
      // throwing.
      view.setText(TextUtils.isEmpty(text) ? "" : text);
    }
  }

  // -1 means no image has been set
  private void bindImage(ImageView view, @DrawableRes int resId) {
    if(view == null || resId == -1) return;
    view.setImageResource(resId);
  }

  private class CallBackListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.tv_iknow:
          dismiss();
          break;
      }
    }
  }
}
