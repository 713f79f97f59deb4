/*
 * Renders a chat stream in which each entry is a plain message, a host message, a welcome line, a
 * words image, a room summary card or a vote card. The numeric type of each chat is mapped to one
 * of four row layouts. onBindViewHolder then fills the chosen holder and uses the raw chat type
 * again to style the text rows. A shared listener turns long presses on messages that carry a name
 * into OnNameClicked calls, and taps on the image, summary and vote cards into OnItemClicked
 * calls. It finds the entry through the position stored in the view's tag.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Chat;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the row layout ids returned by getItemViewType. They are not the chat types, which
     * use values such as 1, 2, 17, 18, 19 and 21.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_GOOD_WORDS = 2;
    public static final int TYPE_SUMMARY = 3;
    public static final int TYPE_VOTE = 4;

    private Context mContext;
    private List<Chat> list;
    /**
     * One listener serves every row, for both long clicks and clicks.
     */
    private CallBackListener mListener;

    private OnNameClicked mOnNameClicked;
    private OnItemClicked mOnItemClicked;

    public void setOnNameClicked(OnNameClicked onNameClicked) {
        mOnNameClicked = onNameClicked;
    }

    public void setOnItemClicked(OnItemClicked onItemClicked) {
        mOnItemClicked = onItemClicked;
    }

    public VideoChatAdapter(List<Chat> list, Context context) {
        this.list = list;
        mContext = context;
        mListener = new CallBackListener();
    }

    /**
     * Swaps the reference only. Nothing is redrawn until the caller invokes one of the adapter's
     * notify methods.
     */
    public void setList(List<Chat> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps chat message types onto the adapter's view types
        switch (list.get(position).getType()) {
            // Three chat types share the text row. For example, a type 21 entry yields TYPE_NORMAL
            // (1) and is later styled as a centered welcome line.
            case 1:
            case 2:
            case 21:
                return TYPE_NORMAL;
            case 17:
                return TYPE_GOOD_WORDS;
            case 18:
                return TYPE_SUMMARY;
            case 19:
                return TYPE_VOTE;
            default:
                // Any other chat type falls back to the base class value, 0, which matches none of
                // the TYPE_* constants.
                return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout into a matching holder class, which
        // onBindViewHolder later recognises with instanceof.
        if (viewType == TYPE_NORMAL) {
            return new NormalHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.item_listview_video_chat, parent, false
            ));
        } else if (viewType == TYPE_GOOD_WORDS) {
            return new WordHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.item_listview_good_word, parent, false
            ));
        } else if (viewType == TYPE_SUMMARY) {
            return new SummaryHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.item_listview_summary, parent, false
            ));
        } else if (viewType == TYPE_VOTE) {
            return new VoteHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.item_listview_vote, parent, false
            ));
        }
        // Reached only for view types other than the four TYPE_* values.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The raw chat type is needed because TYPE_NORMAL rows cover three chat types that are
        // styled differently.
        int type = list.get(position).getType();
        Chat mChat = list.get(position);
        if (holder instanceof NormalHolder) {
            NormalHolder mHolder = (NormalHolder) holder;
            if (type == 1) {
                // Gravity is set in every branch because text rows are recycled between
                // left-aligned messages and centered welcome lines.
                mHolder.mText.setGravity(Gravity.START);
                // Type 1 draws the name and content in two colours: name N and content C give "N:
                // " in c07 followed by C in c05.
                showMixText(
                        mHolder.mText, new String[]{mChat.getName() + ": ", mChat.getContent()},
                        new int[]{R.color.c07_themes_color, R.color.c05_themes_color}
                );

            } else if (type == 2) {
                mHolder.mText.setGravity(Gravity.START);
                mHolder.mText.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
                // Host messages put the host string resource in front of the content and use a
                // single colour.
                String host = mContext.getResources().getString(R.string.host)  + mChat.getContent();
                mHolder.mText.setText(host);

            } else if (type == 21) {
                mHolder.mText.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
                mHolder.mText.setGravity(Gravity.CENTER);
                mHolder.mText.setText(mChat.getWelcome_txt());
            }
            // The tag and long-click listener are attached for all three text chat types, but the
            // listener acts only on types 1 and 2.
            mHolder.mText.setTag(position);
            mHolder.mText.setOnLongClickListener(mListener);
        } else if (holder instanceof WordHolder) {
            WordHolder mHolder = (WordHolder) holder;
            ImageLoaderUtils.loadImage(
                    mContext, mChat.getWords_url(),
                    mHolder.mImageView, R.mipmap.ic_default_1_1
            );
            mHolder.mLayout.setTag(position);
            mHolder.mLayout.setOnClickListener(mListener);
        } else if (holder instanceof SummaryHolder) {
            SummaryHolder mHolder = (SummaryHolder) holder;
            // Summary and vote rows read nested objects without null checks, so chat types 18 and
            // 19 must carry a room summary or a vote card.
            ImageLoaderUtils.loadImage(
                    mContext,mChat.getRoom_summary().getTeacher_head_image(),
                    mHolder.imageAvatar, R.mipmap.ic_avatar_light
            );
            mHolder.textName.setText(mChat.getRoom_summary().getTeacher_name());
            mHolder.textTitle.setText(mChat.getRoom_summary().getSummary_title());
            mHolder.textContent.setText(mChat.getRoom_summary().getSummary_text());
            mHolder.mLayout.setTag(position);
            mHolder.mLayout.setOnClickListener(mListener);
        }else if (holder instanceof VoteHolder){
            VoteHolder mHolder = (VoteHolder) holder;
            mHolder.textName.setText(mChat.getVote_card().getTeacher_name());
            mHolder.textTitle.setText(mChat.getVote_card().getVote_seq());
            mHolder.textContent.setText(mChat.getVote_card().getStem());
            // Appends a fixed suffix to the vote number, so 12 becomes "12人参与".
            String num = mChat.getVote_card().getVote_num()+"人参与";
            mHolder.textCount.setText(num);
            mHolder.mLayout.setTag(position);
            mHolder.mLayout.setOnClickListener(mListener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class NormalHolder extends RecyclerView.ViewHolder {
        private TextView mText;

        NormalHolder(View itemView) {
            super(itemView);
            mText = (TextView) itemView.findViewById(R.id.text_item_video_chat_content);
        }
    }

    private class WordHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private LinearLayout mLayout;

        WordHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_good_word);
            mImageView = (ImageView) itemView.findViewById(R.id.image_good_word);
        }
    }

    private class SummaryHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mLayout;
        private TextView textName;
        private TextView textTitle;
        private TextView textContent;
        private ImageView imageAvatar;

        SummaryHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_summary);
            textTitle = (TextView) itemView.findViewById(R.id.text_summary_title);
            textName = (TextView) itemView.findViewById(R.id.text_summary_name);
            textContent = (TextView) itemView.findViewById(R.id.text_summary_content);
            imageAvatar = (ImageView) itemView.findViewById(R.id.image_summary_avatar);
        }
    }

    private class VoteHolder extends RecyclerView.ViewHolder{
        private LinearLayout mLayout;
        private TextView textName;
        private TextView textTitle;
        private TextView textContent;
        private TextView textCount;

        VoteHolder(View itemView){
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_vote);
            textName = (TextView) itemView.findViewById(R.id.text_vote_name);
            textTitle = (TextView) itemView.findViewById(R.id.text_vote_title);
            textContent = (TextView) itemView.findViewById(R.id.text_vote_content);
            textCount = (TextView) itemView.findViewById(R.id.text_vote_count);
        }
    }

    /**
     * Long clicks come from text rows, and clicks come from the three card layouts.
     */
    private class CallBackListener implements View.OnLongClickListener, View.OnClickListener {

        @Override
        public boolean onLongClick(View v) {
            if (mOnNameClicked != null){
                // Only chat types 1 and 2 report a sender name; welcome lines (type 21) are
                // skipped.
                if (list.get((int) v.getTag()).getType() == 1 ||
                        list.get((int) v.getTag()).getType() == 2) {
                    mOnNameClicked.onNameClicked(
                            list.get((int) v.getTag()).getName(),
                            list.get((int) v.getTag()).getType()
                    );
                }
            }
            // Returning false reports the long press as not consumed, whether or not the callback
            // ran.
            return false;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The card's root layout id identifies the row kind. The number passed equals
            // TYPE_GOOD_WORDS, TYPE_SUMMARY or TYPE_VOTE.
            switch (view.getId()) {
                case R.id.layout_good_word:
                    if (mOnItemClicked != null) {
                        mOnItemClicked.onItemClicked(2, list.get((int) view.getTag()));
                    }
                    break;
                case R.id.layout_summary:
                    if (mOnItemClicked != null) {
                        mOnItemClicked.onItemClicked(3, list.get((int) view.getTag()));
                    }
                    break;
                case R.id.layout_vote:
                    if (mOnItemClicked != null){
                        mOnItemClicked.onItemClicked(4,list.get((int) view.getTag()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one RichText per segment, pairing texts[i] with colorIds[i], so colorIds needs at
     * least as many entries as texts. StringUtils.richText2String joins them into one styled
     * string.
     */
    private void showMixText(TextView mTextView, String[] texts, int[] colorIds) {
        List<RichText> temp = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) {
            RichText mRichText = new RichText();
            mRichText.setStr(texts[i]);
            mRichText.setTextColorId(colorIds[i]);
            temp.add(mRichText);
        }
        SpannableStringBuilder result = StringUtils.richText2String(temp, mContext);
        // A null result leaves the TextView's current text unchanged.
        if (result != null) {
            mTextView.setText(result);
        }
    }

    /**
     * Receives the sender name and the chat type (1 or 2) of a long-pressed message.
     */
    public interface OnNameClicked{
        void onNameClicked(String name, int type);
    }

    /**
     * type is 2, 3 or 4 for a words, summary or vote card, and the second argument is the whole
     * Chat entry.
     */
    public interface OnItemClicked {
        void onItemClicked(int type, Chat studyDynamic);
    }
}
