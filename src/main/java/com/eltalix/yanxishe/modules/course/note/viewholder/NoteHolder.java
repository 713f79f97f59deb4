/*
 * Binds a Note into a list row that shows the author, time, praise count and content, and handles
 * clicks on that row. setData must run before any click, because it stores the context, note and
 * praise views that the click listener later reads and changes. Tapping the count or the thumb
 * marks an unpraised note as praised on screen at once, then posts a praise request with this
 * holder as listener; its callbacks do nothing, so the change on screen stays whatever the server
 * answers. Tapping the row body opens the note detail screen, but only for holders of type 2.
 */
package com.eltalix.yanxishe.modules.course.note.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.post.PraiseNote;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.note.NoteDetailActivity;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.Map;

public class NoteHolder extends BaseViewHolder implements IBaseViewHolder<Note>, RequestListener {
    /**
     * Chooses the click behavior: only the value 2 makes a row tap open the detail screen.
     */
    private int type;
    private Context mContext;
    private Note mNote;
    private ImageView imagePraise;
    private TextView textPraise;
    private TextView textHide;
    private TextView textAll;

    /**
     * One listener instance serves all three clickable views and branches on the view id.
     */
    private CallBackListener mListener;

    public NoteHolder(View itemView,int type) {
        super(itemView);
        this.type = type;
        mListener = new CallBackListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(Note note) {
        // The note is kept as the row's tag so that a click can read it back from the view.
        itemView.setTag(note);
        mContext = itemView.getContext();
        mNote = note;
        CircleImageView circleImageView = getView(R.id.image_item_replay_note_avatar);
        ImageLoaderUtils.loadImageNoAn(itemView.getContext(), note.getAuthor_head_image(), circleImageView, R.mipmap.ic_avatar_dark);
        setText(R.id.text_item_replay_note_name, note.getAuthor_name())
                .setText(R.id.text_item_replay_note_title, note.getAuthor_title())
                .setText(R.id.text_item_replay_note_time, note.getTime())
                .setText(R.id.text_item_replay_note_count, note.getPraise_num())
                .setText(R.id.text_item_replay_note_content, note.getContent())
                .setText(R.id.text_item_replay_note_content_hide, note.getContent());
        textHide = getView(R.id.text_item_replay_note_content_hide);
        textAll = getView(R.id.text_item_replay_note_show_all);
        // The hidden copy holds the full content; INVISIBLE rather than GONE lets it be measured
        // and laid out, so its line count can be read.
        textHide.setVisibility(View.INVISIBLE);
        // Measure the hidden copy to decide whether the "show all" label is needed
        textHide.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this check until after layout, when getLineCount is meaningful; 7
                // lines, for example, shows the label, while 5 or fewer hides it.
                if (textHide.getLineCount() > 5) {
                    textAll.setVisibility(View.VISIBLE);
                } else {
                    textAll.setVisibility(View.GONE);
                }
                // Once the check is done, the copy is taken out of layout so it takes up no space.
                textHide.setVisibility(View.GONE);
            }
        });
        textPraise = getView(R.id.text_item_replay_note_count);
        imagePraise = getView(R.id.image_item_replay_note_praise);
        // An is_praise value other than 1 or 0 leaves the color and icon as an earlier binding of
        // this holder set them.
        if (note.getIs_praise() == 1) {
            textPraise.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            imagePraise.setImageResource(R.mipmap.note_praise);
        } else if (note.getIs_praise() == 0) {
            textPraise.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            imagePraise.setImageResource(R.mipmap.note_praise_no);
        }

        setOnClickListener(R.id.text_item_replay_note_count, mListener)
                .setOnClickListener(R.id.image_item_replay_note_praise, mListener)
                .setOnClickListener(R.id.layout_item_replay_note, mListener);
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headMap, String url, int actionId) {

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.text_item_replay_note_count:
                case R.id.image_item_replay_note_praise:
                    // Praising only goes one way: an already praised note ignores the tap. The
                    // count string is parsed as an int, so "12" becomes "13", which means it must
                    // hold a whole number.
                    if (mNote.getIs_praise() == 0) {
                        mNote.setIs_praise(1);
                        mNote.setPraise_num(String.valueOf(Integer.parseInt(mNote.getPraise_num()) + 1));
                        textPraise.setTextColor(itemView.getContext().getResources().getColor(R.color.c18_themes_color));
                        textPraise.setText(mNote.getPraise_num());
                        imagePraise.setImageResource(R.mipmap.note_praise);

                        // The request is sent after the screen is updated, and its callbacks are
                        // empty, so a failed request still leaves the note shown as praised.
                        PraiseNote mPraiseNote = new PraiseNote();
                        HttpUtils.addToPost(mPraiseNote, mContext);
                        mPraiseNote.setUser_id(EltaLixSP.getInstance().getUserId(mContext));
                        mPraiseNote.setNote_id(mNote.getNote_id());
                        RequestFactory.getInstance().postPraiseNote(NoteHolder.this, mPraiseNote, 0);
                    }
                    break;
                case R.id.layout_item_replay_note:
                    // This local Note comes from the clicked view's tag and shadows the field; if
                    // that view has no tag, the tap does nothing.
                    Note mNote = (Note) v.getTag();
                    if (mNote != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("id", mNote.getNote_id());
                        // mContext is cast to AbsBaseActivity here, so the row must live in one;
                        // the detail screen gets the note id under the key "id".
                        if (type == 2) {
                            ((AbsBaseActivity) mContext).startNewActivityForResult(NoteDetailActivity.class, 20005, mBundle);
                        }
                    }
                    break;
            }
        }
    }
}
