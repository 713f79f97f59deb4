/*
 * Fetches the "invite" instruction text when the dialog view is created and turns up to three of
 * its lines into icon-and-text rows. onAttach stores the context, then onCreateView inflates a
 * hidden root and calls initViews, which wires the close button and starts the request. On success
 * the callback fills and reveals the rows; on failure it only reveals the dialog. Each line can
 * mark spans with the <r> tokens, which buildRichText colours.
 */
package com.eltalix.yanxishe.modules.disseminate.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsDialogFragment;
import com.eltalix.yanxishe.modules.disseminate.DisseminateApi;
import com.eltalix.yanxishe.modules.disseminate.entity.Instruction;

import java.util.List;

/**
 * 活动说明dialog
 */

public class DisseminateInstructionsDialog extends AbsDialogFragment {
    private View rootView;
    /**
     * One listener switches on the view id; only the close button is registered with it.
     */
    private final CallBackListener clickListener = new CallBackListener();

    private DisseminateApi inviteService;
    private Button closeButton;
    private LinearLayout instructionsLayout;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so row inflation and
     * rich-text building can use it.
     */
    private Context context;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Window features have to be requested before the dialog's content is set, so this call
        // comes before the layout is supplied.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.dialog_disseminate_instructions, container);
        // Stays hidden until showInstructions gets a non-null invite_desc. A failed request shows
        // the dialog without instructions, so it can still be closed.
        rootView.setVisibility(View.INVISIBLE);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initViews(View rootView) {
        if (rootView != null) {
            inviteService = ServiceFactory.getInstance().create(DisseminateApi.class);
            closeButton = rootView.findViewById(R.id.btn_close);
            instructionsLayout = rootView.findViewById(R.id.layout_instructions);
            closeButton.setOnClickListener(clickListener);
            loadInstructions();
        }
    }

    /**
     * Creates the service itself if initViews has not already done so. Each successful response
     * appends rows to instructionsLayout and does not clear earlier ones, so a repeated call adds
     * another set.
     */
    public void loadInstructions() {
        if (inviteService == null) {
            inviteService = ServiceFactory.getInstance().create(DisseminateApi.class);
        }
        RequestExecutor.execute(inviteService.getInstruction("invite"), new InstructionCallback().bindTo(this));
    }

    private void showInstructions(Instruction instruction) {
        // A null response or a missing invite_desc leaves the root invisible.
        if (instruction != null && instruction.getInvite_desc() != null) {
            rootView.setVisibility(View.VISIBLE);
            Instruction.InviteDesc inviteDesc = instruction.getInvite_desc();
            // Each of the three lines is optional and keeps its own numbered icon. If only line1
            // and line3 are set, the rows show icon one and then icon three.
            if (!TextUtils.isEmpty(inviteDesc.getLine1())) {
                View itemView = createItemView(ResourceUtils.getDrawable(R.mipmap.ic_disseminate_instructions_one), inviteDesc.getLine1());
                instructionsLayout.addView(itemView);
            }
            if (!TextUtils.isEmpty(inviteDesc.getLine2())) {
                View itemView = createItemView(ResourceUtils.getDrawable(R.mipmap.ic_disseminate_instructions_two), inviteDesc.getLine2());
                instructionsLayout.addView(itemView);
            }

            if (!TextUtils.isEmpty(inviteDesc.getLine3())) {
                View itemView = createItemView(ResourceUtils.getDrawable(R.mipmap.ic_disseminate_instructions_three), inviteDesc.getLine3());
                instructionsLayout.addView(itemView);
            }

        }
    }

    private class InstructionCallback extends BaseCallback<Instruction> {

        @Override
        public void onSuccess(int taskid, Instruction data) {
            showInstructions(data);
        }

        @Override
        public void onFail(int taskid, Throwable error) {
            rootView.setVisibility(View.VISIBLE);
        }
    }


    // <r>与</r>之间的文字用强调色，其余用主题色
    private CharSequence buildRichText(String content) {
        String tokenLeft = "<r>";
        String tokenRight = "</r>";
        CharSequence text = content;
        List<RichText> texts = RichTextUtils.parse(content, tokenLeft, tokenRight);
        // If parsing yields no segments, the content string is returned unchanged.
        if (!ListUtils.isEmpty(texts)) {

            for (int i = 0; i < texts.size(); i++) {
                RichText richText = texts.get(i);
                // For example, in "Invite <r>3</r> friends" the segment the parser marks special
                // gets color_d7ab70 and the other segments get c04_themes_color.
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

    private View createItemView(Drawable icon, String des) {
        // The row is inflated against instructionsLayout with attachToRoot false, so it gets the
        // parent's layout params without being added yet. The caller adds it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_disseminate_instructions_item, instructionsLayout, false);
        ImageView iconImageView = itemView.findViewById(R.id.iv_icon);
        TextView desTextView = itemView.findViewById(R.id.tv_des);

        iconImageView.setImageDrawable(icon);
        desTextView.setText(buildRichText(des));

        return itemView;
    }


    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close:
                    // Dismissing while allowing state loss lets the close button work even after
                    // the host's state has been saved.
                    dismissAllowingStateLoss();
                    break;

            }
        }
    }
}
