/*
 * Edits or previews a note built from an ordered list of text blocks and image blocks, where the
 * adapter's mode chooses editable rows for editing and read-only rows for viewing. In edit mode
 * each text block is an EditText whose watcher writes typed text back into the list. It writes
 * only for the block last touched, whose position onTouch records in curr, and not while the
 * adding-image flag is set. Clearing a block that is not the last removes it, and deleting an
 * image joins the text blocks on either side. Each such change rebinds all rows with
 * notifyDataSetChanged, so stored positions are refreshed.
 */
package com.eltalix.yanxishe.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.local.VideoNote;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;

import java.util.List;

/**
 * Describe：笔记编辑适配器
 *
 */
public class NoteEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_IMAGE = 1;
    /**
     * 数据源
     */
    private List<VideoNote> list;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 编辑模式，0：编辑，1：查看
     */
    private int type;
    /**
     * 当前触摸编辑的位置
     */
    private int curr;
    /**
     * 回调
     */
    private CallBackListener mListener;
    /**
     * 正在添加图片标志位
     */
    private boolean isAddingImage = false;

    public NoteEditAdapter(List<VideoNote> list, Context mContext, int type) {
        super();
        this.list = list;
        this.mContext = mContext;
        this.type = type;
        mListener = new CallBackListener();
    }

    /**
     * 设置正在添加图片
     *
     * @param addingImage 标志位
     */
    public void setAddingImage(boolean addingImage) {
        // While this is true, watchers neither store text nor remove blocks, so callers can change
        // the list without bound EditTexts rewriting or deleting items.
        isAddingImage = addingImage;
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 0 becomes the text view type and 1 the image view type; any other value maps
        // to -1.
        return list.get(position).getType() == 0 ? TYPE_CONTENT : list.get(position).getType() == 1 ? TYPE_IMAGE : -1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Image) {
            Image mHolder = (Image) holder;
            // The cell layout carries the delete button itself as its tag, so a tap on the image
            // can toggle that button, while the button carries the position to delete.
            mHolder.mLayout.setTag(mHolder.button);
            mHolder.mLayout.setOnClickListener(mListener);
            mHolder.button.setTag(position);
            mHolder.button.setOnClickListener(mListener);

            if (type == 0) {
                // Editing prefers a local file path and falls back to the display URL.
                if (list.get(position).getPath() != null && !TextUtils.isEmpty(list.get(position).getPath())) {
                    ImageLoaderUtils.loadImageSD(mContext, "file://" + list.get(position).getPath(), mHolder.image, R.mipmap.ic_default_white);
                } else if (list.get(position).getDisplay() != null && !TextUtils.isEmpty(list.get(position).getDisplay())) {
                    ImageLoaderUtils.loadImage(mContext, list.get(position).getDisplay(), mHolder.image, R.mipmap.ic_default_white);
                }

            } else if (type == 1) {
                // Viewing also prefers a local file path but falls back to the item's url rather
                // than the display value.
                if (list.get(position).getPath() != null && !TextUtils.isEmpty(list.get(position).getPath())) {
                    ImageLoaderUtils.loadImageSD(mContext, "file://" + list.get(position).getPath(), mHolder.image, R.mipmap.ic_default_white);
                } else if (list.get(position).getUrl() != null && !TextUtils.isEmpty(list.get(position).getUrl())) {
                    ImageLoaderUtils.loadImage(mContext, list.get(position).getUrl(), mHolder.image, R.mipmap.ic_default_white);
                }
            }

        } else if (holder instanceof Content) {
            Content mHolder = (Content) holder;
            if (mHolder.mWatcher != null) {
                mHolder.mEditText.removeTextChangedListener(mHolder.mWatcher);
            }

            // The last text block gets extra bottom padding as room to tap below it: a full screen
            // width more when it is the only item, otherwise 150dp. Earlier blocks keep 10dp and
            // are centred vertically.
            if (position == list.size() - 1) {
                if (list.size() == 1) {
                    mHolder.mEditText.setPadding(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(10) + ScreenUtils.getScreenW());
                    mHolder.mEditText.setGravity(Gravity.START);
                } else {
                    mHolder.mEditText.setPadding(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(150));
                    mHolder.mEditText.setGravity(Gravity.START);
                }

            } else {
                mHolder.mEditText.setPadding(ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(15), ScreenUtils.dpToPx(10));
                mHolder.mEditText.setGravity(Gravity.CENTER_VERTICAL);
            }

            if (list.get(position).getContent() != null && !TextUtils.isEmpty(list.get(position).getContent())) {
                mHolder.mEditText.setText(list.get(position).getContent());

            } else {
                mHolder.mEditText.setText("");
                // The prompt appears only on an empty first block; other empty blocks clear any
                // hint left on a reused view.
                if (position == 0) {
                    mHolder.mEditText.setHint("请认真总结本节课的收获，作业不低于30字");
                } else {
                    mHolder.mEditText.setHint("");
                }
            }
            // The position tag lets onTouch record which block is being edited.
            mHolder.mEditText.setTag(position);
            mHolder.mEditText.setOnTouchListener(mListener);
            // The previous watcher is removed before the text is set, so a reused EditText holds
            // only the watcher for its current position. afterTextChanged checks bounds and curr
            // before acting.
            mHolder.mWatcher = new MyTextWatcher(position);
            mHolder.mEditText.addTextChangedListener(mHolder.mWatcher);

        } else if (holder instanceof Text) {
            Text mHolder = (Text) holder;

            if (list.get(position).getContent() != null && !TextUtils.isEmpty(list.get(position).getContent())) {
                mHolder.text.setVisibility(View.VISIBLE);
                mHolder.text.setText(list.get(position).getContent());

            } else {
                // Empty text blocks are hidden in preview so they take no space between images.
                mHolder.text.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The holder depends on both view type and mode: text rows are editable only in mode 0,
        // and image rows use the edit layout in mode 0 and the preview layout otherwise.
        if (viewType == TYPE_CONTENT) {
            if (type == 0) {
                holder = new Content(LayoutInflater.from(mContext).inflate(R.layout.item_listview_note_edit_content, parent, false));
            } else if (type == 1) {
                holder = new Text(LayoutInflater.from(mContext).inflate(R.layout.item_listview_note_preview_content, parent, false));
            }

        } else if (viewType == TYPE_IMAGE) {
            if (type == 0) {
                holder = new Image(LayoutInflater.from(mContext).inflate(R.layout.item_listview_note_edit_image, parent, false));
            } else {
                holder = new Image(LayoutInflater.from(mContext).inflate(R.layout.item_listview_note_preview_image, parent, false));
            }
        }
        return holder;

    }

    // ViewHolder--ImageView
    private class Image extends RecyclerView.ViewHolder {
        private RelativeLayout mLayout;
        private ImageView image;
        private Button button;

        Image(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_note_edit);
            image = (ImageView) itemView.findViewById(R.id.image_item_note_edit);
            button = (Button) itemView.findViewById(R.id.button_item_note_edit);

        }
    }

    // ViewHolder--EditText
    private class Content extends RecyclerView.ViewHolder {
        private EditText mEditText;
        private MyTextWatcher mWatcher;

        Content(View itemView) {
            super(itemView);
            mEditText = (EditText) itemView.findViewById(R.id.edit_item_note_edit_content);
        }
    }

    // ViewHolder--TextView
    private class Text extends RecyclerView.ViewHolder {
        private TextView text;

        Text(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text_item_note_preview_content);
        }
    }

    // 文本输入监听器
    private class MyTextWatcher implements TextWatcher {
        private int position;
        private String cach;
        private boolean isCanDelete = false;

        MyTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The text before the change is kept so that edits leaving it unchanged are skipped,
            // and whether it was non-empty decides if emptying it may remove the block.
            cach = s.toString();
            isCanDelete = !TextUtils.isEmpty(s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The bounds check covers a watcher whose captured position lies past the end after
            // the list shrank but before rows were rebound.
            if (position >= 0 && position < list.size()) {
                if (list.get(position).getType() == 0) {
                    // Because curr starts at 0, the first block counts as touched before any touch
                    // event, so its typing is stored from the start.
                    if (!s.toString().equals(cach) && position == curr && !isAddingImage) {
                        list.get(position).setContent(s.toString());
                    }
                    // A block is removed when its text has just gone from non-empty to empty, for
                    // example one backspace on "a", provided it is the touched block, is not the
                    // last item and no image is being added; the last item is never removed this
                    // way.
                    if (TextUtils.isEmpty(s.toString()) && position == curr && position != list.size() - 1 && isCanDelete && !isAddingImage) {
                        // The flag is cleared before removing, so later callbacks on the same
                        // watcher cannot remove a second item.
                        isCanDelete = false;
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    // 事件点击回调处理
    private class CallBackListener implements View.OnClickListener, View.OnTouchListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.layout_item_note_edit:
                    // The delete button toggles only in edit mode; in view mode a tap on the image
                    // does nothing.
                    if (type == 0) {
                        Button b = (Button) v.getTag();
                        if (b.getVisibility() == View.GONE) {
                            b.setVisibility(View.VISIBLE);
                        } else {
                            b.setVisibility(View.GONE);
                        }
                    }
                    break;

                case R.id.button_item_note_edit:
                    int index = (int) v.getTag();
                    // When the image sits between two text blocks, the following text is appended
                    // to the preceding one and the following block is removed first, so index
                    // still points at the image; for example, ["A", image, "B"] with index 1
                    // becomes ["AB"]. An image at either end, or between blocks that are not both
                    // text, is removed alone.
                    if (index > 0 && index < list.size() - 1) {
                        if (list.get(index - 1) != null && list.get(index + 1) != null) {
                            VideoNote mNote1 = list.get(index - 1);
                            VideoNote mNote2 = list.get(index + 1);
                            if (mNote1.getType() == 0 && mNote2.getType() == 0) {
                                if (!TextUtils.isEmpty(mNote2.getContent())) {
                                    // A null preceding text counts as empty, so string
                                    // concatenation does not insert the word null.
                                    mNote1.setContent((mNote1.getContent() == null ? "" : mNote1.getContent()) + mNote2.getContent());
                                }
                                list.remove(index + 1);
                            }
                        }
                    }
                    list.remove(index);
                    notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Recording the touched block's position here is what lets its watcher write back;
            // returning false leaves the touch to the EditText, so focus and cursor placement
            // still happen.
            curr = (int) v.getTag();
            return false;
        }
    }

}
