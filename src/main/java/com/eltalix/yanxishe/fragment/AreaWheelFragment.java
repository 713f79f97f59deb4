/*
 * Shows two linked wheels, provinces on the left and the chosen province's cities on the right,
 * filled from a Province list passed in the arguments under PROVINCE_KEY. One CallBackListener
 * serves both buttons and the left wheel. Turning the left wheel reloads the right wheel with that
 * province's cities. The confirm button reports the two visible names as a two-element array and
 * then closes, and cancel only closes. leftData and rightData hold the name strings the wheels
 * show and are cleared and refilled rather than replaced.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.City;
import com.eltalix.yanxishe.entity.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器
 */
@SuppressLint("ValidFragment")
public class AreaWheelFragment extends AbsBaseFragment {

    /**
     * Created in initData; bindListener attaches it to both buttons and the left wheel, so it must
     * exist by then.
     */
    private CallBackListener mListener;

    private TextView textCancel;
    private TextView textSure;

    private WheelView mWheelViewLeft;
    private WheelView mWheelViewRight;

    /**
     * Position i here matches position i of leftData, which lets onItemSelected map a left wheel
     * position back to its Province.
     */
    private ArrayList<Province> provList;

    private ArrayList<String> leftData;
    private ArrayList<String> rightData;

    /**
     * Arguments key whose value must be a Serializable ArrayList<Province>; bindData casts it
     * directly.
     */
    public static String PROVINCE_KEY = "province_key";

    //data callback
    private OnAreaWheelSelected mOnWheelSelected;

    private OnAreaWheelClose mOnClose;

    public void setOnClose(OnAreaWheelClose onClose) {
        this.mOnClose = onClose;
    }

    public void setOnWheelSelected(OnAreaWheelSelected onWheelSelected) {
        this.mOnWheelSelected = onWheelSelected;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.person_fragment_double_wheel, null);
    }

    @Override
    protected void initView(View view) {
        textCancel = (TextView) view.findViewById(R.id.text_double_wheel_cancel);
        textSure = (TextView) view.findViewById(R.id.text_double_wheel_sure);
        mWheelViewLeft = (WheelView) view.findViewById(R.id.wheel_choose_left);
        mWheelViewRight = (WheelView) view.findViewById(R.id.wheel_choose_right);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // Both wheels stop at their ends instead of wrapping around.
        mWheelViewLeft.setCyclic(false);
        mWheelViewRight.setCyclic(false);

        // getArguments() is used directly, so the fragment needs an arguments Bundle; a missing
        // key gives null, which setWheel turns into an empty list.
        provList = (ArrayList<Province>) getArguments().getSerializable(PROVINCE_KEY);
        setWheel();
    }

    @Override
    protected void bindListener() {
        textSure.setOnClickListener(mListener);
        textCancel.setOnClickListener(mListener);
        // Only the left wheel is watched; the right wheel's position is read only when confirm is
        // tapped.
        mWheelViewLeft.setOnItemSelectedListener(mListener);
    }

    /**
     * 初始化省市数据
     */
    private void setWheel() {
        if (provList == null) {
            provList = new ArrayList<Province>();
        }

        if (leftData == null) {
            leftData = new ArrayList<String>();
        }

        leftData.clear();
        for (Province mProvince : provList) {
            leftData.add(mProvince.getName());
        }

        // The right wheel starts with the first province's cities, matching the left wheel's start
        // at 0. With no provinces rightData is not touched, so on a first load it stays null and
        // the right wheel gets no adapter.
        if (provList.size() > 0) {
            setCityList(provList.get(0));
        }

        if (leftData != null) {
            mWheelViewLeft.setAdapter(new ArrayWheelAdapter<String>(leftData));
            mWheelViewLeft.setCurrentItem(0);
        }
        if (rightData != null) {
            mWheelViewRight.setAdapter(new ArrayWheelAdapter<String>(rightData));
            mWheelViewRight.setCurrentItem(0);
        }
    }

    /**
     * 装载某个省下所有的市,区
     *
     * @param mProvince
     */
    private void setCityList(Province mProvince) {
        // A null province leaves rightData unchanged; otherwise it is refilled in city order and
        // ends up empty for a province with no cities.
        if (mProvince != null) {
            List<City> temp = mProvince.getCitys();
            if (rightData == null)
                rightData = new ArrayList<String>();
            rightData.clear();
            for (int i = 0; i < temp.size(); i++) {
                rightData.add(temp.get(i).getName());
            }
        }
    }

    private class CallBackListener implements View.OnClickListener, OnItemSelectedListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.text_double_wheel_cancel:
                    if (mOnClose != null)
                        mOnClose.OnAreaWheelClose();
                    break;
                case R.id.text_double_wheel_sure:
                    if (mOnWheelSelected != null) {
                        String leftStr = "";
                        // An index past the end of the list leaves the name empty. For example,
                        // the left wheel at 1 over [A, B] and the right wheel at 0 over [b1] sends
                        // {"B", "b1"}, while an empty rightData sends {"B", ""}.
                        if (leftData != null && mWheelViewLeft.getCurrentItem() < leftData.size()) {
                            leftStr = leftData.get(mWheelViewLeft.getCurrentItem());
                        }

                        String rightStr = "";
                        if (rightData != null && mWheelViewRight.getCurrentItem() < rightData.size()) {
                            rightStr = rightData.get(mWheelViewRight.getCurrentItem());
                        }
                        String[] data = {leftStr, rightStr};
                        mOnWheelSelected.onAreaWheelSelected(data);
                    }

                    // Close runs after the selection is delivered, and still runs when no
                    // selection listener is set.
                    if (mOnClose != null)
                        mOnClose.OnAreaWheelClose();
                    break;
            }
        }

        @Override
        public void onItemSelected(int index) {
            // index is the left wheel position, used directly on provList, which lines up with
            // leftData because both follow the same order. The right wheel is reset to 0 so a
            // position from the previous province is not kept; moving from A (a1, a2) to B (b1)
            // shows b1 at 0.
            if (provList != null) {
                setCityList(provList.get(index));
                if (rightData != null) {
                    mWheelViewRight.setAdapter(new ArrayWheelAdapter<String>(rightData));
                    mWheelViewRight.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * Receives {province name, city name}; either entry may be an empty string.
     */
    public interface OnAreaWheelSelected {
        void onAreaWheelSelected(String[] data);
    }

    /**
     * Called after cancel and after confirm; the host decides how to dismiss the picker.
     */
    public interface OnAreaWheelClose {
        void OnAreaWheelClose();
    }
}
