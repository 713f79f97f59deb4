/*
 * Success dialog that shows an image and two rich-text messages taken from a RavioLiChange. A
 * caller creates it with newInstance, passes in the data through setChange and then shows it.
 * onAttach saves the context, and onCreateView inflates the layout and fills it once, colouring
 * any <r> spans.
 */
package com.eltalix.yanxishe.modules.disseminate.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsDialogFragment;
import com.eltalix.yanxishe.modules.disseminate.entity.RavioLiChange;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

import java.util.List;

public class RavioLiChangeSucessDialog extends AbsDialogFragment {
    private TextView congratulationText;
    private TextView stateText;
    private ImageView icon;

    private Context context;
    private RavioLiChange change;


    /**
     * No arguments bundle is used. The change data lives only in a field, so it is not kept when
     * the system recreates the fragment.
     */
    public static RavioLiChangeSucessDialog newInstance() {
        return new RavioLiChangeSucessDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialog_ravioli_change_sucess, container);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        congratulationText = rootView.findViewById(R.id.tv_congratulation);
        stateText = rootView.findViewById(R.id.tv_current_state);
        icon = rootView.findViewById(R.id.iv_icon);
        showChangeInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void showChangeInfo() {
        // Both the attached context and the change must be present, or the views keep their layout
        // defaults. Because this runs only from onCreateView, setChange has to be called before
        // the dialog is shown.
        if (context != null && change != null) {
            ImageLoader.loadImage(context, change.getImg_url(), icon);
            ViewUtil.setText(congratulationText, buildRichText(change.getCongratulation()));
            ViewUtil.setText(stateText, buildRichText(change.getCurrent_state()));
        }
    }

    // <r>与</r>之间的文字用强调色，其余用主题色
    private CharSequence buildRichText(String content) {
        String tokenLeft = "<r>";
        String tokenRight = "</r>";
        CharSequence text = content;
        List<RichText> texts = RichTextUtils.parse(content, tokenLeft, tokenRight);
        // If parsing yields no segments, the text is shown exactly as received.
        if (!ListUtils.isEmpty(texts)) {

            for (int i = 0; i < texts.size(); i++) {
                RichText richText = texts.get(i);
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.color_d7ab70);
                } else {
                    richText.setTextColorId(R.color.c04_themes_color);
                }
            }

            text = RichTextUtils.build(texts, context);

        }
        return text;
    }

    /**
     * Only stores the data. Views that already exist are not redrawn.
     */
    public void setChange(RavioLiChange change) {
        this.change = change;
    }
}
