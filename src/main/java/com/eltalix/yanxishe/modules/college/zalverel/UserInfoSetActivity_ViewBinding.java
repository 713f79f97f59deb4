package com.eltalix.yanxishe.modules.college.zalverel;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.CircleImageView;

/**
 * Binds every row of the profile form onto the activity. All lookups are required, so a layout
 * missing any of these ids throws at construction, before the later fields are set.
 */
public class UserInfoSetActivity_ViewBinding implements Unbinder {
  private UserInfoSetActivity target;

  public UserInfoSetActivity_ViewBinding(UserInfoSetActivity target, View source) {
    this.target = target;

    // Each description string goes into the exception message when the id is absent or the view
    // has another type.
    target.mBackbtn = Utils.findRequiredViewAsType(source, R.id.btn_user_info_back, "field 'mBackbtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_info_title, "field 'mTitle'", TextView.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.btn_user_info_save, "field 'mSaveBtn'", Button.class);
    target.mHeaderImgLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_info_avatar, "field 'mHeaderImgLayout'", RelativeLayout.class);
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.circle_avatar, "field 'mHeaderImg'", CircleImageView.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_name, "field 'mNameLayout'", RelativeLayout.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEditName'", EditText.class);
    target.mGenderLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_gender, "field 'mGenderLayout'", RelativeLayout.class);
    target.mTextGender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'mTextGender'", TextView.class);
    target.mCityLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_city, "field 'mCityLayout'", RelativeLayout.class);
    target.mTextCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'mTextCity'", TextView.class);
    target.mTextClass = Utils.findRequiredViewAsType(source, R.id.tv_user_class, "field 'mTextClass'", TextView.class);
    target.mCompanyLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_company, "field 'mCompanyLayout'", RelativeLayout.class);
    target.mEditCompany = Utils.findRequiredViewAsType(source, R.id.et_user_company, "field 'mEditCompany'", EditText.class);
    target.mIndustryLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_industry, "field 'mIndustryLayout'", RelativeLayout.class);
    target.mTextIndustry = Utils.findRequiredViewAsType(source, R.id.tv_user_industry, "field 'mTextIndustry'", TextView.class);
    target.mPositionLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_position, "field 'mPositionLayout'", RelativeLayout.class);
    // The field type is TextView, so the cast succeeds whether the view at this id is a TextView
    // or an EditText, which extends it.
    target.mTextPosition = Utils.findRequiredViewAsType(source, R.id.et_user_position, "field 'mTextPosition'", TextView.class);
    target.mWxLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_wx, "field 'mWxLayout'", RelativeLayout.class);
    target.mEditWx = Utils.findRequiredViewAsType(source, R.id.et_user_wx, "field 'mEditWx'", EditText.class);
    target.mIntroduceLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_introduce, "field 'mIntroduceLayout'", RelativeLayout.class);
    target.mEditIntroduce = Utils.findRequiredViewAsType(source, R.id.et_user_introduce, "field 'mEditIntroduce'", EditText.class);
    // The only lookup here without a type check; any View is accepted.
    target.mView = Utils.findRequiredView(source, R.id.view_user_info_set, "field 'mView'");
    target.mTextCreateCardTips = Utils.findRequiredViewAsType(source, R.id.tv_create_name_card_tip, "field 'mTextCreateCardTips'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw IllegalStateException.
    this.target = null;

    // Every field set in the constructor is released here. A field added above needs a matching
    // null line.
    target.mBackbtn = null;
    target.mTitle = null;
    target.mSaveBtn = null;
    target.mHeaderImgLayout = null;
    target.mHeaderImg = null;
    target.mNameLayout = null;
    target.mEditName = null;
    target.mGenderLayout = null;
    target.mTextGender = null;
    target.mCityLayout = null;
    target.mTextCity = null;
    target.mTextClass = null;
    target.mCompanyLayout = null;
    target.mEditCompany = null;
    target.mIndustryLayout = null;
    target.mTextIndustry = null;
    target.mPositionLayout = null;
    target.mTextPosition = null;
    target.mWxLayout = null;
    target.mEditWx = null;
    target.mIntroduceLayout = null;
    target.mEditIntroduce = null;
    target.mView = null;
    target.mTextCreateCardTips = null;
  }
}
