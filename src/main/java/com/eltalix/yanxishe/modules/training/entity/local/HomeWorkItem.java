/*
 * HomeWorkItem is one homework list row that wraps either a CardItem or an AnswerDetail and
 * carries its own item type for the adapter. Types 1, 2, 3, 6 and 8 use CardItem's values, while
 * 10 and 11 are answer rows. createHidenControllerEntity builds the type-8 row, which holds the
 * total submit count and its flags.
 */
package com.eltalix.yanxishe.modules.training.entity.local;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.training.entity.AnswerDetail;

import java.io.Serializable;

/**
 * 作业卡片实体
 */
public class HomeWorkItem implements MultiItemEntity,Serializable {
    
    public static final int TYPE_CARD_TEXT = 1;
    public static final int TYPE_CARD_IMAGE = 2;
    public static final int TYPE_CARD_VIDEO = 3;
    public static final int TYPE_CARD_HIDDER = 8;
    public static final int TYPE_CARD_TITLE = 6;
    /**
     * Values only for this row class; they do not appear among CardItem's types.
     */
    public static final int TYPE_CARD_ANSWER = 10;
    public static final int TYPE_CARD_ANSWER_EMPTY = 11;
    CardItem cardItem;
    AnswerDetail answerDetail;  //答案卡片的实体
    /**
     * Stays -1 until setItemType is called; createHidenControllerEntity sets 8.
     */
    private int itemType = -1;    //卡片类型
    boolean hide = true;    //隐藏标志
    int isInitWithMyExercise = 0;     //是否以我的作业初始化
    int isExcellent;      //是否为优秀作业
    int totalSubmitNum;   //总提交数量
    
    public int getIsInitWithMyExercise() {
        return isInitWithMyExercise;
    }
    
    public void setIsInitWithMyExercise(int isInitWithMyExercise) {
        this.isInitWithMyExercise = isInitWithMyExercise;
    }
    
    /**
     * Returns the stored int unchanged rather than a boolean.
     */
    public int isExcellent() {
        return isExcellent;
    }
    
    public void setExcellent(int excellent) {
        isExcellent = excellent;
    }
    
    public int getTotalSubmitNum() {
        return totalSubmitNum;
    }
    
    public void setTotalSubmitNum(int totalSubmitNum) {
        this.totalSubmitNum = totalSubmitNum;
    }
    
    public CardItem getCardItem() {
        return cardItem;
    }
    
    public void setCardItem(CardItem cardItem) {
        this.cardItem = cardItem;
    }
    
    public AnswerDetail getAnswerDetail() {
        return answerDetail;
    }
    
    public void setAnswerDetail(AnswerDetail answerDetail) {
        this.answerDetail = answerDetail;
    }
    
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    
    public boolean isHide() {
        return hide;
    }
    
    public void setHide(boolean hide) {
        this.hide = hide;
    }
    
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * 创建隐藏控制器item
     */
    public static HomeWorkItem createHidenControllerEntity(int totalSubmitNum, boolean enableAnim, int isResultWithMyExercise) {
        // enableAnim goes into hide, which defaults to true; the row wraps neither a card nor an
        // answer.
        HomeWorkItem item = new HomeWorkItem();
        item.setItemType(TYPE_CARD_HIDDER);
        item.setHide(enableAnim);
        item.setIsInitWithMyExercise(isResultWithMyExercise);
        item.setTotalSubmitNum(totalSubmitNum);
        return item;
    }
}
