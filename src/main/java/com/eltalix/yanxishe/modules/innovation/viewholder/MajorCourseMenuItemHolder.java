/*
 * Renders one menu entry: its name, an optional description and an optional description icon. A
 * tap on any of its four views opens the entry's link through Router. setData stores the entity
 * that onClick later reads, and it collapses any part whose text or icon URL is empty.
 */
package com.eltalix.yanxishe.modules.innovation.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.innovation.entity.MajorCourseMenuItemEntity;

import router.Router;

public class MajorCourseMenuItemHolder extends AbsBaseMultiViewHolder<MajorCourseMenuItemEntity>
    implements View.OnClickListener {

  /**
   * Set by setData and read at click time; it is null until the first bind, so taps before then
   * are ignored.
   */
  MajorCourseMenuItemEntity mData;

  private View mViewMark;
  private TextView mTvGroupTitle;
  private WebImageView mWebImgDescIcon;
  private TextView mTvDesc;

  public MajorCourseMenuItemHolder(View itemView, IBaseMultiCallBack callBack) {
    super(itemView, callBack);
  }

  @Override
  public void initView() {
    mViewMark = getView(R.id.view_mark);
    mTvGroupTitle = (TextView) getView(R.id.tv_group_title);
    mWebImgDescIcon = (WebImageView) getView(R.id.webimg_desc_icon);
    mTvDesc = (TextView) getView(R.id.tv_title_desc);

    // The four child views share this listener, rather than itemView, so only taps on them
    // navigate.
    mViewMark.setOnClickListener(this);
    mTvGroupTitle.setOnClickListener(this);
    mWebImgDescIcon.setOnClickListener(this);
    mTvDesc.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (mData == null) {
      return;
    }

    // When the menu link is empty, a tap does nothing; otherwise the link is parsed and routed
    // with this holder's context.
    if (!TextUtils.isEmpty(mData.getMenuLink())) {
      Uri uri = Uri.parse(mData.getMenuLink());
      Router.getInstance().build(uri).navigation(mContext);
    }
  }

  @Override
  public void setData(MajorCourseMenuItemEntity data) {
    mData = data;
    mTvGroupTitle.setText(data.getMenuName());

    // Both branches set visibility because the holder is reused. GONE collapses the space, so a
    // row without a description or icon shrinks.
    if (!TextUtils.isEmpty(data.getMenuDesc())) {
      mTvDesc.setVisibility(View.VISIBLE);
      mTvDesc.setText(data.getMenuDesc());
    } else {
      mTvDesc.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(data.getMenuDescIcon())) {
      mWebImgDescIcon.setVisibility(View.VISIBLE);
      mWebImgDescIcon.setImageUrl(data.getMenuDescIcon());
    } else {
      mWebImgDescIcon.setVisibility(View.GONE);
    }
  }
}
