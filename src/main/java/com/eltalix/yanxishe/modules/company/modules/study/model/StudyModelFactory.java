/*
 * Turns study-page card data into a flat list of typed StudyModel rows for a list, and also builds
 * practise answer rows and sort header rows. createCardModels walks the cards in order and adds a
 * title row when a card has title info. It then picks a per-type builder by card type; that
 * builder wraps the payload and writes the page id into it. The private builders return null for
 * null or empty input, which the caller treats as adding nothing. Each study row's type number
 * equals its card type, and title rows use 100.
 */
package com.eltalix.yanxishe.modules.company.modules.study.model;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.modules.company.CompanyCoursePackageBean;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPractiseBean;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySortDataBean;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForGroup;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForMe;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForUser;
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyLiveCardData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.HDCompanyStudyActionCard;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyCardBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyEntryCard;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyTitleInfo;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseAnswerItem;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseTitleItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StudyModelFactory {

    /**
     * Wraps an action card as one type 12 row; null input gives null.
     */
    public static StudyModel createActionCardModel(HDCompanyStudyActionCard actionCard) {

        if (actionCard == null) {
            return null;
        } else {
            StudyModel model = new StudyModel();
            model.setType(12);
            model.setActionCard(actionCard);
            return model;
        }
    }

    /**
     * Each entry card becomes its own type 1 row, in input order; a null or empty list gives null
     * rather than an empty list.
     */
    private static List<StudyModel> createEntryCardModels(List<StudyEntryCard> studyEntryCards, String pageIdProperties) {

        if (ArrayUtils.isEmpty(studyEntryCards)) {
            return null;
        }

        List<StudyModel> models = new ArrayList<>();

        for (int i = 0; i < studyEntryCards.size(); i++) {

            StudyEntryCard entryCard = studyEntryCards.get(i);
            // The page id is written into the input card object itself, so the caller's beans are
            // changed.
            entryCard.setPageProperties(pageIdProperties);
            StudyModel model = new StudyModel();
            model.setType(1);
            model.setStudyEntryCardItem(entryCard);
            models.add(model);
        }
        return models;
    }

    /**
     * One type 9 row per plan, each with a deadline computed at build time.
     */
    private static List<StudyModel> createPlanModels(List<CompanyStudyPlanBean> studyPlanBeans, String pageIdProperties) {

        if (ArrayUtils.isEmpty(studyPlanBeans)) {
            return null;
        }

        List<StudyModel> models = new ArrayList<>();

        for (int i = 0; i < studyPlanBeans.size(); i++) {
            CompanyStudyPlanBean planBean = studyPlanBeans.get(i);
            planBean.setPageProperties(pageIdProperties);
            // Countdown is in seconds from now, and the 1000L literal keeps the product in long
            // arithmetic. Example: countdown 90 at clock T ms gives T + 90000 ms. Building again
            // recomputes the deadline from the current clock.
            planBean.setLimitTime(new Date(System.currentTimeMillis() + planBean.getCountdown() * 1000L));
            StudyModel model = new StudyModel();
            model.setType(9);
            model.setCompanyStudyPlanItem(planBean);
            models.add(model);
        }
        return models;
    }

    /**
     * Same as createPlanModels, but the rows are type 14 and each plan is marked as first and/or
     * last.
     */
    private static List<StudyModel> createFirstLastPlanModels(List<CompanyStudyPlanBean> studyPlanBeans, String pageIdProperties) {
        if (ArrayUtils.isEmpty(studyPlanBeans)) {
            return null;
        }

        List<StudyModel> models = new ArrayList<>();

        for (int i = 0; i < studyPlanBeans.size(); i++) {
            CompanyStudyPlanBean planBean = studyPlanBeans.get(i);
            planBean.setPageProperties(pageIdProperties);
            planBean.setLimitTime(new Date(System.currentTimeMillis() + planBean.getCountdown() * 1000L));
            // With three plans, index 0 is first only, index 1 is neither and index 2 is last
            // only; a single plan is both first and last.
            planBean.setFirst(i == 0);
            planBean.setLast(i == studyPlanBeans.size() - 1);
            StudyModel model = new StudyModel();
            model.setType(14);
            model.setCompanyStudyPlanItem(planBean);
            models.add(model);
        }
        return models;
    }


    /**
     * Same as createEntryCardModels, but tags each row with type 11 instead of 1.
     */
    private static List<StudyModel> createCompactEntryCardModels(List<StudyEntryCard> studyEntryCards, String pageIdProperties) {

        if (ArrayUtils.isEmpty(studyEntryCards)) {
            return null;
        }

        List<StudyModel> models = new ArrayList<>();

        for (int i = 0; i < studyEntryCards.size(); i++) {

            StudyEntryCard entryCard = studyEntryCards.get(i);
            entryCard.setPageProperties(pageIdProperties);
            StudyModel model = new StudyModel();
            model.setType(11);
            model.setStudyEntryCardItem(entryCard);
            models.add(model);
        }
        return models;
    }

    /**
     * One type 6 row per plan; unlike the plan builders, no deadline is set.
     */
    private static List<StudyModel> createTaskModels(List<CompanyStudyPlanBean> studyPlanBeans, String pageIdProperties) {

        if (ArrayUtils.isEmpty(studyPlanBeans)) {
            return null;
        }

        List<StudyModel> models = new ArrayList<>();

        for (int i = 0; i < studyPlanBeans.size(); i++) {
            CompanyStudyPlanBean planBean = studyPlanBeans.get(i);
            planBean.setPageProperties(pageIdProperties);
            StudyModel model = new StudyModel();
            model.setType(6);
            model.setCompanyStudyPlanItem(planBean);
            models.add(model);
        }
        return models;
    }

    /**
     * Only null is rejected; an empty course list still gives a type 2 row holding that empty
     * list.
     */
    private static StudyModel createRandomCourseModel(List<CompanyCoursePackageBean> courseData, String pageIdProperties) {

        if (courseData == null) {
            return null;
        }

        StudyModel model = new StudyModel();
        model.setType(2);
        StudyRandomCourseCardItem randomCourseCardItem = new StudyRandomCourseCardItem();
        randomCourseCardItem.setPageProperties(pageIdProperties);
        randomCourseCardItem.setCoursePackageList(courseData);
        model.setRandomCourseCardItem(randomCourseCardItem);

        return model;

    }

    /**
     * Never returns null. An empty or null list gives one type 200 placeholder row. Otherwise
     * there is one type 101 row per answer, and each row carries the same page id, chosen-tag flag
     * and page index.
     */
    public static ArrayList<StudyModel> createPractiseAnswerModels(List<PractiseAnswer> practiseAnswerList, String pageId, boolean showChose, int pageIndex) {

        ArrayList<StudyModel> models = new ArrayList<>();

        if (ArrayUtils.isEmpty(practiseAnswerList)) {

            // 200: empty answer list item
            StudyModel model = new StudyModel();
            model.setType(200);
            models.add(model);
            return models;
        }

        for (int i = 0; i < practiseAnswerList.size(); i++) {

            StudyModel model = new StudyModel();
            model.setType(101);
            CompanyPractiseAnswerItem item = new CompanyPractiseAnswerItem();
            item.setPractiseAnswer(practiseAnswerList.get(i));
            item.setPageId(pageId);
            item.setShowChosenTag(showChose);
            item.setPageIndex(pageIndex);
            model.setAnswerItem(item);
            models.add(model);
        }

        return models;
    }

    /**
     * Builds one type 102 header row that copies name and type from each sort entry and keeps the
     * current order. Null data or an empty sort list gives null.
     */
    public static StudyModel createPractiseSortTitle(HDCompanySortDataBean practiseSorts, int currentOrder) {

        if (practiseSorts == null || ArrayUtils.isEmpty(practiseSorts.getData_list())) {
            return null;
        }

        StudyModel model = new StudyModel();
        model.setType(102);
        CompanyPractiseTitleItem item = new CompanyPractiseTitleItem();

        ArrayList<CompanyPractiseTitleItem.SortData> sortDatas = new ArrayList<>();

        for (int i = 0; i < practiseSorts.getData_list().size(); i++) {

            CompanyPractiseTitleItem.SortData sortData = new CompanyPractiseTitleItem.SortData();

            // Each entry is cast to HDCompanyPractiseBean.SortData, so an element of any other
            // type throws ClassCastException.
            sortData.setSort_name(((HDCompanyPractiseBean.SortData) practiseSorts.getData_list().get(i)).getSort_name());
            sortData.setSort_type(((HDCompanyPractiseBean.SortData) practiseSorts.getData_list().get(i)).getSort_type());

            sortDatas.add(sortData);
        }

        item.setOrderType(currentOrder);
        item.setSorts(sortDatas);

        model.setTitleItem(item);

        return model;
    }

    /**
     * Same as createPractiseSortTitle except the row type is 1021, so the two headers can be told
     * apart by type.
     */
    public static StudyModel createPractiseSortTitleAlt(HDCompanySortDataBean practiseSorts, int currentOrder) {

        if (practiseSorts == null || ArrayUtils.isEmpty(practiseSorts.getData_list())) {
            return null;
        }

        StudyModel model = new StudyModel();
        model.setType(1021);
        CompanyPractiseTitleItem item = new CompanyPractiseTitleItem();

        ArrayList<CompanyPractiseTitleItem.SortData> sortDatas = new ArrayList<>();

        for (int i = 0; i < practiseSorts.getData_list().size(); i++) {

            CompanyPractiseTitleItem.SortData sortData = new CompanyPractiseTitleItem.SortData();

            sortData.setSort_name(((HDCompanyPractiseBean.SortData) practiseSorts.getData_list().get(i)).getSort_name());
            sortData.setSort_type(((HDCompanyPractiseBean.SortData) practiseSorts.getData_list().get(i)).getSort_type());

            sortDatas.add(sortData);
        }

        item.setOrderType(currentOrder);
        item.setSorts(sortDatas);

        model.setTitleItem(item);

        return model;
    }

    /**
     * Wraps live card data as one type 15 row; null input gives null.
     */
    private static StudyModel createLiveCardModel(HDCompanyLiveCardData liveCardData) {

        if (liveCardData == null) {
            return null;
        } else {

            StudyModel model = new StudyModel();
            model.setType(15);
            model.setLiveCardItem(liveCardData);
            return model;
        }
    }

    /**
     * Wraps group progress as one type 7 row; null input gives null.
     */
    private static StudyModel createGroupProgressModel(CompanyTaskProForGroup taskProForGroup) {

        if (taskProForGroup == null) {
            return null;
        } else {

            StudyModel model = new StudyModel();
            model.setType(7);
            model.setTaskProForGroup(taskProForGroup);
            return model;
        }
    }

    /**
     * Wraps the user's own progress as one type 8 row; null input gives null.
     */
    private static StudyModel createMyProgressModel(CompanyTaskProForMe taskProForMe) {

        if (taskProForMe == null) {
            return null;
        } else {

            StudyModel model = new StudyModel();
            model.setType(8);
            model.setTaskProForMe(taskProForMe);
            return model;
        }
    }

    /**
     * One type 3 row per user entry, in list order; a null or empty list gives null.
     */
    private static List<StudyModel> createUserListModels(List<CompanyTaskProForUser> userDatas) {

        if (ArrayUtils.isEmpty(userDatas)) {
            return null;
        } else {

            List<StudyModel> models = new ArrayList<>();

            for (CompanyTaskProForUser proForUser : userDatas) {

                StudyModel model = new StudyModel();
                model.setType(3);
                model.setTaskProForUser(proForUser);
                models.add(model);
            }
            return models;
        }
    }

    /**
     * Writes the page id into the title info itself, then wraps it as one type 100 row.
     */
    private static StudyModel createTitleModel(StudyTitleInfo titleInfo, String pageIdProperties) {

        if (titleInfo == null) {
            return null;
        }

        titleInfo.setPropertiesPageId(pageIdProperties);
        StudyModel model = new StudyModel();
        model.setType(100);
        model.setStudyTitleItem(titleInfo);
        return model;
    }

    /**
     * Null or empty input gives null, but an empty list comes back when every card is skipped or
     * builds nothing. Example: a type 1 card with a title and two entries, followed by a type 7
     * card with no progress data, gives title, entry, entry.
     */
    public static List<StudyModel> createCardModels(List<StudyCardBean> cardDatas, String pageId) {

        if (ArrayUtils.isEmpty(cardDatas)) {
            return null;
        } else {

            List<StudyModel> models = new ArrayList<>();

            for (int i = 0; i < cardDatas.size(); i++) {

                StudyCardBean bean = cardDatas.get(i);

                //跳过用户列表卡片
                if (bean.getCard_type() == 3) {
                    continue;
                }

                StudyModel titleModel;
                StudyModel cardItem = null;
                List<StudyModel> cardItemList = null;

                // The title row is added before the card body, so it stays even when the body
                // builds nothing.
                if (bean.getTitle_info() != null) {
                    titleModel = createTitleModel(bean.getTitle_info(), pageId);
                    if (titleModel != null) {
                        models.add(titleModel);
                    }
                    bean.getTitle_info().getTitle();
                }

                // Any card type not listed leaves both results null, so only its title row, if
                // any, is added.
                switch (bean.getCard_type()) {
                    case 1:
                        cardItemList = createEntryCardModels(bean.getEntry_card(), pageId);
                        break;
                    case 2:
                        cardItem = createRandomCourseModel(bean.getRandom_course_card(), pageId);
                        break;

                    case 3:
                        cardItemList = createUserListModels(bean.getUser_list_card());
                        break;

                    case 7:
                        cardItem = createGroupProgressModel(bean.getPlan_progress_card());
                        break;

                    case 8:
                        cardItem = createMyProgressModel(bean.getUser_plan_progress_card());
                        break;

                    case 15:
                        cardItem = createLiveCardModel(bean.getLive_card());
                        break;

                    case 9:
                        cardItemList = createPlanModels(bean.getPlan_card(), pageId);
                        break;

                    case 6:
                        cardItemList = createTaskModels(bean.getTask_card(), pageId);
                        break;

                    case 12:
                        cardItem = createActionCardModel(bean.getAction_card());
                        break;

                    case 11:
                        cardItemList = createCompactEntryCardModels(bean.getEntry_card(), pageId);
                        break;

                    case 14:
                        cardItemList = createFirstLastPlanModels(bean.getTask_card(), pageId);
                        break;
                }

                // Each case sets at most one of the two results; a single row is added directly,
                // and a list is appended only when non-empty.
                if (cardItem != null) {
                    models.add(cardItem);
                } else if (!ArrayUtils.isEmpty(cardItemList)) {
                    models.addAll(cardItemList);
                }
            }
            return models;
        }
    }

}
