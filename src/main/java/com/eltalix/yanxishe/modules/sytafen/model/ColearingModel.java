/*
 * Represents one row of the co-learning list. Each instance carries a row type and the single item
 * that type needs, and getData hands that item to the list framework by type. The static parsers
 * turn network responses into an ordered list of rows, putting a header row before most content.
 * The answer parser also flags the first and last answers so their holders can decide where
 * dividers go.
 */
package com.eltalix.yanxishe.modules.sytafen.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.entity.Carousel;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SytafenMustSeeItem;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SytafenPlanItem;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SytafenWeekStudyItem;
import com.eltalix.yanxishe.modules.sytafen.entity.item.MyTeamItem;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareAnswerEmptyItem;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareBannerItem;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareCardTitleItem;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareLiveItem;
import com.eltalix.yanxishe.modules.sytafen.entity.net.SytafenCardData;
import com.eltalix.yanxishe.modules.sytafen.entity.net.SytafenMustSee;
import com.eltalix.yanxishe.modules.sytafen.entity.net.SytafenNetData;
import com.eltalix.yanxishe.modules.sytafen.entity.net.SytafenPlan;
import com.eltalix.yanxishe.modules.sytafen.entity.net.MyTeam;
import com.eltalix.yanxishe.modules.sytafen.entity.net.SquareBannerData;
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj;
import com.eltalix.yanxishe.modules.course.content.entity.net.CarouselNet;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareAnswerData;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareAnswerNetData;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class ColearingModel extends AbsBaseMultiItemModel {

    /**
     * 自定义标题
     */
    public static final int TYPE_CARD_TITLE = 100;
    /**
     * 自定义banner
     */
    public static final int TYPE_BANNER = 10;
    /**
     * 我的小组
     */
    public static final int TYPE_MY_TEAM = 20;
    /**
     * 小组打卡数据卡片
     */
    public static final int TYPE_TEAM_STUDY_DATA_CARD = 23;
    /**
     * 无计划卡片
     */
    public static final int TYPE_TEAM_STUDY_NO_PLAN = 22;
    /**
     * 本周课件、课时、时长
     */
    public static final int TYPE_TEAM_STUDY_PLAN = 21;
    /**
     * 本周没课
     */
    public static final int TYPE_TEAM_STUDY_NO_MUST_SEE_CARD = 24;
    /**
     * 本周有课
     */
    public static final int TYPE_TEAM_STUDY_MUST_SEE_COURSE_CARD = 25;
    /**
     * 直播
     */
    public static final int TYPE_LIVE_CARD = 30;
    /**
     * 优秀答案
     */
    public static final int TYPE_GOOD_ANSWER_ITEM = 40;
    /**
     * Placeholder answer row built by createAnswerEmptyItem. Its item carries no data.
     */
    public static final int TYPE_ANSWER_EMPTY = 102;

    /**
     * Each factory fills only the field that matches the row's type. The other fields stay null,
     * so getData returns null if asked for a different type.
     */
    private MyTeamItem myTeamItem;
    private SytafenPlanItem planItem;
    private SytafenWeekStudyItem weekStudyItem;

    private SquareCardTitleItem cardTitleItem;
    private SquareBannerItem bannerItem;
    private AnswerDynamicItem goodAnswerItem;
    private SquareAnswerEmptyItem answerEmptyItem;
    private SquareLiveItem liveItem;

    private SytafenMustSeeItem mMustSeeItem;
    /**
     * Public setter for the must-see item, which getData returns for both must-see types.
     */
    public void setMustSeeItem(SytafenMustSeeItem mustSeeItem) {
        mMustSeeItem = mustSeeItem;
    }

    @Override
    public IBaseMultiItemEntity getData(int type) {
        // Paired types share one field: plan and no-plan both read planItem, and must-see and
        // no-must-see both read mMustSeeItem. Only the type tells the two apart.
        switch (type) {

            case TYPE_CARD_TITLE:
                return cardTitleItem;

            case TYPE_BANNER:
                return bannerItem;

            case TYPE_MY_TEAM:
                return myTeamItem;

            case TYPE_TEAM_STUDY_PLAN:
            case TYPE_TEAM_STUDY_NO_PLAN:
                return this.planItem;

            case TYPE_TEAM_STUDY_DATA_CARD:
                return this.weekStudyItem;

            case TYPE_TEAM_STUDY_MUST_SEE_COURSE_CARD:
            case TYPE_TEAM_STUDY_NO_MUST_SEE_CARD:
                return this.mMustSeeItem;

            case TYPE_LIVE_CARD:
                return this.liveItem;
            case TYPE_GOOD_ANSWER_ITEM:
                return this.goodAnswerItem;
            case TYPE_ANSWER_EMPTY:
                return this.answerEmptyItem;
        }

        // Unknown types fall through to null.
        return null;
    }

    /**
     * Title row without a right icon. Passing 0 makes the header holder hide the icon.
     */
    public static ColearingModel createSquareTitle(String cardTitle, String checkMore, String btnUrl, String pageId) {
        return createSquareTitle(cardTitle, checkMore, btnUrl, pageId, 0);
    }

    /**
     * Builds a TYPE_CARD_TITLE row. An empty checkMore or btnUrl makes the header hide its "more"
     * button.
     */
    public static ColearingModel createSquareTitle(String cardTitle, String checkMore, String btnUrl, String pageId, int titleRightIconResId) {
        ColearingModel model = new ColearingModel();

        model.setType(ColearingModel.TYPE_CARD_TITLE);
        SquareCardTitleItem cardTitleItem = new SquareCardTitleItem();
        cardTitleItem.setCardTitle(cardTitle);
        cardTitleItem.setCheckMore(checkMore);
        cardTitleItem.setPageUrl(btnUrl);
        cardTitleItem.setPage_id(pageId);
        cardTitleItem.setTitleIconResId(titleRightIconResId);
        model.setCardTitleItem(cardTitleItem);
        return model;
    }

    /**
     * Builds a TYPE_ANSWER_EMPTY row that holds an empty placeholder item.
     */
    public static ColearingModel createAnswerEmptyItem() {
        ColearingModel model = new ColearingModel();

        model.setType(TYPE_ANSWER_EMPTY);
        model.setAnswerEmptyItem(new SquareAnswerEmptyItem());
        return model;
    }

    /**
     * Turns each answer into a TYPE_GOOD_ANSWER_ITEM row in response order and skips answers that
     * have no answer card. Returns null rather than an empty list when there are no answers, so
     * callers must handle null. The first answer is flagged first only when isLiveCardNull is
     * true.
     */
    public static List<ColearingModel> parseSquareAnswerNetData(SquareAnswerNetData data, boolean isLiveCardNull) {
        if (CollectionUtils.isEmpty(data.getAnswers())) {
            return null;
        }
        List<ColearingModel> list = new ArrayList<>();
        int count = data.getAnswers().size();
        for (int i = 0; i < count; i++) {
            SquareAnswerData item = data.getAnswers().get(i);
            AnswerDynamicItem card_info_answer = item.getCard_info_answer();
            ClassmateUserInfo user_info = item.getUser_info();
            if (card_info_answer != null) {
                // The publish-time field is filled with the user's bio, or with an empty string
                // when the answer has no user info, and the op_doc text is cleared.
                card_info_answer.setPublish_time(user_info == null ? "" : user_info.getBio());
                card_info_answer.setOp_doc("");
                card_info_answer.setUser_info(user_info);
                // The content number is the answer id as text; for example, answer id 57 gives
                // "57".
                card_info_answer.setContent_no(String.valueOf(card_info_answer.getAnswer_id()));

                ColearingModel model = new ColearingModel();
                model.setType(TYPE_GOOD_ANSWER_ITEM);
                model.setGoodAnswerItem(card_info_answer);
                list.add(model);
            }
            // The flags are set after the row is added. The list holds the same item object, so
            // they still take effect.
            if (card_info_answer != null && isLiveCardNull && i == 0) {
                card_info_answer.setFirstItem(true);
            }
            // Indices count every answer, including skipped ones, so the last flag goes to the
            // answer at index count - 1 only if that answer has a card. With three answers and
            // isLiveCardNull true, they are flagged first, neither, and last.
            if (card_info_answer != null && i == count - 1) {
                card_info_answer.setLastItem(true);
            }
        }
        return list;
    }

    /**
     * Walks card_list in order and appends rows by card_type. A banner card adds one banner row,
     * and a sytafen card adds a title plus one live row per entry. A team card adds a title and a
     * team row, and a week_study card adds a title and a study-data row. A sytafen_plan card adds
     * a title, an optional must-see row and a plan row, and any other card type adds nothing.
     * pageId and viewTab are copied onto the items built here so their holders can report them.
     */
    public static List<ColearingModel> parseSquareNetData(SytafenNetData data, String pageId, String viewTab) {
        List<ColearingModel> list = new ArrayList<>();
        // card_list must be non-null, because its size is read on every pass.
        for (int i = 0; i < data.getCard_list().size(); i++) {
            SytafenCardData cardData = data.getCard_list().get(i);
            if ("banner".equals(cardData.getCard_type())) {
                if (!CollectionUtils.isEmpty(cardData.getBanner_list())) {
                    ColearingModel model = new ColearingModel();
                    model.setType(TYPE_BANNER);
                    SquareBannerItem bannerItem = new SquareBannerItem();
                    CarouselNet carouselNet = new CarouselNet();
                    List<Carousel> carouselList = new ArrayList<>();
                    for (SquareBannerData item : cardData.getBanner_list()) {
                        Carousel carousel = new Carousel();
                        carousel.setCover_image(item.getCover_image());
                        carousel.setPage_url(item.getPage_url());
                        // The numeric banner id is stored as a string image id.
                        carousel.setImg_id(String.valueOf(item.getBanner_id()));
                        // The aspect ratio is set once per banner on the shared CarouselNet, so
                        // the last banner's ratio wins. With ratios 2.0 and then 1.5, the carousel
                        // uses 1.5.
                        carouselNet.setAspect_ratio(item.getAspect_ratio());
                        carouselList.add(carousel);
                    }
                    // viewTab and pageId are set once on the whole carousel, not per banner.
                    carouselNet.setView_tab(viewTab);
                    carouselNet.setPage_id(pageId);
                    carouselNet.setCarousel_list(carouselList);
                    bannerItem.setCarouselNet(carouselNet);
                    model.setBannerItem(bannerItem);
                    list.add(model);
                }
            } else if ("sytafen".equals(cardData.getCard_type())) {
                // An empty sytafen list adds neither a title nor live rows. Otherwise there is
                // one TYPE_LIVE_CARD row per entry.
                if (!CollectionUtils.isEmpty(cardData.getSytafen())) {
                    list.add(ColearingModel.createSquareTitle(cardData.getCard_name(), "往期", cardData.getPage_url(), pageId));
                    for (int j = 0; j < cardData.getSytafen().size(); j++) {
                        P2PLiveCardEntity item = cardData.getSytafen().get(j);
                        // Each live entry is wrapped with this card's page id, card name and view
                        // tab. The live row itself also keeps the card title, page URL and page
                        // id.
                        P2PLiveListItem p2PLiveListItem = new P2PLiveListItem();
                        p2PLiveListItem.setP2PLiveCardEntity(item);
                        p2PLiveListItem.setPageId(pageId);
                        p2PLiveListItem.setCardName(cardData.getCard_name());
                        p2PLiveListItem.setViewTab(viewTab);

                        ColearingModel model = new ColearingModel();
                        model.setType(TYPE_LIVE_CARD);
                        SquareLiveItem item1 = new SquareLiveItem();
                        item1.setP2PLiveItem(p2PLiveListItem);
                        item1.setCardTitle(cardData.getCard_name());
                        item1.setPageUrl(cardData.getPage_url());
                        item1.setPage_id(pageId);
                        model.setLiveItem(item1);

                        list.add(model);
                    }
                }
            } else if ("team".equals(cardData.getCard_type())) {
                // team must be non-null, because its team object is read without a check. The
                // header's "more" label here is 全部小组.
                MyTeam team = cardData.getTeam();
                list.add(ColearingModel.createSquareTitle(cardData.getCard_name(), "全部小组", cardData.getPage_url(), pageId));
                MyTeamItem myTeamItem = new MyTeamItem(team.getTeam_obj());
                myTeamItem.setCardName(cardData.getCard_name());
                myTeamItem.setPage_id(pageId);
                myTeamItem.setViewTab(viewTab);
                ColearingModel model = new ColearingModel();
                model.setType(ColearingModel.TYPE_MY_TEAM);
                model.setMyTeamItem(myTeamItem);
                list.add(model);
            } else if ("week_study".equals(cardData.getCard_type())) {
                // The empty checkMore label hides this header's "more" button.
                list.add(ColearingModel.createSquareTitle(cardData.getCard_name(), "", cardData.getPage_url(), pageId));
                TeamObj.StudyObj weekStudy = cardData.getWeek_study();
                SytafenWeekStudyItem weekStudyItem = new SytafenWeekStudyItem(weekStudy);
                weekStudyItem.setCardName(cardData.getCard_name());
                weekStudyItem.setPage_id(pageId);
                weekStudyItem.setViewTab(viewTab);
                ColearingModel model = new ColearingModel();
                model.setType(ColearingModel.TYPE_TEAM_STUDY_DATA_CARD);
                model.setWeekStudyItem(weekStudyItem);
                list.add(model);
            } else if ("sytafen_plan".equals(cardData.getCard_type())) {
                // Both the label and the URL are empty, so this header never shows a "more"
                // button.
                list.add(ColearingModel.createSquareTitle(cardData.getCard_name(), "", "", pageId));

                SytafenMustSee sytafenMustSee = cardData.getSytafen_mustsee();
                // With no must-see data, the card adds only the title and plan rows.
                if (sytafenMustSee != null) {
                    SytafenMustSeeItem mustSeeItem = new SytafenMustSeeItem(sytafenMustSee);
                    mustSeeItem.setCardName(cardData.getCard_name());
                    mustSeeItem.setPage_id(pageId);
                    mustSeeItem.setViewTab(viewTab);
                    ColearingModel model = new ColearingModel();
                    // hasSetSee picks the must-see type. For example, a plan card with must-see
                    // set and no plan gives a title, then type 25, then type 22.
                    if (sytafenMustSee.hasSetSee()) {
                        model.setType(TYPE_TEAM_STUDY_MUST_SEE_COURSE_CARD);
                    } else {
                        model.setType(TYPE_TEAM_STUDY_NO_MUST_SEE_CARD);
                    }
                    model.setMustSeeItem(mustSeeItem);
                    list.add(model);
                }

                // The plan row is always added, and hasPlan is called on it, so sytafen_plan
                // must be present.
                SytafenPlan sytafenPlan = cardData.getSytafen_plan();
                SytafenPlanItem planItem = new SytafenPlanItem(sytafenPlan);
                planItem.setCardName(cardData.getCard_name());
                planItem.setPage_id(pageId);
                planItem.setViewTab(viewTab);
                ColearingModel model = new ColearingModel();
                // hasPlan picks between TYPE_TEAM_STUDY_PLAN (21) and TYPE_TEAM_STUDY_NO_PLAN
                // (22), and both read planItem.
                if (sytafenPlan.hasPlan()) {
                    model.setType(TYPE_TEAM_STUDY_PLAN);
                } else {
                    model.setType(TYPE_TEAM_STUDY_NO_PLAN);
                }
                model.setPlanItem(planItem);
                list.add(model);
            }
        }

        return list;
    }

    /**
     * Plain accessors. The factories fill fields through these setters, and getData reads the
     * fields directly.
     */
    public MyTeamItem getMyTeamItem() {
        return myTeamItem;
    }

    public void setMyTeamItem(MyTeamItem myTeamItem) {
        this.myTeamItem = myTeamItem;
    }

    public SytafenPlanItem getPlanItem() {
        return planItem;
    }

    public void setPlanItem(SytafenPlanItem planItem) {
        this.planItem = planItem;
    }

    public SytafenWeekStudyItem getWeekStudyItem() {
        return weekStudyItem;
    }

    public void setWeekStudyItem(SytafenWeekStudyItem weekStudyItem) {
        this.weekStudyItem = weekStudyItem;
    }

    public SquareCardTitleItem getCardTitleItem() {
        return cardTitleItem;
    }

    public void setCardTitleItem(SquareCardTitleItem cardTitleItem) {
        this.cardTitleItem = cardTitleItem;
    }

    public SquareBannerItem getBannerItem() {
        return bannerItem;
    }

    public void setBannerItem(SquareBannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    public SquareLiveItem getLiveItem() {
        return liveItem;
    }

    public void setLiveItem(SquareLiveItem liveItem) {
        this.liveItem = liveItem;
    }

    public AnswerDynamicItem getGoodAnswerItem() {
        return goodAnswerItem;
    }

    public void setGoodAnswerItem(AnswerDynamicItem goodAnswerItem) {
        this.goodAnswerItem = goodAnswerItem;
    }

    public SquareAnswerEmptyItem getAnswerEmptyItem() {
        return answerEmptyItem;
    }

    public void setAnswerEmptyItem(SquareAnswerEmptyItem answerEmptyItem) {
        this.answerEmptyItem = answerEmptyItem;
    }
}
