/*
 * Comment input dialog that reuses the base dialog's edit and send behaviour. It inflates a layout
 * with an extra invite entry and forwards taps on it to a listener the caller sets.
 */
package com.eltalix.yanxishe.modules.discuss.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.ugclive.R;

public class AudienceCommentEditDialog extends CommentEditDialog {

    public interface InviteClickListener {
        void onInviteClick();
    }

    private TextView inviteTeamView;

    private InviteClickListener inviteListener;

    @Override
    protected void initView(View rootView) {
        // Runs first so the base class binds its input and send views, so the audience layout must
        // hold those ids as well as the invite view.
        super.initView(rootView);
        inviteTeamView = rootView.findViewById(R.id.tv_invite_join_team);
        inviteTeamView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after the view exists; with
                // none set the tap does nothing.
                if (inviteListener != null) {
                    inviteListener.onInviteClick();
                }
            }
        });
    }

    public void setInviteListener(InviteClickListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container,
                                      Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_comment_edit_audience, null, false);
        return root;
    }
}
