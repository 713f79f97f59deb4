/*
 * Binds one Note into a list row: avatar, author, time, like count and content. It also decides
 * whether to show the "show all" button by measuring a hidden copy of the content. A single
 * CallBackListener per holder handles two kinds of click. Clicking the row opens the note detail
 * screen. Clicking the like count or heart marks the note as liked on screen at once and then
 * posts the like request. onError undoes that change, using mPendingNote to remember which note
 * was sent, so the note and the views stay in step even after the holder is rebound.
 */
package com.eltalix.yanxishe.viewholder.Note;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.note.NoteDetailActivity;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.entity.Note;
import com.eltalix.yanxishe.entity.post.PraiseNote;
import com.eltalix.yanxishe.http.RequestFactory;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.Map;

public class NoteHolder extends BaseViewHolder implements IBaseViewHolder<Note>,RequestListener {

    private TextView textPraise;
    private TextView textHide;
    private TextView textAll;
    private ImageView imagePraise;
    private Note mNote;
    /**
     * Note whose like request is in flight. onError reads it and clears it.
     */
    private Note mPendingNote;
    private Context mContext;
    /**
     * Chooses the request code used to open the detail screen: 1 gives 7, 2 gives 20005, and any
     * other value opens nothing.
     */
    private int type;
    private CallBackListener mListener;

    public NoteHolder(View view,int type) {
        super(view);
        this.type = type;
        // Created once and reused for every bind, so setData can re-attach it without allocating.
        mListener = new CallBackListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(Note data) {
        // The row-click branch reads the Note back from the clicked layout's tag, so that layout
        // must be the view tagged here.
        itemView.setTag(data);
        // Kept for the click handler, which casts it to AbsBaseActivity to start the detail
        // screen.
        mContext = itemView.getContext();
        this.mNote = data;
        CircleImageView circleImageView = getView(R.id.image_item_replay_note_avatar);

        ImageLoaderUtils.loadImageNoAn(itemView.getContext(), data.getAuthor_head_image(),
                circleImageView,R.mipmap.ic_avatar_dark);

        setText(R.id.text_item_replay_note_name, data.getAuthor_name())
                .setText(R.id.text_item_replay_note_title, data.getAuthor_title())
                .setText(R.id.text_item_replay_note_time, data.getTime())
                .setText(R.id.text_item_replay_note_count, data.getPraise_num())
                .setText(R.id.text_item_replay_note_content, data.getContent())
                .setText(R.id.text_item_replay_note_content_hide, data.getContent());

        //用于测量行数的隐藏文字
        textHide = getView(R.id.text_item_replay_note_content_hide);
        //显示全文按钮
        textAll = getView(R.id.text_item_replay_note_show_all);

        // INVISIBLE rather than GONE so the hidden text is still laid out and getLineCount returns
        // a real value.
        textHide.setVisibility(View.INVISIBLE);
        // Posted so the check runs after layout. Before layout the line count is 0, and the button
        // would always be hidden.
        textHide.post(new Runnable() {
            @Override
            public void run() {
                //如果行数大于5则显示全文按钮 否则不显示
                if (textHide.getLineCount() > 5){
                    textAll.setVisibility(View.VISIBLE);
                }else {
                    textAll.setVisibility(View.GONE);
                }
                textHide.setVisibility(View.GONE);
            }
        });

        //点赞
        textPraise = getView(R.id.text_item_replay_note_count);
        imagePraise = getView(R.id.image_item_replay_note_praise);
        // Only 1 and 0 are handled. Any other value keeps whatever colour and icon the recycled
        // row last had.
        if (data.getIs_praise() == 1){
            textPraise.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            imagePraise.setImageResource(R.mipmap.note_praise);
        }else if (data.getIs_praise() == 0){
            textPraise.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            imagePraise.setImageResource(R.mipmap.note_praise_no);
        }

        // The same listener is bound to the like count, the heart icon and the whole row; onClick
        // tells them apart by view id.
        setOnClickListener(R.id.text_item_replay_note_count,mListener);
        setOnClickListener(R.id.image_item_replay_note_praise,mListener);
        setOnClickListener(R.id.layout_item_replay_note,mListener);
    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url,int actionId) {

    }

    @Override
    public void onError(String errorMsg, String url,int actionId) {
        // Taking the pending note and clearing it first means a second error for the same request
        // cannot undo the like twice.
        Note note = mPendingNote;
        mPendingNote = null;
        // Undoes only a like that is still shown. For example, "12" liked becomes "11" unliked.
        if (note != null && note.getIs_praise() == 1) {
            note.setIs_praise(0);
            note.setPraise_num(String.valueOf(Integer.parseInt(note.getPraise_num()) - 1));
            // The note object is always reverted. The views are touched only if this holder still
            // shows that same note, because after a rebind they belong to another item.
            if (note == mNote) {
                textPraise.setTextColor(itemView.getContext().getResources().getColor(R.color.c07_themes_color));
                textPraise.setText(note.getPraise_num());
                imagePraise.setImageResource(R.mipmap.note_praise_no);
            }
        }
    }

    //处理Item点击与点赞操作
    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()){
                //item
                case R.id.layout_item_replay_note: {
                    // Takes the note from the view's tag rather than from the holder's field.
                    Note mNote = (Note) view.getTag();
                    if (mNote != null){
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("id", mNote.getNote_id());
                        if (type == 1) {
                            //跳转笔记详情
                            ((AbsBaseActivity) mContext).startNewActivityForResult(NoteDetailActivity.class, 7, mBundle);
                        }else if (type==2){
                            ((AbsBaseActivity) mContext).startNewActivityForResult(NoteDetailActivity.class, 20005, mBundle);
                        }
                        // Recorded for every row click that carries a note, even when type matches
                        // neither 1 nor 2 and no screen opens.
                        UAUtils.courseBackplayNoteItem();
                    }
                    break;
                }
                case R.id.text_item_replay_note_count:
                case R.id.image_item_replay_note_praise:

                    // Acts only on an unliked note, so tapping an already liked note does nothing
                    // and no unlike is sent.
                    if (mNote.getIs_praise() == 0){
                        //更改前端点赞信息
                        mNote.setIs_praise(1);
                        // The count is a string. "5" becomes "6", and a non-numeric count throws
                        // NumberFormatException before any view changes.
                        mNote.setPraise_num(String.valueOf(Integer.parseInt(mNote.getPraise_num()) +1));
                        textPraise.setTextColor(itemView.getContext().getResources().getColor(R.color.c18_themes_color));
                        textPraise.setText(mNote.getPraise_num());
                        imagePraise.setImageResource(R.mipmap.note_praise);

                        //发送请求 完成点赞
                        PraiseNote mPraiseNote = new PraiseNote();
                        HttpUtils.addToPost(mPraiseNote,mContext);
                        mPraiseNote.setUser_id(EltaLixSP.getInstance().getUserid(mContext));
                        mPraiseNote.setNote_id(mNote.getNote_id());
                        // The row is updated before the request goes out. onError puts the like
                        // back if the request fails.
                        mPendingNote = mNote;
                        // This holder is the RequestListener, so a failure comes back to onError
                        // with actionId 0.
                        RequestFactory.getInstance().postPraiseNote(NoteHolder.this,mPraiseNote,0);
                    }
                    break;
            }
        }
    }
}
