/*
 * Shows a join-class prompt as a DialogFragment. newInstance packs a Notice and a sku mode into
 * the fragment arguments, onCreateView inflates the layout and wires both buttons, and
 * bindArguments turns the notice into colored rich text. The join button hands skuMode to
 * JoinClassHelper.joinClass before dismissing, while the close icon only dismisses. onStart widens
 * the dialog window to 90% of the screen each time the fragment starts.
 */
package com.eltalix.yanxishe.modules.welcome.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Notice;
import com.eltalix.yanxishe.modules.usercenter.helper.JoinClassHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件起始提示框，提示立即加入班级
 */
public class EventAutoJoinClassDialog extends DialogFragment {
    private TextView tipView;

    private Button joinButton;

    private ImageView closeView;

    private String skuMode;

    private CallBackListener clickListener = new CallBackListener();

    public static EventAutoJoinClassDialog newInstance(Notice notice, String skuMode){
        EventAutoJoinClassDialog fragment = new EventAutoJoinClassDialog();
        Bundle arguments = new Bundle();
        // Kept in the arguments Bundle, which Android restores when the fragment is re-created;
        // these keys must match the ones read in bindArguments.
        arguments.putSerializable("argument_notice", notice);
        arguments.putString("argument_sku_mode", skuMode);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The width is truncated to an int, so a 1080-pixel-wide screen gives 972; the height
            // follows the content.
            dialog.getWindow().setLayout((int)( DensityUtils.getInstance().getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // Inflated with a null parent, so layout params on the layout's root are not taken from a
        // container.
        View rootView = inflater.inflate(R.layout.dialog_cxy_join_class_notice, null);
        tipView = (TextView) rootView.findViewById(R.id.tv_tip);
        joinButton = (Button) rootView.findViewById(R.id.tv_now_join);
        closeView = (ImageView) rootView.findViewById(R.id.tv_dialog_close);

        closeView.setOnClickListener(clickListener);
        joinButton.setOnClickListener(clickListener);

        bindArguments(savedInstanceState);
        return rootView;
    }

    private void bindArguments(Bundle savedInstanceState){
        Bundle arguments = getArguments();
        // Without arguments the tip keeps the layout's text and skuMode stays null.
        if(arguments == null) return;

        Notice notice = ((Notice) arguments.getSerializable("argument_notice"));

        skuMode = arguments.getString("argument_sku_mode");

        List<RichText> contents = new ArrayList<RichText>();
        // With no notice, only the fixed join sentence is shown. With one, the welcome line
        // (ending in a newline) comes first, then the bold tip, then the join sentence.
        if(notice != null){
            RichText welcomeRichText = new RichText();
            welcomeRichText.setStr(notice.getWelcome_wording() + "\n");
            welcomeRichText.setTextColorId(R.color.c04_themes_color);

            contents.add(welcomeRichText);

            RichText tipRichText = new RichText();
            tipRichText.setStr(notice.getTip_wording());
            tipRichText.setTextColorId(R.color.c18_themes_color);
            tipRichText.setBold(true);

            contents.add(tipRichText);
        }

        RichText joinRichText = new RichText();
        joinRichText.setStr(ResourceUtils.getString(R.string.cxy_join_class_tip_2));
        joinRichText.setTextColorId(R.color.c04_themes_color);
        contents.add(joinRichText);

        SpannableStringBuilder spannableStringBuilder = RichTextUtils.toSpannable(contents, getContext());
        tipView.setText(spannableStringBuilder);
    }

    private class CallBackListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_now_join:
                    // Requires the host activity to be an AbsBaseActivity; any other host makes
                    // this cast throw ClassCastException.
                    JoinClassHelper.joinClass(((AbsBaseActivity) getActivity()), skuMode);
                    dismiss();
                    break;
                case R.id.tv_dialog_close:
                    dismiss();
                    break;
            }
        }
    }
}
