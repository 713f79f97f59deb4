/*
 * Binds StudyNote entries into rows with a cover image, a title and a digest. Each row's layout
 * stores its position as a tag and shares one click listener. That listener forwards the position
 * to OnStudyNoteClicked when a callback is set.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

public class StudyNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<StudyNote> list;
    private CallBackListener mListener;
    private OnStudyNoteClicked mOnStudyNoteClicked;

    public void setOnStudyNoteClicked(OnStudyNoteClicked onStudyNoteClicked) {
        mOnStudyNoteClicked = onStudyNoteClicked;
    }

    public StudyNoteAdapter(List<StudyNote> list, Context context) {
        this.list = list;
        this.mContext = context;
        // Created once and attached to every row in onBindViewHolder.
        mListener = new CallBackListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_study_note, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudyNote mStudyNote = list.get(position);
        MyHolder mHolder = (MyHolder) holder;
        // The tag must stay an Integer, since CallBackListener casts it back to one.
        mHolder.mLayout.setTag(position);
        mHolder.mLayout.setOnClickListener(mListener);
        // Uses the dark avatar placeholder, whereas the other Study adapters use the white default
        // for covers.
        ImageLoaderUtils.loadImage(mContext, mStudyNote.getCover_image(), mHolder.mImageView, R.mipmap.ic_avatar_dark);
        mHolder.textTitle.setText(mStudyNote.getTitle());
        mHolder.textContent.setText(mStudyNote.getDigest());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mLayout;
        private ImageView mImageView;
        private TextView textTitle;
        private TextView textContent;

        public MyHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_study_note);
            mImageView = (ImageView) itemView.findViewById(R.id.image_item_study_note);
            textTitle = (TextView) itemView.findViewById(R.id.text_item_study_note_title);
            textContent = (TextView) itemView.findViewById(R.id.text_item_study_note_content);
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mOnStudyNoteClicked != null) {
                // Passes the unboxed row position; nothing reaches a callback when none is set.
                mOnStudyNoteClicked.onStudyNoteClicked((Integer) v.getTag());
            }
        }
    }

    public interface OnStudyNoteClicked {
        void onStudyNoteClicked(int pos);
    }
}
