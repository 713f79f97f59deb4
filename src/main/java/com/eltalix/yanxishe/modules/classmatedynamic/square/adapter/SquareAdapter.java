/*
 * Builds the square page's mixed list. registerItemTypes maps each integer view type from 1 to 12
 * to a layout, and createCustomViewHolder inflates that same layout and wraps it in the matching
 * holder class. The two methods must agree, so adding a type means adding a line to each with the
 * same number and layout. Holders for types 2, 5 and 12 are built without the callback; every
 * other holder gets it so its clicks reach the page. The banner holder is also kept in a field
 * when it is created.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder.AnswerDynamicHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.square.holder.SquareAnswerTabHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.square.holder.SquareBigDividerHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.square.holder.SquareCardTitleHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.square.holder.SquareEntryHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.square.holder.SquareResourceHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.square.holder.SquareSmallDividerHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.square.holder.SquareTransparentLineHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.square.model.SquareModel;
import com.eltalix.yanxishe.modules.sytafen.holder.SquareBannerHolder;
import com.eltalix.yanxishe.modules.sytafen.holder.SquareLiveHolder;
import com.eltalix.yanxishe.square.discussion.viewholder.SubjectHolder;
import com.eltalix.yanxishe.square.subjecthall.holder.SquareTopicHolder;

public class SquareAdapter extends AbsBaseMultiAdapter<SquareModel> {

    private FragmentManager fragmentManager;

    /**
     * Points at the banner holder created most recently for type 10. Each new banner row replaces
     * the reference, and it stays null until the first one is inflated.
     */
    private SquareBannerHolder bannerHolder;

    /**
     * Hands the click callback to the base multi-list adapter.
     */
    public SquareAdapter(IBaseMultiCallBack onItemClick) {
        super(onItemClick);
    }

    /**
     * Each number here must have a case in createCustomViewHolder that inflates the same layout.
     * For example, type 7 pairs square_item_answer_tab with SquareAnswerTabHolder. Changing a
     * layout in only one place makes the holder look for views in the wrong layout.
     */
    @Override
    protected void registerItemTypes() {
        addItemType(1, R.layout.square_item_live_type);    //直播
        addItemType(2, R.layout.square_item_big_divider);    //大块灰色区域
        addItemType(5, R.layout.square_item_small_divider);    //小块灰色区域
        addItemType(6, R.layout.square_item_topic_item);    //话题
        addItemType(3, R.layout.square_item_card_title);    //卡片标题
        addItemType(4, R.layout.subject_item);    //话题讨论
        addItemType(7, R.layout.square_item_answer_tab);
        addItemType(8, R.layout.dynamic_answer_item);
        addItemType(9, R.layout.square_item_functions_entry_type);
        addItemType(10, R.layout.square_item_banner);
        addItemType(11, R.layout.square_item_single_picture);
        addItemType(12, R.layout.square_item_transparent_divider);
    }

    /**
     * Every case inflates with attachToRoot set to false. The parent supplies layout params, but
     * the RecyclerView, not the inflater, attaches the row. A view type with no case falls through
     * to default, and the method returns null.
     */
    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack iBaseMultiCallBack) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new SquareLiveHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_live_type, parent, false), iBaseMultiCallBack);
                break;
            case 2:
                viewHolder = new SquareBigDividerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_big_divider, parent, false));
                break;
            case 3:
                viewHolder = new SquareCardTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_card_title, parent, false), iBaseMultiCallBack);
                break;
            case 4:
                // Type 4 reuses SubjectHolder and subject_item from the subject list, so changes
                // there also show up on this page.
                viewHolder = new SubjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item, parent, false), iBaseMultiCallBack);
                break;
            case 5:
                viewHolder = new SquareSmallDividerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_small_divider, parent, false));
                break;
            case 6:
                viewHolder = new SquareTopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_topic_item, parent, false), iBaseMultiCallBack);
                break;
            case 9:
                viewHolder = new SquareEntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_functions_entry_type, parent, false), iBaseMultiCallBack);
                break;
            case 10:
                // The same instance is stored in bannerHolder and returned as viewHolder, so the
                // field and the list share one holder.
                bannerHolder = new SquareBannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_banner, parent, false), iBaseMultiCallBack);
                viewHolder = bannerHolder;
                break;
            case 11:
                viewHolder = new SquareResourceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_single_picture, parent, false), iBaseMultiCallBack);
                break;
            // Cases 8 and 7 come after 11 here. Switch order does not affect which holder a type
            // gets.
            case 8:
                viewHolder = new AnswerDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_answer_item, parent, false), iBaseMultiCallBack);
                break;
            case 7:
                viewHolder = new SquareAnswerTabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_answer_tab, parent, false), iBaseMultiCallBack);
                break;
            // Type 12, like types 2 and 5, takes only a view because these rows handle no clicks.
            case 12:
                viewHolder = new SquareTransparentLineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.square_item_transparent_divider, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }


}
