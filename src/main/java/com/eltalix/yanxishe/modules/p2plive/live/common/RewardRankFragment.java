/*
 * One page of the reward ranking: loads a paged user ranking for one session and ranking type and
 * shows it in a RecyclerView. initView builds the list, the adapter and the viewer's own-rank row,
 * and initData reads the arguments and requests page 0. RankPageCallback handles each page: the
 * first page resets the list and fills the own-rank row. When that first page has more than three
 * entries, the top three move into a header and the rest go into the list. Later pages are
 * appended through the adapter's load-more flow, and pageIndex remembers the last page loaded so
 * the next load-more asks for the one after it.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.UserRankList;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.ugclive.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;
import java.util.List;

import app.apply.api.LiveStreamApi;

import callback.HttpCallback;

import app.permission.ImageLoader2;
import app.common.CollectionUtils;
import app.common.ScreenUtils;

public class RewardRankFragment extends AbsBaseFragment {

    /**
     * Changed only on success, so a failed load-more asks for the same page again next time.
     */
    private int pageIndex;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private BaseQuickAdapter<UserRankList.UserRank,BaseViewHolder> adapter;

    /**
     * Passed to the adapter when it is built, so the callbacks change this list in place and then
     * notify the adapter.
     */
    private List<UserRankList.UserRank> rankList = new ArrayList<>();

    public static String ARG_SSLIVE_ID = "arg_sslive_id";
    public static String ARG_RANK_TYPE = "arg_rank_type";

    /**
     * Condensed digit font loaded once in initView and applied to the rank numbers and gift counts
     * in the own-rank row, the header and each item.
     */
    private Typeface typeface;

    private LiveStreamApi rankService;

    private TextView rankNoView;
    private TextView userNameView;
    private TextView giftNumView;
    private ImageView typeIconView;
    private TextView giftNameView;


    private RoundWebImageView top1AvatarView;
    private RoundWebImageView top2AvatarView;
    private RoundWebImageView top3AvatarView;

    private TextView top1UserNameView;
    private TextView top2UserNameView;
    private TextView top3UserNameView;

    private TextView top1GiftNumView;
    private TextView top2GiftNumView;
    private TextView top3GiftNumView;

    private TextView top1GiftNameView;
    private TextView top2GiftNameView;
    private TextView top3GiftNameView;

    private ImageView top1TypeIcon;
    private ImageView top2TypeIcon;
    private ImageView top3TypeIcon;



    private LinearLayout userRankLayout;

    private long sslLiveId;

    private RoundWebImageView avatarView;

    /**
     * Created the first time a page 0 response has more than three entries and kept afterwards, so
     * later refreshes rebind its views instead of adding a second header.
     */
    private View headerView;

    /**
     * Added the first time non-empty tips arrive and reused afterwards.
     */
    private View tipsHeaderView;

    private TextView tipsView;

    private String rankType;

    private Context context;

    /**
     * Hides the own-rank row when the response or its user_rank is missing; otherwise every field,
     * including the gift icon, is bound again.
     */
    private void bindSelfRank(UserRankList list){

        if(list == null || list.getUser_rank() == null){
            userRankLayout.setVisibility(View.GONE);
            return;
        }

        userRankLayout.setVisibility(View.VISIBLE);

        UserRankList.UserRank userRank = list.getUser_rank();

        rankNoView.setText(userRank.getRank_no());
        userNameView.setText(userRank.getUser_name());
        giftNumView.setText(userRank.getGift_num());
        giftNameView.setText(userRank.getGift_name());
        ImageLoader2.displayImagePlaceholder(context,userRank.getUser_image(),avatarView,R.mipmap.ic_default_white);

        loadGiftIcon(typeIconView,userRank.getGift_icon());

    }

    /**
     * Called only with more than three entries, so all three slots get filled; each slot is still
     * guarded by its own index check.
     */
    private void bindTopThree(List<UserRankList.UserRank> ranks){

        if(headerView == null){

            headerView = createHeaderView();
            adapter.addHeaderView(headerView);

        }

        if(CollectionUtils.isValidIndex(ranks,0)){

            bindTopRankItem(ranks.get(0),top1AvatarView,top1UserNameView,top1TypeIcon,top1GiftNumView,top1GiftNameView);
        }

        if(CollectionUtils.isValidIndex(ranks,1)){

            bindTopRankItem(ranks.get(1),top2AvatarView,top2UserNameView,top2TypeIcon,top2GiftNumView,top2GiftNameView);
        }

        if(CollectionUtils.isValidIndex(ranks,2)){

            bindTopRankItem(ranks.get(2),top3AvatarView,top3UserNameView,top3TypeIcon,top3GiftNumView,top3GiftNameView);
        }

    }

    private void bindTopRankItem(UserRankList.UserRank user,RoundWebImageView avatarView,TextView name,ImageView typeIcon,TextView giftNum,TextView giftName){

        ImageLoader2.displayImagePlaceholder(context,user.getUser_image(),avatarView,R.mipmap.ic_default_white);
        name.setText(user.getUser_name());
        giftNum.setText(user.getGift_num());
        giftName.setText(user.getGift_name());
        loadGiftIcon(typeIcon,user.getGift_icon());
    }

    /**
     * A null response or empty tips does nothing, so an existing tips header keeps its earlier
     * text.
     */
    private void showTips(UserRankList user){
        if(user ==null || TextUtils.isEmpty(user.getTips())){
            return;
        }

        if(tipsHeaderView == null){
            tipsHeaderView = View.inflate(context,R.layout.p2plive_reward_rank_header_tips_view,null);
            tipsView = tipsHeaderView.findViewById(R.id.tv_rank_tips);
            adapter.addHeaderView(tipsHeaderView);
        }

        tipsView.setText(user.getTips());
    }


    /**
     * Looks up the header views once and keeps them in fields for bindTopRankItem to fill later.
     */
    private View createHeaderView(){
        View headerView = View.inflate(context,R.layout.p2plive_reward_rank_header_view,null);

        top1AvatarView = headerView.findViewById(R.id.iv_top1_avatar);
        top2AvatarView = headerView.findViewById(R.id.iv_top2_avatar);
        top3AvatarView = headerView.findViewById(R.id.iv_top3_avatar);

        top1UserNameView = headerView.findViewById(R.id.tv_top1_user_name);
        top2UserNameView = headerView.findViewById(R.id.tv_top2_user_name);
        top3UserNameView = headerView.findViewById(R.id.tv_top3_user_name);

        top1GiftNumView = headerView.findViewById(R.id.tv_top1_gift_num);
        top2GiftNumView = headerView.findViewById(R.id.tv_top2_gift_num);
        top3GiftNumView = headerView.findViewById(R.id.tv_top3_gift_num);

        top1GiftNameView = headerView.findViewById(R.id.tv_top1_gift_name);
        top2GiftNameView = headerView.findViewById(R.id.tv_top2_gift_name);
        top3GiftNameView = headerView.findViewById(R.id.tv_top3_gift_name);

        top1GiftNumView.setTypeface(typeface);
        top2GiftNumView.setTypeface(typeface);
        top3GiftNumView.setTypeface(typeface);

        top1TypeIcon = headerView.findViewById(R.id.iv_top1_type_icon);
        top2TypeIcon = headerView.findViewById(R.id.iv_top2_type_icon);
        top3TypeIcon = headerView.findViewById(R.id.iv_top3_type_icon);

        return headerView;
    }




    /**
     * The int argument is the request code that loadData passes, which is the page number.
     */
    private class RankPageCallback extends HttpCallback<UserRankList> {
        @Override
        public void onSuccess(int page, UserRankList list) {


            // Page 0 is the refresh case and rebuilds the whole display from this response.
            if(page == 0){

                rankList.clear();

                bindSelfRank(list);

                // An empty ranking shows the adapter's empty view, built from a fixed placeholder
                // message and image.
                if(list == null || CollectionUtils.isEmpty(list.getRank_list())){

                    ErrorData errorData = new ErrorData("虚位以待","",R.mipmap.ugc_bg_noreward_default);
                    View view = ExceptionViewManager.getInstance().createErrorView(context,errorData);
                    adapter.setEmptyView(view);

                }else {

                    showTips(list);

                    // Example: with 10 entries, entries 0 to 2 go to the header and the other 7 go
                    // to the list. With 3 or fewer, all of them go to the list and the header is
                    // neither created nor refreshed.
                    if (list.getRank_list()!= null && list.getRank_list().size() > 3) {

                        bindTopThree(list.getRank_list());

                        rankList.addAll(list.getRank_list().subList(3, list.getRank_list().size()));
                    } else {
                        rankList.addAll(list.getRank_list());
                    }
                }

            }else{
                // A later page stops the load-more indicator and appends whatever came back.
                adapter.loadMoreComplete();
                if(list!=null && list.getRank_list()!=null){
                    rankList.addAll(list.getRank_list());
                }
            }

            // Load-more stays on only while the response reports more data; a null response keeps
            // the previous setting.
            if(list!=null){
                adapter.setEnableLoadMore(list.hasMoreData());
            }

            pageIndex = page;
            adapter.notifyDataSetChanged();

        }

        @Override
        public void onFail(int page, Throwable error) {

            // A failed first page clears the list, shows an error view built from the exception
            // and ends load-more. A failed later page only stops the indicator and leaves
            // pageIndex unchanged.
            if(page == 0){

                rankList.clear();

                ErrorData errorData = ExceptionViewManager.getInstance().toErrorData(error);
                View view = ExceptionViewManager.getInstance().createErrorView(context,errorData);
                adapter.setEmptyView(view);

                adapter.loadMoreEnd();
            }else{
                adapter.loadMoreComplete();
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * rankType is the tab value from the dialog; initData falls back to "all" when it is absent or
     * null.
     */
    public static RewardRankFragment newInstance(long sslLiveId,String rankType){

        RewardRankFragment fragment = new RewardRankFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_SSLIVE_ID,sslLiveId);
        args.putString(ARG_RANK_TYPE, rankType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Hides the icon for an empty url so rows without a gift icon leave no gap; a null view is
     * ignored.
     */
    private void loadGiftIcon(ImageView imageView,String url){
        if(imageView == null){
            return;
        }

        if(TextUtils.isEmpty(url)){
            imageView.setVisibility(View.GONE);
            return;
        }

        imageView.setVisibility(View.VISIBLE);
        ImageLoader2.displayImage(mContext,url,imageView);
    }

    private void loadData(int page){

        if(rankService == null){

            rankService = HttpRestManager.getInstance().createService(LiveStreamApi.class);
        }

        // The page number is also passed as the request code, so the callback can tell which page
        // answered.
        HttpResultMerger.subscribeWithRequestCodeAndFlag(rankService.getRewardRankList(EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE,sslLiveId,rankType,page),new RankPageCallback().bindLifeCycle(recyclerView),page,true);

    }


    @Override
    protected void initData() {

        sslLiveId = getArguments().getLong(ARG_SSLIVE_ID);
        rankType = getArguments().getString(ARG_RANK_TYPE,"all");

        // Starting at page 0 runs the callback's full-refresh branch.
        pageIndex = 0;
        loadData(0);
    }

    @Override
    protected void initView(View root) {

        // Needs context, which onAttach has already set.
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/DINCondensedC-2.ttf");

        userRankLayout = root.findViewById(R.id.ll_user_rank);

        rankNoView = root.findViewById(R.id.tv_rank_no);
        userNameView = root.findViewById(R.id.tv_user_name);
        giftNumView = root.findViewById(R.id.tv_gift_num);
        typeIconView = root.findViewById(R.id.iv_type_icon);
        giftNumView.setTypeface(typeface);
        rankNoView.setTypeface(typeface);
        giftNameView = root.findViewById(R.id.tv_gift_name);


        avatarView = root.findViewById(R.id.iv_avatar);

        recyclerView = root.findViewById(R.id.recycle_view);
        layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);

        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.transparent))
                .size(ScreenUtils.getInstance().dpToPx(3.0F)).build();

        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(layoutManager);
        // Each row sets every field again, and loadGiftIcon resets the icon's visibility, so a
        // recycled row never keeps another user's data.
        adapter = new BaseQuickAdapter<UserRankList.UserRank,BaseViewHolder>(R.layout.p2plive_reward_rank_item,rankList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, UserRankList.UserRank item) {

                TextView rankHeat = helper.getView(R.id.tv_rank_no);
                rankHeat.setTypeface(typeface);
                helper.setText(R.id.tv_rank_no,item.getRank_no());

                helper.setText(R.id.tv_user_name,item.getUser_name());
                TextView giftNum = helper.getView(R.id.tv_gift_num);
                giftNum.setTypeface(typeface);
                giftNum.setText(item.getGift_num());
                helper.setText(R.id.tv_gift_name,item.getGift_name());
                RoundWebImageView avatar = helper.getView(R.id.iv_avatar);
                ImageLoader2.displayImagePlaceholder(context,item.getUser_image(),avatar,R.mipmap.ic_default_white);

                ImageView typeIcon = helper.getView(R.id.iv_type_icon);

                loadGiftIcon(typeIcon,item.getGift_icon());

            }
        };
        recyclerView.setAdapter(adapter);
        // Load-more asks for the page after the last one loaded; it stays off until a response
        // reports more data.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(pageIndex+1);
            }
        },recyclerView);

        adapter.setEnableLoadMore(false);

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.p2plive_dialog_reward_rank_list,null,false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();


    }

}
