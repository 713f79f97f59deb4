/*
 * Renders each reply as clickable rich text built by CommentHelper, and turns taps and
 * long-presses on it into copy, delete, reply or profile actions. One CallBackListener takes
 * long-presses, span taps and the choices from both dialogs. A long-press saves the reply's text
 * in copiedText for the copy dialog; a tap on a delete span saves the reply in selectedReply and
 * opens the delete dialog. onSelection later reads whichever was saved. Deleting notifies the
 * optional ReplyActionListener and broadcasts a CommentEvent with behavior 4 on RxBus.
 */
package com.eltalix.yanxishe.modules.comment.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.richtext.IRichTextData;
import com.eltalix.astonmartin.richtext.RichTextClickableSpan;
import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.LinkTouchMovementMethod;
import com.eltalix.yanxishe.modules.comment.CommentEvent;
import com.eltalix.yanxishe.modules.comment.CommentHelper;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.comment.entity.ReplyRichData;

import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter<Reply, BaseViewHolder> {

    /**
     * Optional; every call through it is null-checked, so without it only the copy and RxBus
     * delete paths take effect.
     */
    private ReplyActionListener listener;
    private MaterialDialog copyDialog;
    private MaterialDialog deleteDialog;
    /**
     * Text of the reply last long-pressed; the copy choice uses it.
     */
    private String copiedText;
    private CallBackListener clickListener;
    private Context context;
    private ClipboardManager clipboardManager;
    private Vibrator vibrator;
    /**
     * Reply whose delete span was last tapped; the delete choice in onSelection acts on it.
     */
    private Reply selectedReply;

    @Override
    protected void convert(BaseViewHolder helper, Reply item) {

        bindReply(helper, item);
    }

    public void setListener(ReplyActionListener listener) {

        this.listener = listener;
    }

    public ReplyAdapter(int layoutResId, List<Reply> data, Context context) {
        super(layoutResId, data);

        this.context = context;
        clickListener = new CallBackListener();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Both dialogs are built once and reused. They share one itemsCallback, which tells the
        // choices apart by comparing item text with R.string.copy and R.string.note_delete, so the
        // array entries must equal those strings.
        copyDialog = new MaterialDialog.Builder(context)
                .items(R.array.action_clip)
                .itemsCallback(clickListener)
                .build();

        deleteDialog = new MaterialDialog.Builder(context)
                .items(R.array.action_delete)
                .itemsCallback(clickListener)
                .build();
    }

    /**
     * When CommentHelper.buildReply returns null, the view is left untouched and keeps whatever it showed
     * before.
     */
    protected void bindReply(BaseViewHolder item, Reply data) {


        TextView contentView = item.getView(R.id.text_item_reply);

        // The spans in the built text report taps back to clickListener.onRichTextClick.
        SpannableStringBuilder spannableStringBuilder = CommentHelper.buildReply(data, context, clickListener);

        if (spannableStringBuilder != null) {

            // The Reply is stored as the view's tag so onLongClick can get it back from the view
            // alone.
            contentView.setTag(data);
            contentView.setText(spannableStringBuilder);
            // The spans receive taps only with this movement method set on the TextView.
            contentView.setMovementMethod(LinkTouchMovementMethod.getInstance());
            contentView.setOnLongClickListener(clickListener);

        }
    }

    private class CallBackListener implements View.OnClickListener, View.OnLongClickListener, MaterialDialog
            .ListCallback, RichTextClickableSpan.RichTextOnClickListener {

        @Override
        public void onClick(View view) {


        }

        @Override
        public boolean onLongClick(View view) {

            // The tag is null if bindReply never filled this view; then nothing happens, but the
            // press is still consumed.
            Reply reply = (Reply) view.getTag();

            if (reply != null) {

                copiedText = reply.getContent();

                // A 20 ms vibration marks the long-press before the copy dialog opens.
                vibrator.vibrate(20);

                copyDialog.show();
            }

            // Returning true consumes the long-press, so no ordinary click follows it.
            return true;
        }

        @Override
        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

            // Copies only when the chosen item text equals the copy string and there is saved
            // text; the clip's label and content are both that text.
            if (TextUtils.equals(text.toString(), context.getResources().getString(R.string.copy))
                    && !TextUtils.isEmpty(copiedText)) {

                //复制回复内容到剪切板中
                ClipData clip = ClipData.newPlainText(copiedText, copiedText);
                clipboardManager.setPrimaryClip(clip);

            } else if (TextUtils.equals(text.toString(), context.getResources().getString(R.string.note_delete))) {

                // The listener hears of the delete first; the RxBus event is posted whether or not
                // a listener is set.
                if (listener != null) {
                    listener.onReplyDelete(selectedReply);
                }

                CommentEvent commentEvent = new CommentEvent();
                commentEvent.setBehavior(4);
                commentEvent.setReply(selectedReply);
                RxBus.getInstance().post(commentEvent);

            }

        }


        @Override
        public void onRichTextClick(View view, IRichTextData richData) {


            // Only spans in text_item_reply carrying ReplyRichData are handled. TYPE_DEL opens the
            // delete dialog, TYPE_REPLY passes the reply to the listener, and TYPE_TO_USER_CENTER
            // passes the user id.
            if (view != null) {

                switch (view.getId()) {

                    case R.id.text_item_reply:

                        if (richData != null && richData instanceof ReplyRichData) {

                            ReplyRichData data = (ReplyRichData) richData;

                            if (data.getType() == ReplyRichData.TYPE_DEL) {

                                selectedReply = data.getReply();

                                deleteDialog.show();

                            } else if (data.getType() == ReplyRichData.TYPE_REPLY) {

                                if (listener != null) {

                                    Reply reply = data.getReply();

                                    listener.onReplyClick(reply);

                                }

                            } else if (data.getType() == ReplyRichData.TYPE_TO_USER_CENTER) {

                                if (listener != null) {
                                    listener.onUserClick(data.getUserId());
                                }
                            }

                        }

                        break;
                }
            }
        }

    }

    /**
     * Implemented by the screen that hosts the list; the adapter calls it on a reply-span tap, a
     * user-span tap, or the delete choice in the dialog.
     */
    public interface ReplyActionListener {

        void onReplyClick(Reply reply);

        void onUserClick(String userId);

        void onReplyDelete(Reply reply);
    }
}
