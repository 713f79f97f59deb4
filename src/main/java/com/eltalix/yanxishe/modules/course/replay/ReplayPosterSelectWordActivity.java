/*
 * Screen that loads a course's good words from the network, shows them as a checkable list, and
 * shares the chosen ones. goodWords backs the adapter, and selectedWords decides each row's
 * checkbox and the share button's look. Taps on a row toggle that word in selectedWords. The share
 * click collects the selected contents and either posts them on RxBus and closes, or passes them
 * to CourseShareManager, depending on mPageFrom. initData needs initView to have run, since it
 * sets the adapter on recyclerView, and bindListener needs the adapter that initData creates.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.course.share.bean.HDGoldWordCheckEvent;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.barrage.CourseManager;
import account.AccountManager;
import app.event.RxBus;
import course.net.CourseApi;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path =  ReplayPosterSelectWordActivity.ROUTER_PATH)
public class ReplayPosterSelectWordActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/course/choose/golden/words";

    // 课程活动id
    public final static String EXTRA_KEY_COURSE_ID = "extra_course_id";
    // 优秀金句id
    public final static String EXTRA_KEY_GOOD_WORDS_ID = "extra_good_words_id";

    /**
     * Contents of words to preselect after loading; the injector reads it as an ArrayList of
     * strings.
     */
    public final static String EXTRA_KEY_GOOD_WORDS = "extra_good_words";

    /**
     * The key's text differs from the constant's name; the generated injector reads the same
     * literal.
     */
    public final static String EXTRA_KEY_PAGE_FROM = "EXTRA_KEY_FROM_PAGE";

    /**
     * When mPageFrom equals this value, the share click posts an event and finishes instead of
     * opening the share flow.
     */
    public final static int PAGE_FROM_COURSE_SHARE = 1; //课程分享

    @Autowired(name = EXTRA_KEY_COURSE_ID)
    public String mCourseId;

    /**
     * The adapter is built over this list instance, so loaded words are appended to it rather than
     * replacing it, and row positions index it directly.
     */
    private List<CourseGoodWordBean.CourseGoodWord> goodWords = new ArrayList<>();
    /**
     * Matched with contains and remove, so selection follows CourseGoodWord's equals.
     */
    private List<CourseGoodWordBean.CourseGoodWord> selectedWords = new ArrayList<>();

    private RecyclerView recyclerView;
    private View bottomLine;
    private BaseQuickAdapter<CourseGoodWordBean.CourseGoodWord, BaseViewHolder> adapter;
    private TextView shareButton;

    private CallBackListener clickListener;

    @Autowired(name = EXTRA_KEY_GOOD_WORDS_ID)
    public int mGoodWordsId = -1;
    @Autowired(name = EXTRA_KEY_GOOD_WORDS)
    public ArrayList<String> mSelectGoldWords = null;

    /**
     * 页面来源
     */
    @Autowired(name = EXTRA_KEY_PAGE_FROM)
    public int mPageFrom = 0;

    @Override
    protected int getSceneTag() {
        return 185797;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_replay_poster_select_word);

        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.company_ic_back_normal);
        // Clears the built-in title; the visible text comes from the separate toolbar_title view.
        toolbar.setTitle("");
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(R.string.create_word_poster);
        toolbar.setBackgroundColor(getResources().getColor(R.color.HD_white));
        title.setTextColor(getResources().getColor(R.color.HD_grey01));
        bottomLine = findViewById(R.id.view_toolbar_bottom_line);
        bottomLine.setBackgroundColor(getResources().getColor(R.color.HD_grey04));
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initData() {
        CourseApi courseApi = HttpRestManager.getInstance().createService(CourseApi.class);

        clickListener = new CallBackListener();
        // Rows show the word's content, or empty text for a null item, and a checkbox.
        adapter = new BaseQuickAdapter<CourseGoodWordBean.CourseGoodWord, BaseViewHolder>(R.layout.item_poster_select_word, goodWords) {
            @Override
            protected void convert(BaseViewHolder helper, CourseGoodWordBean.CourseGoodWord item) {
                TextView contentTv = helper.getView(R.id.tv_item);
                CheckBox checkBox = helper.getView(R.id.cb_item);
                helper.getConvertView();
                if (item != null) {
                    contentTv.setText(item.getContent());
                } else {
                    contentTv.setText("");
                }

                // The check state is set on every bind, so a recycled row never keeps another
                // word's state.
                if (selectedWords.contains(item)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        };

        // recyclerView must already be found by initView, or this throws.
        recyclerView.setAdapter(adapter);
        // Nothing is selected yet, so the button starts in its dimmed look.
        updateShareButton();

        // The fetch is bound to this activity's lifecycle; its result arrives in
        // LoadWordsCallback.
        HttpResultMerger.subscribeWithCallback(courseApi.fetchGoodWords(mCourseId), new LoadWordsCallback().bindLifeCycle(this));
        // Both onSuccess and onFail hide this loading state.
        showLoading(true);
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycleview);
        shareButton = findViewById(R.id.tv_share);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // 1dp grey divider between rows.
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(1.0F)).color(getResources().getColor(R.color.HD_grey06)).build();
        recyclerView.addItemDecoration(divider);
    }

    @Override
    protected void bindListener() {
        // Needs the adapter created in initData.
        adapter.setOnItemClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the white bar and its mode are restored after returning
        // from another screen.
        setStatusBarDarkMode();
    }

    private void setStatusBarDarkMode() {
        StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.HD_white), 0);
        StatusBarKt.setStatusBarMode(this, NightModeHelper.isNightTheme(mContext) ? StatusBarMode.DARK : StatusBarMode.LIGHT);
    }

    /**
     * Changes only colours and background; the button stays clickable, and onClick shows a toast
     * when nothing is selected.
     */
    private void updateShareButton() {
        // Returns early if called before initView has found the button.
        if (shareButton == null) return;
        if (selectedWords != null && selectedWords.size() > 0) {
            shareButton.setTextColor(Color.parseColor("#333333"));
            shareButton.setBackgroundResource(R.drawable.shape_cr_fdcc00_r22);
        } else {
            shareButton.setTextColor(Color.parseColor("#28000000"));
            shareButton.setBackgroundResource(R.drawable.shape_cr_fff5cc_r22);
        }
    }

    private class LoadWordsCallback extends HttpCallback<CourseGoodWordBean> {
        @Override
        public void onSuccess(int returnCode, CourseGoodWordBean data) {
            hideLoadingProgress();

            if (data != null) {
                if (goodWords == null) {
                    goodWords = new ArrayList<>();
                }

                // New words are appended; an empty or missing list leaves goodWords as it was.
                if (!CollectionUtils.isEmpty(data.getGood_words_list())) {
                    goodWords.addAll(data.getGood_words_list());
                }

                // Preselects the word whose id matches the injected mGoodWordsId, if any.
                CourseGoodWordBean.CourseGoodWord courseGoodWord = CourseGoodWordBean.findCourseGoodWordById(goodWords, mGoodWordsId);
                if (courseGoodWord != null) {
                    selectedWords.add(courseGoodWord);
                }

                // Also preselects words matching the injected contents. A word already added by id
                // is skipped, so it appears once in selectedWords.
                List<CourseGoodWordBean.CourseGoodWord> findWordList = CourseGoodWordBean.findCourseGoodWordsByContent(goodWords, mSelectGoldWords);
                if (findWordList != null) {
                    for (CourseGoodWordBean.CourseGoodWord word : findWordList) {
                        if (!selectedWords.contains(word)) {
                            selectedWords.add(word);
                        }
                    }
                }


                // Rebinds all rows so the preselected words show as checked.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                updateShareButton();
            }
        }

        @Override
        public void onFail(int returnCode, Throwable error) {
            // On failure the list stays empty and nothing is selected.
            hideLoadingProgress();
        }
    }

    private class CallBackListener implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
        /**
         * The course id goes in twice, as course_id and content_no. A JSONException is only
         * logged, so a partly filled object can be returned.
         */
        private JSONObject  buildStatParams() {
            JSONObject paramObj = new JSONObject();
            try {
                paramObj.put("page_id",  getRouterPath());
                paramObj.put("content_type", "课程");
                paramObj.put("course_id", mCourseId);
                paramObj.put("content_no", mCourseId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return paramObj;
        }

        @Override
        public void onClick(View view) {
            // Only the share button is handled; other views are ignored.
            if (view.getId() == R.id.tv_share) {
                if (selectedWords != null && selectedWords.size() > 0) {
                    ArrayList<String> keyWords = new ArrayList<String>();
                    for (CourseGoodWordBean.CourseGoodWord selectedWord : selectedWords) {
                        // Null entries are skipped, so keyWords can be empty even when
                        // selectedWords is not; then the click does nothing.
                        if (selectedWord != null){
                            keyWords.add(selectedWord.getContent());
                        }
                    }
                    if (keyWords.size() > 0) {
                        // From course share, the chosen contents go back over RxBus and this
                        // screen closes. Otherwise the share manager gets the course id, contents,
                        // SKU mode, quota and stat params.
                        if (mPageFrom == PAGE_FROM_COURSE_SHARE) {
                            RxBus.getInstance().post(new HDGoldWordCheckEvent(keyWords));
                            finish();
                        } else {
                            CourseShareManager.getInstance().shareGoodWords(ReplayPosterSelectWordActivity.this, mCourseId, keyWords, CourseManager.getInstance().getSkuMode(), AccountManager.getInstance().getSkuQuota(), buildStatParams() );
                        }
                    }
                } else {
                    // Shown when nothing is selected, since the dimmed button still receives
                    // clicks.
                    ToastUtils.showShort("请选择金句");
                }
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Ignores positions outside goodWords.
            if (!CollectionUtils.isValidIndex(goodWords, position)) return;

            CourseGoodWordBean.CourseGoodWord word = goodWords.get(position);

            // Toggles membership: tapping the same row twice adds the word, then removes it.
            if (selectedWords.contains(word)) {
                selectedWords.remove(word);
            } else {
                selectedWords.add(word);
            }

            updateShareButton();
            // A full refresh rebinds every row, so each checkbox follows selectedWords.
            adapter.notifyDataSetChanged();
        }
    }

}
