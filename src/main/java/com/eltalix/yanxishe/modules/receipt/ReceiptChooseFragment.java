/*
 * Shows a one- or two-wheel picker whose content depends on pickerType: 1 lists typeOptions, 2
 * lists kindOptions, and 3 pairs a province wheel with a city wheel built from the provinces the
 * host supplies. The host sets the type, plus the provinces for 3, and then calls refreshWheels,
 * which needs initView to have run. In mode 3, scrolling the left wheel rebuilds the city wheel.
 * The confirm button reports the chosen strings to SelectListener and then closes through
 * CloseListener, while cancel only closes.
 */
package com.eltalix.yanxishe.modules.receipt;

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
import java.util.Arrays;
import java.util.List;

/**
 * 滚轮选择Fragment
 */
@SuppressLint("ValidFragment")
public class ReceiptChooseFragment extends AbsBaseFragment {

    /**
     * Labels for the left wheel in modes 1 and 2; the confirm handler indexes these same arrays by
     * wheel position, so their order must match what refreshWheels shows.
     */
    public static final String[] typeOptions = {"信息服务费", "技术服务费", "服务费"};
    public static final String[] kindOptions = {"增值税普通发票", "增值税专用发票"};

    private TextView cancelView;

    private TextView titleView;

    private TextView sureView;

    private WheelView leftWheel;

    private WheelView rightWheel;

    private CallBackListener clickListener;

    /**
     * 1, 2 or 3 as handled in refreshWheels; the default 0 or any other value shows no options,
     * and confirm then only closes.
     */
    private int pickerType;
    private List<Province> provinces;

    /**
     * Parallel to provinces: left-wheel position i names provinces.get(i), which onItemSelected
     * relies on to find the province.
     */
    private ArrayList<String> provinceNames;

    private ArrayList<String> cityNames;

    /**
     * Reuses the single cityNames list, clearing it and refilling it in order with the given
     * province's city names.
     */
    private void loadCities(Province province) {
        List<City> cities = province.getCitys();
        if (null == cityNames) {
            cityNames = new ArrayList<>();
        }
        cityNames.clear();
        for (int i = 0; i < cities.size(); i++) {
            cityNames.add(cities.get(i).getName());
        }
    }

    @Override
    protected void bindData() {
        leftWheel.setCyclic(false);
        rightWheel.setCyclic(false);
    }

    @Override
    protected void bindListener() {
        cancelView.setOnClickListener(clickListener);
        sureView.setOnClickListener(clickListener);
        // Only the left wheel gets a listener; the right wheel's position is read on confirm with
        // no callback.
        leftWheel.setOnItemSelectedListener(clickListener);
    }

    private CloseListener closeListener;

    public void setOnCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    interface CloseListener {
        void onClose();
    }

    private SelectListener selectListener;

    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    interface SelectListener {
        void onSelect(int pickerType, String[] valueArr);
    }

    private class CallBackListener implements View.OnClickListener, OnItemSelectedListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.text_receipt_choose_cancel) {
                if (null != closeListener) {
                    closeListener.onClose();
                }
            } else if (id == R.id.text_receipt_choose_sure) {
                if (null != selectListener) {
                    // Wheel positions index the lists built in refreshWheels, e.g. a left position
                    // of 1 in mode 2 reports kindOptions[1]; mode 3 sends the province first, then
                    // the city.
                    switch (pickerType) {
                        case 1:
                            //发票类型
                            selectListener.onSelect(pickerType, new
                                    String[]{typeOptions[leftWheel.getCurrentItem()]});
                            break;

                        case 2:
                            //增值税
                            selectListener.onSelect(pickerType, new
                                    String[]{kindOptions[leftWheel.getCurrentItem()]});
                            break;

                        case 3:
                            //地区
                            selectListener.onSelect(pickerType, new String[]{
                                    provinceNames.get(leftWheel.getCurrentItem()),
                                    cityNames.get(rightWheel.getCurrentItem())});
                            break;

                        default:
                            break;
                    }

                }
                // Closing follows confirm in every mode, even when no SelectListener is set or the
                // type matched no case.
                if (null != closeListener) {
                    closeListener.onClose();
                }

            }
        }

        @Override
        public void onItemSelected(int position) {
            if (pickerType == 3) {
                loadCities(provinces.get(position));
                if (null != cityNames) {
                    rightWheel.setAdapter(new ArrayWheelAdapter(cityNames));
                    rightWheel.setCurrentItem(0);
                }
            }

        }
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }

    public void setPickerType(int pickerType) {
        this.pickerType = pickerType;
    }

    /**
     * Call after initView and setPickerType, plus setProvinces for mode 3, because it reads those
     * fields directly; each call resets the shown wheels to position 0.
     */
    public void refreshWheels() {
        switch (pickerType) {
            case 1:
                //发票类型
                rightWheel.setVisibility(View.GONE);
                titleView.setText(mContext.getString(R.string.receipt_type));
                leftWheel.setAdapter(new ArrayWheelAdapter(new ArrayList<>(Arrays.asList(typeOptions))));
                leftWheel.setCurrentItem(0);
                break;

            case 2:
                //增值税
                rightWheel.setVisibility(View.GONE);
                titleView.setText(mContext.getString(R.string.receipt_kind));
                leftWheel.setAdapter(new ArrayWheelAdapter<>(new ArrayList<>(Arrays.asList(kindOptions))));
                leftWheel.setCurrentItem(0);
                break;

            case 3:
                //地区
                titleView.setText(mContext.getString(R.string.receipt_area));
                rightWheel.setVisibility(View.VISIBLE);
                // With provinces set, the names are rebuilt and the first province's cities
                // loaded, so provinces must hold at least one entry; without provinces, names from
                // an earlier call are reused if any exist.
                if (null != provinces) {
                    if (null == provinceNames) {
                        provinceNames = new ArrayList<>();
                    }
                    provinceNames.clear();
                    for (Province province : provinces) {
                        provinceNames.add(province.getName());
                    }
                    loadCities(provinces.get(0));
                }
                if (null != provinceNames) {
                    leftWheel.setAdapter(new ArrayWheelAdapter(provinceNames));
                    leftWheel.setCurrentItem(0);
                }
                if (null != cityNames) {
                    rightWheel.setAdapter(new ArrayWheelAdapter(cityNames));
                    rightWheel.setCurrentItem(0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();
    }

    @Override
    protected void initView(View view) {
        cancelView = (TextView) view.findViewById(R.id.text_receipt_choose_cancel);
        titleView = (TextView) view.findViewById(R.id.text_receipt_choose_title);
        sureView = (TextView) view.findViewById(R.id.text_receipt_choose_sure);
        leftWheel = (WheelView) view.findViewById(R.id.wheel_receipt_choose_left);
        rightWheel = (WheelView) view.findViewById(R.id.wheel_receipt_choose_right);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_fragment_receipt_choose, null);

        return view;
    }

}
