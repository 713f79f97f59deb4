/*
 * Runs a full-screen company search: the user submits a keyword with the search icon or the Enter
 * key, and search() hides the keyboard, validates the keyword, logs an analytics event and
 * requests matches for the routed domain. On success the response is stamped with the keyword,
 * turned into list models and swapped into the adapter, and showSearchFooter then decides after a
 * short delay whether a footer is needed. The text watcher only toggles the clear icon, and
 * clearing wipes both the results and the text. onCreate starts a circular reveal on a transparent
 * window, while onResume refocuses the input and reapplies the status bar.
 */
package com.eltalix.yanxishe.modules.company;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode;
import com.eltalix.yanxishe.modules.company.adapter.HDCompanySearchResultAdapter;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySearchData;
import com.eltalix.yanxishe.modules.company.model.HDCompanySearchModel;
import com.eltalix.yanxishe.tools.NightModeHelper;

import account.AccountManager;
import analytics.EventTracker;
import app.animation.CircularRevealHelper;
import app.company.api.CompanyApiService;
import callback.HttpCallback;
import app.common.ScreenUtils3;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import company.search.SearchResultBuilder;

import java.util.ArrayList;

@Route(path = HDCompanySearchActivity.ROUTER_PATH)
public class HDCompanySearchActivity extends AbsBaseActivity implements View.OnClickListener, View.OnKeyListener, TextWatcher {

    public final static String ROUTER_PATH = "/business/search";

    public static final String BUNDLE_KEY_DOMAIN = "domain";

    /**
     * Annotated for router injection under BUNDLE_KEY_DOMAIN and passed unchanged as the domain
     * argument of every searchCompany request.
     */
    @Autowired(name = BUNDLE_KEY_DOMAIN)
    protected String domain;

    private AppCompatEditText searchEditText;
    private AppCompatImageView searchImageView;
    private TextView tvCancel;
    private RecyclerView resultRecyclerView;
    /**
     * Holds the current results: search replaces its data, the clear icon empties it in place, and
     * showSearchFooter manages its footer.
     */
    private HDCompanySearchResultAdapter resultAdapter;
    private AppCompatImageView clearImageView;

    /**
     * Uses the views assigned in initView, so it depends on initView having run first; the
     * activity itself handles every click, key and text change.
     */
    @Override
    protected void bindListener() {
        tvCancel.setOnClickListener(this);
        searchEditText.setOnKeyListener(this);
        searchEditText.addTextChangedListener(this);
        clearImageView.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        searchImageView = findViewById(R.id.search_before_search_imageview);
        searchEditText = findViewById(R.id.search_before_search_edittext);

        resultRecyclerView = findViewById(R.id.rv_search_content);
        clearImageView = findViewById(R.id.iv_search_clear);

        initResultAdapter();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_search_clear) {
            // The list is emptied in place and refreshed before the text is cleared; setText("")
            // then fires onTextChanged, which hides this icon again.
            resultAdapter.getData().clear();
            resultAdapter.notifyDataSetChanged();
            searchEditText.setText("");
        } else if (id == R.id.search_before_search_imageview) {
            // Same path as Enter: the text is trimmed first, so a keyword of only spaces becomes
            // empty and is rejected.
            search(searchEditText.getText().toString().trim());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The reveal starts only on API 21 and above; older devices open without it.
        if(Build.VERSION.SDK_INT >= 21)
            CircularRevealHelper.startReveal(this);

        // A transparent window background and a zero transition keep both the window background
        // and the default activity animation from showing during entry.
        getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP gives one search per Enter press rather than one for the down
        // and one for the up event; returning false leaves the key unconsumed so default handling
        // still runs.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    search(searchEditText.getText().toString().trim());
                    break;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the page puts the cursor back in the field and
        // reapplies the status bar for the current theme.
        searchEditText.requestFocus();
        setupStatusBar();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing "a" shows the clear icon; deleting back to empty hides it.
        clearImageView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_search);
    }

    /**
     * 搜索结果未能在一屏内完整显示时,在列表底部添加底部视图
     */
    private void showSearchFooter(){
        // Old footers are removed first so they do not pile up across searches.
        resultAdapter.removeAllFooterView();
        // The 50 ms delay lets the new data be laid out before the visible positions are read.
        resultRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = resultRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager;
                    // Example: 8 rows all fully visible gives first 0 and last 7 + 1 = 8, equal to
                    // the item count, so no footer; if only rows 0 to 5 fit, last is 6 and the
                    // footer is added.
                    int last = layoutManager1.findLastCompletelyVisibleItemPosition() + 1;
                    int first = layoutManager1.findFirstCompletelyVisibleItemPosition();
                    if (!(last == resultAdapter.getItemCount() && first == 0)) {
                        View view = View.inflate(mContext, R.layout.view_company_search_footer, null);
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        resultAdapter.addFooterView(view);
                    }
                }
            }
        }, 50);
    }

    private void search(final String searchKey){
        // The keyboard closes before validation, so it hides even when the keyword is rejected.
        ScreenUtils3.hideSoftInput(mContext, searchEditText);
        // An empty keyword or one equal to the hint string is never sent; both only show a toast.
        if (!TextUtils.isEmpty(searchKey) && !searchKey.equals(getResources().getString(R.string.company_search_hint))) {
            trackSearch(searchKey);
            showLoading();
            HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance()
                    .createService(CompanyApiService.class)
                    .searchCompany(AccountManager.getInstance().getUid2(), domain, searchKey), new HttpCallback<HDCompanySearchData>() {
                @Override
                public void onFail(int statusCode, Throwable throwable) {
                    // Failure only hides the loading indicator; earlier results stay on screen.
                    hideLoadingProgress();
                }

                @Override
                public void onSuccess(int statusCode, HDCompanySearchData hdCompanySearchData) {
                    hideLoadingProgress();
                    // The keyword is written into the response so it travels with the data into
                    // SearchResultBuilder.
                    hdCompanySearchData.setSearch_key(searchKey);
                    ArrayList<HDCompanySearchModel> hdCompanySearchModels = SearchResultBuilder.buildSearchResults(hdCompanySearchData);
                    resultAdapter.setNewData(hdCompanySearchModels);
                    showSearchFooter();
                }
            });
        } else {
            ToastUtils.showShort("请输入搜索关键词");
        }
    }

    private void initResultAdapter() {
        resultAdapter = new HDCompanySearchResultAdapter();
        // showSearchFooter only acts when the layout manager is a LinearLayoutManager, which is
        // set here.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        resultRecyclerView.setLayoutManager(layoutManager);
        resultAdapter.bindToRecyclerView(resultRecyclerView);
    }

    private void setupStatusBar() {
        StatusBarHelper.setStatusBarColor2(this, getResources().getColor(R.color.HD_white), 0);
        // Status bar icons use DARK mode under the night theme and LIGHT otherwise.
        StatusBarKt.setStatusBarMode(this, NightModeHelper.isNightTheme(mContext) ? StatusBarMode.DARK : StatusBarMode.LIGHT);
    }

    private void trackSearch(String searchKey){
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        // Every search from this page is tagged as manual with a keyword count of 0.
        properties.put("search_keyword_source", "人工搜索");
        properties.put("search_keyword", searchKey);
        properties.put("search_keyword_num", 0);
        EventTracker.trackSearchKeyword(properties);
    }
}
