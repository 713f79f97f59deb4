/*
 * Lets the user pick cities, grouped by province, and hands the chosen city names back to the
 * caller. bindData uses the views found in initView and the fields built in initData, so those two
 * steps must run first. bindData then requests the address data. onSuccess fills the left list
 * with province names and shows the first province's cities on the right. Clicking a province
 * calls setCityList to rebuild the right list. Clicking a city toggles its check mark and adds it
 * to or removes it from result, which also shows or hides the confirm button. The confirm button
 * returns result under "city".
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.SimpleMultipleAdapter;
import com.eltalix.yanxishe.adapter.SimpleSingleAdapter;
import com.eltalix.yanxishe.entity.City;
import com.eltalix.yanxishe.entity.Province;
import com.eltalix.yanxishe.entity.content.AddressContent;
import com.eltalix.yanxishe.entity.local.SimpleMultiple;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.template.widget.BackButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择地址活动
 */
public class ClassAddressActivity extends ClassBaseActivity {

    /**
     * Action id sent with the address request and matched again in onSuccess.
     */
    public static final int ACTION_GET = 1;
    private FrameLayout mLayout;
    private BackButton mBackButton;
    private RelativeLayout layotSure;
    private RecyclerView mRecyclerViewLeft, mRecyclerViewRight;
    private LinearLayoutManager mLinearLayoutManagerLeft, mLinearLayoutManagerRight;
    private HorizontalDividerItemDecoration mItemDecorationLeft, mItemDecorationRight;//线

