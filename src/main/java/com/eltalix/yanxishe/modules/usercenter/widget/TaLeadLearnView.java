/*
 * Shows a user's lead-learn list of discussion items, with a title for the signed-in user or for
 * someone else. setData stores the user id and hands the list to a BaseQuickAdapter whose
 * LeadLearnHolder binds each item. Each row gets a title, date, optional duration, related-course
 * text, participant avatars and a state-styled button, and a click that routes to the item page
 * and records an analytics event. The view starts hidden and appears only when a non-empty list
 * arrives. Call setPageId before items bind, because the adapter copies the page id into each
 * holder for the click event.
 */
package com.eltalix.yanxishe.modules.usercenter.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.DiscussDynamicItem;
import com.eltalix.yanxishe.square.discussion.entity.SubjectCourse;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

import account.AccountManager;

import callback.DataCallback;

import analytics.ElementTrack;

import router.Router;

public class TaLeadLearnView extends FrameLayout {

    private RecyclerView recyclerView;
    private TextView titleView;
    private TaLeadLearnAdapter adapter;
    /**
     * Compared with the signed-in uid to pick the title; set by setData.
     */
    private String userId;

    public TaLeadLearnView(@NonNull Context context) {
        super(context);

        initView2(context);
    }

    public TaLeadLearnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView2(context);
    }

    public TaLeadLearnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView2(context);
    }

    private Context context;

    /**
     * Shared by all three constructors. It inflates the layout, sets up the vertical list with a
     * 1dp grey divider inset 16dp, attaches an adapter with no data, and hides the view until
     * setData.
     */
    private void initView2(Context context) {
        this.context = context;
        inflate(context, R.layout.user_center_widget_ta_lead_learn, this);

        titleView = findViewById(R.id.tv_ta_lead_learn);
        recyclerView = findViewById(R.id.rv_ta_lead_learn);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(R.color.grey04))
                .margin(ScreenUtils.getInstance().dp2px(16f))
                .size(ScreenUtils.getInstance().dp2px(1))
                .build();
        recyclerView.addItemDecoration(divider);

        adapter = new TaLeadLearnAdapter(null);
        recyclerView.setAdapter(adapter);
        setVisibility(GONE);
    }

    /**
     * Stores the page id that the adapter reads at bind time and sends as page_id in click
     * tracking; a later change reaches only items bound afterwards.
     */
    public void setPageId(String recommendPageId) {
        this.pageId = recommendPageId;
    }

    private String pageId;

    /**
     * Sets the user whose list is shown, then shows that list.
     */
    public void setData(String userId, List<DiscussDynamicItem> response) {
        // userId must be set before setNewData, because the title choice compares against it.
        this.userId = userId;
        setNewData(response);
    }

    private void setNewData(List<DiscussDynamicItem> response) {

        // An empty or null list only hides the view; the adapter keeps its earlier items.
        if (!CollectionUtils.isEmpty(response)) {
            adapter.setNewData(response);

            // A match with the signed-in uid shows the own-page title; any other id shows the
            // other-user title.
            if (TextUtils.equals(userId, AccountManager.getInstance().getUid2())) {
                titleView.setText("我的带学");
            } else {
                titleView.setText("TA的带学");
            }
            setVisibility(VISIBLE);

        } else {
            setVisibility(GONE);
        }
    }

    /**
     * An inner, non-static class, so convert can read the outer pageId for every bound item.
     */
    public class TaLeadLearnAdapter extends BaseQuickAdapter<DiscussDynamicItem, LeadLearnHolder> {

        public TaLeadLearnAdapter(@Nullable List<DiscussDynamicItem> data) {
            super(R.layout.user_center_lead_learn_related_discuss, data);
        }

        @Override
        protected void convert(@NonNull LeadLearnHolder helper, DiscussDynamicItem item) {
            // The page id goes in before setData so the click listener created there tracks with
            // the current id.
            helper.setPageId(pageId);
            helper.setData(item);
        }
    }

    /**
     * Implements DataCallback so binding goes through setData; all child views are looked up once
     * in the constructor.
     */
    public static class LeadLearnHolder extends BaseViewHolder implements DataCallback<DiscussDynamicItem> {

        private Context mContext;
        private TextView mTvDiscussTitle;
        private TextView mTvDiscussDate;
        private View mVDivideData;
        private TextView mTvDiscussDuration;
        private TextView mTvRelatedInfo;
        private SDAvatarListLayout mAvatarOrders;
        private TextView mTvOrder;
        private ViewGroup mLayoutBtn;
        private LottieAnimationView mIvStatusIcon;
        private TextView mTvStatusBtn;
        private String mPageId;

        public LeadLearnHolder(View view) {
            super(view);
            this.mContext = view.getContext();
            initView();
        }

        /**
         * Joins the related title and the object title into one styled text. For example, "A" and
         * "B" give an orange "A" followed by a grey " B"; with only "B" the leading space is
         * dropped, and with both empty it returns an empty string.
         */
        private CharSequence createRelateInfoDes(String relatedTitle, String objTitle) {
            List<RichText> textList = new ArrayList<>();

            if (!TextUtils.isEmpty(relatedTitle)) {
                RichText richText = new RichText();
                richText.setStr(relatedTitle);
                richText.setTextColorId(R.color.orange01);
                textList.add(richText);
            }

            if (!TextUtils.isEmpty(objTitle)) {
                RichText richText = new RichText();
                if (CollectionUtils.isEmpty(textList)) {
                    richText.setStr(objTitle);
                } else {
                    richText.setStr(" " + objTitle);
                }
                richText.setTextColorId(R.color.grey03);
                textList.add(richText);
            }
            if (CollectionUtils.isEmpty(textList)) {
                return "";
            }
            return TextMixUtils.buildSpannableWithoutContext(textList);
        }

        public void initView() {
            mTvDiscussTitle = getView(R.id.tv_discuss_title);
            mTvDiscussDate = getView(R.id.tv_discuss_date);
            mVDivideData = getView(R.id.divide_data);
            mTvDiscussDuration = getView(R.id.tv_discuss_duration);
            mTvRelatedInfo = getView(R.id.tv_related_info);
            mAvatarOrders = getView(R.id.avatar_orders);
            mTvOrder = getView(R.id.tv_order);
            mLayoutBtn = getView(R.id.layout_btn);
            mIvStatusIcon = getView(R.id.iv_status_icon);
            mTvStatusBtn = getView(R.id.tv_status_btn);
            // Loads the playing animation from assets at frame zero, set to repeat without end
            // (-1), and hidden until state 1 shows it.
            mIvStatusIcon.setAnimation("lottis_res_live_playing.json");
            mIvStatusIcon.setProgress(0);
            mIvStatusIcon.setRepeatCount(-1);
            mIvStatusIcon.setVisibility(View.GONE);
        }

        @Override
        public void setData(DiscussDynamicItem item) {

            mTvDiscussTitle.setText(item.getName());
            mTvDiscussDate.setText(item.getOpen_time_desc());

            mVDivideData.setVisibility(View.GONE);
            mTvDiscussDuration.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getDuration())) {
                mVDivideData.setVisibility(View.VISIBLE);
                mTvDiscussDuration.setVisibility(View.VISIBLE);
                mTvDiscussDuration.setText(item.getDuration());
            }

            mTvRelatedInfo.setVisibility(View.GONE);
            if (item.getRelated_info() != null) {

                SubjectCourse course = item.getRelated_info();

                CharSequence relateDes = createRelateInfoDes(course.getRelated_title(), course.getObj_title());

                // The related line is shown only when the combined text is non-empty.
                if (!TextUtils.isEmpty(relateDes)) {
                    mTvRelatedInfo.setText(relateDes);
                    mTvRelatedInfo.setVisibility(View.VISIBLE);

                    // The listener reads the course's page url at click time and routes only if
                    // that url is non-empty.
                    mTvRelatedInfo.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(course.getPage_url())) {
                                Router.getInstance().build(Uri.parse(course.getPage_url())).navigation(mContext);
                            }
                        }
                    });
                }
            }

            // A null or zero-length avatar array hides the avatar row; the participant count text
            // is set either way.
            if (item.getActor_head_imgs() == null || item.getActor_head_imgs().length == 0) {
                mAvatarOrders.setVisibility(View.GONE);
            } else {
                mAvatarOrders.setVisibility(View.VISIBLE);
                mAvatarOrders.setAvatarListUrl(item.getActor_head_imgs());
            }
            mTvOrder.setText(item.getActor_num_desc());

            mLayoutBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getButton_name())) {
                mLayoutBtn.setVisibility(View.VISIBLE);
                mTvStatusBtn.setText(item.getButton_name());
            }
            // State 0 uses the first button background with no icon. State 1 uses the second
            // background and shows and plays the looping icon. State 2 and any other value use the
            // second background with the icon hidden.
            if (item.getState() == 0) {
                mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_fdcd00_r13);
                mIvStatusIcon.setVisibility(View.GONE);
            } else if (item.getState() == 1) {
                mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r12);
                mIvStatusIcon.setVisibility(View.VISIBLE);
                mIvStatusIcon.playAnimation();
            } else if (item.getState() == 2) {
                mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r12);
                mIvStatusIcon.setVisibility(View.GONE);
            } else {
                mLayoutBtn.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r12);
                mIvStatusIcon.setVisibility(View.GONE);
            }

            // A click does nothing when the item page url is empty; otherwise it routes to that
            // url and then reports page_id, module, content type and content number.
            itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(item.getPage_url())) {
                        Router.getInstance().build(Uri.parse(item.getPage_url())).navigation(mContext);

                        EventProperties properties = new EventProperties();
                        properties.put("page_id", mPageId);
                        properties.put("module", "TA的带学");
                        properties.put("content_type", item.getLead_obj_type());
                        properties.put("content_no", item.getLead_obj_id());
                        ElementTrack.trackElementClick(properties);
                    }
                }
            });
        }

        public void setPageId(String pageId) {
            this.mPageId = pageId;
        }
    }
}
