/*
 * CardItem holds the display state of one card in a multi-type list, where getItemType tells the
 * adapter which layout to use. The static factories turn the paragraph list (DivItem) of a
 * TrainingEditContentMeta into cards. Each div's dtype string picks a card type, and
 * setupCardItemState then stamps it with its div index, hide mark, exercise type, work status and
 * analysis flag. A pie chart card is appended when the AnswerDetail carries option percentages,
 * and text cards are then marked by the card before them. The cardIndexOfData stamped here is the
 * sort key later used by sortAndPushGuideDataToTitleList to merge another card list into this one.
 */
package com.eltalix.yanxishe.modules.training.entity.local;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.modules.training.entity.AnswerDetail;
import com.eltalix.yanxishe.modules.training.entity.DivItem;
import com.eltalix.yanxishe.modules.training.entity.DivItemValue;
import com.eltalix.yanxishe.modules.training.entity.SeletionItem;
import com.eltalix.yanxishe.modules.training.entity.TrainingContent;
import com.eltalix.yanxishe.modules.training.entity.TrainingEditContentMeta;
import com.eltalix.yanxishe.modules.training.entity.TrainingReviewInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 卡片实体
 */
public class CardItem implements MultiItemEntity,Serializable {
    /**
     * Values for bgType, which defaults to BG_TYPE_MID; this class only stores it and hands it
     * back through the getter.
     */
    public static final int BG_TYPE_ALL = -1;
    public static final int BG_TYPE_TOP = 0;
    public static final int BG_TYPE_MID = 1;
    public static final int BG_TYPE_BOT = 2;

    /**
     * Values returned by getItemType: createCardItems maps dtype "text", "img", "media", "option",
     * "input" and "title" to 1 to 6, createPieCharCardItem builds 7, createHidenControllerEntity
     * builds 8 and createReviewCardItems builds 9.
     */
    public static final int TYPE_CARD_TEXT = 1;
    public static final int TYPE_CARD_IMAGE = 2;
    public static final int TYPE_CARD_VIDEO = 3;
    public static final int TYPE_CARD_ANSWER_SELECT = 4;
    public static final int TYPE_CARD_ANSWER_INPUT = 5;
    public static final int TYPE_CARD_TITLE = 6;
    public static final int TYPE_CARD_CHAR = 7;
    public static final int TYPE_CARD_HIDDER = 8;
    public static final int TYPE_CARD_REVIEW = 9;

    boolean isInEditPage = false;
    String cardDes;   //卡片标题
    String text;    //卡片Text
    String image_url;  //卡片图片
    String picThumbUrl;  //卡片缩略图
    String audio_url;  //音频
    String video_url;   //视频
    String cover_image;    //封面图片
    String answer_tips; //回答框的提示信息
    List<TrainingGropNameEntity> group_member_list; //讨论群小组成员列表
    boolean isSingleChoice; //是否是单选题
    List<SeletionItem> option_list; //选择题备选项
    boolean isBelowCardTitle = false; //是否是卡片title下面的text
    boolean isBelowCardText = false; //是否是卡片text下面的text
    boolean hasFixAnswerOption = false; //选择题是否有确定答案
    /**
     * Starts non-null; setUserSelection copies elements into this same list instead of replacing
     * it.
     */
    List<Integer> userSelection = new ArrayList<>();    //用户选择的答案
    private String pieCharDes;  //饼状图的文字描述
    List<TrainingPercentInfoEntity> option_percent;
    int exerciseType;    //作业类型
    boolean isExpand;   //选择题目中是否展开
    String viewPoint;       //分析点
    int workStatus;      //作业状态
    boolean isEditAble = true;     //可否被编辑
    /**
     * Stays -1 unless setupCardItemState runs, which stores the div index, or for a pie chart card
     * the card count; review and hide-controller cards keep -1.
     */
    int cardIndexOfData = -1;      //当前卡片的数据索引
    boolean playing = false;        //播放中
    /**
     * setupCardItemState writes 0 or 1, and convertTitleToCardItems(meta, true) overwrites it with
     * 2 for the card it isolates.
     */
    int hideSelf = 0;    //隐藏标记：1 隐藏项，2 孤立项
    int itemType;    //卡片类型
    boolean isTeacherReviewd;   //老师是否已经给用户点评
    TrainingReviewInfo mReviewInfo;     //老师点评详情
    String answerId; //当前点评的作业id
    boolean hidleControlEnable = false; //是否隐藏控制栏
    //解析标识项
    boolean isAnalysisItem = false;
    
