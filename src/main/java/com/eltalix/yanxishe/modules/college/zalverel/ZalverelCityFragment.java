/*
 * Presents a two-column picker with provinces in one list and the cities of the chosen province in
 * the other, loaded for the semester id given in the arguments. initData creates the adapters over
 * the shared provinces and cities lists and the API service, bindData requests page 0, and
 * onHiddenChanged requests it again whenever the fragment is shown with no provinces yet.
 * CallbackListener refills the city list on province taps, forwards a city tap as id and name to
 * CitySelectListener, and hides the fragment when the root layout is tapped. initData must run
 * before bindData or onHiddenChanged, both of which use cityService.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.adapter.ZalverelCityAdapter;
import com.eltalix.yanxishe.modules.college.zalverel.adapter.ZalverelProvinceAdapter;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelCity;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelCityNetData;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelProvince;

import zalverel.api.ZalverelApi;
import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;
import java.util.List;

public class ZalverelCityFragment extends AbsBaseFragment {


    private LinearLayout rootLayout;
    private RecyclerView provinceRecycler;
    private RecyclerView cityRecycler;

    private ZalverelProvinceAdapter provinceAdapter;
    private ZalverelCityAdapter cityAdapter;

    private CallbackListener clickListener;
    private ZalverelCityFragment.CitySelectListener selectListener;

    private List<ZalverelProvince> provinces = new ArrayList<>();
    private List<ZalverelCity> cities = new ArrayList<>();

    private ZalverelApi cityService;
    /**
     * Read from the "semester_id" argument; it stays 0 when no arguments were set.
     */
    private int semesterId;

    private String[] regionNames = new String[] {"山东", "河北", "山西", "陕西", "内蒙", "外蒙", "海参崴", "小日本"};

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout attributes on its root are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_zalverel_city, null);
    }

    /**
     * Retries the load on show only while no provinces have arrived, so an empty or failed first
     * load can recover without refetching a list that is already loaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && provinces != null && provinces.size() == 0) {
            HttpResultMerger.request(
                    cityService.getCityList(semesterId, 0), new CityLoadCallback().bindLifeCycle(this));

        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            semesterId = bundle.getInt("semester_id");
        }

        clickListener = new CallbackListener();

        provinceAdapter = new ZalverelProvinceAdapter(mContext, provinces);
        cityAdapter = new ZalverelCityAdapter(mContext, cities);

        LinearLayoutManager provinceManager = new LinearLayoutManager(mContext);
        LinearLayoutManager cityManager = new LinearLayoutManager(mContext);

        provinceRecycler.setLayoutManager(provinceManager);
        provinceRecycler.setAdapter(provinceAdapter);

        cityRecycler.setLayoutManager(cityManager);
        cityRecycler.setAdapter(cityAdapter);

        cityService = HttpRestManager.getInstance().createService(ZalverelApi.class);
    }

    @Override
    protected void bindData() {

        HttpResultMerger.request(
                cityService.getCityList(semesterId, 0), new CityLoadCallback().bindLifeCycle(this));

    }

    @Override
    protected void bindListener() {
        provinceAdapter.setOnProvinceClickListener(clickListener);
        cityAdapter.setOnCityClickListener(clickListener);
        rootLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void initView(View rootView) {
        provinceRecycler = rootView.findViewById(R.id.rv_zalverel_province);
        cityRecycler = rootView.findViewById(R.id.rv_zalverel_city);
        rootLayout = rootView.findViewById(R.id.ll_city_root);
    }

    public interface CitySelectListener {
        void onCitySelected(int cityId, String cityName);
    }

    public void setSelectListener(CitySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces the provinces and fills cities from the first province, so the city column starts
     * on province 0; an empty or null result changes nothing, and failures are ignored.
     */
    private class CityLoadCallback extends HttpCallback<ZalverelCityNetData> {

        @Override
        public void onSuccess(int id, ZalverelCityNetData data) {

            if (data.getProv_list() != null && data.getProv_list().size() > 0) {
                provinces.clear();
                provinces.addAll(data.getProv_list());

                cities.clear();
                cities.addAll(provinces.get(0).getCitys());

                provinceAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(int id, Throwable t) {
        }
    }

    private class CallbackListener implements View.OnClickListener,
            ZalverelProvinceAdapter.OnProvinceClickListener, ZalverelCityAdapter.OnCityClickListener {

        /**
         * Out-of-range positions, and a tap on the province the adapter's previousPosition already
         * marks, do nothing; otherwise the city selection is cleared with -1 and the city column
         * is refilled from that province.
         */
        @Override
        public void onProvinceClick(int position) {
            if (provinces.size() > position) {

                if (provinceAdapter.previousPosition == position) {
                    return;
                }
                cityAdapter.selectedPosition = -1;
                ZalverelProvince lastProvince = provinces.get(position);
                // A null province keeps the old cities but still redraws them with no selection.
                if (lastProvince != null) {
                    cities.clear();
                    cities.addAll(lastProvince.getCitys());
                }

                cityAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCityClick(int position) {
            if(cities.size() > position) {
                ZalverelCity city = cities.get(position);
                if (selectListener != null && city != null) {
                    selectListener.onCitySelected(city.getCity_id(), city.getName());
                }

            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_city_root) {
                if (getActivity() != null) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    if (fm != null) {
                        FragmentTransaction ft = fm.beginTransaction();
                        if (ft != null) {
                            ft.hide(ZalverelCityFragment.this);
                            ft.commitAllowingStateLoss();
                        }
                    }
                }
            }
        }
    }
}
