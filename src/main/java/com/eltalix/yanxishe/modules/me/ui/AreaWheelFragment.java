/*
 * Two-wheel province and city picker. bindData reads an ArrayList of Province from the arguments
 * under provinceKey, and refreshWheels fills the left wheel with province names and the right
 * wheel with the first province's cities. Scrolling the left wheel reloads the cities for that
 * province and resets the right wheel to its first entry. The sure button sends both selected
 * names to AreaSelectCallBack and then dismisses; cancel only dismisses. Both callbacks are
 * optional. initData creates the shared listener that bindListener attaches, so initData must run
 * first.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.entity.City;
import com.eltalix.yanxishe.entity.Province;
import com.eltalix.yanxishe.person.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AreaWheelFragment extends AbsBaseFragment {
    private TextView sureView;
    private TextView cancelView;
    private WheelView leftWheel;
    private WheelView rightWheel;
    /**
     * Argument key under which the caller passes the serialized ArrayList of Province that
     * bindData reads.
     */
    public static String provinceKey = "province_key";
    private ArrayList<String> provinceNames;
    private ArrayList<String> cityNames;
    private ArrayList<Province> provinces;
    private DismissCallBack dismissCallBack;
    private AreaSelectCallBack selectCallBack;


    public interface AreaSelectCallBack {
        void onAreaSelected(String[] provinceCity);
    }

    public interface DismissCallBack {
        void onFinish();
    }

    private CallBackListener listener;

    public void setDismissCallBack(DismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    public void setSelectCallBack(AreaSelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    @Override
    protected void initData() {
        listener = new CallBackListener();
    }

    @Override
    protected void initView(View view) {
        cancelView = (TextView) view.findViewById(R.id.text_double_wheel_cancel);
        sureView = (TextView) view.findViewById(R.id.text_double_wheel_sure);
        leftWheel = (WheelView) view.findViewById(R.id.wheel_choose_left);
        rightWheel = (WheelView) view.findViewById(R.id.wheel_choose_right);
    }

    /**
     * Rebuilds cityNames in place from the province's cities and keeps the same list object across
     * calls; a null province leaves the previous names untouched.
     */
    private void loadCities(Province province) {
        if (province == null) {
            return;
        }
        List<City> cities = province.getCitys();
        if (cityNames == null) {
            cityNames = new ArrayList<>();
        }
        cityNames.clear();
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            cityNames.add(city.getName());
        }
    }

    /**
     * If no provinces argument was given, the list becomes empty. The left wheel then gets an
     * empty adapter, and because cityNames stays null, the right wheel gets no adapter at all.
     */
    private void refreshWheels() {
        if (provinces == null) {
            provinces = new ArrayList<>();
        }
        if (provinceNames == null) {
            provinceNames = new ArrayList<>();
        }
        provinceNames.clear();
        for (Province province : provinces) {
            provinceNames.add(province.getName());
        }
        if (provinces.size() > 0) {
            loadCities(provinces.get(0));
        }
        if (provinceNames != null) {
            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(provinceNames);
            leftWheel.setAdapter(adapter);
            leftWheel.setCurrentItem(0);
        }
        if (cityNames != null) {
            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(cityNames);
            rightWheel.setAdapter(adapter);
            rightWheel.setCurrentItem(0);
        }
    }

    @Override
    protected void bindListener() {
        sureView.setOnClickListener(listener);
        cancelView.setOnClickListener(listener);
        leftWheel.setOnItemSelectedListener(listener);
    }

    @Override
    protected void bindData() {
        leftWheel.setCyclic(false);
        rightWheel.setCyclic(false);
        // Runs after initView has assigned both wheels, which refreshWheels writes to.
        provinces = (ArrayList<Province>) getArguments().getSerializable(provinceKey);
        refreshWheels();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_fragment_double_wheel, null);
        return view;
    }

    private class CallBackListener implements View.OnClickListener, OnItemSelectedListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.text_double_wheel_cancel) {
                if (dismissCallBack != null) {
                    dismissCallBack.onFinish();
                }
            } else if (id == R.id.text_double_wheel_sure) {
                if (selectCallBack != null) {
                    // Each wheel index is checked against its list, and a missing list or an
                    // out-of-range index gives "", so the callback always receives two entries.
                    // For example, with no cities loaded the result is the province name and "".
                    String[] titles = new String[2];
                    titles[0] = (provinceNames != null && leftWheel.getCurrentItem() < provinceNames.size()) ? provinceNames.get(leftWheel.getCurrentItem()) : "";
                    titles[1] = (cityNames != null && rightWheel.getCurrentItem() < cityNames.size()) ? cityNames.get(rightWheel.getCurrentItem()) : "";
                    selectCallBack.onAreaSelected(titles);
                }
                // Dismissal comes after the selection callback, so the receiver gets the choice
                // before the picker closes.
                if (dismissCallBack != null) {
                    dismissCallBack.onFinish();
                }
            }
        }

        @Override
        public void onItemSelected(int index) {
            // Choosing, say, province index 2 loads that province's cities into a fresh
            // right-wheel adapter. The wheel is reset to 0 so its index cannot point past a
            // shorter city list.
            if (provinces != null) {
                loadCities(provinces.get(index));
                if (cityNames != null) {
                    ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(cityNames);
                    rightWheel.setAdapter(adapter);
                    rightWheel.setCurrentItem(0);
                }
            }
        }
    }
}