    public boolean isInEditPage() {
        return isInEditPage;
    }
    
    public void setInEditPage(boolean inEditPage) {
        isInEditPage = inEditPage;
    }
    
    public void setBgType(int bgType) {
        this.bgType = bgType;
    }
    
    public int getBgType() {
        return bgType;
    }
    
    /**
     * Declared after its accessors, but it still starts at BG_TYPE_MID for every new card.
     */
    int bgType = BG_TYPE_MID; //根据位置区分背景种类
    
    public String getAnswerId() {
        return answerId;
    }
    
    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
    
    public boolean isBelowCardText() {
        return isBelowCardText;
    }
    
    public void setBelowCardText(boolean belowCardText) {
        isBelowCardText = belowCardText;
    }
    
    public TrainingReviewInfo getReviewInfo() {
        return mReviewInfo;
    }
    
    public void setReviewInfo(TrainingReviewInfo reviewInfo) {
        this.mReviewInfo = reviewInfo;
    }
    
    public boolean isHidleControlEnable() {
        return hidleControlEnable;
    }
    
    public void setHidleControlEnable(boolean hidleControlEnable) {
        this.hidleControlEnable = hidleControlEnable;
    }
    
    public int getCardIndexOfData() {
        return cardIndexOfData;
    }
    
    public void setCardIndexOfData(int cardIndexOfData) {
        this.cardIndexOfData = cardIndexOfData;
    }
    
    public boolean isBelowCardTitle() {
        return isBelowCardTitle;
    }
    
    public void setBelowCardTitle(boolean belowCardTitle) {
        isBelowCardTitle = belowCardTitle;
    }
    
    public String getPieCharDes() {
        // Like the other String getters here, it turns null into an empty string so views never
        // get null text.
        return pieCharDes == null ? "" : pieCharDes;
    }
    
    public void setPieCharDes(String pieCharDes) {
        this.pieCharDes = pieCharDes;
    }
    
    public List<TrainingPercentInfoEntity> getOption_percent() {
        return option_percent;
    }
    
    public void setOption_percent(List<TrainingPercentInfoEntity> option_percent) {
        this.option_percent = option_percent;
    }
    
    public List<TrainingGropNameEntity> getGroup_member_list() {
        return group_member_list;
    }
    
    public void setGroup_member_list(List<TrainingGropNameEntity> group_member_list) {
        this.group_member_list = group_member_list;
    }
    
    public int getWorkStatus() {
        return workStatus;
    }
    
    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
    
    public String getPicThumbUrl() {
        // Falls back to image_url when the thumbnail is null or empty; if both are empty the
        // result can still be null or empty.
        return TextUtils.isEmpty(picThumbUrl) ? image_url : picThumbUrl;
    }
    
    public void setPicThumbUrl(String picThumbUrl) {
        this.picThumbUrl = picThumbUrl;
    }
    
    public String getCardDes() {
        return cardDes == null ? "" : cardDes;
    }
    
    public boolean isSingleChoice() {
        return isSingleChoice;
    }
    
    public void setSingleChoice(boolean singleChoice) {
        isSingleChoice = singleChoice;
    }
    
    public void setCardDes(String cardDes) {
        this.cardDes = cardDes;
    }
    
    public String getText() {
        return text == null ? "" : text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    public String getImageUrl() {
        // Mirror of getPicThumbUrl: an image card set up with only one of the two URLs still gives
        // a value from both getters.
        return TextUtils.isEmpty(image_url) ? picThumbUrl : image_url;
    }
    
    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }
    
    public String getVideo_url() {
        return video_url == null ? "" : video_url;
    }
    
    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
    
