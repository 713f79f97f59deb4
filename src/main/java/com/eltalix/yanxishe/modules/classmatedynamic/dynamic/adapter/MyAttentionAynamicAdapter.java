/*
 * Maps each feed item type code to a layout and a view holder for a multi-type list of
 * DynamicModel items. registerItemTypes pairs the integer codes 1 to 7 with layout resources.
 * createCustomViewHolder inflates the same layout for the same code, wraps it in the matching
 * holder and passes each holder the callback the method receives. Codes 2 and 3 share the discuss
 * layout but get different holders. A new type needs an entry in both methods, with the same
 * layout in each.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.model.DynamicModel;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder.AnswerDynamicHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder.CommentAnswerDynamicHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder.DiscussDynamicHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder.EvaluationCourseDynamicHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder.ShareCourseDynamicHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder.StrawberryDynamicHolder;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder.TopicDynamicHolder;

public class MyAttentionAynamicAdapter extends AbsBaseMultiAdapter<DynamicModel> {

    public MyAttentionAynamicAdapter() {
        super();
    }

    /**
     * Passes the callback to the base adapter; createCustomViewHolder gets a callback parameter
     * and builds every holder with it.
     */
    public MyAttentionAynamicAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }

    @Override
    protected void registerItemTypes() {
        addItemType(1,R.layout.dynamic_answer_item);
        addItemType(3,R.layout.dynamic_discuss_item);
        addItemType(2,R.layout.dynamic_discuss_item);
        addItemType(4,R.layout.dynamic_answer_comment_item);
        addItemType(5,R.layout.dynamic_evaluation_course_item);
        addItemType(6,R.layout.dynamic_strawberry_item);
        addItemType(7,R.layout.dynamic_share_course_item);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        // Each case inflates with attachToRoot false, so the parent's layout params apply but the
        // view is not added to the parent here; the list attaches it when the holder is used.
        switch (viewType){
            case 1:
                return new AnswerDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_answer_item,parent,false),callBack);
            case 3:
                return new DiscussDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_discuss_item,parent,false),callBack);
            // Code 2 reuses the discuss layout but binds it with TopicDynamicHolder, so the same
            // views show topic data instead of discussion data.
            case 2:
                return new TopicDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_discuss_item,parent,false),callBack);
            case 4:
                return new CommentAnswerDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_answer_comment_item,parent,false),callBack);
            case 5:
                return new EvaluationCourseDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_evaluation_course_item,parent,false),callBack);
            case 6:
                return new StrawberryDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_strawberry_item,parent,false),callBack);
            case 7:
                return new ShareCourseDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_share_course_item,parent,false),callBack);
        }
        // A code outside 1 to 7 matches no case and gets no holder.
        return null;
    }

}
