/*
 * Shows one homework exercise as a list of cards, with an optional group-homework header and a
 * bottom button that leads to the edit screen. The content comes from the launching bundle or
 * saved state; if neither holds it, it is fetched by exercise id through TrainingApiService. In
 * both cases refreshUi rebuilds the page from the shared trainingContent field. It splits out the
 * type-5 header card, gives the remaining cards their background types, and configures
 * BottomViewHolder, whose label and enabled state depend on submit history, draft state and
 * leadership. TrainingOptionEvent messages on RxBus either close the page after a submit or
 * request the content again.
 */
package com.eltalix.yanxishe.modules.training2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.ListProgressBar;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.training.AbsMediaContentActivity;
import com.eltalix.yanxishe.modules.training.api.TrainingApiService;
import com.eltalix.yanxishe.modules.training.entity.TrainingContent;
import com.eltalix.yanxishe.modules.training.entity.TrainingEditContentMeta;
import com.eltalix.yanxishe.modules.training.entity.event.TrainingOptionEvent;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;
import com.eltalix.yanxishe.modules.training.utils.UpLayoutManager;
import com.eltalix.yanxishe.modules.training2.adapter.TrainingContentAdapterV2;
import com.eltalix.yanxishe.modules.training2.vm.CardHomeWorkHeaderHolderV2;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.List;

@SuppressLint("Registered")
public class TrainingHomeWorkActivity extends AbsMediaContentActivity {

    @BindView(R.id.recycler_body)
    RecyclerView recyclerBody;
    @BindView(R.id.include_bottom)
    RelativeLayout rlBottomView;
    @BindView(R.id.img_back)
    ImageView llback;
    @BindView(R.id.tv_moudle_title)
    TextView tvTitle;
    @BindView(R.id.view_status)
    View viewStatus;

    /**
     * Set to an UpLayoutManager in initData; scrollToPosition reads the visible item positions
     * from it.
     */
    LinearLayoutManager layoutManager;

    TrainingContentAdapterV2 adapter;
    /**
     * Cards last handed to the adapter, with the header card already removed.
     */
    List<CardItem> cardList;
    CardHomeWorkHeaderHolderV2 headerHolder;
    /**
     * Created on the first refreshUi and reused on later refreshes.
     */
    BottomViewHolder bottomViewHolder;

    /**
     * 进入该界面所传来的练习ID
     */
    private int exerciseId;

    /**
     * 服务器返回的公用训练内容实体
     */
    TrainingContent trainingContent;

    /**
     * 只显示大标题
     */
    private boolean onlyShowTitle;

    /**
     * 页面来源的名称
     */
    private String pageFromName = "";


    @Override
    public View getFloatEnableView() {
        return findViewById(R.id.include_titlebar);
    }

    /**
     * Expects trainingContent to be loaded. It builds the same bundle as the bottom button's edit
     * branches and opens TrainingEditActivityV2.
     */
    @Override
    public void onJumpToInputPage(Object obj) {
        Bundle bundle = new Bundle();
        bundle.putInt("training_id", exerciseId);
        // The whole content object goes into the bundle only while it is under the size limit;
        // otherwise the edit page receives just the id and the ending flag.
        if (!trainingContent.isOverMaxIntentParamLimit()) {
            bundle.putSerializable("training_content", trainingContent);
        }
        bundle.putBoolean("training_ending", isFinalExercise());
        startNewActivity(TrainingEditActivityV2.class, bundle);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerBody;
    }

    @Override
    public List<String> getImgUrlList() {
        // Stays null, not an empty list, when there is no content or no exercise detail.
        List<String> imgUrls = null;
        if (trainingContent != null) {
            TrainingEditContentMeta exerciseDetail = trainingContent.getExercise_detail();
            if (exerciseDetail != null) {
                imgUrls = exerciseDetail.getImgUrls();
            }
        }
        return imgUrls;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_camp_main_homework);
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(true);
        adjustStatusBar(viewStatus);
        llback.setOnClickListener(v -> onBackPressed());

