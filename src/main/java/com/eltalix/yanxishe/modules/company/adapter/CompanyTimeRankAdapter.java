/*
 * Shows one row per entry in a study-time ranking. The constructor loads a condensed font once and
 * registers view type 1. For that type, onCreateViewHolder builds a MyHolder, so convert can cast
 * the holder and pass the model to MyHolder.setData. setData fills in the rank, avatar, name,
 * duration, unit and group. It draws the row in blue when the row's user id matches the signed-in
 * account, and sets a click that opens the user's home page URL through Router.
 */
package com.eltalix.yanxishe.modules.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeRankData;
import com.eltalix.yanxishe.modules.company.model.StudyTimeRankModel;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

import app.permission.ImageLoader2;
import account.AccountManager;
import callback.DataCallback;
import router.Router;

/**
 * descrption:学习时长排行adapter
 */
public class CompanyTimeRankAdapter extends BaseMultiItemQuickAdapter<StudyTimeRankModel, BaseViewHolder> {
    private List<StudyTimeRankModel> models;
    private Context context;
    /**
     * The font is loaded once per adapter and shared by every holder, so setData never reads the
     * asset file.
     */
    private Typeface typeface;

    public CompanyTimeRankAdapter(List<StudyTimeRankModel> data, Context ctx) {
        super(data);
        this.models = data;
        this.context = ctx;
        // createFromAsset reads the font file from the app's assets each time an adapter is built.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedC-2.ttf");
        addItemType(1, R.layout.company_item_study_time_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyTimeRankModel item) {
        // The cast holds only because onCreateViewHolder returns a MyHolder for view type 1. A
        // holder built by the library's default path would throw ClassCastException here.
        MyHolder myHolder = (MyHolder) helper;
        myHolder.setData(item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new MyHolder(LayoutInflater.from(context).inflate(R.layout.company_item_study_time_rank, parent, false));
            default:
                break;
        }
        // Any view type other than 1 falls back to the library's own holder, which the cast in
        // convert does not accept.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Binds one ranking row. The child views are looked up once in the constructor through
     * initView, so each rebind only sets values on views that are already cached.
     */
    private class MyHolder extends BaseViewHolder implements DataCallback<StudyTimeRankModel> {
        private TextView rankText;
        private CircleImageView avatar;
        private TextView nameText;
        private TextView timeText;
        private TextView unitText;
        private View selfMark;
        private TextView groupText;
        private View circle;

        public MyHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        public void setData(final StudyTimeRankModel model) {
            // When the model or its rank data is null, the row is cleared and the method returns
            // early, so a recycled holder does not show the previous user.
            if (model == null || model.getRankData() == null) {
                rankText.setText("");
                nameText.setText("");
                timeText.setText("");
                unitText.setText("");
                avatar.setImageResource(R.mipmap.ic_default_avatar);
                groupText.setVisibility(View.GONE);
                circle.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
                return;
            }

            final CollegeRankData rankData = model.getRankData();
            rankText.setTypeface(typeface);
            rankText.setText(String.valueOf(rankData.getRank()));
            ImageLoader2.displayImagePlaceholder(context, rankData.getHead_img(), avatar, R.mipmap.ic_default_avatar);
            nameText.setText(rankData.getName());
            timeText.setTypeface(typeface);
            timeText.setText(rankData.getDuration());
            unitText.setText(rankData.getUnit());

            // selfMark is hidden on every bind, whichever branch follows.
            selfMark.setVisibility(View.GONE);
            String uid = AccountManager.getInstance().getUid2();
            String modelUid = model.getRankData().getUser_id();
            // TextUtils.equals accepts null on either side without throwing. Both branches set
            // every text color and the circle's visibility, so a recycled holder never keeps the
            // colors of the row it showed before.
            if (TextUtils.equals(rankData.getUser_id(), AccountManager.getInstance().getUid2()) ) {
                nameText.setTextColor(Color.parseColor("#4287fb"));
                rankText.setTextColor(Color.parseColor("#4287fb"));
                timeText.setTextColor(Color.parseColor("#4287fb"));
                unitText.setTextColor(Color.parseColor("#4287fb"));
                groupText.setTextColor(Color.parseColor("#4287fb"));
                circle.setVisibility(View.VISIBLE);
            } else {
                circle.setVisibility(View.GONE);
                // Non-matching rows use three grey shades: grey01 for the name, grey03 for the
                // rank and group, and grey02 for the time and unit.
                nameText.setTextColor(rankText.getResources().getColor(R.color.HD_grey01));
                rankText.setTextColor(rankText.getResources().getColor(R.color.HD_grey03));
                groupText.setTextColor(rankText.getResources().getColor(R.color.HD_grey03));
                timeText.setTextColor(timeText.getResources().getColor(R.color.HD_grey02));
                unitText.setTextColor(unitText.getResources().getColor(R.color.HD_grey02));
            }

            // The group label appears only when the group name is non-empty. Otherwise it is
            // removed from the layout with GONE.
            if (!TextUtils.isEmpty(rankData.getGroup_name())) {
                groupText.setVisibility(View.VISIBLE);
                groupText.setText(rankData.getGroup_name());
            } else {
                groupText.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind and reads the URL when clicked. A row whose
            // home page URL is empty does nothing on click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(model.getRankData().getHome_page_url())) {
                        Router.getInstance().build(Uri.parse(model.getRankData().getHome_page_url())).navigation(context);
                    }
                }
            });
        }

        public void initView() {
            rankText = getView(R.id.tv_company_rank_num);
            avatar = getView(R.id.civ_user_avatar);
            nameText = getView(R.id.tv_user_name);
            timeText = getView(R.id.tv_time_num);
            unitText = getView(R.id.tv_time_unit);
            selfMark = getView(R.id.view_self_mark);
            groupText = getView(R.id.tv_group_name);
            circle = getView(R.id.v_circle);
        }
    }
}
