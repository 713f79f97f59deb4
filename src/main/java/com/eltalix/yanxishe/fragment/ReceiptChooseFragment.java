/*
 * Picker panel with one or two wheels for choosing an invoice item type, an invoice kind, or a
 * province and city. The caller sets the type, the province list via setTemp and the two
 * callbacks. It then calls setWheel once the views exist, and setWheel reads type and temp, so
 * both must be set first. On confirm, the listener turns the current wheel positions back into
 * strings, passes them to OnWheelSelected, and then closes through OnClose; cancel only closes.
 * For type 3, moving the left wheel rebuilds the right wheel with the cities of the chosen
 * province.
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
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择页面
 */
@SuppressLint("ValidFragment")
public class ReceiptChooseFragment extends AbsBaseFragment {

    /**
     * Type codes: 1 picks from TYPE, 2 picks from KIND, and 3 picks a province and city from temp.
     * With any other value, setWheel fills nothing and confirm only closes.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    /**
     * Confirm indexes these arrays directly by the left wheel's position, so their order is both
     * the order shown and the value returned.
     */
    public static final String[] TYPE = {"咨询费", "顾问费", "会展服务费", "企业形象策划费"};
    public static final String[] KIND = {"增值税普通发票", "增值税专用发票"};

    private int type;                                 // 传入类型
    private TextView textCancel;                      // 取消
    private TextView textTitle;                       // 界面标题
    private TextView textSure;                        // 确定
    private WheelView left;                           // 左边滚轮
    private WheelView right;                          // 右边滚轮
    private CallBackListener mListener;               // 监听
    /**
     * Used only for type 3. Both lists are cleared and refilled in place, and their indexes line
     * up with the wheel positions.
     */
    private ArrayList<String> leftData;               // 左边滚轮数据
    private ArrayList<String> rightData;              // 右边滚轮数据
    private OnWheelSelected mOnWheelSelected;         // 滚轮选择点击回调
    private OnClose mOnClose;                         // 关闭界面回调
    /**
     * The province list; an index here matches the same index in leftData and on the left wheel.
     */
    private List<Province> temp;                      // 省市临时数据


    /**
     * 设置关闭界面回调
     */
    public void setOnClose(OnClose onClose) {
        this.mOnClose = onClose;
    }

    /**
     * 滚轮选定回调
     */
    public void setOnWheelSelected(OnWheelSelected onWheelSelected) {
        this.mOnWheelSelected = onWheelSelected;
    }

    public void setTemp(List<Province> temp) {
        this.temp = temp;
    }

    /**
     * 设置类型
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.person_fragment_receipt_choose, null);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView(View view) {
        textCancel = (TextView) view.findViewById(R.id.text_receipt_choose_cancel);
        textTitle = (TextView) view.findViewById(R.id.text_receipt_choose_title);
        textSure = (TextView) view.findViewById(R.id.text_receipt_choose_sure);
        left = (WheelView) view.findViewById(R.id.wheel_receipt_choose_left);
        right = (WheelView) view.findViewById(R.id.wheel_receipt_choose_right);
    }

    /**
     * 数据
     */
    @Override
    protected void initData() {
        // The listener serves as the click handler for both texts and as the left wheel's item
        // listener.
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        // Non-cyclic, so positions run from 0 to size-1 without wrapping.
        left.setCyclic(false);
        right.setCyclic(false);
    }

    /**
     * 绑定
     */
    @Override
    protected void bindListener() {
        textCancel.setOnClickListener(mListener);
        textSure.setOnClickListener(mListener);
        // Only the left wheel reports changes; the right wheel's position is read at confirm time.
        left.setOnItemSelectedListener(mListener);
    }

    /**
     * 设置滚动
     */
    public void setWheel() {
        // Needs the views from initView and a type already set; call it again after changing type
        // or temp to refill the wheels.
        switch (type) {
            case TYPE_1:
            case TYPE_2:
                // Single-list types hide the right wheel, and their titles and data differ only in
                // which array they use.
                right.setVisibility(View.GONE);
                if (type == TYPE_1) {
                    textTitle.setText(mContext.getString(R.string.receipt_type));
                    left.setAdapter(new ArrayWheelAdapter<String>(ToolUtils.stringArray2ArrayList(TYPE)));
                    left.setCurrentItem(0);
                } else if (type == TYPE_2) {
                    textTitle.setText(mContext.getString(R.string.receipt_kind));
                    left.setAdapter(new ArrayWheelAdapter<String>(ToolUtils.stringArray2ArrayList(KIND)));
                    left.setCurrentItem(0);
                }
                break;
            case TYPE_3:
                textTitle.setText(mContext.getString(R.string.receipt_area));
                right.setVisibility(View.VISIBLE);
                // With a null temp, the wheels are refilled from whatever leftData and rightData
                // held before, if anything.
                if (temp != null) {
                    if (leftData == null) {
                        leftData = new ArrayList<>();
                    }
                    leftData.clear();
                    for (Province mProvince : temp) {
                        leftData.add(mProvince.getName());
                    }
                    // Starts the right wheel on the first province's cities to match the left
                    // wheel's position 0.
                    setCityList(temp.get(0));
                }
                if (leftData != null) {
                    left.setAdapter(new ArrayWheelAdapter<String>(leftData));
                    left.setCurrentItem(0);
                }
                if (rightData != null) {
                    right.setAdapter(new ArrayWheelAdapter<String>(rightData));
                    right.setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }

    // 设置 城市信息
    private void setCityList(Province mProvince) {
        // This local list shadows the province field of the same name.
        List<City> temp = mProvince.getCitys();
        if (rightData == null) {
            rightData = new ArrayList<>();
        }
        rightData.clear();
        for (int i = 0; i < temp.size(); i++) {
            rightData.add(temp.get(i).getName());
        }
    }

    private class CallBackListener implements View.OnClickListener, OnItemSelectedListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.text_receipt_choose_cancel:
                    if (mOnClose != null) {
                        mOnClose.onClose();
                    }
                    break;
                case R.id.text_receipt_choose_sure:
                    if (mOnWheelSelected != null) {
                        switch (type) {
                            case TYPE_1:
                                // For example, with the left wheel at index 2, values is the
                                // single-element array {TYPE[2]}, the third item type.
                                mOnWheelSelected.onWheelSelected(type, new String[]{TYPE[left.getCurrentItem()]});
                                break;
                            case TYPE_2:
                                mOnWheelSelected.onWheelSelected(type, new String[]{KIND[left.getCurrentItem()]});
                                break;
                            case TYPE_3:
                                // Two elements, province first and city second, both taken from
                                // the lists currently backing the wheels.
                                mOnWheelSelected.onWheelSelected(type, new String[]{leftData.get(left.getCurrentItem()), rightData.get(right.getCurrentItem())});
                                break;
                            default:
                                break;

                        }
                    }
                    // The panel closes after confirm even when no selection callback is set.
                    if (mOnClose != null) {
                        mOnClose.onClose();
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onItemSelected(int index) {
            if (type == TYPE_3) {
                setCityList(temp.get(index));
                if (rightData != null) {
                    right.setAdapter(new ArrayWheelAdapter<String>(rightData));
                    right.setCurrentItem(0);
                }
            }
        }
    }


    /**
     * 滚轮选定回调
     */
    public interface OnWheelSelected {
        /**
         * values has one element for types 1 and 2, and two elements (province, city) for type 3.
         */
        void onWheelSelected(int type, String[] values);
    }

    /**
     * 关闭界面
     */
    public interface OnClose {
        void onClose();
    }

}
