/*
 * Holds static helpers over the QuestionModel list that backs a QuestionAdapter. buildList wraps
 * server entries as type-1 rows. getTeacherName resolves a speaker id to a name. praiseQuestion
 * and addReplyToQuestion find rows by comment id, change the shared model objects in place and
 * refresh the matching adapter rows. Callers must pass the same list the adapter displays, or the
 * refreshed positions will not match the changed data.
 */
package com.eltalix.yanxishe.modules.course.question.hepler;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.course.entity.Speaker;
import com.eltalix.yanxishe.modules.course.question.adapter.QuestionAdapter;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionDetail;
import com.eltalix.yanxishe.modules.course.question.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionHelper {


    /**
     * Every entry gets type 1, the only type QuestionAdapter registers. A null temp throws, and an
     * empty one yields an empty list.
     */
    public static List<QuestionModel> buildList(List<QuestionDetail> temp) {
        List<QuestionModel> list=new ArrayList<>();
        for(QuestionDetail mDetail:temp){
            QuestionModel model=new QuestionModel();
            model.setType(1);
            model.setQuestionDetail(mDetail);
            list.add(model);
        }
        return list;
    }

    /**
     * Returns the name of the first speaker whose id matches, or null when none does. A null
     * teacherId matches a speaker whose id is null.
     */
    public static String getTeacherName(List<Speaker> temp, String teacherId) {
        String speaker_name=null;
        for(Speaker mDetail:temp){
            if(TextUtils.equals(mDetail.getSpeaker_id(),teacherId)){
                speaker_name=mDetail.getSpeaker_name();
                break;
            }
        }
        return speaker_name;
    }


    /**
     * Flips the like state of every question with this comment id and keeps like_num in step.
     */
    public static void praiseQuestion(List<QuestionModel> list, String comment_id, QuestionAdapter mAdapter) {
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                QuestionModel model=list.get(i);
                if(model!=null&&model.getQuestionDetail()!=null&&model.getQuestionDetail().getComment_info()!=null){
                    if(TextUtils.equals(model.getQuestionDetail().getComment_info().getComment_id(),comment_id)){
                        CommentDetail commentDetail=list.get(i).getQuestionDetail().getComment_info();
                        // A liked question with like_num 5 becomes unliked with 4, and an unliked
                        // one with 5 becomes liked with 6. Any other flag value leaves both fields
                        // as they were, but the row is still refreshed.
                        if(commentDetail.getIs_self_like()==1){
                            commentDetail.setIs_self_like(0);
                            commentDetail.setLike_num(commentDetail.getLike_num()-1);
                        }else if(commentDetail.getIs_self_like()==0){
                            commentDetail.setIs_self_like(1);
                            commentDetail.setLike_num(commentDetail.getLike_num()+1);
                        }
                        if(mAdapter!=null){
                            // Adapter positions count header views first. With one header, list
                            // index 2 is refreshed at position 3.
                            mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount()+i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends mReply to every question whose comment id matches and adds one to its reply_num. The
     * row is then refreshed at the header-offset position.
     */
    public static void addReplyToQuestion(List<QuestionModel> list, String comment_id, Reply mReply, QuestionAdapter mAdapter) {
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                QuestionModel model=list.get(i);
                if(model!=null&&model.getQuestionDetail()!=null&&model.getQuestionDetail().getComment_info()!=null){
                    if(TextUtils.equals(model.getQuestionDetail().getComment_info().getComment_id(),comment_id)){
                        List<Reply> temp=model.getQuestionDetail().getReply_list();
                        if(temp!=null){
                            temp.add(mReply);
                        }else{
                            // A question that had no replies gets a fresh list holding only this
                            // reply.
                            temp=new ArrayList<>();
                            temp.clear();
                            temp.add(mReply);
                        }
                        // Storing the list back matters only when it was newly created, since an
                        // existing list was already appended to in place.
                        model.getQuestionDetail().setReply_list(temp);
                        model.getQuestionDetail().getComment_info().setReply_num(model.getQuestionDetail().getComment_info().getReply_num()+1);
                        list.set(i,model);
                        if(mAdapter!=null){
                            mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount()+i);
                        }
                    }
                }
            }
        }
    }
}
