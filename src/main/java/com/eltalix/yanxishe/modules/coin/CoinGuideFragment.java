/*
 * Full-screen guide dialog that fills a tip from an argument string and records any tap as an
 * acknowledgement. onCreate sets the full-screen style. onCreateView drops the title and makes the
 * window background transparent. onViewCreated connects both the OK button and the root view to
 * the same click handler.
 */
package com.eltalix.yanxishe.modules.coin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.common.PreferenceUtils;
import app.common.ResourceUtils;

import com.eltalix.yanxishe.person.R;

@SuppressLint("ValidFragment")
public class CoinGuideFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key for the value substituted into the tip format string.
     */
    private static String tipKey = "arguments_tip";
    private static Activity activity;

    @Override
    public void onClick(View v) {
        PreferenceUtils.putStringWithContext("isClick",
                ResourceUtils.getString(R.string.constants_yes), getActivity());
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialogFull);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getDialog returns null when the fragment is not shown as a dialog, and then the window
        // changes are skipped.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.person_dialog_coin_guide, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button button = view.findViewById(R.id.btn_ok);
        button.setOnClickListener(this);
        view.setOnClickListener(this);
        TextView textView = view.findViewById(R.id.tv_guide_tip);
        Bundle bundle = getArguments();
        // Without arguments the tip keeps the text from its layout.
        if (bundle != null) {
            String tip = bundle.getString(tipKey);
            textView.setText(String.format(ResourceUtils.getString(R.string.input_referrer_guide_tip), tip));
        }
    }
}