        // Called last, after the back button and swipe-back setup, so the base class can attach
        // its list listeners to the bound recyclerBody.
        initRecyclerListener();
    }

    /**
     * 取出作业的header card 单独调用addHeaderView添加
     *
     * @param cardList 全部card数据列表
     * @return homework header
     */

    public CardItem getHeaderListCardData(List<CardItem> cardList) {
        // Returns the first card with item type 5. Returns null for a null list or when no such
        // card exists.
        if (null != cardList) {
            for (CardItem cardData : cardList) {
                if (5 == cardData.getItemType()) {
                    return cardData;
                }
            }
        }
        return null;
    }


    /**
     * 返回排除作业的header card的数据列表
     *
     * @param cardList 全部card数据列表
     * @return 不包含作业的header card的数据列表
     */
    public List<CardItem> getCardListWithoutHeader(List<CardItem> cardList) {
        // Mutates the given list in place and returns that same list.
        if (null != cardList) {
            CardItem cardEntity = null;
            // Unlike getHeaderListCardData, this loop keeps the last type-5 card. When there is
            // none, remove gets null and nothing is removed, because every element was already
            // dereferenced in the loop.
            for (CardItem cardData : cardList) {
                if (5 == cardData.getItemType()) {
                    cardEntity = cardData;
                }
            }

            cardList.remove(cardEntity);

            // Background types follow list position. One card gets -1. Two cards get 0 and 2.
            // Longer lists get 0 first, 1 in the middle and 2 last; for example, 4 cards become 0,
            // 1, 1, 2. An empty list is left unchanged.
            if (1 == cardList.size()) {
                cardList.get(0).setBgType(-1);
            } else if (2 == cardList.size()) {
                cardList.get(0).setBgType(0);

                cardList.get(1).setBgType(2);
            } else if (2 < cardList.size()) {
                cardList.get(0).setBgType(0);

                for (int i = 1; i < cardList.size() - 1; i++) {
                    cardList.get(i).setBgType(1);
                }
                cardList.get(cardList.size() - 1).setBgType(2);
            }

        }
        return cardList;
    }

    /**
     * Does nothing until content exists. Any exception inside is printed, and the rest of the
     * refresh is skipped.
     */
    private void refreshUi() {
        if (trainingContent == null) {
            return;
        }

        try {
            updateTitle();

            TrainingEditContentMeta exerciseDetail = trainingContent.getExercise_detail();
            // needMoveTop is set when the server's id differs from the current one. For example,
            // if the page was opened with id 12 and the detail says 15, exerciseId becomes 15 and
            // the list scrolls to the top. The same happens when content came from the bundle
            // without an id, leaving exerciseId at 0.
            boolean needMoveTop = false;
            if (exerciseDetail != null) {
                int newId = exerciseDetail.getExercise_id();
                needMoveTop = newId != exerciseId;
                exerciseId = newId;
            }

            // The second argument is true when the content has no submit history.
            List<CardItem> mData = CardItem.createCardEntityList(trainingContent, !trainingContent.hasSubmitHistory());

            // The header must be read before getCardListWithoutHeader, because that call removes
            // it from mData.
            CardItem headerData = getHeaderListCardData(mData);

            cardList = getCardListWithoutHeader(mData);

            // Old headers are cleared first so repeated refreshes do not stack headers.
            adapter.removeAllHeaderView();
            // The header is added only when the detail type is 5. The presence of a type-5 card
            // does not decide this, so headerData can be null here.
            if (hasHeaderCard()) {
                headerHolder = new CardHomeWorkHeaderHolderV2(LayoutInflater.from(mContext).inflate(R.layout
                        .cell_training_v2_homework_header, null));
                headerHolder.setData(headerData);
                adapter.addHeaderView(headerHolder.getView());
            }
            adapter.setNewData(cardList);

            if (needMoveTop) {
                scrollToPosition(0, true);
            }

            if (bottomViewHolder == null) {
                bottomViewHolder = new BottomViewHolder(rlBottomView);
            }

            // setActive(true) has to come before updateButton, which does nothing while the holder
            // is not visible.
            if (onlyShowTitle) {
                bottomViewHolder.setActive(false);
            } else {
                bottomViewHolder.setActive(true);
                bottomViewHolder.updateButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTitle() {
        tvTitle.setText(trainingContent.getModule_title());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                readArguments(bundle);
                loadContent();
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (savedInstanceState != null) {
            KLog.d(TAG, "savedInstanceState");
        } else {
            bundle = getIntent().getExtras();
        }

        if (bundle != null) {
            readArguments(bundle);
        }
        layoutManager = new UpLayoutManager(mContext);
        recyclerBody.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerBody.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new TrainingContentAdapterV2(null, this);
        recyclerBody.setAdapter(adapter);

        loadContent();
    }

    private void loadContent() {
        // Without content, the exercise is fetched by id. With content, refreshUi is posted to the
        // main handler 100 ms later instead of running at once.
        if (trainingContent == null) {
            reqContent(exerciseId);
        } else {
            MainHandler.getHandler().postDelayed(() -> refreshUi(), 100);
        }
    }

    private void readArguments(Bundle bundle) {
        // A missing jump_exercise_id gives 0, and reqContent then skips the request. A missing
        // page_from_name sets pageFromName to null.
        if (bundle != null) {
            onlyShowTitle = bundle.getBoolean("only_show_title", false);
            exerciseId = bundle.getInt("jump_exercise_id");
            pageFromName = bundle.getString("page_from_name");

            Serializable contentObj = bundle.getSerializable("content");
            // Content is taken from the bundle when it holds a TrainingContent; otherwise it is
            // cleared so the exercise is fetched by ID.
            if (contentObj != null && contentObj instanceof TrainingContent) {
                trainingContent = ((TrainingContent) contentObj);
            } else {
                trainingContent = null;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("jump_exercise_id", exerciseId);
        outState.putString("page_from_name", pageFromName);

        outState.putSerializable("content", trainingContent);
        outState.putSerializable("only_show_title", onlyShowTitle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        // The subscription is bound to the activity lifecycle. Events that only switch to another
        // exercise are ignored. A submit closes this page, and any other event re-fetches the
        // current exerciseId.
        RxBus.getIns().toFlowable(TrainingOptionEvent.class)
                .subscribe(new EventSubscriber<TrainingOptionEvent>() {
                    @Override
                    public void onEvent(TrainingOptionEvent event) {
                        if (!event.isOnlySwitchAnotherExercise()) {
                            if (event.isSubmit()) {
                                finish();
                            } else {
                                reqContent(exerciseId);
                            }
                        }
                    }
                }.bindLifecycle(this));
    }

    public void reqContent(int exerciseId) {
        // An id of 0 sends no request. The progress bar cannot be cancelled, and the result
        // arrives in RequestCallback.
        if (exerciseId != 0) {
            Flowable flowable = ServiceFactory.getInstance().create(TrainingApiService.class)
                    .getExerciseContent(String.valueOf(exerciseId));
            ListProgressBar progressBar = (ListProgressBar) getXProgressBar();
            progressBar.setCancelable(false);
            RequestExecutor.execute(flowable, new RequestCallback().bindProgressBar(progressBar).bindLifecycle(this), true);
        }
    }

    private boolean isFinalExercise() {
        // Also true while no content is loaded.
        return trainingContent == null || trainingContent.getIs_final_exercise() == 1;
    }

    private void scrollToPosition(int index, boolean isToTop) {
        // An index of -1 is ignored. The check runs 100 ms later and again confirms that
        // recyclerBody exists and that the index is valid for the adapter's card data. Header
        // views are not part of that data.
        if (-1 != index) {
            recyclerBody.postDelayed(() -> {
                if (recyclerBody != null && ListUtils.isValidIndex(adapter.getData(), index)) {
                    int lastPosition = layoutManager
                            .findLastCompletelyVisibleItemPosition();

                    int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // To reach the top, it scrolls unless the index is already the first fully
                    // visible item. Otherwise it scrolls only when the index lies outside the
                    // fully visible range.
                    if (isToTop) {
                        if (index != firstPosition) {
                            recyclerBody.smoothScrollToPosition(index);
                        }
                    } else {
                        if (index > lastPosition || index < firstPosition) {
                            recyclerBody.smoothScrollToPosition(index);
                        }
                    }
                }
            }, 100);
        }
    }

    private boolean hasHeaderCard() {
        // True only when the exercise detail reports type 5 for the current module type. That is
        // the grouped case where only the leader may edit.
        if (trainingContent != null) {
            TrainingEditContentMeta exerciseDetail = trainingContent.getExercise_detail();
            if (exerciseDetail != null
                    && 5 == exerciseDetail.getDetailType(trainingContent.getModule_type())) {
                return true;
            }
        }
        return false;

    }

    private boolean isGroupExercise() {
        // True when the detail type is 2 for the module type.
        if (trainingContent != null) {
            TrainingEditContentMeta exerciseDetail = trainingContent.getExercise_detail();
            if (exerciseDetail != null
                    && 2 == exerciseDetail.getDetailType(trainingContent.getModule_type())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Request results arrive here and change the activity's shared trainingContent.
     */
    class RequestCallback extends com.eltalix.connect.callback.LoadingCallback<TrainingContent> {
        @Override
        public void onSuccess(int stateCode, TrainingContent bean) {
            // Answer details are initialised before refreshUi so the cards get non-null answer
            // data. A null bean makes refreshUi return early.
            trainingContent = bean;

            if (trainingContent != null) {
                trainingContent.initAnswerDetailIfNull();
            }

            refreshUi();
        }

        @Override
        public void onFail(int stateCode, Throwable t) {
            // The error view appears only when the adapter holds no cards, so a failed re-fetch
            // keeps the cards already shown. Tapping the error view retries with the current
            // exerciseId.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() == 0) {
                adapter.setNewData(null);

                ErrorData errorData = ErrorViewFactory.getInstance().getErrorData(t);
                View errorView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData);
                errorView.setOnClickListener(v -> reqContent(exerciseId));
                adapter.setEmptyView(errorView);
            }
        }
    }

    class BottomViewHolder {
        public View rootView;
        @BindView(R.id.button_next)
        public Button buttonNext;
        /**
         * Set by setActive. It gates both updateButton and click handling.
         */
        private boolean visible;

        BottomViewHolder(View view) {
            this.rootView = view;
            ButterKnife.bind(this, view);
        }

        private void updateButton() {
            // The bar stays visible only for module type 4. For any other type, for example 3, it
            // is hidden even after setActive(true).
            if (visible) {
                if (4 != trainingContent.getModule_type()) {
                    rootView.setVisibility(View.GONE);
                    KLog.e(TAG, "updateHomeWorkBottomControler type!=MOUDLE_TYPE_HOMEWORK");
                } else {
                    rootView.setVisibility(View.VISIBLE);

                    // Content with no submit history and no draft gets the "写作业" label; any other
                    // content gets "继续编辑". With a type-5 header, non-leaders get a disabled button
                    // labelled "组长统一提交作业".
                    if (!trainingContent.hasSubmitHistory() && !trainingContent.isCurrentStateDraft()) {
                        if (hasHeaderCard()) {
                            if (trainingContent.isLeader()) {
                                buttonNext.setEnabled(true);
                                buttonNext.setText("写作业");
                            } else {
                                buttonNext.setEnabled(false);
                                buttonNext.setText("组长统一提交作业");
                            }
                        } else {
                            if (isGroupExercise()) {
                                buttonNext.setEnabled(true);
                                buttonNext.setText("写作业");
                            } else {
                                buttonNext.setEnabled(true);
                                buttonNext.setText("写作业");
                            }
                        }
                    } else {
                        if (hasHeaderCard()) {
                            if (trainingContent.isLeader()) {
                                buttonNext.setEnabled(true);
                                buttonNext.setText("继续编辑");
                            } else {
                                buttonNext.setEnabled(false);
                                buttonNext.setText("组长统一提交作业");
                            }
                        } else {
                            if (isGroupExercise()) {
                                buttonNext.setEnabled(true);
                                buttonNext.setText("继续编辑");
                            } else {
                                buttonNext.setEnabled(true);
                                buttonNext.setText("继续编辑");
                            }
                        }
                    }
                }
            }
        }

        @OnClick(R.id.button_next)
        public void onRightButtonClick() {
            // Acts only for module type 4. A header exercise that was already submitted goes to
            // the group homework history route with the exercise id. Every other case opens
            // TrainingEditActivityV2 with the same bundle onJumpToInputPage builds.
            if (visible) {
                if (4 != trainingContent.getModule_type()) {
                    KLog.e(TAG, "onRightButtonClick!=MOUDLE_TYPE_HOMEWORK");
                } else {
                    if (hasHeaderCard()) {
                        if (trainingContent.hasSubmitHistory()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("jump_exercise_id", exerciseId);
                            RouteRequest routeRequest = new RouteRequest(mContext, RouteConstants
                                    .GROUP_HOMEWORK_HISTORY, bundle);
                            Router.getInstance().navigate(routeRequest);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("training_id", exerciseId);
                            if (!trainingContent.isOverMaxIntentParamLimit()) {
                                bundle.putSerializable("training_content", trainingContent);
                            }
                            bundle.putBoolean("training_ending", isFinalExercise());
                            startNewActivity(TrainingEditActivityV2.class, bundle);
                        }
                    } else {
                        if (isGroupExercise()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("training_id", exerciseId);
                            if (!trainingContent.isOverMaxIntentParamLimit()) {
                                bundle.putSerializable("training_content", trainingContent);
                            }
                            bundle.putBoolean("training_ending", isFinalExercise());
                            startNewActivity(TrainingEditActivityV2.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("training_id", exerciseId);
                            if (!trainingContent.isOverMaxIntentParamLimit()) {
                                bundle.putSerializable("training_content", trainingContent);
                            }
                            bundle.putBoolean("training_ending", isFinalExercise());
                            startNewActivity(TrainingEditActivityV2.class, bundle);
                        }
                    }
                }
            }
        }

        public void setActive(boolean active) {
            // The flag and the bar's visibility always change together.
            visible = active;
            rootView.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }
}
