/*
 * Presents a two-wheel picker in which the left wheel lists province names and the right wheel
 * lists the cities of the selected province. bindData reads the province list from the arguments
 * under PROVINCE_KEY and fills both wheels, starting on the first province and its cities. Picking
 * a province rebuilds the city wheel from it and resets it to the first city. The confirm button
 * hands both selected names to the confirm listener and then also calls the cancel listener, while
 * the cancel button calls only the cancel listener. initView must find the views before bindData
 * and bindListener use them, and initData must create the shared listener before bindListener
 * attaches it.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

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
public class CitySelectWheelFragment extends AbsBaseFragment {
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Province wheel positions map onto this list by index, since provinceNames is built from it
     * in the same order.
     */
    private ArrayList<Province> provinces;
    private ArrayList<String> provinceNames;
    /**
     * Reused for every province: updateCities clears and refills it in place, and each refill is
     * handed to a new adapter.
     */
    private ArrayList<String> cityNames;
    private CallBackListener listener;
    private CitySelectCancelListener cancelListener;
    private CitySelectConfirmListener confirmListener;
    /**
     * The caller must store a serializable ArrayList of Province under this key before the
     * fragment binds its data.
     */
    public static String PROVINCE_KEY = "province_key";

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.person_fragment_double_wheel, null);
    }

    private void updateCities(Province province) {
        // A null province leaves cityNames untouched, so the city wheel keeps its previous
        // entries.
        if (province == null) {
            return;
        }
        List<City> citys = province.getCitys();
        if (cityNames == null) {
            cityNames = new ArrayList<>();
        }
        cityNames.clear();
        for (int i = 0; i < citys.size(); i++) {
            cityNames.add(citys.get(i).getName());
        }
    }

    private class CallBackListener implements View.OnClickListener, OnItemSelectedListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.text_double_wheel_cancel) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            } else if (id == R.id.text_double_wheel_sure) {
                if (confirmListener != null) {
                    String[] texts = new String[2];
                    // Each position is checked against its list before lookup, falling back to an
                    // empty string; with an empty city list the second entry is "".
                    texts[0] = provinceNames != null && provinceWheel.getCurrentItem() < provinceNames.size() ?
                            provinceNames.get(provinceWheel.getCurrentItem()) : "";
                    texts[1] = cityNames != null && cityWheel.getCurrentItem() < cityNames.size() ?
                            cityNames.get(cityWheel.getCurrentItem()) : "";
                    // The index argument is always -1 here; the chosen values travel in texts
                    // instead.
                    confirmListener.onConfirm(texts, -1);
                }
                // Confirm also fires the cancel listener, so a host that closes the picker in
                // onCancel closes it after either button.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        }

        @Override
        public void onItemSelected(int index) {
            if (provinces != null) {
                // index is the province wheel position, which lines up with the provinces list.
                updateCities(provinces.get(index));
                if (cityNames != null) {
                    // A new adapter is needed because cityNames was changed in place; resetting to
                    // 0 avoids holding a position past the new list, such as position 5 when the
                    // new province has 3 cities.
                    cityWheel.setAdapter(new ArrayWheelAdapter<>(cityNames));
                    cityWheel.setCurrentItem(0);
                }
            }
        }
    }

    private void updateWheels() {
        // With a missing or empty list, provinceNames ends up empty and cityNames stays null, so
        // the city wheel gets no adapter.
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
            // Only the first province's cities are loaded, matching the province wheel's start at
            // position 0.
            updateCities(provinces.get(0));
        }

        if (provinceNames != null) {
            provinceWheel.setAdapter(new ArrayWheelAdapter<>(provinceNames));
            provinceWheel.setCurrentItem(0);
        }

        if (cityNames != null) {
            cityWheel.setAdapter(new ArrayWheelAdapter<>(cityNames));
            cityWheel.setCurrentItem(0);
        }
    }

    @Override
    protected void bindData() {
        // Non-cyclic wheels stop at the first and last entries instead of wrapping around.
        provinceWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        Bundle bundle = getArguments();
        provinces = (ArrayList<Province>) bundle.getSerializable(PROVINCE_KEY);
        updateWheels();
    }

    @Override
    protected void bindListener() {
        confirmView.setOnClickListener(listener);
        cancelView.setOnClickListener(listener);
        // Only the province wheel reports selection changes; the city choice is read at confirm
        // time through getCurrentItem.
        provinceWheel.setOnItemSelectedListener(listener);
    }

    public void setCancelListener(CitySelectCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(CitySelectConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void initData() {
        // One CallBackListener serves both buttons and the province wheel.
        listener = new CallBackListener();
    }

    @Override
    protected void initView(View rootView) {
        cancelView = rootView.findViewById(R.id.text_double_wheel_cancel);
        confirmView = rootView.findViewById(R.id.text_double_wheel_sure);
        provinceWheel = rootView.findViewById(R.id.wheel_choose_left);
        cityWheel = rootView.findViewById(R.id.wheel_choose_right);
    }

    public interface CitySelectCancelListener {
        void onCancel();
    }

    public interface CitySelectConfirmListener {
        void onConfirm(String[] content, int index);
    }
}
