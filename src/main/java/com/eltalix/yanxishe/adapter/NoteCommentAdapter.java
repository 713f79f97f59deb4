/*
 * Lists comments on a homework note, showing the author's avatar, name, text, time and like count,
 * and lets the user like a comment once. Binding stores the row position on the like area and
 * attaches one shared listener. On click, the listener updates the comment in the list at once,
 * sends a like request carrying the comment's reply id, and redraws only that row. Only comments
 * not yet liked react, so a second tap does nothing and there is no unlike path.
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
import com.eltalix.yanxishe.entity.NoteComment;
import com.eltalix.yanxishe.entity.post.PraiseNoteComment;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.SimpleRequestListener;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;

import java.util.List;

/**
 * 课后作业评论适配器
 *
 */
public class NoteCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 数据源
     */
    private List<NoteComment> list;
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 点赞请求回调监听器
     */
    private CallBackListener mListener;

    public NoteCommentAdapter(List<NoteComment> list, Context mContext) {
        super();
        this.list = list;
        this.mContext = mContext;
        mListener = new CallBackListener();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mHolder = (MyHolder) holder;
        NoteComment mNoteComment = list.get(position);
        // The avatar is loaded only when a URL is present. Otherwise the default avatar image is
        // shown.
        if (mNoteComment.getHead_image() != null && !TextUtils.isEmpty(mNoteComment.getHead_image())) {
            ImageLoaderUtils.loadImage(mContext, mNoteComment.getHead_image(), mHolder.imageAvatar, R.mipmap.ic_avatar_light);
        } else {
            mHolder.imageAvatar.setImageResource(R.mipmap.ic_avatar_light);
        }
        mHolder.textName.setText(mNoteComment.getAuthor_name());
        mHolder.textContent.setText(mNoteComment.getContent());
        mHolder.textTime.setText(mNoteComment.getPub_time());
        // The like count is held as a string and shown as it is.
        mHolder.textPraise.setText(mNoteComment.getPraise_num());
        // The icon and count colour follow the liked flag; a value other than 0 or 1 changes
        // neither, so a reused row keeps what it showed before.
        if (mNoteComment.getIs_praise() == 1) {
            mHolder.imagePraise.setBackgroundResource(R.mipmap.note_praise);
            mHolder.textPraise.setTextColor(mContext.getResources().getColor(R.color.c01_themes_color));
        } else if (mNoteComment.getIs_praise() == 0) {
            mHolder.imagePraise.setBackgroundResource(R.mipmap.note_praise_no);
            mHolder.textPraise.setTextColor(mContext.getResources().getColor(R.color.c05_themes_color));
        }
        mHolder.layoutPraise.setTag(position);
        mHolder.layoutPraise.setOnClickListener(mListener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take layout parameters from
        // the RecyclerView, which then adds the row itself.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_listview_note_comment, parent, false));
    }

    // ViewHolder
    private class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imageAvatar;
        private TextView textName;
        private TextView textContent;
        private TextView textTime;
        private LinearLayout layoutPraise;
        private ImageView imagePraise;
        private TextView textPraise;

        MyHolder(View itemView) {
            super(itemView);
            imageAvatar = (ImageView) itemView.findViewById(R.id.image_item_note_comment_avatar);
            textName = (TextView) itemView.findViewById(R.id.text_item_note_comment_name);
            textContent = (TextView) itemView.findViewById(R.id.text_item_note_comment_content);
            textTime = (TextView) itemView.findViewById(R.id.text_item_note_comment_time);
            layoutPraise = (LinearLayout) itemView.findViewById(R.id.layout_item_note_comment_praise);
            imagePraise = (ImageView) itemView.findViewById(R.id.image_item_note_comment_praise);
            textPraise = (TextView) itemView.findViewById(R.id.text_item_note_comment_praise);
        }
    }

    /**
     * 点赞请求回调监听器
     */
    private class CallBackListener extends SimpleRequestListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Only the like area is handled; the listener serves no other view.
            switch (v.getId()) {
                case R.id.layout_item_note_comment_praise:
                    // The tag is the position at bind time and is refreshed whenever the row is
                    // rebound.
                    int position = (int) v.getTag();
                    if (list.get(position).getIs_praise() == 0) {
                        // The stored count must parse as an integer; for example, "12" becomes 13
                        // and is stored back as "13".
                        int value = Integer.parseInt(list.get(position).getPraise_num()) + 1;
                        // The local state changes before the request is sent, so the row shows the
                        // like without waiting for a reply, and further taps on it are ignored.
                        list.get(position).setIs_praise(1);
                        list.get(position).setPraise_num(String.valueOf(value));
                        PraiseNoteComment mPraiseNote = new PraiseNoteComment();
                        // The request object goes through HttpUtils.addToPost before the reply id
                        // is set; the reply id tells which comment is liked.
                        HttpUtils.addToPost(mPraiseNote, mContext);
                        mPraiseNote.setReply_id(list.get(position).getReply_id());
                        // This listener itself is passed as the request's callback, together with
                        // the value 0.
                        RequestFactory.getInstance().postPraiseNoteComment(this, mPraiseNote, 0);
                        // Only the tapped row is redrawn, which picks up the new count and the
                        // liked styling.
                        notifyItemChanged(position);
                    }
                    break;
            }
        }
    }

}
