/*
 * Shows a single-choice list of channels fetched from the network and returns the chosen one to
 * the caller. The caller's current choice arrives in the KEY_CHANNEL extra. initData builds the
 * adapter over the shared channels list, bindData starts the request, and ChannelCallback refills
 * that list and refreshes the adapter. Tapping a row only changes selectedChannel and redraws the
 * list. The choice is sent back as the activity result when the screen is closed through back or
 * the toolbar arrow.
 */
package com.eltalix.yanxishe.modules.customer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.customer.entity.KnowChannel;
import com.eltalix.yanxishe.person.R;

import app.settings.net.KnowChannelApi;
import callback.HttpCallback;
import app.common.ScreenUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;
import java.util.List;

@Route(path = KnowChannelActivity.ROUTER_PATH)
public class KnowChannelActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/mine/choose/channel";

    /**
     * Intent extra key used both for the incoming current choice and for the outgoing result.
     */
    public static final String KEY_CHANNEL = "key_channel";

    private RecyclerView                           recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    private KnowChannelApi   channelRepository;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * replaced, so the adapter keeps reading the same instance.
     */
    private List<String> channels        = new ArrayList<>();

    /**
     * Compared by text with each row to decide which one is checked; initData may set it to null
     * when the extra is absent, which TextUtils.equals tolerates.
     */
    private String selectedChannel = "";

    private void loadChannels() {
        // The callback is bound to this activity through bindLifeCycle before subscribing, and
        // results arrive in ChannelCallback.
        HttpResultMerger.subscribeWithFlagAndCallback(channelRepository.getKnowChannels(), channelCallback.bindLifeCycle(this), true);
    }

    private ChannelCallback channelCallback;

    private class ChannelCallback extends HttpCallback<KnowChannel> {
        @Override
        public void onSuccess(int status, KnowChannel knowChannel) {
            // Old rows are dropped before adding, so repeated loads never duplicate entries; a
            // null body leaves the list empty.
            channels.clear();
            if (knowChannel != null) {
                channels.addAll(knowChannel.getChannel_list());
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int status, Throwable msg) {
            // On failure the list is emptied instead of keeping rows from an earlier load.
            channels.clear();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 过滤 null 值，防止出现显示null的问题
     */
    private void setTextOrEmpty(TextView textView, String text) {
        if (textView == null) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    @Override
    protected int getSceneTag() {
        return 185781;
    }

    @Override
    protected void bindData() {
        loadChannels();
    }


    @Override
    protected void initData() {
        // Starting selection comes from the caller; getStringExtra yields null when no extra was
        // passed.
        selectedChannel = getIntent().getStringExtra(KEY_CHANNEL);

        channelRepository = HttpRestManager.getInstance().createService(KnowChannelApi.class);
        channelCallback = new ChannelCallback();

        (adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.person_city_activity_item_channel, channels) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView textView = helper.getView(R.id.item_channel);
                CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_item_channel);

                // setCompoundDrawables draws the drawable using its own bounds, so they are set to
                // a 16dp square first; with empty bounds the check icon would not appear.
                final Drawable drawable = mContext.getResources().getDrawable(R.drawable.selector_checkbox3);
                int size = ScreenUtils.getInstance().dpToPx(16f);
                drawable.setBounds(0, 0, size, size);
                checkBox.setCompoundDrawables(drawable, null, null, null);

                if (!TextUtils.isEmpty(item)) {
                    setTextOrEmpty(textView, item);
                    // The match is exact text equality: with selectedChannel set to A, only the
                    // row A is checked and coloured, and every other non-empty row is unchecked
                    // and grey.
                    if (TextUtils.equals(item, selectedChannel)) {
                        checkBox.setChecked(true);
                        textView.setTextColor(KnowChannelActivity.this.getResources().getColor(R.color.item_province_text_color_select));
                    } else {
                        checkBox.setChecked(false);
                        textView.setTextColor(KnowChannelActivity.this.getResources().getColor(R.color.grey01));
                    }
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a position past the end of the list are ignored.
                if (channels == null || position >= channels.size()) {
                    return;
                }

                String item = channels.get(position);
                selectedChannel = item;
                // A full refresh is needed because both the newly chosen row and the previously
                // checked row must be rebound.
                KnowChannelActivity.this.adapter.notifyDataSetChanged();
            }
        });

        // recyclerView must already have been assigned by initView when this runs, otherwise this
        // call fails on null.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListener() {
    }


    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");

        ((TextView) findViewById(R.id.toolbar_title)).setText("选择渠道");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KnowChannelActivity.this.onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_channel);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onBackPressed() {
        // Hand the chosen channel back to the caller
        Intent intent = new Intent();
        intent.putExtra(KEY_CHANNEL, selectedChannel);
        // The result is always RESULT_OK, even if nothing was tapped, in which case the caller
        // gets back the value it passed in, or null.
        setResult(RESULT_OK, intent);

        finish();
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_chat_channel);
        // Swipe-back is turned off for this screen; the result is set only in onBackPressed.
        setSwipeBackEnable(false);
    }
}
