/*
 * Shows a list dialog of actions for one comment: copy its text to the clipboard and, when the
 * logged-in user owns the comment, delete it. The comment travels in the fragment arguments and is
 * written back on state save, so the dialog can be rebuilt. Deleting sends a request through the
 * comment API and posts a DeleteCommentEvent on RxBus so that subscribers can react to the
 * removal.
 */
package com.eltalix.yanxishe.modules.exercise.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.entity.bizconvert.base.BaseComment;
import com.eltalix.yanxishe.modules.comment.api.CommentApi;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentOperation;
import com.eltalix.yanxishe.modules.exercise.entity.message.DeleteCommentEvent;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.UAUtils;

import io.reactivex.Flowable;

public class CommentActionDialogFragment extends DialogFragment {

    /**
     * The comment acted on; set in onCreate, which runs before onCreateDialog, and read there and
     * in the item callback.
     */
    BaseComment mBaseComemnt;

    /**
     * Create the fragment through this factory, because onCreate reads the "comment" argument and
     * needs the bundle to exist.
     */
    public static CommentActionDialogFragment newInstance(BaseComment baseComment) {
        CommentActionDialogFragment commentActionDialogFragment = new CommentActionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", baseComment);
        commentActionDialogFragment.setArguments(bundle);
        return commentActionDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state, when present, is read in place of the original arguments; both keep the
        // comment under the same "comment" key.
        if (savedInstanceState != null)
            mBaseComemnt = (BaseComment) savedInstanceState.getSerializable("comment");
        else
            mBaseComemnt = (BaseComment) getArguments().getSerializable("comment");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("comment", mBaseComemnt);

        super.onSaveInstanceState(outState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // canDelete chooses which item array supplies the list labels, based on whether the stored
        // user id equals the comment's owner id.
        boolean canDelete = TextUtils.equals(EltaLixSP.getInstance().getUserid(getContext()), mBaseComemnt.getOwnerId());
        if (canDelete) {
            builder.items(R.array.action_clip_delete);
        } else {
            builder.items(R.array.action_clip);
        }

        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Items are matched by their visible label, so the texts in the item arrays must
                // equal these case strings; any other label reaches default and does nothing.
                switch (text.toString()) {
                    case "复制":
                        if (!TextUtils.isEmpty(mBaseComemnt.getContent())) {
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(mBaseComemnt.getContent(), mBaseComemnt.getContent().toString());
                            clipboard.setPrimaryClip(clip);
                            UAUtils.exerciseDetailCommentCopy();
                        }

                        break;

                    case "删除":
                        UAUtils.exerciseDetailCommentDelete();
                        deleteComment(mBaseComemnt);
                        // The event is posted right after deleteComment hands the request on,
                        // without waiting for the server's reply.
                        RxBus.getDefault().post(new DeleteCommentEvent(mBaseComemnt));
                        break;
                    default:
                        break;
                }
            }
        });

        return builder.build();
    }

    private void deleteComment(BaseComment mBaseComemnt) {
        CommentApi commentApi = HttpRestManager.getInstance().create(CommentApi.class);
        CommentOperation delete = new CommentOperation();
        // Concatenating with "" turns the id into a string, so an id of 42 is sent as "42".
        delete.setComment_id(""+mBaseComemnt.getCommentId());
        Flowable<HttpResult<EmptNetData>> exerciseCommentsNetFlowable = commentApi.deleteComment(delete);
        HttpRxCom.doApi(exerciseCommentsNetFlowable);

    }
}
