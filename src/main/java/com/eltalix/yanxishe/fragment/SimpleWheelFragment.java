/*
 * Shows one wheel of strings and hands the centred entry back to the host. The host stores the
 * list through setWheel or the DATA_KEY argument, the type through setType, and the two callbacks.
 * The base fragment's hooks then wire it up: initView finds the views, initData may replace the
 * list from arguments, bindData fills the wheel, and bindListener attaches the buttons. bindData
 * needs initView to have run first, because it uses mWheelView.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;

import java.util.ArrayList;

/**
 * 单列选择器: the host sets the list and its type before showing it. Sure reports the centred
 * entry with that type and then closes; cancel only closes.
 */
@SuppressLint("ValidFragment")
public class SimpleWheelFragment extends AbsBaseFragment {
    /** The argument under which a host may hand the list instead of calling setWheel. */
    public static String DATA_KEY = "Data_key";

    private TextView textCancel;
    private TextView textSure;
    private WheelView mWheelView;

    /**
     * Never null. It starts empty, setWheel swaps a null list for a new empty one, and initData
     * only assigns a non-null argument, so the isEmpty check on sure cannot throw.
     */
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Opaque to this class: it is passed back unchanged as the first argument of onWheelSelected,
     * and it stays 0 if setType is never called.
     */
    private int type;

    private OnClose mOnClose;
    private OnWheelSelected mOnWheelSelected;

    public void setOnClose(OnClose onClose) {
        this.mOnClose = onClose;
    }

    public void setOnWheelSelected(OnWheelSelected onWheelSelected) {
        this.mOnWheelSelected = onWheelSelected;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces the entries. Before the view exists the list is kept and shown in bindData.
     */
    public void setWheel(ArrayList<String> data) {
        // The caller's list is kept by reference, so the sure button later reads entries from that
        // same object.
        mData = data == null ? new ArrayList<String>() : data;
        // Before initView has run, only mData is stored here; bindData calls this method again
        // once the wheel exists.
        if (mWheelView != null) {
            mWheelView.setAdapter(new ArrayWheelAdapter<String>(mData));
            // Every new list starts at entry 0, so a shorter list cannot leave the wheel on an
            // index it no longer has.
            mWheelView.setCurrentItem(0);
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        // With no parent given, the layout's own root layout_ attributes are not applied at
        // inflation.
        return inflater.inflate(R.layout.fragment_simple_wheel, null);
    }

    @Override
    protected void initView(View view) {
        textCancel = (TextView) view.findViewById(R.id.text_simple_wheel_cancel);
        textSure = (TextView) view.findViewById(R.id.text_simple_wheel_sure);
        mWheelView = (WheelView) view.findViewById(R.id.wheel);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // When the argument is present it replaces whatever setWheel stored; when the argument is
        // absent or null, mData is left as it was.
        if (getArguments() != null && getArguments().getSerializable(DATA_KEY) != null) {
            mData = (ArrayList<String>) getArguments().getSerializable(DATA_KEY);
        }
    }

    @Override
    protected void bindData() {
        // Not cyclic, so the first and last entries are hard ends rather than wrapping around.
        mWheelView.setCyclic(false);
        setWheel(mData);
    }

    @Override
    protected void bindListener() {
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes; no selection is reported.
                if (mOnClose != null) {
                    mOnClose.onClose();
                }
            }
        });
        textSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with ["A","B","C"] and the wheel on index 1, the host gets
                // onWheelSelected(type, ["B"]). With an empty list nothing is reported, but the
                // dialog still closes below.
                if (mOnWheelSelected != null && !mData.isEmpty()) {
                    mOnWheelSelected.onWheelSelected(type, new String[]{mData.get(mWheelView.getCurrentItem())});
                }
                // Closing comes after the selection callback, so the host sees the value before
                // its close handler runs.
                if (mOnClose != null) {
                    mOnClose.onClose();
                }
            }
        });
    }

    public interface OnClose {
        void onClose();
    }

    public interface OnWheelSelected {
        /**
         * value always holds exactly one element: the centred entry.
         */
        void onWheelSelected(int type, String[] value);
    }
}