    public String getAudio_url() {
        return audio_url == null ? "" : audio_url;
    }
    
    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }
    
    public String getCover_image() {
        return cover_image == null ? "" : cover_image;
    }
    
    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }
    
    public String getAnswer_tips() {
        return answer_tips == null ? "" : answer_tips;
    }
    
    public void setAnswer_tips(String answer_tips) {
        this.answer_tips = answer_tips;
    }
    
    public boolean isTeacherReviewd() {
        return isTeacherReviewd;
    }
    
    public void setTeacherReviewd(boolean teacherReviewd) {
        isTeacherReviewd = teacherReviewd;
    }
    
    public List<SeletionItem> getOption_list() {
        return option_list;
    }
    
    public void setOption_list(List<SeletionItem> option_list) {
        this.option_list = option_list;
    }
    
    public String getViewPoint() {
        return viewPoint == null ? "" : viewPoint;
    }
    
    public void setViewPoint(String viewPoint) {
        this.viewPoint = viewPoint;
    }
    
    public List<Integer> getUserSelection() {
        // The null branch returns a fresh list that is not stored, so adding to it leaves this
        // card unchanged.
        return userSelection == null ? new ArrayList<>() : userSelection;
    }
    
    public void setUserSelection(List<Integer> userSelection) {
        // The caller's list is copied, not kept, so later changes to it do not reach this card;
        // the argument must be non-null, because addAll throws NullPointerException on null.
        if (this.userSelection == null) {
            this.userSelection = new ArrayList<>();
        } else {
            this.userSelection.clear();
        }
        this.userSelection.addAll(userSelection);
    }
    
    public boolean isEditAble() {
        return isEditAble;
    }
    
    public void setEditAble(boolean editAble) {
        isEditAble = editAble;
    }
    
    @Override
    public int getItemType() {
        return itemType;
    }
    
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    
    public int getHideSelf() {
        return hideSelf;
    }
    
    public void setHideSelf(int hideSelf) {
        this.hideSelf = hideSelf;
    }
    
    public int getExerciseType() {
        return exerciseType;
    }
    
    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }
    
    public boolean isExpand() {
        return isExpand;
    }
    
    public void setExpand(boolean expand) {
        isExpand = expand;
    }
    
    public boolean isAnalysisItem() {
        return isAnalysisItem;
    }
    
    public void setAnalysisItem(boolean analysisItem) {
        isAnalysisItem = analysisItem;
    }
    
    /*********************************************************** 功能性函数 **************************************************************************/
    public static List<CardItem> createCardEntityList(TrainingContent content, boolean isAnalysisedItem) {
        // Returns null only when there is no exercise detail; otherwise it passes the real module
        // type and answer, so options get their correct-status values and answer fields are filled
        // in.
        TrainingEditContentMeta exercise_detail = content.getExercise_detail();
        AnswerDetail answer_detail = content.getAnswer_detail();
        return exercise_detail == null ? null : createCardItems(isAnalysisedItem, content.getModule_type(), exercise_detail, answer_detail, false);
    }

    /**
     * 生成CardItem(不带纯解析默认title)
     */
    @Nullable
    public static List<CardItem> convertTitleToCardItems(TrainingEditContentMeta exercise_detail, boolean isHideItem) {
        // Builds cards with explain divs skipped and module type -1, so updateOptionCorrectStatus
        // leaves the options untouched. With no answer the work status stays 1, input cards are
        // then removed, and the result is null when exercise_detail is null.
        List<CardItem> titleCards = null;
        if (exercise_detail != null) {
            titleCards = createCardItems(true, -1, exercise_detail, null, isHideItem);
            removeItemsOfType(titleCards, TYPE_CARD_ANSWER_INPUT);
            //设置孤立item
            if (isHideItem && !ListUtils.isEmpty(titleCards)) {
                if (titleCards.size() > 1) {
                    CardItem item0 = titleCards.get(0);
                    if (TYPE_CARD_TITLE == item0.getItemType()) {
                        //满足: CardItem数量大于1，第一个item是默认标题，第二个item不是标题的情况下,第二个item也要孤立
                        CardItem item1 = titleCards.get(1);
                        if (TYPE_CARD_TITLE != item1.getItemType()) {
                            item1.setHideSelf(2);
                        }
                    } else {
                        //不带标题的，第一个item需要孤立出来
                        item0.setHideSelf(2);
                    }
                } else {
                    //数量为1的CardItem列表，也需要孤立
                    titleCards.get(0).setHideSelf(2);
                }
            }
        }
        return titleCards;
    }

    /**
     * 生成CardItem并附加老师点评卡片，不移除输入栏itemview
     */
    @Nullable
    public static List<CardItem> convertTitleToCardItems(TrainingContent content) {
        // Unlike the other overload, this keeps input cards, fills them from the answer, and
        // appends one review card per review; content itself must be non-null.
        TrainingEditContentMeta exercise_detail = content.getExercise_detail();
        List<TrainingReviewInfo> review_list = content.getReview_list();
        AnswerDetail answer_detail = content.getAnswer_detail();
        List<CardItem> titleCards = null;
        if (exercise_detail != null) {
            titleCards = createCardItems(true, -1, exercise_detail, answer_detail, false);
            // Review cards come after any pie chart card and keep cardIndexOfData -1, so sorting
            // them by that index would move them ahead of every div card.
            titleCards.addAll(createReviewCardItems(answer_detail == null ? null : answer_detail.getAnswer_id(),review_list));
        }
        return titleCards;
    }

    /**
     * 老师点评详情
     */
    private static List<CardItem> createReviewCardItems( String answerId,List<TrainingReviewInfo> review_list) {
        // Never returns null, even for a null review list, so the addAll in
        // convertTitleToCardItems always has a list to add.
        List<CardItem> reviewCards = new ArrayList<>();
        if(review_list != null ){
            int index = 0;
            CardItem review;
            for (TrainingReviewInfo reviewInfo : review_list) {
                review = new CardItem();
                review.setItemType(TYPE_CARD_REVIEW);
                review.setReviewInfo(reviewInfo);
                review.setAnswerId(answerId);
                reviewCards.add(review);
                // Writes each review's position in the list back into the shared
                // TrainingReviewInfo object, so the input objects are changed as a side effect.
                reviewInfo.setLocalIndex(index);
                index++;
            }
        }
        return reviewCards;
    }
    
    /**
     * 根据类型，删除对应的itemView
     */
    private static void removeItemsOfType(List<CardItem> dataList, int viewTypeToRemove) {
        if (dataList != null) {
            // Matches are collected first and removed after the loop, because removing inside a
            // for-each over the same list would throw ConcurrentModificationException.
            List<CardItem> itemToDeletelist = new ArrayList<>();
            for (CardItem item : dataList) {
                if (item.getItemType() == viewTypeToRemove) {
                    itemToDeletelist.add(item);
                }
            }
            dataList.removeAll(itemToDeletelist);
        }
    }


    /**
     * 自然段解析
     */
    private static List<CardItem> createCardItems(boolean isAnalysisedItem
                                          , int module_type
                                          , TrainingEditContentMeta content
                                          , AnswerDetail answerDetail
                                          , boolean isHideItem) {
        // Without an answer every card gets work status 1; with one, each card takes the answer's
        // status.
        int workStatus = 1;
        if (answerDetail != null) {
            workStatus = answerDetail.getWorkStatus();
        }
        List<CardItem> cardItemList = new ArrayList<>();
        if (content != null) {
            List<DivItem> divList = content.getDivList();
            if (divList != null) {
                TrainingEditContentMeta meta = content;
                DivItem divItem;
                DivItemValue divValue;
                // i counts every div, including skipped ones, so indexes can have gaps: for divs
                // [title, explain text, img] with explain divs skipped, the cards get 0 and 2.
                for (int i = 0; i < divList.size(); i++) {
                    CardItem cardItem = null;
                    divItem = divList.get(i);
                    //自然段的value值不为空
                    if (divItem != null && divItem.getDvalue() != null) {
                        // When isAnalysisedItem is true, divs flagged as explain produce no card.
                        if (divItem.isExplain() && isAnalysisedItem) { //跳过解析项
                            continue;
                        }
                        String type = divItem.getDtype();
                        divValue = divItem.getDvalue();
                        // A dtype that matches none of these strings leaves cardItem null, so that
                        // div yields no card.
                        if (TextUtils.equals(type, "title")) {
                            cardItem = new CardItem();
                            cardItem.setItemType(CardItem.TYPE_CARD_TITLE);
                            cardItem.setCardDes(divValue.getDtitle());
                        } else if (TextUtils.equals(type, "text")) {
                            cardItem = new CardItem();
                            cardItem.setItemType(CardItem.TYPE_CARD_TEXT);
                            cardItem.setText(divValue.getContent());
                        } else if (TextUtils.equals(type, "img")) {
                            cardItem = new CardItem();
                            cardItem.setItemType(CardItem.TYPE_CARD_IMAGE);
                            cardItem.setImageUrl(divValue.getImage_url());
                            cardItem.setPicThumbUrl(divValue.getThumb_url());
                        } else if (TextUtils.equals(type, "media") ) {
                            //该作业类型不展示多媒体卡片
                            if(2 == module_type){
                                continue;
                            }
                            cardItem = new CardItem();
                            cardItem.setItemType(CardItem.TYPE_CARD_VIDEO);
                            cardItem.setAudio_url(divValue.getAudio_url());
                            cardItem.setVideo_url(divValue.getVideo_url());
                            cardItem.setCover_image(divValue.getCover_image());
                        } else if (TextUtils.equals(type, "input")) {
                            cardItem = new CardItem();
                            cardItem.setItemType(CardItem.TYPE_CARD_ANSWER_INPUT);
                            cardItem.setAnswer_tips(divValue.getAnswer_tips());
                            cardItem.setGroup_member_list(divValue.getGroup_member_list());
                            // These are filled only when an answer is present; otherwise
                            // getViewPoint returns "" and the card is not marked as reviewed.
                            if (answerDetail != null) {
                                cardItem.setViewPoint(answerDetail.getView_point());
                                cardItem.setTeacherReviewd(answerDetail.isTeacherView());
                                cardItem.setAnswerId(answerDetail.getAnswer_id());
                            }
                        } else if (TextUtils.equals(type, "option")) {
                            cardItem = new CardItem();
                            cardItem.setItemType(CardItem.TYPE_CARD_ANSWER_SELECT);
                            int exercistType = content.getEtype();
                            // The option objects are changed in place before the card shares the
                            // same list.
                            updateOptionCorrectStatus(module_type, exercistType, divValue.getOption_list());
                            cardItem.setOption_list(divValue.getOption_list());
                            cardItem.setSingleChoice(divValue.isSingleChoice());
                            if (answerDetail != null) {
                                cardItem.setUserSelection(answerDetail.getOptions_index());
                                // A choice card stays editable only while the answer has no submit
                                // history.
                                cardItem.setEditAble(!answerDetail.hasSubmitHistory());
                            }
                        }
                    }
                    if (cardItem != null) {
                        // The explain flag becomes the card's analysis flag; when explain divs are
                        // skipped, every card built here gets false.
                        setupCardItemState(i, cardItem, content.getEtype(), workStatus, isHideItem, divItem.isExplain());
                        cardItemList.add(cardItem);
                    }
                }
                // The index is the number of cards created, not the number of divs: with cards
                // from divs 0, 2 and 4, the pie chart card gets index 3.
                CardItem pieCharItem = createPieCharCardItem(cardItemList.size(), meta.getEtype(), answerDetail);
                if (pieCharItem != null) {
                    cardItemList.add(pieCharItem);
                }
                // Runs last, over the final list including the pie chart card, so the position
                // flags match the final order.
                handleTextCardLayoutMarginParam(cardItemList);
            }
        }
        return cardItemList;
    }

    /**
     * 设置文字卡片的位置类型：紧贴title底部，或紧贴text底部
     */
    public static void handleTextCardLayoutMarginParam(List<CardItem> cardItemList) {
        // Only text cards are touched, and both flags are reset each time, so calling it again
        // after reordering gives the current neighbours: for [title, text, text, img, text] the
        // first text is below a title, the second below a text, and the last neither.
        if (cardItemList != null) {
            for (int i = 0; i < cardItemList.size(); i++) {
                CardItem cItem = cardItemList.get(i);
                if (TYPE_CARD_TEXT == cItem.getItemType()) {
                    if (i > 0 && TYPE_CARD_TITLE == cardItemList.get(i - 1).getItemType()) {
                        //title底部
                        cItem.setBelowCardTitle(true);
                        cItem.setBelowCardText(false);
                    } else if (i > 0 && TYPE_CARD_TEXT == cardItemList.get(i - 1).getItemType()) {
                        //text底部
                        cItem.setBelowCardText(true);
                        cItem.setBelowCardTitle(false);
                    } else {
                        cItem.setBelowCardText(false);
                        cItem.setBelowCardTitle(false);
                    }
                }
            }
        }
    }
    
    /**
     * 创建选项比例饼状图的CardItem
     */
    public static CardItem createPieCharCardItem(int cardIndex, int exerciseType, AnswerDetail answerDetail) {
        //判断是否需要添加额外的饼状图
        CardItem pieCharItem = null;
        // A chart card is made only when the answer has at least one option percentage; it uses
        // the answer's own work status, is never hidden and is always flagged as an analysis item.
        if (answerDetail != null && !ListUtils.isEmpty(answerDetail.getOption_percent())) {
            pieCharItem = new CardItem();
            pieCharItem.setItemType(CardItem.TYPE_CARD_CHAR);
            pieCharItem.setUserSelection(answerDetail.getOptions_index());
            pieCharItem.setOption_percent(answerDetail.getOption_percent());
            pieCharItem.setPieCharDes(answerDetail.getPie_chart_desc());
            setupCardItemState(cardIndex, pieCharItem, exerciseType, answerDetail.getWorkStatus(),false,  true);
        }
        return pieCharItem;
    }
    
    private static void setupCardItemState(int cardIndex
                                    , CardItem cardItem
                                    , int exerciseType
                                    , int workStatus
                                    , boolean isHideItem
                                    , boolean isAnalysisItem) {
        // Every card from the factories goes through here, so index, hide mark (1 when hidden,
        // else 0), exercise type, work status and analysis flag are always set together.
        cardItem.setCardIndexOfData(cardIndex);
        cardItem.setHideSelf(isHideItem ? 1 : 0);
        cardItem.setExerciseType(exerciseType);
        cardItem.setWorkStatus(workStatus);
        cardItem.setAnalysisItem(isAnalysisItem);
    }
    
    private static void updateOptionCorrectStatus(int module_type, int exerciseType, List<SeletionItem> option_list) {
        // Module type -1 leaves options untouched. For modules 3 with etype 1, or 2 with etype 3,
        // correct options get 1 and others 0; every other module and type pair sets all options to
        // 2.
        if (-1 != module_type) {
            boolean isPureAnalysis = (3 == module_type && 1 == exerciseType)
                    || (2 == module_type && 3 == exerciseType);
            
            //定制selectionItem显示状态
            if (!ListUtils.isEmpty(option_list)) {
                for (SeletionItem item : option_list) {
                    if (isPureAnalysis) {
                        int setStatus = 0;
                        if (item.isCorrect_status()) {
                            setStatus = 1;
                        }
                        item.setCorrect_status_value(setStatus);
                    } else {
                        item.setCorrect_status_value(2);
                    }
                }
            }
        }
    }

    //合并引导卡片，并按数据索引排序
    public static void sortAndPushGuideDataToTitleList(List<CardItem> titleCards, List<CardItem> guideCards) {
        // Changes titleCards in place, and does nothing if either list is null. Collections.sort
        // is stable, so cards with equal indexes keep their order, with title cards ahead of guide
        // cards. A null element compares as equal to anything.
        if (guideCards != null && titleCards != null) {
            titleCards.addAll(guideCards);
            Collections.sort(titleCards, new Comparator<CardItem>() {
                @Override
                public int compare(CardItem o1, CardItem o2) {
                    int sort = 0;
                    if (o1 != null && o2 != null) {
                        sort = o1.getCardIndexOfData() - o2.getCardIndexOfData();
                    }
                    return sort;
                }
            });
        }
    }
    
    /**
     * 创建隐藏控制器item
     */
    public static CardItem createHidenControllerEntity(boolean enableAnim) {
        // The controller card only carries its type and the enable flag; its index stays -1.
        CardItem item = new CardItem();
        item.setItemType(TYPE_CARD_HIDDER);
        item.setHidleControlEnable(enableAnim);
        return item;
    }
    
    /*********************************************************** 功能性函数 **************************************************************************/
    
    public boolean isPlaying() {
        return playing;
    }
    
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
    
    @Override
    public String toString() {
        // Prints the raw fields, so nulls show as null rather than the getters' fallbacks; bgType,
        // isInEditPage, isBelowCardText, the review info, answerId and the analysis flag are not
        // printed.
        return "CardItem{" +
                "cardDes='" + cardDes + '\'' +
                ", text='" + text + '\'' +
                ", image_url='" + image_url + '\'' +
                ", picThumbUrl='" + picThumbUrl + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", cover_image='" + cover_image + '\'' +
                ", answer_tips='" + answer_tips + '\'' +
                ", group_member_list=" + group_member_list +
                ", isSingleChoice=" + isSingleChoice +
                ", option_list=" + option_list +
                ", hasFixAnswerOption=" + hasFixAnswerOption +
                ", userSelection=" + userSelection +
                ", pieCharDes='" + pieCharDes + '\'' +
                ", option_percent=" + option_percent +
                ", exerciseType=" + exerciseType +
                ", isExpand=" + isExpand +
                ", viewPoint='" + viewPoint + '\'' +
                ", workStatus=" + workStatus +
                ", isEditAble=" + isEditAble +
                ", cardIndexOfData=" + cardIndexOfData +
                ", playing=" + playing +
                ", hideSelf=" + hideSelf +
                ", itemType=" + itemType +
                ", isTeacherReviewd=" + isTeacherReviewd +
                ", isBelowCardTitle=" + isBelowCardTitle +
                '}';
    }
}
