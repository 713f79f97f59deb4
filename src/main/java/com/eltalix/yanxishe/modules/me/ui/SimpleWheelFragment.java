/*
 * Bottom picker with a single wheel of strings, taken from the fragment arguments, and sure and
 * cancel buttons. On init it looks for listener interfaces on its host, which is the parent
 * fragment when there is one and the activity otherwise. Sure reports the current wheel entry and
 * then closes, and cancel only closes.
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
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.R;

import java.util.ArrayList;

/**
 * 滚轮Fragment
 */
@SuppressLint("ValidFragment")
public class SimpleWheelFragment extends AbsBaseFragment {

    private ArrayList<String> dataList;

    public static String DATA_KEY = "Data_key";

    private WheelView wheelView;
    private TextView cancelView;
    private TextView sureView;
    private CallBackListener listener;
    /**
     * The value sent as the tag argument of onWheelConfirmed, so the host can tell which wheel
     * produced the result.
     */
    private int selectedTag;

    private WheelCloseListener closeListener;
    private WheelConfirmListener confirmListener;

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_simple_wheel, null);
    }

    @Override
    protected void initView(View view) {
        cancelView = view.findViewById(R.id.text_simple_wheel_cancel);
        sureView = view.findViewById(R.id.text_simple_wheel_sure);
        wheelView = view.findViewById(R.id.wheel);
    }

    @Override
    protected void initData() {
        listener = new CallBackListener();
        // The parent fragment is preferred over the activity, and each listener is optional: it is
        // picked up only if the host implements that interface.
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (host instanceof WheelCloseListener) {
            closeListener = (WheelCloseListener) host;
        }
        if (host instanceof WheelConfirmListener) {
            confirmListener = (WheelConfirmListener) host;
        }
    }

    @Override
    protected void bindData() {
        // Non-cyclic, so scrolling stops at the first and last entries instead of wrapping around.
        wheelView.setCyclic(false);
        // Arguments must be set before this runs; the list is read as a Serializable under
        // DATA_KEY.
        dataList = (ArrayList<String>) getArguments().getSerializable(DATA_KEY);
        setupWheel();
    }

    /**
     * wheel初始化
     */
    private void setupWheel() {
        // A missing list is replaced by an empty one so the adapter always gets a non-null list.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        wheelView.setAdapter(new ArrayWheelAdapter<>(dataList));
        // The wheel is moved to the first entry only when at least one entry exists.
        if (dataList.size() > 0) {
            wheelView.setCurrentItem(0);
        }
    }

    @Override
    protected void bindListener() {
        sureView.setOnClickListener(listener);
        cancelView.setOnClickListener(listener);
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.text_simple_wheel_cancel:
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                    break;
                case R.id.text_simple_wheel_sure:
                    if (confirmListener != null) {
                        // The result is a one-element array holding the text of the current wheel
                        // item, for example {"B"} when the wheel rests on index 1 of ["A","B"].
                        confirmListener.onWheelConfirmed(selectedTag, new String[]{dataList.get(wheelView.getCurrentItem())});
                    }
                    // The confirm callback always runs before close, so the host receives the
                    // value before it removes the picker.
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                    break;
            }
        }
    }

    public interface WheelCloseListener {
        void onClose();
    }

    public interface WheelConfirmListener {
        /**
         * @param tag  调用wheel的所属tag
         * @param data 选中的results
         */
        void onWheelConfirmed(int tag, String[] data);
    }

}
