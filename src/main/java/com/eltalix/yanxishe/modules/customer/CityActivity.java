/*
 * Lets the user pick a province and then a city from two side-by-side lists, and returns both
 * names to the caller. A caller starts it with LaunerCityActivityForResult, passing the current
 * choice. The lists are fetched from the city service, and the city column is filled from the
 * chosen province. Selections are held as names compared with TextUtils.equals, and adapters
 * rebind to highlight them. Any back action returns RESULT_OK with the names as they stand.
 * initView must run before initData, which attaches the adapters to the lists it found.
 */
package com.eltalix.yanxishe.modules.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.eltalix.yanxishe.entity.City;
import com.eltalix.yanxishe.entity.Province;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.customer.entity.UserCityList;

import app.settings.net.UserCityApi;

import callback.HttpCallback;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import java.util.ArrayList;
import java.util.List;

import app.common.ScreenUtils;

@Route(path = CityActivity.ROUTER_PATH)
public class CityActivity extends AbsBaseActivity {
	public static final String ROUTER_PATH = "/setting/choose/city";
	/**
	 * The adapters are given these lists, and the code only clears and refills them in place,
	 * never replacing them.
	 */
	private List<Province> provinces = new ArrayList<Province>();
	private List<City> cities = new ArrayList<>();

	/**
	 * Overwritten in initData with the intent extras, which are null when the caller passed none.
	 */
	private String selectedCity = "";
	private String selectedProvince = "";
	private RecyclerView provinceList;
	private RecyclerView cityList;

	private UserCityApi cityService;
	private CityListCallback cityRequest;

	public final static String KEY_PROVINCE = "key_province";
	public final static String KEY_CITY = "key_city";

	private BaseQuickAdapter<Province, BaseViewHolder> provinceAdapter;
	private BaseQuickAdapter<City, BaseViewHolder> cityAdapter;


	private void setTextOrEmpty(TextView view, String text){
		if(view == null){
			return;
		}
		if(!TextUtils.isEmpty(text)){
			view.setText(text);
		}else{
			view.setText("");
		}
	}


	public static void LaunerCityActivityForResult(Activity activity, int requestCode, String province, String city){
		if(activity == null){return;}
		Intent intent = new Intent(activity, CityActivity.class);
		intent.putExtra(KEY_PROVINCE, province);
		intent.putExtra(KEY_CITY, city);
		activity.startActivityForResult(intent, requestCode);
	}


	/**
	 * The city list is refilled only when a different province is chosen or the list is empty.
	 * This runs before selectedProvince is updated, so the comparison is against the previous
	 * choice; clicking the current province again keeps its cities and the chosen city. A null or
	 * non-Province item only triggers a refresh.
	 */
	private void selectProvince(Object item, boolean resetCity){
		if(item != null && item instanceof Province){
			Province selectedProvinceItem = (Province)item;
			List<City> list = selectedProvinceItem.getCitys();

			if(!TextUtils.equals(selectedProvinceItem.getName(), selectedProvince) || cities.size() == 0){
				cities.clear();
				// A user click clears the city; the first load after fetching passes false, so the
				// city from the intent stays checked.
				if(resetCity){
					selectedCity = "";
				}

				if(list != null){
					cities.addAll(list);
				}
			}
		}

		cityAdapter.notifyDataSetChanged();
	}

	private void loadCities(){
		HttpResultMerger.subscribeWithCallback(cityService.getUserCityList(), cityRequest.bindLifeCycle(this));
	}



	private class CityListCallback extends HttpCallback<UserCityList> {

		@Override
		public void onSuccess(int tag, UserCityList obj) {
			applyCityList(obj);
		}

		@Override
		public void onFail(int tag, Throwable ex) {
		}
	}

	/**
	 * Both lists are emptied first, so a reply without provinces leaves both columns empty. For
	 * example, with province "A" and city "X" from the intent, the empty city list forces
	 * selectProvince to fill A's cities even though the names already match, and X shows as
	 * checked.
	 */
	private void applyCityList(UserCityList userCityList){
		provinces.clear();
		cities.clear();
		if(userCityList != null && userCityList.getProv_list() != null && userCityList.getProv_list().size() != 0) {
			provinces.addAll(userCityList.getProv_list());
		}

		// Without a preselected province, the city column stays empty until one is clicked.
		if(!TextUtils.isEmpty(selectedProvince)){
			Province selectedProvinceItem = Province.findProvinceByProvinceName(provinces, selectedProvince);
			selectProvince(selectedProvinceItem, false);
		}

		provinceAdapter.notifyDataSetChanged();
		cityAdapter.notifyDataSetChanged();
	}