    private SimpleSingleAdapter mAdapterLeft;
    private SimpleMultipleAdapter mAdapterRight;
    private List<Province> listLeft;
    private List<SimpleMultiple> listRight;
    /**
     * Names of the chosen cities, seeded from the "city" extra. It may be null until add creates
     * it, and both isInResult and remove accept null.
     */
    private ArrayList<String> result;

    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_class_address);
    }

    @Override
    protected void initView() {
        super.initView();
        mLayout = (FrameLayout) findViewById(R.id.layout_class_address_top);
        mBackButton = (BackButton) findViewById(R.id.back_class_address);
        layotSure = (RelativeLayout) findViewById(R.id.layout_class_address_sure);
        mRecyclerViewLeft = (RecyclerView) findViewById(R.id.recycler_class_address_left);
        mRecyclerViewRight = (RecyclerView) findViewById(R.id.recycler_class_address_right);
    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras() must return a bundle, but the "city" list inside it may be absent, which
        // leaves result null.
        result = getIntent().getExtras().getStringArrayList("city");

        mListener = new CallBackListener();
        mLinearLayoutManagerLeft = new LinearLayoutManager(mContext);
        mItemDecorationLeft
                = new HorizontalDividerItemDecoration.Builder(mContext).color(
                getResources().getColor(R.color.c09_divider_color)).sizeResId(
                R.dimen.divider).build();

        mLinearLayoutManagerRight = new LinearLayoutManager(mContext);
        mItemDecorationRight
                = new HorizontalDividerItemDecoration.Builder(mContext).color(
                getResources().getColor(R.color.c09_divider_color)).sizeResId(
                R.dimen.divider).build();
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Uses the 16:9 params from ClassBaseActivity, so the top area is screen width wide and
        // nine sixteenths of it tall.
        mLayout.setLayoutParams(mBaseLayoutParams);
        mBackButton.build();
        // The confirm button is only made visible here when the caller passed at least one city;
        // otherwise its visibility stays as the layout sets it.
        if (result != null && result.size() != 0) {
            layotSure.setVisibility(View.VISIBLE);
        }

        mRecyclerViewLeft.setLayoutManager(mLinearLayoutManagerLeft);
        mRecyclerViewLeft.addItemDecoration(mItemDecorationLeft);
        mRecyclerViewRight.setLayoutManager(mLinearLayoutManagerRight);
        mRecyclerViewRight.addItemDecoration(mItemDecorationRight);

        // The response comes back to onSuccess with actionId ACTION_GET.
        mRequestFactory.address().constructUrl(this, null, mContext, ACTION_GET);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        mLayout.setOnClickListener(mListener);
        layotSure.setOnClickListener(mListener);
        mBackButton.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET:
                AddressContent mContent = mGsonUtils.handleResult(response, AddressContent.class, mContext);
                if (mContent != null && mContent.getData() != null) {
                    // listLeft is cleared and refilled rather than appended to, so a repeated
                    // response replaces the provinces instead of duplicating them.
                    if (listLeft == null) {
                        listLeft = new ArrayList<Province>();
                    }
                    listLeft.clear();
                    listLeft.addAll(mContent.getData().getProv_list());
                    // The left adapter is built only on the first response, from a copy of the
                    // province names. Its item positions map back to listLeft by index in
                    // onItemClicked(int, String).
                    if (mAdapterLeft == null) {
                        List<String> temp = new ArrayList<String>();
                        for (int i = 0; i < listLeft.size(); i++) {
                            temp.add(listLeft.get(i).getName());
                        }
                        mAdapterLeft = new SimpleSingleAdapter(temp, mContext, true, 15);
                        mAdapterLeft.setOnItemClicked(mListener);
                    }
                    mRecyclerViewLeft.setAdapter(mAdapterLeft);
                    // The first province's cities are shown by default. An empty province list
                    // leaves the right side unfilled.
                    if (listLeft.size() != 0) {
                        setCityList(listLeft.get(0));
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {

        }
    }

    /**
     * 通过省份设置城市列表
     * @param mProvince
     */
    private void setCityList(Province mProvince) {
        // Rebuilds listRight in place (cleared, then refilled), so it stays the same list object
        // that was handed to the right adapter when it was created.
        List<City> temp = mProvince.getCitys();
        if (listRight == null) {
            listRight = new ArrayList<SimpleMultiple>();
        }
        listRight.clear();
        for (int i = 0; i < temp.size(); i++) {
            City mCity = temp.get(i);
            SimpleMultiple multiple = new SimpleMultiple();

            // Each check mark comes from result, not from earlier clicks in listRight, so choices
            // survive a switch of province. For example, if result holds "A", returning to A's
            // province shows A checked again.
            if (isInResult(mCity.getName())) {
                multiple.setChoose(true);
            } else {
                multiple.setChoose(false);
            }

            multiple.setContent(mCity.getName());
            listRight.add(multiple);
        }

        // The right adapter is created and attached only once; later calls just refresh it.
        if (mAdapterRight == null) {
            mAdapterRight = new SimpleMultipleAdapter(listRight, mContext, R.color.c12_themes_color, 15);
            mAdapterRight.setOnItemClicked(mListener);
            mRecyclerViewRight.setAdapter(mAdapterRight);
        }
        mAdapterRight.notifyDataSetChanged();
    }

    /**
     * Returns false when result is null.
     */
    private boolean isInResult(String content) {
        if (result != null && result.contains(content)) {
            return true;
        }
        return false;
    }

    /**
     * Hides the confirm button once the last chosen city is removed. Nothing happens when result
     * is null.
     */
    private void remove(String content) {
        if (result != null) {
            result.remove(content);
            if (result.size() == 0) {
                layotSure.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends a name only if it is not already in result, so the list never holds duplicates. It
     * creates the list on first use when no "city" extra was passed.
     */
    private void add(String content) {
        if (result != null) {
            if (!isInResult(content)) {
                result.add(content);
                layotSure.setVisibility(View.VISIBLE);
            }
        } else {
            result = new ArrayList<>();
            result.add(content);
            layotSure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One object handles the clicks of the three views and both adapter item callbacks. The two
     * onItemClicked overloads differ only in their second parameter type.
     */
    private class CallBackListener implements View.OnClickListener, SimpleMultipleAdapter.OnItemClicked, SimpleSingleAdapter.OnItemClicked {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Broadcasts the close action, which ClassBaseActivity's receiver turns into
                // finish() in each open class activity, this one included.
                case R.id.layout_class_address_top:
                    AppBroadcasts.closeClassActivity(mContext);
                    break;
                case R.id.back_class_address:
                    finish();
                    break;
                case R.id.layout_class_address_sure:
                    LogUtils.myLog(result.toString());
                    Bundle mBundle = new Bundle();
                    mBundle.putStringArrayList("city", result);
                    // Returns RESULT_CITY with the chosen names under "city", the same key this
                    // page reads on entry.
                    setResult(ClassSearchActivity.RESULT_CITY, true, 0, R.anim.activity_bottom_out, mBundle);
                    break;
            }
        }

        @Override
        public void onItemClicked(int position, SimpleMultiple multiple) {
            // The check flag is toggled on the item at position in listRight, while result is
            // updated by the clicked item's text. Both must change together to keep the list and
            // result in step.
            if (listRight.get(position).isChoose()) {
                listRight.get(position).setChoose(false);
                remove(multiple.getContent());
            } else {
                listRight.get(position).setChoose(true);
                add(multiple.getContent());
            }
            mAdapterRight.notifyDataSetChanged();
        }

        @Override
        public void onItemClicked(int position, String content) {
            // Guards the index, since listLeft may still be null or shorter than the adapter's
            // list.
            if (listLeft != null && position >= 0 && position < listLeft.size()) {
                setCityList(listLeft.get(position));
            }
        }
    }

}
