/*
 * Shows the winners of one gift draw. The gift id comes from the launching intent, and bindData
 * requests the list tagged GET_LIST. onSuccess then parses the JSON reply, sets the title and
 * fills a RecyclerView. The winners list and the adapter are made on the first good reply and
 * reused after that, so later replies replace the rows in place. A single click listener either
 * closes the screen or opens the rules page through the web page route.
 */
package com.eltalix.yanxishe.modules.course.gift;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.connect.old.ApiConfig;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.entity.LuckyMan;
import com.eltalix.yanxishe.entity.content.GiftListContent;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftListActivity extends AbsBaseActivity {

    /**
     * Request tag passed with getGiftList and matched in onSuccess to pick out this reply.
     */
    public static final int GET_LIST = 1;

    private BackButton backButton;
    private TextView titleText;
    private LinearLayout ruleLayout;
    private RecyclerView recyclerView;

    private GiftAdapter adapter;
    private LinearLayoutManager layoutManager;

    private int giftId;

    /**
     * Backing list handed to the adapter; it is cleared and refilled, never replaced, so the
     * adapter keeps seeing the same object.
     */
    private List<LuckyMan> winners;

    private CallBackListener listener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gift_list);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_gift_list);
        recyclerView = findViewById(R.id.recycler_gift_list);
        titleText = findViewById(R.id.text_gift_list);
        ruleLayout = findViewById(R.id.layout_gift_list_rude);
    }

    @Override
    protected void initData() {
        listener = new CallBackListener();
        layoutManager = new LinearLayoutManager(mContext);
        // A missing "gift" key gives 0, while an intent with no extras at all makes getExtras()
        // return null and this line throw.
        giftId = getIntent().getExtras().getInt("gift");
    }

    @Override
    protected void bindData() {
        backButton.init();
        recyclerView.setLayoutManager(layoutManager);
        // Relies on layoutManager and giftId set in initData, so initData must run before this.
        mRequestFactory.getGiftList(this, new String[]{String.valueOf(giftId)}, GET_LIST);
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        ruleLayout.setOnClickListener(listener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String method, int mark) {
        super.onSuccess(response, headers, method, mark);
        switch (mark){
            case GET_LIST:
                GiftListContent content = mGsonUtils.fromJson(response, GiftListContent.class);
                // A null parse result or a reply without win_info leaves the title and rows as
                // they were.
                if (content!=null&&content.getWin_info()!=null){
                    titleText.setText(content.getWin_info().getTitle());
                    if(winners==null){
                        winners = new ArrayList<>();
                    }
                    winners.clear();
                    // A null win_list still leaves the list cleared, so the screen then shows no
                    // rows.
                    if(content.getWin_info().getWin_list()!=null){
                        winners.addAll(content.getWin_info().getWin_list());
                    }
                    // The adapter is created once; later replies only need notifyDataSetChanged
                    // because the list object is shared.
                    if(adapter==null){
                        adapter = new GiftAdapter(mContext,winners);
                        recyclerView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(String method, String error, int mark) {
        super.onError(method, error, mark);
        switch (mark){
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.back_gift_list:
                    finish();
                    break;
                case R.id.layout_gift_list_rude:
                    Bundle bundle = new Bundle();
                    // The rules page URL is the web host plus a fixed path, sent with a fixed
                    // title to the WEB_PAGE route.
                    bundle.putString("url",ApiConfig.getWebHost()+"/chest/rule.html");
                    bundle.putString("title","活动规则");
                    RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder().context(mContext).route(RouteConstants.WEB_PAGE).bundle(bundle).build();
                    Router.getInstance().navigate(routeRequest);
                    break;
            }
        }
    }
}
