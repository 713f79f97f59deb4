/*
 * Runs a course search screen with two modes: a pre-search mode showing the user's recent keywords
 * and recent study history, and a result mode showing paged course results. Typed or tapped
 * keywords go through goSearch, which updates the in-memory keyword list and issues a page-0
 * request. Replies arrive in onSuccess or onError with an action id, and formatDate swaps the
 * visible panels. Load-more requests reuse the stored key and page counters. On Lollipop and
 * later, entry and exit are circular reveal animations on the scrim view, and default window
 * transitions are turned off.
 */
package com.eltalix.yanxishe.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.StudySearchResaultAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseWatch;
import com.eltalix.yanxishe.entity.SearchBean;
import com.eltalix.yanxishe.entity.content.CourseWatchContent;
import com.eltalix.yanxishe.interfaces.SearchPresenter;
import com.eltalix.yanxishe.interfaces.SearchViewListener;
import com.eltalix.yanxishe.model.SearchPresenterImpl;
import com.eltalix.yanxishe.modules.data.helper.DataPointHelper;
import com.eltalix.yanxishe.tools.GrowingIOUtils;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;

import app.common.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchActivity extends AbsBaseActivity implements SearchViewListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Page size for result requests; results shorter than this are treated as having no further
     * pages.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * Action ids tag each request so that onSuccess and onError can tell a first search, a next
     * page and the study-history reload apart.
     */
    private static final int ACTION_GET_SEARCH = 1;
    private static final int ACTION_LOAD_MORE = 2;
    private static final int ACTION_LOAD_HISTORY = 3;

    private BaseQuickAdapter<String, BaseViewHolder> mHistroyadapter;
    /**
     * Recent keywords, newest first, capped at five entries by goSearch; the presenter saves it in
     * onPause.
     */
    private LinkedList<String> historyList = new LinkedList<>();
    private BaseQuickAdapter<CourseWatch, BaseViewHolder> mStudyHistoryAdapter;

    private CourseWatchContent mCourse;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayoutManager mSearchManager;
    private LinearLayoutManager mStudyManager;

    @BindView(R.id.iv_search_clear)
    ImageView ivClear;
    @BindView(R.id.rv_study_history)
    RecyclerView rvStudyHistory;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.rv_study_course)
    RecyclerView rvStudyCourse;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.tv_search_course_title)
    TextView tvSearchTitle;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.ll_search_course)
    LinearLayout llSearchDate;
    @BindView(R.id.ll_history_view)
    LinearLayout llHistoryView;

    @BindView(R.id.search_before_search_edittext)
    EditText etSearch;
    @BindView(R.id.rl_search_null)
    RelativeLayout rlSearchNull;
    /**
     * Last keyword searched; onLoadMoreRequested sends it again, so later pages always match the
     * first search even if the text field has changed.
     */
    private String key;
    /**
     * Zero-based result page; goSearch resets it to 0, load-more raises it, and it drops back by
     * one when a next-page request fails or comes back empty.
     */
    private int page = 0;
    /**
     * True while the keyword list shows the server's hint queries after an empty search rather
     * than the user's own history; it hides the per-row delete icons.
     */
    private boolean isHotKey = false;
    private StudySearchResaultAdapter mStudyAdapter;
    private SearchPresenter mPresenter;

    @Override
    protected void setContentView() {
        // Zero durations replace the system window animation, so only the circular reveal is seen
        // when the screen opens.
        setContentView(R.layout.activity_search);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            doEnterAnim();
        }
        overridePendingTransition(0,0);
    }

    @Override
    protected void initView() {
        GrowingIOUtils.trackEditText(etSearch);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up half of Enter is acted on, so one press starts one search
                // instead of two.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if ((keyCode == KeyEvent.KEYCODE_ENTER)
                            && goSearch(etSearch.getText().toString().trim())) {
                        // The event is consumed only when a search actually started; a blank query
                        // returns false and the event goes on as usual.
                        return true;
                    }
                    LogUtils.debug("keycode==" + keyCode);
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the text length, so it is visible only while there is
                // something to clear.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter gets this activity as its SearchViewListener; the stored keyword list
        // comes back through onHistory.
        mPresenter = new SearchPresenterImpl(this);
        mPresenter.getHistoryList("hotKey");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the study-history panel is refreshed after
        // coming back from a course page.
        mRequestFactory.getStudyHistory(this, new String[]{"1","0",}, ACTION_LOAD_HISTORY);
    }

    @Override
    protected void bindData() {
        mHistroyadapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history, historyList) {

            @Override
            protected void convert(BaseViewHolder holder, String s) {
                holder.setText(R.id.tv_history_key,s);
                // The delete icon is hidden while hint queries are shown, because those rows are
                // not in the user's own history.
                holder.setVisible(R.id.iv_history_clear,!isHotKey);
                holder.setOnClickListener(R.id.iv_history_clear, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by adapter position, which matches historyList only while the
                        // adapter is showing that list and not the hint queries.
                        historyList.remove(holder.getAdapterPosition());
                        mHistroyadapter.notifyDataSetChanged();
                        // Hides the whole keyword block once the last entry is deleted, so no
                        // empty header is left.
                        if (historyList.size() == 0) {
                            llHistoryView.setVisibility(View.GONE);
                        }
                    }
                });

                holder.setOnClickListener(R.id.tv_history_key, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view instanceof TextView) {
                            String key = ((TextView) view).getText().toString().trim();
                            etSearch.setText(key);
                            // Puts the cursor after the inserted keyword, then runs the same
                            // search path that Enter uses.
                            etSearch.setSelection(etSearch.length());
                            goSearch(key);
                        }
                    }
                });
            }
        };
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rvHistory.setLayoutManager(mLinearLayoutManager);
        rvHistory.setAdapter(mHistroyadapter);

        mSearchManager = new LinearLayoutManager(mContext);
        rvStudyCourse.setLayoutManager(mSearchManager);
        mStudyAdapter = new StudySearchResaultAdapter(mContext, new ArrayList<CourseBase>());
        mStudyAdapter.setOnLoadMoreListener(this, rvStudyCourse);
        // The result adapter calls onLoadMoreRequested on this activity when the list nears its
        // end.
        mStudyAdapter.setAutoLoadMoreSize(PAGE_SIZE);
        rvStudyCourse.setAdapter(mStudyAdapter);

        mStudyManager = new LinearLayoutManager(mContext);
        rvStudyHistory.setLayoutManager(mStudyManager);
        mStudyHistoryAdapter = new BaseQuickAdapter<CourseWatch, BaseViewHolder>(R.layout.item_search_study_history,new ArrayList<CourseWatch>()) {

            @Override
            protected void convert(BaseViewHolder holder, CourseWatch courseWatch) {
                // Only the exact watch type "video" gets the video icon; every other value,
                // including null, gets the audio icon.
                if ("video".equals(courseWatch.getWatch_type())) {
                    holder.setImageResource(R.id.iv_search_study_history,R.mipmap.ic_search_video);
                } else {
                    holder.setImageResource(R.id.iv_search_study_history,R.mipmap.ic_search_sound);
                }
                holder.setText(R.id.tv_search_title,courseWatch.getCourse_meta().getTitle());
                holder.setText(R.id.tv_search_author,courseWatch.getCourse_meta().getTeacher_name());
                holder.setText(R.id.tv_search_time,courseWatch.getLabel_display());
            }
        };
        rvStudyHistory.setAdapter(mStudyHistoryAdapter);
    }

    @Override
    protected void bindListener() {
        rvStudyCourse.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Records the tap with its list position and course id before opening the course
                // with that id in the bundle.
                DataPointHelper.getInstance().toCourseDataPoint("search_result_list", i,
                        mStudyAdapter.getData().get(i).getCourse_id());
                Bundle mBundle = new Bundle();
                mBundle.putString("course_id", mStudyAdapter.getData().get(i).getCourse_id());
                ToolUtils.onCourseListClicked(mStudyAdapter.getData().get(i), SearchActivity.this, mBundle);
            }
        });

        rvStudyHistory.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                CourseWatch courseWatch = mStudyHistoryAdapter.getData().get(i);
                DataPointHelper.getInstance().toCourseDataPoint("search_tips", i,
                        courseWatch.getCourse_meta().getCourse_id());
                Bundle mBundle = new Bundle();
                mBundle.putString("course_id", courseWatch.getCourse_meta().getCourse_id());
                String watch_type = courseWatch.getWatch_type();
                boolean isVideo = "video".equals(watch_type);
                // Non-video entries are tagged as an audio search through channel_type, so the
                // course screen receives that extra only for them.
                if (!isVideo) {
                    mBundle.putString("channel_type","AUDIO_SEARCH");
                }
                ToolUtils.onCourseListClicked(courseWatch.getCourse_meta(), SearchActivity.this, mBundle);
            }
        });

        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field switches back to pre-search mode: results and the no-result
                // panel are hidden, and each history block reappears only if it has entries.
                isHotKey = false;

                llSearchDate.setVisibility(View.GONE);
                rlSearchNull.setVisibility(View.GONE);
                if (mStudyHistoryAdapter.getData().size() > 0) {
                    llSearchHistory.setVisibility(View.VISIBLE);
                }
                if (historyList.size() > 0) {
                    llHistoryView.setVisibility(View.VISIBLE);
                    llSearchTitle.setVisibility(View.VISIBLE);
                    // Puts the user's own keywords back into the adapter, since an empty search
                    // may have left the hint queries there.
                    mHistroyadapter.setNewData(historyList);
                }
                // Returning false lets the EditText still take focus and place the cursor.
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on each pause, so keywords added or deleted in this session are handed to the
        // presenter before the screen can go away.
        mPresenter.saveHistoryList(historyList);
        if(isFinishing()) {
            // Drops the default close animation when finishing, since doExitAnim already played
            // its own.
            overridePendingTransition(0,0);
        }
    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the reveal animation runs first and finishes the activity when
            // it ends; older versions finish right away.
            doExitAnim();
        } else {
            ActivityCompat.finishAfterTransition(SearchActivity.this);
        }
    }

    @Override
    public void onHistory(List<String> data) {
        // A non-empty list replaces the in-memory history and shows the keyword block with its
        // title; an empty one hides the block.
        if (data.size() > 0 ) {
            isHotKey = false;
            historyList.clear();
            historyList.addAll(data);
            mHistroyadapter.setNewData(historyList);
            llHistoryView.setVisibility(View.VISIBLE);
            llSearchTitle.setVisibility(View.VISIBLE);
        } else {
            llHistoryView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_search_send,R.id.iv_search_clear,R.id.tv_clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_send:
                // The send button closes the screen through the same path as the back key,
                // animation included.
                onBackPressed();
                break;
            case R.id.iv_search_clear:
                etSearch.setText("");
                ivClear.setVisibility(View.GONE);
                break;
            case R.id.tv_clear_history:
                // Empties only the in-memory list; the cleared state is handed to the presenter at
                // the next onPause.
                historyList.clear();
                llHistoryView.setVisibility(View.GONE);
                break;
        }
    }

    private void netError(boolean b) {
        ToastUtils.toastLong(getString(R.string.net_error));
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer items than one page means the server has sent everything, so load-more is ended
        // instead of asking again. Example: a first page of 9 courses ends here, while 15 courses
        // set page to 1 and request the second page.
        if (mStudyAdapter.getData().size() < PAGE_SIZE) {
            mStudyAdapter.loadMoreEnd(true);
        } else {
            page++;
            mRequestFactory.getSearchDate(this,new String[]{key,""+page},ACTION_LOAD_MORE);
        }
    }

    @Override
    public void onSuccess(String response,Map<String, String> headers, String url, int actionId) {
        // The base class handles the reply first; this override only routes it by action id.
        super.onSuccess(response,headers,url,actionId);
        switch (actionId) {
            case ACTION_GET_SEARCH:
            case ACTION_LOAD_MORE:
                formatDate(response,actionId);
                break;
            case ACTION_LOAD_HISTORY:
                mCourse = mGsonUtils.handleResult(response, CourseWatchContent.class);
                if (mCourse != null && mCourse.getCourse_list() != null) {
                    List<CourseWatch> course_list = mCourse.getCourse_list();

                    if (course_list != null && course_list.size() > 0) {
                        mStudyHistoryAdapter.setNewData(course_list);
                        // The study-history panel is shown only while results are hidden, so a
                        // late history reply does not overlap the search results.
                        if (llSearchDate.getVisibility()!=View.VISIBLE) {
                            llSearchHistory.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llSearchHistory.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg,String url, int actionId) {
        super.onError(errorMsg, url,actionId);
        switch (actionId) {
            case ACTION_LOAD_MORE:
               // Undoes the page increment from onLoadMoreRequested, so a retry asks for the same
               // page again; the check keeps page from going below 0.
               if (page>0) {
                    page--;
               }
                mStudyAdapter.loadMoreFail();
                break;
            case ACTION_LOAD_HISTORY:
                llSearchHistory.setVisibility(View.GONE);
                break;
        }
    }

    private void formatDate(String response, int actionId) {
        SearchBean searchBean = mGsonUtils.handleResult(response,SearchBean.class);
        // An error_no of 0 counts as success; a missing body or any other code shows a "data
        // error" toast and changes nothing on screen.
        if (searchBean != null && searchBean.getError_no() == 0) {
            SearchBean.DataBean data = searchBean.getData();
            if (data != null) {
                List<CourseBase> course_list = data.getCourse_list();
                // The keyword given to the adapter is read again from the text field, and the
                // title is filled with the server's total result count.
                mStudyAdapter.setKeyWord(etSearch.getText().toString().trim());
                tvSearchTitle.setText(String.format(getString(R.string.search_title),data.getResult_num()));
                switch (actionId) {
                    case ACTION_GET_SEARCH:
                        // A non-empty first page hides both history blocks and the no-result panel
                        // and shows the result list.
                        if (course_list. size() > 0) {
                            llHistoryView.setVisibility(View.GONE);
                            rlSearchNull.setVisibility(View.GONE);
                            llSearchHistory.setVisibility(View.GONE);
                            llSearchDate.setVisibility(View.VISIBLE);
                        } else {
                            // An empty first page shows the no-result panel, reuses the keyword
                            // list to show the server's hint queries, and sets isHotKey so their
                            // rows have no delete icon; historyList itself is left as it was.
                            isHotKey = true;
                            llSearchHistory.setVisibility(View.GONE);
                            llSearchDate.setVisibility(View.GONE);
                            llSearchTitle.setVisibility(View.GONE);
                            llHistoryView.setVisibility(View.VISIBLE);
                            rlSearchNull.setVisibility(View.VISIBLE);
                            List<String> hint_querys = data.getHint_querys();
                            mHistroyadapter.setNewData(hint_querys);
                        }
                        // Replaces, not appends, so a new search always starts from an empty
                        // result list.
                        mStudyAdapter.setNewData(course_list);
                        mStudyAdapter.notifyDataSetChanged();
                        break;
                    case ACTION_LOAD_MORE:
                        if (course_list == null || course_list.size() == 0) {
                            // An empty next page means the end was reached, so the counter goes
                            // back to the last page that had data before load-more is closed.
                            if (page>0) {
                                page--;
                            }
                            mStudyAdapter.loadMoreEnd();
                        } else {
                            // Appends the new page and re-arms load-more for the next scroll to
                            // the end.
                            mStudyAdapter.addData(course_list);
                            mStudyAdapter.loadMoreComplete();
                        }
                        break;
                }
            }
        } else {
            ToastUtils.toastLong("数据错误");
        }
    }

    private boolean goSearch(String s) {
        boolean res = true;
        // History changes only for non-blank input, which is moved or added to the front. Example:
        // with [a,b,c,d,e], searching "c" gives [c,a,b,d,e]; searching "f" drops "e" and gives
        // [f,a,b,c,d].
        if (!StringUtils.isBlank(s)) {
            key = s;
            if (historyList.contains(s)) {
                historyList.remove(s);
            }
            if (historyList.size() >= 5) {
                historyList.removeLast();
            }
            historyList.addFirst(s);
        } else {
            // Blank input only shows a "please enter a keyword" toast and makes goSearch return
            // false.
            ToastUtils.toastShort("请输入关键字");
        }
        if (!StringUtils.isBlank(s)) {
            // The keyword is already in history before the connection check, so an offline search
            // is still remembered even though no request is sent.
            if (NetworkUtils.isNetworkConnected()) {
                if (!StringUtils.isBlank(s)) {
                    // Every new search restarts paging at page 0 and hides the keyboard once the
                    // request is sent.
                    page = 0;
                    mRequestFactory.getSearchDate(this,new String[]{s,""+page},ACTION_GET_SEARCH);
                    hideKeyboard();
                }
            } else {
                netError(true);
            }
        } else {
            res = false;
        }
        return res;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void doEnterAnim() {
        View scrim = findViewById(R.id.scrim);
        // Fades the scrim in over 500 ms alongside the reveal below.
        scrim.animate()
                .alpha(1f)
                .setDuration(500)
                .setInterpolator(AnimationUtils.loadInterpolator(this,
                        android.R.interpolator.fast_out_slow_in))
                .start();
        final View searchPanel = findViewById(R.id.scrim);
        if (searchPanel != null) {
            searchPanel.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removes itself at once so the reveal starts on the first frame only,
                            // when layout sizes are known; returning false skips drawing that
                            // frame, so the panel is not shown fully before the reveal begins.
                            searchPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                            int centerX = 0;
                            int startRadius = 0;
                            // The end radius is the diagonal of the parent, so a circle grown from
                            // the left edge covers all of it. Example: a 1080 by 1920 parent gives
                            // sqrt(1166400 + 3686400), which is about 2202.
                            int endRadius = (int) Math.sqrt((((ViewGroup) searchPanel.getParent()).getWidth()) * ((ViewGroup) searchPanel.getParent()).getWidth() + ((ViewGroup) searchPanel.getParent()).getHeight() * ((ViewGroup) searchPanel.getParent()).getHeight());
                            Animator shadowAnim = ViewAnimationUtils.createCircularReveal(searchPanel,
                                    centerX, searchPanel.getTop(), startRadius, endRadius);
                            shadowAnim.setDuration(500);
                            shadowAnim.setInterpolator(AnimationUtils.loadInterpolator(SearchActivity.this,
                                    android.R.interpolator.fast_out_slow_in));
                            shadowAnim.start();
                            return false;
                        }
                    });
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("WrongViewCast")
    private void doExitAnim() {
        final View searchPanel = findViewById(R.id.scrim);
        int centerX = 0;
        // The radius is this view's own diagonal; the reveal runs from that radius down to 0, so
        // the panel closes into its left edge at the top.
        int endRadius = (int) Math.sqrt(Math.pow(searchPanel.getWidth(), 2) + Math.pow(searchPanel.getHeight(), 2));
        Animator anim = ViewAnimationUtils.createCircularReveal(searchPanel, centerX, searchPanel.getTop(), endRadius, 0);
        anim.setDuration(500);
        anim.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.interpolator.fast_out_slow_in));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the panel is hidden so it does not flash back before
                // finishAfterTransition closes the activity.
                searchPanel.setVisibility(View.INVISIBLE);
                ActivityCompat.finishAfterTransition(SearchActivity.this);
            }
        });
        anim.start();
        // Fades the scrim out over the same 500 ms as the shrinking reveal.
        findViewById(R.id.scrim).animate()
                .alpha(0)
                .setDuration(500)
                .setInterpolator(AnimationUtils.loadInterpolator(this,
                        android.R.interpolator.fast_out_slow_in))
                .start();
    }
}
