/*
 * Shows a mixed list of a title row, a comment-input row with the user's avatar, and comment rows.
 * The constructor maps each item type number to a layout, and onCreateViewHolder builds the
 * matching holder class for that number. The library's convert hook forwards to bindItem, which
 * casts the holder by the same number. The casts hold only while both switches agree on the
 * numbering. The CommentCallBack goes to the input-row and comment holders.
 */
package com.eltalix.yanxishe.modules.comment.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.comment.CommentCallBack;
import com.eltalix.yanxishe.modules.comment.model.CommentModel;
import com.eltalix.yanxishe.modules.comment.viewholder.CommentHolder;
import com.eltalix.yanxishe.modules.comment.viewholder.CommentSubmitHolder;
import com.eltalix.yanxishe.modules.comment.viewholder.CommentTitleHolder;

import java.util.List;

public class CommentAdapter extends BaseMultiItemQuickAdapter<CommentModel, BaseViewHolder> {

    /**
     * Shared by the input-row and comment holders; the title holder does not receive it.
     */
    private CommentCallBack callBack;
    @Override
    protected void convert(BaseViewHolder helper, CommentModel item) {

        bindItem(helper, item);

    }

    public CommentAdapter(List<CommentModel> data, CommentCallBack callBack) {

        super(data);

        this.callBack = callBack;

        // These numbers must match CommentModel.getItemType and the cases in onCreateViewHolder
        // and bindItem: 1 title, 2 input row, 3 comment.
        addItemType(1, R.layout.item_listview_replay_title);
        addItemType(2, R.layout.item_comment_submit);
        addItemType(3, R.layout.comment_item_comment);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        BaseViewHolder firstHolder;

        switch (viewType) {

            case 1:

                // Inflated with a null parent, so the root's layout_ attributes are not applied
                // from a parent.
                firstHolder = new CommentTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_replay_title, null, false));

                break;

            case 2:

                firstHolder = new CommentSubmitHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_submit, null, false),callBack);

                break;

            case 3:

                firstHolder = new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_comment, null, false),callBack);

                break;

            default:

                // Unregistered types fall back to the library's plain holder; bindItem has no case
                // for them and leaves them unbound.
                firstHolder = super.onCreateViewHolder(parent, viewType);

                break;

        }

        return firstHolder;

    }

    /**
     * Each cast relies on onCreateViewHolder having built that holder class for the same type
     * number.
     */
    protected void bindItem(BaseViewHolder viewHolder, CommentModel item) {

        switch (item.getItemType()) {

            case 1:

                ((CommentTitleHolder) viewHolder).setData(item.getTitle());
                break;

            case 2:

                ((CommentSubmitHolder) viewHolder).setData(item.getAvatar());

                break;

            case 3:
                ((CommentHolder) viewHolder).setData(item.getComment());
                break;
        }

    }
}
