/*
 * Wraps each dynamic bean in its own list model and sets the model's item type from the bean's
 * action_type, so a multi-type list can pick a layout for each row. createModels builds the
 * models. getData then returns the wrapped bean, whatever type is asked for.
 */
package com.eltalix.yanxishe.modules.company.modules.study.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyDynamicData;

import java.util.ArrayList;

import app.common.CollectionUtils;

public class HDCompanyDynamicModel extends AbsBaseMultiItemModel{

    /**
     * Course item type, which createModels picks only when action_type is exactly 1.
     */
    public static final int DYNAMIC_MODE_COURSE = 1;
    /**
     * 问答评论
     */
    public static final int DYNAMIC_MODE_ANSWER = 2;
    /**
     * 空
     */
    public static final int DYNAMIC_MODE_EMPTY = 3;

    private HDCompanyDynamicData.HDCompanyDynamicBean dynamicBean;

    public static ArrayList<HDCompanyDynamicModel> createModels(ArrayList<HDCompanyDynamicData.HDCompanyDynamicBean> data) {
        ArrayList<HDCompanyDynamicModel> models = new ArrayList<>();
        // When CollectionUtils.isEmpty reports the input empty, the result still holds one row: a
        // model of the empty type with no bean, so getData returns null for it.
        if (CollectionUtils.isEmpty(data)) {
            HDCompanyDynamicModel model = new HDCompanyDynamicModel();
            model.setType(DYNAMIC_MODE_EMPTY);
            models.add(model);
            return  models;
        }
        for (int i = 0; i < data.size(); i++) {
            HDCompanyDynamicModel model = new HDCompanyDynamicModel();
            // Any other action_type, such as 2 or 0, becomes the answer type; for actions [1, 3]
            // the result types are [1, 2].
            if (data.get(i).getAction_type() == 1) {
                model.setType(DYNAMIC_MODE_COURSE);
            } else {
                model.setType(DYNAMIC_MODE_ANSWER);
            }
            model.setDynamicBean(data.get(i));
            models.add(model);
        }
        return models;
    }

    @Override
    public IBaseMultiItemEntity getData(int mType) {
        return dynamicBean;
    }

    public void setDynamicBean(HDCompanyDynamicData.HDCompanyDynamicBean dynamicBean) {
        this.dynamicBean = dynamicBean;
    }

    public HDCompanyDynamicData.HDCompanyDynamicBean getDynamicBean() {
        return dynamicBean;
    }

}
