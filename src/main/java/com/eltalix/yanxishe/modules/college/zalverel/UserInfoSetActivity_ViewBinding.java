/*
 * Wires the views of the UserInfoSetActivity form to the activity's fields and clears them all on
 * unbind. These are the back, title and save controls, the row layouts with their edit or text
 * fields, a mask view and a tip text. Most rows are bound as a RelativeLayout container next to an
 * EditText or TextView whose id has the same suffix. All 24 lookups are required, so any missing
 * id throws before the activity can use its fields.
 */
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

public class UserInfoSetActivity_ViewBinding implements Unbinder {
  private UserInfoSetActivity target;

  public UserInfoSetActivity_ViewBinding(UserInfoSetActivity target, View source) {
    this.target = target;

    // The back control is looked up as an ImageView, while the save control at btn_user_info_save
    // is a Button. Each must have that class in the layout, or the lookup throws.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.btn_user_info_back, "field 'mBackbtn'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_user_info_title, "field 'mTitle'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.btn_user_info_save, "field 'mSaveBtn'", Button.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_info_avatar, "field 'mHeaderImgLayout'", RelativeLayout.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.circle_avatar, "field 'mHeaderImg'", CircleImageView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_name, "field 'mNameLayout'", RelativeLayout.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEditName'", EditText.class);
    target.genderLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_gender, "field 'mGenderLayout'", RelativeLayout.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'mTextGender'", TextView.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_city, "field 'mCityLayout'", RelativeLayout.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'mTextCity'", TextView.class);
    // classView has no row layout bound alongside it, unlike most of the value fields here.
    target.classView = Utils.findRequiredViewAsType(source, R.id.tv_user_class, "field 'mTextClass'", TextView.class);
    target.companyLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_company, "field 'mCompanyLayout'", RelativeLayout.class);
    target.companyEdit = Utils.findRequiredViewAsType(source, R.id.et_user_company, "field 'mEditCompany'", EditText.class);
    target.industryLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_industry, "field 'mIndustryLayout'", RelativeLayout.class);
    target.industryView = Utils.findRequiredViewAsType(source, R.id.tv_user_industry, "field 'mTextIndustry'", TextView.class);
    target.positionLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_position, "field 'mPositionLayout'", RelativeLayout.class);
    // positionView is typed TextView, and because EditText extends TextView, an EditText under
    // et_user_position also passes this check.
    target.positionView = Utils.findRequiredViewAsType(source, R.id.et_user_position, "field 'mTextPosition'", TextView.class);
    target.wxLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_wx, "field 'mWxLayout'", RelativeLayout.class);
    target.wxEdit = Utils.findRequiredViewAsType(source, R.id.et_user_wx, "field 'mEditWx'", EditText.class);
    target.introduceLayout = Utils.findRequiredViewAsType(source, R.id.rl_user_introduce, "field 'mIntroduceLayout'", RelativeLayout.class);
    target.introduceEdit = Utils.findRequiredViewAsType(source, R.id.et_user_introduce, "field 'mEditIntroduce'", EditText.class);
    // findRequiredView does no class check, so maskView is a plain View and the layout may use any
    // view class for view_user_info_set.
    target.maskView = Utils.findRequiredView(source, R.id.view_user_info_set, "field 'mView'");
    target.createCardTipView = Utils.findRequiredViewAsType(source, R.id.tv_create_name_card_tip, "field 'mTextCreateCardTips'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind throw instead of running the 24
    // assignments again.
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity holds no bound view
    // after unbinding. A field added to the constructor needs a matching line here.
    target.backButton = null;
    target.titleView = null;
    target.saveButton = null;
    target.avatarLayout = null;
    target.avatarView = null;
    target.nameLayout = null;
    target.nameEdit = null;
    target.genderLayout = null;
    target.genderView = null;
    target.cityLayout = null;
    target.cityView = null;
    target.classView = null;
    target.companyLayout = null;
    target.companyEdit = null;
    target.industryLayout = null;
    target.industryView = null;
    target.positionLayout = null;
    target.positionView = null;
    target.wxLayout = null;
    target.wxEdit = null;
    target.introduceLayout = null;
    target.introduceEdit = null;
    target.maskView = null;
    target.createCardTipView = null;
  }
}
