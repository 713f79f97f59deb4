/*
 * Adapter for the replay float layer's tip list, which turns each TipModel into a row holder
 * chosen by view type. registerItemTypes pairs type codes with layouts for the base adapter.
 * createCustomViewHolder inflates the layout and builds the matching holder, passing the shared
 * callback to every holder that reacts to taps. The adapter also forwards window attach and detach
 * events to try-see rows. DiffCallback decides how old and new items are matched during list
 * updates.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.holder.FloatNextCourseHolder;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.holder.FloatScoreHolder;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.holder.FloatTopicHolder;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.model.TipModel;

public class FloatLayerTipAdapter extends AbsBaseMultiAdapter<TipModel> {


    public FloatLayerTipAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }

    @Override
    protected void registerItemTypes() {
        addItemType(256, R.layout.replay_float_layer_score_item);
        addItemType(128, R.layout.replay_float_layer_topic_item);
        addItemType(512, R.layout.replay_float_layer_next_course_item);
        addItemType(1, R.layout.replay_float_layer_msg_item);
        addItemType(32, R.layout.replay_float_layer_try_see_item);
        addItemType(64, R.layout.replay_float_layer_seek_to_last_item);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack itemCallBack) {
        // The type codes are single bits. Codes 1, 2, 4, 8 and 16 all share the plain message
        // holder and layout, so those message kinds render alike. Codes 32 through 512 each have
        // their own holder. For example, a viewType of 64 inflates the seek-to-last layout and
        // builds a holder that receives the callback.
        switch (viewType) {
            case 1:
            case 2:
            case 4:
            case 8:
            case 16:
                return new FloatMsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.replay_float_layer_msg_item, parent, false));
            case 32:
                return new FloatTrySeeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.replay_float_layer_try_see_item, parent, false), itemCallBack);
            case 64:
                return new FloatActionSeekToLastHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.replay_float_layer_seek_to_last_item, parent, false), itemCallBack);
            case 128:
                return new FloatTopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.replay_float_layer_topic_item, parent, false), itemCallBack);
            case 256:
                return new FloatScoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.replay_float_layer_score_item, parent, false), itemCallBack);
            case 512:
                return new FloatNextCourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.replay_float_layer_next_course_item, parent, false), itemCallBack);
            default:
                return null;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // The base behaviour runs first, and then try-see rows are told through their own hook.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof FloatTrySeeHolder) {
            ((FloatTrySeeHolder) holder).detachedFromWindow();
        }
    }

    /**
     * Mirrors the detach handling: the base adapter is notified first, and then the try-see
     * holder's attach hook runs.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof FloatTrySeeHolder) {
            ((FloatTrySeeHolder) holder).attachedToWindow();
        }
    }

    public static class DiffCallback extends BaseQuickDiffCallback<TipModel> {

        protected DiffCallback() {
            super(null);
        }

        @Override
        protected boolean areItemsTheSame(@NonNull TipModel oldItem, @NonNull TipModel newItem) {
            // Items match only when they are the same instance. An equal but newly built TipModel
            // counts as one removal plus one insertion.
            return oldItem == newItem;
        }

        @Override
        protected boolean areContentsTheSame(@NonNull TipModel oldItem, @NonNull TipModel newItem) {
            // Contents always count as unchanged, so an item kept across an update is not rebound.
            // Changes made to a TipModel in place need some other refresh to show up in its row.
            return true;
        }
    }
}
