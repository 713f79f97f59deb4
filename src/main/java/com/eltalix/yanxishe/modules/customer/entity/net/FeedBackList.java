/*
 * Wraps the feedback list returned by the server and turns entries into row models for the
 * multi-type list. buildFeedBackList is static and works on whatever list it is given, not on the
 * instance field.
 */
package com.eltalix.yanxishe.modules.customer.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.customer.entity.FeedBack;
import com.eltalix.yanxishe.modules.customer.model.FeedBackModel;

import java.util.ArrayList;
import java.util.List;

public class FeedBackList extends BaseNetData
{
    private List<FeedBack> feedback_list;

    /**
     * Wraps every entry in a FeedBackModel tagged TYPE_FEED_BACK and keeps input order; data must
     * not be null, and an empty list gives an empty result.
     */
    public static List<FeedBackModel> buildFeedBackList(List<FeedBack> data)
    {
        List<FeedBackModel> models = new ArrayList<>();
        for (FeedBack feedBack : data)
        {
            FeedBackModel model = new FeedBackModel();
            model.setType(FeedBackModel.TYPE_FEED_BACK);
            model.setFeedBack(feedBack);
            models.add(model);
        }
        return models;
    }

    public List<FeedBack> getFeedback_list()
    {
        return feedback_list;
    }

    public void setFeedback_list(List<FeedBack> feedback_list)
    {
        this.feedback_list = feedback_list;
    }

    /**
     * Always false, so no further page is ever requested for this list.
     */
    @Override
    public boolean hasMoreData()
    {
        return false;
    }
}
