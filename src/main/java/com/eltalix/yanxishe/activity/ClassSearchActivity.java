/*
 * Search panel that combines a free-text keyword with three tag lists: industries, positions and
 * cities. The lists arrive through extras, and each is drawn in its own TagFlowLayout by an
 * init*Adapter method that rebuilds the adapter or hides the layout when empty. Tapping a category
 * label opens the matching picker with the current list. onActivityResult then replaces that list
 * with the picker's reply, choosing the list by result code. Tapping a tag deletes it. The search
 * button returns the keyword and all three lists, or shows a toast when everything is empty.
 * initData uses `mEdSeach`, which is only assigned by ButterKnife.bind in initView, so initView
 * must run first.
 */
package com.eltalix.yanxishe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.template.widget.BackButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ClassSearchActivity extends ClassBaseActivity implements TagFlowLayout.OnTagClickListener {

    /**
     * Result codes the picker activities reply with; onActivityResult switches on these rather
     * than on the request code.
     */
    public static final int RESULT_INDUSTRY = 0;
    public static final int RESULT_POSITION = 1;
    public static final int RESULT_CITY = 2;
    /**
     * Bundle keys shared by the incoming extras, the picker requests and replies, and the bundle
     * returned on search.
     */
    public static final String KEY_INDUSTRY = "industry";
    public static final String KEY_POSITION = "position";
    public static final String KEY_CITY = "city";
    public static final String KEY_WORD = "key_word";
    @BindView(R.id.tv_seach)
    TextView mTvSeach;
    @BindView(R.id.ed_seach)
    EditText mEdSeach;
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.tfl_industry)
    TagFlowLayout mTflIndustry;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tfl_position)
    TagFlowLayout mTflPosition;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tfl_city)
    TagFlowLayout mTflCity;
    @BindView(R.id.search_close)
    RelativeLayout mSearchClose;
    @BindView(R.id.search_back)
    BackButton mSearchBack;
    @BindView(R.id.search_top)
    FrameLayout mLayout;
    private TagAdapter<String> mCityTagAdapter;
    private TagAdapter<String> mPositionTagAdapter;
    private TagAdapter<String> mIndustryTagAdapter;
    /**
     * The lists start empty so size checks work when no extras are given. Lists found in the
     * extras replace them.
     */
    private ArrayList<String> citys = new ArrayList<>();
    private ArrayList<String> industrys = new ArrayList<>();
    private ArrayList<String> positions = new ArrayList<>();
    private CallBackListener mListener;
    private String key;
    private LayoutInflater mInflater;

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_class_search);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mInflater = LayoutInflater.from(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // Each list is only taken from the extras when present, so a missing key keeps the
            // empty default and the layout is left as is.
            if (extras.getStringArrayList(KEY_POSITION)!= null){
                positions = extras.getStringArrayList(KEY_POSITION);
                initPositinAdapter();
            }
            if (extras.getStringArrayList(KEY_INDUSTRY)!= null){
                industrys = extras.getStringArrayList(KEY_INDUSTRY);
                initIndustryAdapter();
            }
            if (extras.getStringArrayList(KEY_CITY)!= null){
                citys = extras.getStringArrayList(KEY_CITY);
                initCityAdapter();

            }
            // The keyword is restored only when non-empty. The cursor goes to its end, and the
            // search label gets the same orange that afterTextChanged applies for non-empty text.
            if (extras.getString(KEY_WORD)!= null&&!"".equals(extras.getString(KEY_WORD))){
                key = extras.getString(KEY_WORD);
                mEdSeach.setText(key);
                mEdSeach.setSelection(key.length());
                mTvSeach.setTextColor(getResources().getColor(R.color.orange));
            }
        }
        mListener = new CallBackListener();

    }

    @Override
    protected void bindData() {
        super.bindData();
        //动态设置顶部空白栏，弹出后占满全屏
        mLayout.setLayoutParams(mBaseLayoutParams);
        mSearchBack.build();
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        mEdSeach.addTextChangedListener(mListener);
        mTflIndustry.setOnTagClickListener(this);
        mTflPosition.setOnTagClickListener(this);
        mTflCity.setOnTagClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply without data or extras leaves all three selections untouched.
        if (data!=null&&data.getExtras()!=null){
            switch ((resultCode)) {
                case RESULT_INDUSTRY:
                    ArrayList<String> industryList = data.getExtras().getStringArrayList(KEY_INDUSTRY);
                    if (industryList != null) {
                        // Contents are replaced in place rather than by reassigning the field, and
                        // then the tag adapter is rebuilt to match.
                        industrys.clear();
                        industrys.addAll(industryList);

                        //激活适配器
                        initIndustryAdapter();
                    }
                    break;


                case RESULT_POSITION:
                    ArrayList<String> positionList = data.getExtras().getStringArrayList(KEY_POSITION);

                    if (positionList != null) {
                        positions.clear();
                        positions.addAll(positionList);
                        //激活适配器
                        initPositinAdapter();
                    }
                    break;


                case RESULT_CITY:
                    ArrayList<String> cityList = data.getExtras().getStringArrayList(KEY_CITY);

                    if (cityList != null) {
                        citys.clear();
                        citys.addAll(cityList);
                        //激活适配器
                        initCityAdapter();
                    }
                    break;
            }
        }


    }

    @OnClick({R.id.search_back,R.id.search_close, R.id.tv_seach, R.id.tv_industry, R.id.tv_position, R.id.tv_city,R.id.search_top})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the grey area and the close button both close via a broadcast, while back
            // only finishes this activity.
            case R.id.search_top:
                //点击灰色区域隐藏
                AppBroadcasts.closeClassActivity(mContext);
                break;
            case R.id.search_close:
                AppBroadcasts.closeClassActivity(mContext);
                break;
            case R.id.search_back:
                finish();
                break;
            //搜索
            case R.id.tv_seach:
                //输入框或是标签里面都没有内容
                String s = mEdSeach.getText().toString().trim();
                boolean isCount = false;
                if (s != null && !"".equals(s)) {
                    isCount = true;
                }
                // Example: an empty keyword with all three lists empty gives the toast, while a
                // keyword of "java" with empty lists still returns a result.
                if (!isCount && industrys.size() <= 0 && positions.size() <= 0 && citys.size() <= 0) {
                    Toast.makeText(this, "输入搜索内容或选择搜索标签", Toast.LENGTH_LONG).show();
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putStringArrayList(KEY_INDUSTRY, industrys);
                    bundle1.putStringArrayList(KEY_POSITION, positions);
                    bundle1.putStringArrayList(KEY_CITY, citys);
                    key = mEdSeach.getText().toString().trim();
                    bundle1.putString(KEY_WORD,key);

                    // Returns with result code 0 and the bundle holding the keyword plus all three
                    // lists, empty ones included.
                    setResult(0, true,bundle1);
                }
                break;
            case R.id.tv_industry:
                Bundle bundle2 = new Bundle();
                bundle2.putStringArrayList(KEY_INDUSTRY, industrys);
                // All three pickers share request code 1. The reply is told apart by its result
                // code in onActivityResult, and each picker receives the current list so it can
                // pre-check those entries.
                startNewActivityForResult(ClassIndustryActivity.class, 1, bundle2);
                break;
            case R.id.tv_position:
                Bundle bundle3 = new Bundle();
                bundle3.putStringArrayList(KEY_POSITION, positions);
                startNewActivityForResult(ClassPositionActivity.class, 1, bundle3);
                break;
            case R.id.tv_city:
                Bundle bundle4 = new Bundle();
                bundle4.putStringArrayList(KEY_CITY, citys);
                startNewActivityForResult(ClassAddressActivity.class, 1, bundle4);
                break;
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (parent.equals(mTflCity)) {
            LogUtils.debug("删除+城市+" + citys.get(position));
            citys.remove(position);
            initCityAdapter();
        } else if (parent.equals(mTflIndustry)) {
            LogUtils.debug("删除+行业+" + industrys.get(position));
            industrys.remove(position);
            initIndustryAdapter();
        } else if (parent.equals(mTflPosition)) {
            LogUtils.debug("删除+职位+" + positions.get(position));
            positions.remove(position);
            initPositinAdapter();
        }
        return false;
    }

    private class CallBackListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The search label turns orange while there is any text and returns to the theme
            // colour when the field is cleared.
            if (editable.length() > 0) {
                mTvSeach.setTextColor(getResources().getColor(R.color.orange));
            } else {
                mTvSeach.setTextColor(getResources().getColor(R.color.c05_themes_color));
            }
        }
    }

    /**
     * Builds a fresh adapter on every call instead of notifying the old one, and hides the layout
     * rather than showing an empty adapter.
     */
    private void initCityAdapter() {
        if (citys.size() > 0) {
            mCityTagAdapter = new TagAdapter<String>(citys) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // The item is inflated against the flow layout without attaching it, so the
                    // row layout's params apply and the flow layout adds the view itself.
                    View view = mInflater.inflate(R.layout.item_cearch, mTflCity, false);
                    TextView tv = (TextView) view.findViewById(R.id.tv_search_tag);
                    tv.setText(s);
                    return view;
                }
            };
            mTflCity.setAdapter(mCityTagAdapter);
            mTflCity.setVisibility(View.VISIBLE);
        } else {
            mTflCity.setVisibility(View.GONE);
        }

    }

    /**
     * Same pattern as initCityAdapter for the industry list and its layout.
     */
    private void initIndustryAdapter() {
        if (industrys.size() > 0) {
            mIndustryTagAdapter = new TagAdapter<String>(industrys) {
                @Override
                public View getView(FlowLayout parent, int position, String str) {
                    View view = mInflater.inflate(R.layout.item_cearch, mTflIndustry, false);
                    TextView tv = (TextView) view.findViewById(R.id.tv_search_tag);
                    tv.setText(str);
                    return view;
                }
            };
            mTflIndustry.setAdapter(mIndustryTagAdapter);
            mTflIndustry.setVisibility(View.VISIBLE);
        } else {
            mTflIndustry.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as initCityAdapter for the position list and its layout.
     */
    private void initPositinAdapter() {
        if (positions.size() > 0) {
            mPositionTagAdapter = new TagAdapter<String>(positions) {
                @Override
                public View getView(FlowLayout parent, int position, String str) {
                    View view = mInflater.inflate(R.layout.item_cearch, mTflPosition, false);
                    TextView tv = (TextView) view.findViewById(R.id.tv_search_tag);
                    tv.setText(str);
                    return view;
                }
            };
            mTflPosition.setAdapter(mPositionTagAdapter);
            mTflPosition.setVisibility(View.VISIBLE);
        } else {
            mTflPosition.setVisibility(View.GONE);
        }
    }
}
