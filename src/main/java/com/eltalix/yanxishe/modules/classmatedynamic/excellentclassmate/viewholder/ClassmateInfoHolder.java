/*
 * Shows one classmate's profile card: background image, name with an optional scaled badge,
 * position, strength and WeChat rows, an intro video button, a nested list of lead-learn items, a
 * home-page link and a follow button. initView must run before setData, because it looks up every
 * view and builds the nested adapter once; setData then refills that adapter on each bind. Clicks
 * either navigate through ARouter to a URL or path, or go to the callback when it implements the
 * fragment's item callback (video playback, follow). A click is tracked only when the callback
 * also implements ITrackPageProperties, which supplies the page id and tab name. Holders are
 * reused, so setData hides the optional rows first and then shows only those its data supplies.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.viewholder;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateExtraInfo;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity.ClassmateInfo;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity.LeadLearnBean;
import com.eltalix.yanxishe.modules.p2plive.FollowBean;
import com.eltalix.yanxishe.schoolmate.ExcellentClassmateFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ClassmateInfoHolder extends AbsBaseMultiViewHolder<ClassmateInfo> {
    private ImageView mIvClassmateBackImg;
    private ViewGroup mLayoutClassmateInfo;
    private ImageView mIvBadge;
    private TextView mTvClassmateName;
    private ImageView mIvPositionIcon;
    private TextView mTvPosition;
    private ImageView mIvStrengthIcon;
    private TextView mTvStrength;
    private TextView mTvBio;
    private ImageView mIvWxIcon;
    private TextView mTvWx;
    private TextView mTvCopy;
    private TextView mTvPlayVideo;
    private FrameLayout mLayoutVideo;
    private TextView mTvTaLeadLearn;
    private RecyclerView mRvTaLeadLearn;
    private Group mGroupLeadLearn;
    private TextView mTvTaCenter;
    private TextView mTvAttention;
    /**
     * Created once in initView and refilled with setNewData on every bind, so the nested list
     * keeps one adapter across rebinds.
     */
    private BaseQuickAdapter<LeadLearnBean, BaseViewHolder> mAdapter;

    public ClassmateInfoHolder(View itemView, IBaseMultiCallBack mIBaseItemCallBack) {
        super(itemView, mIBaseItemCallBack);
    }

    /**
     * Hides the position, strength and WeChat rows so a reused holder does not show rows left over
     * from an earlier item. setData calls it before turning on only the rows whose data is
     * present. The video button and badge are handled separately in setData.
     */
    private void resetExtraInfoUi() {
        mIvPositionIcon.setVisibility(View.GONE);
        mTvPosition.setVisibility(View.GONE);
        mIvStrengthIcon.setVisibility(View.GONE);
        mTvStrength.setVisibility(View.GONE);
        mTvWx.setVisibility(View.GONE);
        mIvWxIcon.setVisibility(View.GONE);
        mTvCopy.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        mIvClassmateBackImg = (ImageView) getView(R.id.iv_classmate_back_img);
        mLayoutClassmateInfo = (ViewGroup) getView(R.id.layout_classmate_info);
        mTvClassmateName = (TextView) getView(R.id.tv_classmate_name);
        mIvBadge = (ImageView) getView(R.id.iv_badge);
        mIvPositionIcon = (ImageView) getView(R.id.iv_position_icon);
        mTvPosition = (TextView) getView(R.id.tv_position);
        mIvStrengthIcon = (ImageView) getView(R.id.iv_strength_icon);
        mTvStrength = (TextView) getView(R.id.tv_strength);
        mIvWxIcon = (ImageView) getView(R.id.iv_wx_icon);
        mTvWx = (TextView) getView(R.id.tv_wx);
        mTvCopy = (TextView) getView(R.id.tv_copy);
        mTvBio = (TextView) getView(R.id.tv_bio);
        mTvPlayVideo = (TextView) getView(R.id.tv_play_video);
        mLayoutVideo = (FrameLayout) getView(R.id.layout_video);
        mTvTaLeadLearn = (TextView) getView(R.id.tv_ta_lead_learn);
        mRvTaLeadLearn = (RecyclerView) getView(R.id.rv_ta_lead_learn);
        // Vertical list. The divider below is transparent, so it only adds an 8dp gap between
        // lead-learn rows.
        mRvTaLeadLearn.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRvTaLeadLearn.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).
                color(Color.TRANSPARENT).size(DisplayUtil.getInstance().dpToPx(8.0F)).build());

        // Starts with null data; rows arrive later through setNewData in setData. Each row binds
        // only a title and an icon.
        mAdapter = new BaseQuickAdapter<LeadLearnBean, BaseViewHolder>(R.layout.excellent_classmate_item_lead_learn_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, LeadLearnBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                ImageLoaderUtils.loadImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_icon));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LeadLearnBean item = (LeadLearnBean) adapter.getItem(position);
                // Ignores a click whose position yields no item.
                if (item == null) {
                    return;
                }

                // Navigation happens only when a page URL is set, but the tracking below runs
                // either way for any non-null item.
                if (!TextUtils.isEmpty(item.getPage_url())) {
                    ARouter.getInstance().build(Uri.parse(item.getPage_url())).navigation(mContext);
                }

                // Tracking needs the page id and tab name, so it fires only when the callback
                // implements ITrackPageProperties. Content type and id identify the clicked item.
                if (mIBaseItemCallBack instanceof ITrackPageProperties) {
                    EventProperties eventProperties = new EventProperties();
                    eventProperties.put("page_id", ((ITrackPageProperties) mIBaseItemCallBack).getPageId());
                    eventProperties.put("view_tab", ((ITrackPageProperties) mIBaseItemCallBack).getViewTabName());
                    eventProperties.put("element_name", "带学内容");
                    eventProperties.put("content_type", item.getLead_obj_type());
                    eventProperties.put("content_no", item.getLead_obj_id());
                    AppElementTrack.trackElementClick(eventProperties);
                }
            }
        });

        mRvTaLeadLearn.setAdapter(mAdapter);
        mGroupLeadLearn = (Group) getView(R.id.group_lead_learn);
        mTvTaCenter = (TextView) getView(R.id.tv_ta_center);
        mTvAttention = (TextView) getView(R.id.tv_attention);
    }

    @Override
    public void setData(final ClassmateInfo info) {
        final ClassmateExtraInfo scholar_info = info.getScholar_info();
        // With no scholar info, the background image and bio are not updated on this bind.
        if (scholar_info != null) {
            ImageLoaderUtils.loadImage(mContext, scholar_info.getBack_img_url(), mIvClassmateBackImg);
            mTvBio.setText(scholar_info.getIntroduction());
        }

        final ClassmateUserInfo userInfo = info.getUser_info();
        if (userInfo != null) {
            mTvClassmateName.setText(userInfo.getUser_name());
            if (!TextUtils.isEmpty(userInfo.getUser_title_url())) {
                mIvBadge.setVisibility(View.VISIBLE);
                // Height is 14dp times height_scale, and width is that height times scale, each
                // cut to an int. For example, where 14dp is 42px, a height_scale of 1.0 and a
                // scale of 2.5 give a badge 42 px high and 105 px wide.
                int height = (int) (DisplayUtil.getInstance().dpToPx(14.0F) * userInfo.getHeight_scale());
                int width = (int) (userInfo.getScale() * height);
                ViewGroup.LayoutParams layoutParams = mIvBadge.getLayoutParams();
                // If the badge has no layout params, the resize is skipped and the image loads
                // into the size set by the layout.
                if (layoutParams != null) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    mIvBadge.setLayoutParams(layoutParams);
                }
                ImageLoaderUtils.loadImage(mContext, userInfo.getUser_title_url(), mIvBadge);
            } else {
                mIvBadge.setVisibility(View.GONE);
            }

            // These two labels are set only when user info exists.
            mTvTaLeadLearn.setText("TA的带学");
            mTvTaCenter.setText("TA的主页");
        }

        // The reset must come before the checks below. Each row is then shown only if its text
        // (position, strength) or the WeChat object is present.
        resetExtraInfoUi();
        final ClassmateExtraInfo scholarInfo = info.getScholar_info();
        if (scholarInfo != null) {
            if (!TextUtils.isEmpty(scholarInfo.getPosition())) {
                mIvPositionIcon.setVisibility(View.VISIBLE);
                mTvPosition.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImage(mContext, scholarInfo.getPosition_icon(), mIvPositionIcon);
                mTvPosition.setText(scholarInfo.getPosition());
            }

            if (!TextUtils.isEmpty(scholarInfo.getStrength())) {
                mIvStrengthIcon.setVisibility(View.VISIBLE);
                mTvStrength.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImage(mContext, scholarInfo.getStrength_url(), mIvStrengthIcon);
                mTvStrength.setText(scholarInfo.getStrength());
            }

            final ClassmateExtraInfo.WeixinInfo weixinInfo = scholarInfo.getWeixin_info();
            // The WeChat row is shown whenever the object exists, even if its fields are empty.
            if (weixinInfo != null) {
                mTvWx.setVisibility(View.VISIBLE);
                mIvWxIcon.setVisibility(View.VISIBLE);
                mTvCopy.setVisibility(View.VISIBLE);

                ImageLoaderUtils.loadImage(mContext, weixinInfo.getWeixin_icon(), mIvWxIcon);
                mTvWx.setText(weixinInfo.getWeixin());
                mTvCopy.setText(weixinInfo.getHint());

                // The arrow marks the navigation case. It is cleared explicitly otherwise, so a
                // reused view does not keep an arrow from an earlier item.
                if (!TextUtils.isEmpty(weixinInfo.getPage_url())) {
                    mTvCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_4287fb_right, 0);
                } else {
                    mTvCopy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // This listener is set only when WeChat info exists. Otherwise resetExtraInfoUi
                // has already hidden the copy text.
                mTvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A set page URL takes priority: it navigates and tracks. Only without a
                        // URL is the WeChat id copied under its label through
                        // StringUtils.copyTextWithLabel. With neither, the click does nothing.
                        if (!TextUtils.isEmpty(weixinInfo.getPage_url())) {
                            ARouter.getInstance().build(Uri.parse(weixinInfo.getPage_url())).navigation(mContext);
                            if (mIBaseItemCallBack instanceof ITrackPageProperties) {
                                EventProperties eventProperties = new EventProperties();
                                eventProperties.put("page_id", ((ITrackPageProperties) mIBaseItemCallBack).getPageId());
                                eventProperties.put("view_tab", ((ITrackPageProperties) mIBaseItemCallBack).getViewTabName());
                                eventProperties.put("element_name", "入学后可见");
                                AppElementTrack.trackElementClick(eventProperties);
                            }
                        } else if (!TextUtils.isEmpty(weixinInfo.getWeixin())) {
                            StringUtils.copyTextWithLabel("微信号", weixinInfo.getWeixin());
                        }
                    }
                });
            }
        }

        // Hidden first, then shown only when the video info carries a non-empty URL.
        mTvPlayVideo.setVisibility(View.GONE);

        if (scholar_info != null && scholar_info.getVideo_info() != null
                && !TextUtils.isEmpty(scholar_info.getVideo_info().getVideo_url())) {
            mTvPlayVideo.setVisibility(View.VISIBLE);
        }

        // The listener is set on every bind and only checks that video info exists, not the URL.
        // The button is hidden when the URL is empty. Playback is handed to the fragment callback
        // with the video container and the holder's current adapter position, which RecyclerView
        // reports as NO_POSITION (-1) while the holder is not bound to a position.
        mTvPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scholar_info != null && scholar_info.getVideo_info() != null) {
                    if (mIBaseItemCallBack instanceof ExcellentClassmateFragment.ExcellentClassmateItemCallBack) {
                        ((ExcellentClassmateFragment.ExcellentClassmateItemCallBack) mIBaseItemCallBack).playVideo(mLayoutVideo, scholar_info.getVideo_info(), getAdapterPosition());
                    }

                    if (mIBaseItemCallBack instanceof ITrackPageProperties) {
                        EventProperties eventProperties = new EventProperties();
                        eventProperties.put("page_id", ((ITrackPageProperties) mIBaseItemCallBack).getPageId());
                        eventProperties.put("view_tab", ((ITrackPageProperties) mIBaseItemCallBack).getViewTabName());
                        eventProperties.put("element_name", "视频介绍");
                        AppElementTrack.trackElementClick(eventProperties);
                    }
                }
            }
        });

        final List<LeadLearnBean> lead_learn_list = info.getLead_learn_list();
        // The group shows or hides the section title and list together. When ArrayUtils.isEmpty
        // reports the list empty, the section is hidden and the nested adapter keeps its previous
        // rows rather than being cleared.
        if (!ArrayUtils.isEmpty(lead_learn_list)) {
            mGroupLeadLearn.setVisibility(View.VISIBLE);
            mAdapter.setNewData(lead_learn_list);
        } else {
            mGroupLeadLearn.setVisibility(View.GONE);
        }

        /**
         * 进入用户主页
         */
        mTvTaCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo != null) {
                    // Opens the home page route, passing user_id. Nothing happens when the item
                    // has no user info. The tracked content type reuses the label text, and the
                    // content number is the user id.
                    ARouter.getInstance().build("/user/home").withString("user_id", userInfo.getUser_id()).navigation(mContext);
                    if (mIBaseItemCallBack instanceof ITrackPageProperties) {
                        EventProperties eventProperties = new EventProperties();
                        eventProperties.put("page_id", ((ITrackPageProperties) mIBaseItemCallBack).getPageId());
                        eventProperties.put("view_tab", ((ITrackPageProperties) mIBaseItemCallBack).getViewTabName());
                        eventProperties.put("element_name", "TA的主页");
                        eventProperties.put("content_type", "TA的主页");
                        eventProperties.put("content_no", userInfo.getUser_id());
                        AppElementTrack.trackElementClick(eventProperties);
                    }
                }
            }
        });

        mIvClassmateBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo != null) {
                    // Tapping the background image opens the same home page as the link above, but
                    // it is not tracked.
                    ARouter.getInstance().build("/user/home").withString("user_id", userInfo.getUser_id()).navigation(mContext);
                }
            }
        });

        // The label and colour reflect the follow flag on info at bind time.
        if (info.isHasFollow()) {
            mTvAttention.setText("已关注");
            mTvAttention.setTextColor(ResUtils.getColor(R.color.grey03));
        } else {
            mTvAttention.setText("关注TA");
            mTvAttention.setTextColor(ResUtils.getColor(R.color.orange01));
        }

        mTvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIBaseItemCallBack instanceof ExcellentClassmateFragment.ExcellentClassmateItemCallBack) {
                    String followType;
                    // The flag is read when the click happens, not when the item is bound. If the
                    // callback updates info after a follow, the next click sends the opposite
                    // action. userInfo passed below may be null.
                    if (info.isHasFollow()) {
                        followType = FollowBean.CANCLE_FOLLOWED;
                    } else {
                        followType = FollowBean.FOLLOWED;
                    }
                    ((ExcellentClassmateFragment.ExcellentClassmateItemCallBack) mIBaseItemCallBack).followUser(getAdapterPosition(), info, userInfo, followType);

                    // This tracking sits inside the fragment-callback check, so a follow click is
                    // tracked only when the callback implements both interfaces.
                    if (mIBaseItemCallBack instanceof ITrackPageProperties) {
                        EventProperties eventProperties = new EventProperties();
                        eventProperties.put("page_id", ((ITrackPageProperties) mIBaseItemCallBack).getPageId());
                        eventProperties.put("view_tab", ((ITrackPageProperties) mIBaseItemCallBack).getViewTabName());
                        eventProperties.put("element_name", "关注TA");
                        AppElementTrack.trackElementClick(eventProperties);
                    }
                }
            }
        });
    }
}
