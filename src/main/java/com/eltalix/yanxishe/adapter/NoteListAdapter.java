/*
 * Shows notes in a RecyclerView and lets the user open a note or praise it. onCreateViewHolder
 * inflates a row and MyHolder caches its views. onBindViewHolder fills those views, tags the
 * praise area with the row position and tags the main area with the Note. One CallBackListener
 * handles clicks for every row, telling them apart by view id, and it also serves as the listener
 * for the praise request. The list passed to the constructor is stored as given, so changes made
 * here to its notes are seen by the caller too.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.post.PraiseNote;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.SimpleRequestListener;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class NoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item count, binding and the praise handler all read this list by position, so it must not
     * change size without a matching notify call.
     */
    private List<Note> list;
    /**
     * One instance is shared by all rows and is created in the constructor, so it exists before
     * any bind.
     */
    private CallBackListener mListener;
    private Context mContext;

    /**
     * Optional; while it is null, taps on a row's main area are ignored.
     */
    private OnNoteClicked mOnNoteClicked;

    public void setOnNoteClicked(OnNoteClicked mOnNoteClicked) {
        this.mOnNoteClicked = mOnNoteClicked;
    }

    private ToNoteComment mToNoteComment;

    public void setToNoteComment(ToNoteComment mToNoteComment) {
        this.mToNoteComment = mToNoteComment;
    }

    public NoteListAdapter(List<Note> list, Context c) {
        this.list = list;
        this.mContext = c;
        mListener = new CallBackListener();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Note mNote = list.get(position);
        final MyHolder mHolder = (MyHolder) holder;
        // A missing or empty avatar URL shows the default avatar at once; otherwise the URL is
        // loaded and the default avatar resource is passed along to the loader.
        if (mNote.getAuthor_head_image() != null && !TextUtils.isEmpty(mNote.getAuthor_head_image())) {
            ImageLoaderUtils.loadImageNoAn(mContext, mNote.getAuthor_head_image(), mHolder.imageAvatar, R.mipmap.ic_avatar_light);
        } else {
            mHolder.imageAvatar.setImageResource(R.mipmap.ic_avatar_light);
        }
        mHolder.textName.setText(mNote.getAuthor_name());
        // The hidden copy of the content is measured after layout to decide whether "show all" is needed
        mHolder.textContentHide.setVisibility(View.INVISIBLE);
        mHolder.textContentHide.setText(mNote.getContent());
        mHolder.textContent.setText(mNote.getContent());
        // post defers the check until after the next layout pass, when getLineCount reflects the
        // new text; read at once it could still be 0 or describe the old text. For example,
        // content that wraps to 7 lines shows the show-all label, and content of 5 lines hides it.
        mHolder.textContentHide.post(new Runnable() {
            @Override
            public void run() {
                if (mHolder.textContentHide.getLineCount() > 5) {
                    mHolder.textShowAll.setVisibility(View.VISIBLE);
                } else {
                    mHolder.textShowAll.setVisibility(View.GONE);
                }
                // Hidden once measured so the copy no longer takes space in the row.
                mHolder.textContentHide.setVisibility(View.GONE);
            }
        });
        mHolder.textTime.setText(mNote.getTime());
        mHolder.textPraise.setText(mNote.getPraise_num());
        // Cleared explicitly because holders are reused and would otherwise keep the previous
        // note's title.
        if (mNote.getAuthor_title() != null && !TextUtils.isEmpty(mNote.getAuthor_title())) {
            mHolder.textTitle.setText(mNote.getAuthor_title());
        } else {
            mHolder.textTitle.setText("");
        }
        // An is_praise of 1 picks the praised icon and the c01 color, and 0 picks the unpraised
        // icon and the c07 color.
        if (mNote.getIs_praise() == 1) {
            mHolder.imagePraise.setBackgroundResource(R.mipmap.note_praise);
            mHolder.textPraise.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));
        } else if (mNote.getIs_praise() == 0) {
            mHolder.imagePraise.setBackgroundResource(R.mipmap.note_praise_no);
            mHolder.textPraise.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
        }

        // The position is stored, not the Note, so the click handler can update the list entry and
        // call notifyItemChanged on the same index.
        mHolder.layoutPraise.setTag(position);
        mHolder.layoutPraise.setOnClickListener(mListener);

        mHolder.mLayout.setTag(mNote);
        mHolder.mLayout.setOnClickListener(mListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_note, parent, false));
    }

    /**
     * Handles row clicks and, as a SimpleRequestListener, is also handed to the praise request it
     * starts.
     */
    private class CallBackListener extends SimpleRequestListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int position;
            switch (v.getId()) {
                // This area's tag is the bound Note, so the callback receives that row's object.
                case R.id.layout_item_video_note_main:
                    if (mOnNoteClicked != null) {
                        mOnNoteClicked.onNoteClicked((Note) v.getTag());
                    }
                    break;
                case R.id.layout_item_video_note_praise:
                    position = (int) v.getTag();
                    // Only an unpraised note reacts, so once the flag is 1 further taps do
                    // nothing. The flag and count change locally before the request is sent, and
                    // notifyItemChanged then rebinds the row to show them. For example, "12"
                    // becomes "13". praise_num must parse as an int, or parseInt throws
                    // NumberFormatException.
                    if (list.get(position).getIs_praise() == 0) {
                        int praise = Integer.parseInt(list.get(position).getPraise_num()) + 1;
                        list.get(position).setIs_praise(1);
                        list.get(position).setPraise_num(String.valueOf(praise));
                        // The request body carries the current user's id, read from EltaLixSP, and
                        // the id of the tapped note.
                        PraiseNote mPraiseNote = new PraiseNote();
                        HttpUtils.addToPost(mPraiseNote, mContext);
                        mPraiseNote.setUser_id(EltaLixSP.getInstance().getUserId(mContext));
                        mPraiseNote.setNote_id(list.get(position).getNote_id());
                        RequestFactory.getInstance().postPraiseNote(this, mPraiseNote, 0);
                        notifyItemChanged(position);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up each row view once at creation, so binds do not call findViewById.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLayout;
        private ImageView imageAvatar;
        private TextView textName;
        private TextView textContent;
        private TextView textContentHide;
        private TextView textTime;
        private LinearLayout layoutPraise;
        private ImageView imagePraise;
        private TextView textPraise;
        private TextView textTitle;
        private TextView textShowAll;

        MyHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout)itemView.findViewById(R.id.layout_item_video_note_main);
            imageAvatar = (ImageView) itemView.findViewById(R.id.image_item_video_note_avatar);
            textName = (TextView) itemView.findViewById(R.id.text_item_video_note_name);
            textContent = (TextView) itemView.findViewById(R.id.text_item_video_note_content);
            textContentHide = (TextView) itemView.findViewById(R.id.text_item_video_note_content_hide);
            textTime = (TextView) itemView.findViewById(R.id.text_item_video_note_time);
            layoutPraise = (LinearLayout) itemView.findViewById(R.id.layout_item_video_note_praise);
            imagePraise = (ImageView) itemView.findViewById(R.id.image_item_video_note_praise);
            textPraise = (TextView) itemView.findViewById(R.id.text_item_video_note_praise);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_video_note_title);
            textShowAll = (TextView) itemView.findViewById(R.id.text_item_video_note_show_all);
        }
    }

    /**
     * Receives the Note whose main area was tapped.
     */
    public interface OnNoteClicked {
        void onNoteClicked(Note mNote);
    }

    /**
     * Opens the comments of a note.
     */
    public interface ToNoteComment {
        void toNoteComment(Note mNote);
    }
}
