/*
 * Shows a bottom sheet listing the users watching a room. initData sets a default title and
 * requests the audience list for the inherited roomId. The response goes through
 * AudienceListCallback into bindAudienceData, which fills the title, the optional subtitle and
 * bottom tip, and one row per audience member. initView must run first, because it is the only
 * place the view fields and the loading view are assigned. A failed request is only reported, and
 * the sheet keeps its default title.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.AudienceMode;
import com.eltalix.yanxishe.modules.trtc.live.entity.WatchingUsersData;
import com.eltalix.yanxishe.ugclive.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.live.util.ApiErrorReporter;

import io.reactivex.Flowable;

import java.util.List;

import callback.NetCallback;

import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;

import refresh.RefreshView;

public class ExtraInfoAudienceListDialog extends BaseTrtcBttomDialog {

    RecyclerView audienceRecycler;

    /**
     * Loading view taken from the base dialog in initView. It may be null, and then the request
     * runs without a loading indicator.
     */
    RefreshView roomInfo;
    TextView titleView;
    TextView subTitleView;
    TextView bottomTipView;

    /**
     * Stores the room id in the arguments bundle under "param_room_id".
     */
    public static ExtraInfoAudienceListDialog newInstance(int roomId) {
        ExtraInfoAudienceListDialog instance = new ExtraInfoAudienceListDialog();
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Replaces the whole arguments bundle, so any other arguments set earlier are dropped.
     */
    public void setRoomId(int roomId) {
        Bundle args = new Bundle();
        args.putInt("param_room_id", roomId);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_user_list;
    }

    @Override
    protected void parseArguments(Bundle arguments) {

    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    protected void onPostViewCreated() {

    }

    @Override
    protected void initData() {
        // Default title. bindAudienceData replaces it only when the response carries a non-empty
        // title.
        titleView.setText("围观用户");
        loadAudienceList(roomId);
    }

    private void loadAudienceList(int roomId){
        // The raw Flowable is handed to HttpResultMerger, which delivers the outcome to the
        // callback's onSuccess or onFail.
        Flowable flowable = HttpRestManager.getInstance().createService(TRTCApiService.class).getAudienceList(roomId);
        NetCallback<WatchingUsersData> watchingUsersDataNetCallback = new AudienceListCallback();
        RefreshView refreshView = this.roomInfo;
        if (refreshView != null) {
            // bindLoadingView returns the callback to use, so the reassignment is what keeps the
            // loading binding.
            watchingUsersDataNetCallback = watchingUsersDataNetCallback.bindLoadingView(refreshView);
        }
        // The subscribed callback is the one returned by bindLifeCycle(this), with the loading
        // view already attached when one exists.
        HttpResultMerger.subscribe(flowable, watchingUsersDataNetCallback.bindLifeCycle(this), true);
    }

    class AudienceListCallback extends NetCallback<WatchingUsersData> {

        @Override
        public void onSuccess(int requestCode, WatchingUsersData watchingUsersData) {
            bindAudienceData(watchingUsersData);
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            // Failures are only reported, with the room id text. The views keep what initData set.
            ApiErrorReporter.reportApiError(throwable, getRoomIdText(), 109, null);
        }
    }

    private void bindAudienceData(WatchingUsersData watchingUsersData){
        if (!TextUtils.isEmpty(watchingUsersData.getTitle())) titleView.setText(watchingUsersData.getTitle());
        // Subtitle and bottom tip are shown only when non-empty and hidden otherwise, so a later
        // bind with empty text hides them again.
        if (!TextUtils.isEmpty(watchingUsersData.getSub_title())) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(watchingUsersData.getSub_title());
        }else{
            subTitleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(watchingUsersData.getBottom_text())){
            bottomTipView.setVisibility(View.VISIBLE);
            bottomTipView.setText(watchingUsersData.getBottom_text());
        }else{
            bottomTipView.setVisibility(View.GONE);
        }

        List<AudienceMode> audienceList = watchingUsersData.getAudience_list();
        // With a null or empty list the recycler gets no layout manager or adapter and stays
        // blank, while the texts above are already applied.
        if (CollectionUtils.isEmpty(audienceList)) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
        audienceRecycler.setLayoutManager(layoutManager);
        audienceRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(hostContext)
                .color(this.getResources().getColor(R.color.color_eeeeee))
                .size(ScreenUtils.getInstance().dp2px(0.5f))
                .build());
        audienceRecycler.setHasFixedSize(true);
        // The adapter is created inline and attached through bindToRecyclerView. No reference is
        // kept, so each bind builds a new one.
        new BaseQuickAdapter<AudienceMode, BaseViewHolder>(R.layout.trtc_item_audience,audienceList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, AudienceMode item) {
                helper.setText(R.id.tv_user_name,item.getUser_name());

                int imageId = R.id.webimg_anchor_avatar;
                RoundWebImageView imageView = helper.getView(imageId);
                int titleViewId = R.id.img_user_title;
                int userNameId = R.id.tv_user_name;
                imageView.setImageUrl(item.getUser_image());
                String titleUrl = item.getUser_title_url();
                WebImageView titleImg = helper.getView(titleViewId);

                // Rows without a title URL hide the badge. Row views are recycled, so the GONE
                // branch clears a badge left over from an earlier row.
                if (!TextUtils.isEmpty(titleUrl)) {
                    titleImg.setVisibility(View.VISIBLE);
                    // Title badge is 18dp high; its width follows the badge's scale
                    int height = ScreenUtils.getInstance().dp2px(18f);
                    int width = (int)(height * item.getScale());
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleImg.getLayoutParams();
                    params.height = height;
                    // Example at density 3: the height is 54px, and a scale of 2.5 gives 135px
                    // wide. A scale of 0 gives width 0, which falls back to 62dp (186px).
                    if (width < 1){
                        params.width = ScreenUtils.getInstance().dp2px(62f);
                    }else{
                        params.width = width;
                    }
                    // Constraining the badge's top and bottom to the avatar centres it vertically
                    // on the avatar, and it sits 12dp to the right of the user name.
                    params.bottomToBottom = imageId;
                    params.leftToRight = userNameId;
                    params.topToTop = imageId;
                    params.leftMargin = ScreenUtils.getInstance().dp2px(12f);
                    titleImg.setLayoutParams(params);
                    titleImg.setImageUrl(item.getUser_title_url());
                }else{
                    titleImg.setVisibility(View.GONE);
                }
            }
        }.bindToRecyclerView(audienceRecycler);
    }

    @Override
    protected void initView(final View view) {
        // When getLoadingView returns null, loadAudienceList skips the loading binding.
        this.roomInfo =  this.getLoadingView();
        titleView = view.findViewById(R.id.tv_title);
        subTitleView = view.findViewById(R.id.tv_sub_title);
        bottomTipView = view.findViewById(R.id.tv_bottom_tip);
        audienceRecycler = view.findViewById(R.id.recycler_avatar_list);
    }
}