	@Override
	protected void bindData() {
		loadCities();
	}

	@Override
	protected void bindListener() {

	}

	@Override
	protected void initData() {
		selectedProvince = getIntent().getStringExtra(KEY_PROVINCE);
		selectedCity = getIntent().getStringExtra(KEY_CITY);

		cityService = HttpRestManager.getInstance().createService(UserCityApi.class);
		cityRequest = new CityListCallback();

		// init adapter
		provinceAdapter = new BaseQuickAdapter<Province, BaseViewHolder>(R.layout.city_activity_item_province,provinces) {
			@Override
			protected void convert(BaseViewHolder helper, Province item) {
				TextView textView = helper.getView(R.id.item_province);
				if(item != null){
					String name = item.getName();
					setTextOrEmpty(textView,name);
					textView.setTag(item);
					//判断结果，更新对应item的展示
					if(TextUtils.equals(item.getName(),selectedProvince)){
						helper.itemView.setBackgroundColor(Color.WHITE);
						textView.setTextColor(getResources().getColor(R.color.orange01));
					}else{
						helper.itemView.setBackgroundColor(Color.TRANSPARENT);
						textView.setTextColor(getResources().getColor(R.color.grey01));
					}
				}
			}
		};

		provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if(provinces != null && provinces.size() > position){
					Province item = provinces.get(position);
					if(item != null){
						// selectProvince runs before the name is stored, so it can tell a new
						// province from the current one.
						selectProvince(item, true);
						selectedProvince = item.getName();
					}
				}
				provinceAdapter.notifyDataSetChanged();
			}
		});
		cityAdapter = new BaseQuickAdapter<City, BaseViewHolder>(R.layout.city_activity_item_city, cities) {
			@Override
			protected void convert(BaseViewHolder helper, City item) {
				TextView textView = helper.getView(R.id.item_city);
				CheckBox box = helper.getView(R.id.cb_item_city);

				//手动为CheckBox设置固定大小的选择框图标
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.kefu_city_selector_checkbox);
				// setCompoundDrawables draws the drawable with the bounds it already has, so a 16
				// dp square is set on every bind.
				drawable.setBounds(0, 0, ScreenUtils.getInstance().dpToPx(16f), ScreenUtils.getInstance().dpToPx(16f));
				box.setCompoundDrawables(drawable, null, null, null);

				if(item != null){
					String name = item.getName();
					setTextOrEmpty(textView,name);
					textView.setTag(item);
					//判断结果，更新对应item的展示
					if(TextUtils.equals(item.getName(),selectedCity)){
						box.setChecked(true);
						textView.setTextColor(getResources().getColor(R.color.orange01));
					}else{
						box.setChecked(false);
						textView.setTextColor(getResources().getColor(R.color.grey01));
					}
				}
			}
		};
		cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Choosing a city only records its name; the province and its list stay as they
				// are.
				if(cities != null && cities.size() > position){
					City item = cities.get(position);
					if(item != null){
						selectedCity = item.getName();
					}
					cityAdapter.notifyDataSetChanged();
				}
			}
		});

		provinceList.setAdapter(provinceAdapter);
		cityList.setAdapter(cityAdapter);
	}

	@Override
	protected void initView() {
		Toolbar toolbar = getActionBarToolbar();
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
		toolbar.setTitle("");
		TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
		toolbarTitle.setText("选择地区");
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		provinceList = (RecyclerView) findViewById(R.id.rv_province);
		cityList = (RecyclerView) findViewById(R.id.rv_city);

		LinearLayoutManager llm = new LinearLayoutManager(mContext);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		provinceList.setLayoutManager(llm);

		LinearLayoutManager llm2 = new LinearLayoutManager(mContext);
		llm2.setOrientation(LinearLayoutManager.VERTICAL);
		cityList.setLayoutManager(llm2);

	}

	@Override
	public void onBackPressed(){
		// The result is always RESULT_OK; after picking a new province without a city, KEY_CITY
		// holds an empty string.
		Intent intent = new Intent();
		intent.putExtra(KEY_PROVINCE, selectedProvince);
		intent.putExtra(KEY_CITY, selectedCity);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_chat_city);
		setSwipeBackEnable(false);
	}

	@Override
	protected int getSceneTag() {
		return 185780;
	}

}
