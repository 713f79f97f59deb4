/*
 * Turns study-page data beans into a flat list of StudyModel rows, each tagged with a StudyModel
 * type constant that picks the card the UI renders. createStudyModels is the main path: it walks
 * the server cards in order, adds an optional title row, then dispatches on card_type to one
 * private builder that wraps that card's payload. Several builders write pageProperties, a limit
 * time or first/last flags back into the beans they are given, so callers see those beans changed.
 * Separate public builders produce practise-answer rows and a sort-options title row.
 */
package app.study.model;

import com.eltalix.yanxishe.modules.company.CompanyCoursePackageBean;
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
import com.eltalix.yanxishe.modules.company.modules.study.model.StudyModel;
import com.eltalix.yanxishe.modules.company.modules.study.model.StudyRandomCourseCardItem;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseAnswerItem;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseTitleItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.common.CollectionUtils;

/**
 * @Description: function 学习模块转化为ui可用的model
 */

public class StudyModelFactory {

    /**
     * Makes one TYPE_STUDY_ENTRY_CARD row per entry card and writes pageProperties into each card
     * in place. It returns null rather than an empty list for a null or empty input, and
     * createStudyModels then adds nothing for that card.
     */
    private static List<StudyModel> createEntryModels(List<StudyEntryCard> studyEntryItems,
                                                      String pageProperties) {
        if (CollectionUtils.isEmpty(studyEntryItems)) {
            return null;
        }
        List<StudyModel> models = new ArrayList<>();
        for (int i = 0; i < studyEntryItems.size(); i++) {
            StudyEntryCard studyEntryItem = studyEntryItems.get(i);
            studyEntryItem.setPageProperties(pageProperties);
            StudyModel model = new StudyModel();
            model.setType(StudyModel.TYPE_STUDY_ENTRY_CARD);
            model.setStudyEntryCardItem(studyEntryItem);
            models.add(model);
        }
        return models;
    }


    /**
     * Wraps each plan as a TYPE_STUDY_MAIN_PLAN_CARD row after stamping pageProperties and an
     * absolute deadline onto the bean.
     */
    private static List<StudyModel> createPlanModels(List<CompanyStudyPlanBean> studyCardItems, String
            pageProperties) {
        if (CollectionUtils.isEmpty(studyCardItems)) {
            return null;
        }
        List<StudyModel> models = new ArrayList<>();
        for (int i = 0; i < studyCardItems.size(); i++) {
            CompanyStudyPlanBean companyStudyPlanBean = studyCardItems.get(i);
            companyStudyPlanBean.setPageProperties(pageProperties);
            // The countdown is in seconds and is multiplied by 1000L so the product is computed as
            // a long. A countdown of 3600 gives a deadline 3,600,000 ms after the moment this
            // runs, so building the models again moves the deadline forward.
            companyStudyPlanBean.setLimitTime(new Date(System.currentTimeMillis() + companyStudyPlanBean.getCountdown() * 1000L));
            StudyModel model = new StudyModel();
            model.setType(StudyModel.TYPE_STUDY_MAIN_PLAN_CARD);
            model.setCompanyStudyPlanItem(companyStudyPlanBean);
            models.add(model);
        }
        return models;
    }

    /**
     * Same as createPlanModels, but it uses the V3 row type and also records each plan's position
     * in the list.
     */
    private static List<StudyModel> createPlanModelsWithPosition(List<CompanyStudyPlanBean> studyCardItems, String
            pageProperties) {
        if (CollectionUtils.isEmpty(studyCardItems)) {
            return null;
        }
        List<StudyModel> models = new ArrayList<>();
        for (int i = 0; i < studyCardItems.size(); i++) {
            CompanyStudyPlanBean companyStudyPlanBean = studyCardItems.get(i);
            companyStudyPlanBean.setPageProperties(pageProperties);
            companyStudyPlanBean.setLimitTime(new Date(System.currentTimeMillis() + companyStudyPlanBean.getCountdown() * 1000L));
            // For three plans, index 0 gets first=true and index 2 gets last=true, while index 1
            // gets neither. A single plan is both first and last.
            companyStudyPlanBean.setFirst(i == 0);
            companyStudyPlanBean.setLast(i == studyCardItems.size() - 1);
            StudyModel model = new StudyModel();
            model.setType(StudyModel.TYPE_STUDY_MAIN_PLAN_CARD_V3);
            model.setCompanyStudyPlanItem(companyStudyPlanBean);
            models.add(model);
        }
        return models;
    }

    /**
     * Reads the same entry-card payload as createEntryModels, but tags rows
     * TYPE_STUDY_MAIN_NEW_MESSAGE; createStudyModels uses it for card_type 11.
     */
    private static List<StudyModel> createNewMessageEntryModels(List<StudyEntryCard> studyEntryItems,
                                                            String pageProperties) {
        if (CollectionUtils.isEmpty(studyEntryItems)) {
            return null;
        }
        List<StudyModel> models = new ArrayList<>();
        for (int i = 0; i < studyEntryItems.size(); i++) {
            StudyEntryCard studyEntryItem = studyEntryItems.get(i);
            studyEntryItem.setPageProperties(pageProperties);
            StudyModel model = new StudyModel();
            model.setType(StudyModel.TYPE_STUDY_MAIN_NEW_MESSAGE);
            model.setStudyEntryCardItem(studyEntryItem);
            models.add(model);
        }
        return models;
    }

    /**
     * Wraps task cards as TYPE_STUDY_PLAN_CARD rows. Unlike the two plan builders, it sets only
     * pageProperties and computes no limit time.
     */
    private static List<StudyModel> createTaskModels(List<CompanyStudyPlanBean> studyCardItems, String
            pageProperties) {
        if (CollectionUtils.isEmpty(studyCardItems)) {
            return null;
        }
        List<StudyModel> models = new ArrayList<>();
        for (int i = 0; i < studyCardItems.size(); i++) {
            CompanyStudyPlanBean studyCardItem = studyCardItems.get(i);
            studyCardItem.setPageProperties(pageProperties);
            StudyModel model = new StudyModel();
            model.setType(StudyModel.TYPE_STUDY_PLAN_CARD);
            model.setCompanyStudyPlanItem(studyCardItem);
            models.add(model);
        }
        return models;
    }

    /**
     * Single-payload builders like this one return null for a null payload. createStudyModels then
     * finds both model and cardModels null and adds no content row.
     */
    private static StudyModel createLiveCardModel(HDCompanyLiveCardData liveCardItem) {
        if (liveCardItem == null) {
            return null;
        }
        StudyModel model = new StudyModel();
        model.setType(StudyModel.TYPE_STUDY_MAIN_LIVE_CARD);
        model.setLiveCardItem(liveCardItem);
        return model;
    }

    private static StudyModel createMyTaskModel(CompanyTaskProForMe taskProForMe) {
        if (taskProForMe == null) {
            return null;
        }
        StudyModel model = new StudyModel();
        model.setType(StudyModel.TYPE_STUDY_TASKPRO_ME_CARD);
        model.setTaskProForMe(taskProForMe);
        return model;
    }

    private static StudyModel createGroupTaskModel(CompanyTaskProForGroup taskPro) {
        if (taskPro == null) {
            return null;
        }
        StudyModel model = new StudyModel();
        model.setType(StudyModel.TYPE_STUDY_TASKPRO_GROUP_CARD);
        model.setTaskProForGroup(taskPro);
        return model;
    }

    /**
     * Makes one TYPE_STUDY_TASKPRO_USER_CARD row per user entry; pageProperties is not passed to
     * these items.
     */
    private static List<StudyModel> createUserTaskModels(List<CompanyTaskProForUser> taskPro) {
        if (CollectionUtils.isEmpty(taskPro)) {
            return null;
        }
        List<StudyModel> models = new ArrayList<>();
        for (CompanyTaskProForUser userTaskItem : taskPro) {
            StudyModel model = new StudyModel();
            model.setType(StudyModel.TYPE_STUDY_TASKPRO_USER_CARD);
            model.setTaskProForUser(userTaskItem);
            models.add(model);
        }
        return models;
    }

    /**
     * Checks only for null, so an empty package list still yields a random-course row holding that
     * empty list.
     */
    private static StudyModel createRandomCourseModel(List<CompanyCoursePackageBean> coursePackageList, String
            pageProperties) {
        if (coursePackageList == null) {
            return null;
        }
        StudyModel model = new StudyModel();
        model.setType(StudyModel.TYPE_STUDY_RANDOM_COURSE_CARD);
        StudyRandomCourseCardItem item = new StudyRandomCourseCardItem();
        item.setPageProperties(pageProperties);
        item.setCoursePackageList(coursePackageList);
        model.setRandomCourseCardItem(item);
        return model;
    }

    /**
     * The pageId stored on the title is the pageProperties string that createStudyModels was
     * given.
     */
    private static StudyModel createTitleModel(StudyTitleInfo titleItem, String pageId) {
        if (titleItem == null) {
            return null;
        }
        titleItem.setPropertiesPageId(pageId);
        StudyModel model = new StudyModel();
        model.setType(StudyModel.TYPE_STUDY_TITLE);
        model.setStudyTitleItem(titleItem);
        return model;
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a list, which is empty when no
     * card produced a row.
     */
    public static List<StudyModel> createStudyModels(List<StudyCardBean> datas, String pageProperties) {
        if (CollectionUtils.isEmpty(datas)) {
            return null;
        }
        List<StudyModel> models = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            StudyCardBean data = datas.get(i);
            // Cards of type 3 are dropped before their title is read, so they add no rows at all.
            if (data.getCard_type() == 3) {
                continue;
            }
            // The title row is appended before the card's own rows, so each card appears as its
            // heading followed by its content, in input order.
            if (data.getTitle_info() != null) {
                StudyModel model = createTitleModel(data.getTitle_info(), pageProperties);
                if (model != null)
                    models.add(model);
                data.getTitle_info().getTitle();
            }
            StudyModel model = null;
            List<StudyModel> cardModels = null;
            // Each case sets either model or cardModels. Unknown types contribute only their title.
            switch (data.getCard_type()) {
                case 1:
                    cardModels = createEntryModels(data.getEntry_card(), pageProperties);
                    break;
                case 2:
                    model = createRandomCourseModel(data.getRandom_course_card(), pageProperties);
                    break;
                case 6:
                    cardModels = createTaskModels(data.getTask_card(), pageProperties);
                    break;
                case 7:
                    model = createGroupTaskModel(data.getPlan_progress_card());
                    break;
                case 8:
                    model = createMyTaskModel(data.getUser_plan_progress_card());
                    break;
                case 9:
                    cardModels = createPlanModels(data.getPlan_card(), pageProperties);
                    break;
                case 11:
                    cardModels = createNewMessageEntryModels(data.getEntry_card(), pageProperties);
                    break;
                case 12:
                    model = createActionCardModel(data.getAction_card());
                    break;
                case 14:
                    cardModels = createPlanModelsWithPosition(data.getTask_card(), pageProperties);
                    break;
                case 3:
                    cardModels = createUserTaskModels(data.getUser_list_card());
                    break;
                case 15:
                    model = createLiveCardModel(data.getLive_card());
                    break;
                default:
                    break;
            }
            // A single-row result takes precedence. A list result is appended only when it is
            // non-empty, keeping null or empty builder output out of the page.
            if (model != null) {
                models.add(model);
            } else if (!CollectionUtils.isEmpty(cardModels)) {
                models.addAll(cardModels);
            }
        }
        return models;
    }

    /**
     * Public entry point that createStudyModels also uses for card_type 12. It returns null when
     * there is no action card.
     */
    public static StudyModel createActionCardModel(HDCompanyStudyActionCard actionCard) {
        if (actionCard == null) {
            return null;
        }

        StudyModel model = new StudyModel();
        model.setType(StudyModel.TYPE_STUDY_MAIN_ACTION_INFO);
        model.setActionCard(actionCard);
        return model;
    }


    /**
     * Always returns at least one row: an empty or null answer list becomes a single TYPE_EMPTY
     * row. Otherwise each answer gets its own item, and every item carries the same pageId,
     * chosen-tag flag and pageIndex.
     */
    public static ArrayList<StudyModel> createPractiseAnswerModels(List<PractiseAnswer> practiseAnswers, String pageId,
                                                                   boolean needShowChosen, int pageIndex) {
        ArrayList<StudyModel> models = new ArrayList<>();
        if (CollectionUtils.isEmpty(practiseAnswers)) {
            StudyModel model = new StudyModel();
            model.setType(StudyModel.TYPE_EMPTY);
            models.add(model);
            return models;
        }

        for (int i = 0; i < practiseAnswers.size(); i++) {
            StudyModel model = new StudyModel();
            model.setType(StudyModel.TYPE_STUDY_GOOD_WORK);
            CompanyPractiseAnswerItem answerItem = new CompanyPractiseAnswerItem();
            answerItem.setPractiseAnswer(practiseAnswers.get(i));
            answerItem.setPageId(pageId);
            answerItem.setShowChosenTag(needShowChosen);
            answerItem.setPageIndex(pageIndex);
            model.setAnswerItem(answerItem);
            models.add(model);
        }
        return models;
    }

    /**
     * Builds the same sort title as createSortTitleModel but tags it
     * TYPE_STUDY_GOOD_WORK_SORT_NEW_TYPE_WITH_TITLE. It returns null when there is no bean or no
     * sort entries.
     */
    public static StudyModel createSortTitleModelAlt(HDCompanySortDataBean sortDataBean, int orderType) {
        if (sortDataBean == null || CollectionUtils.isEmpty(sortDataBean.getData_list())) {
            return null;
        }

        StudyModel model = new StudyModel();
        model.setType(StudyModel.TYPE_STUDY_GOOD_WORK_SORT_NEW_TYPE_WITH_TITLE);
        CompanyPractiseTitleItem titleItem = new CompanyPractiseTitleItem();
        ArrayList<CompanyPractiseTitleItem.SortData> sorts = new ArrayList<>();

        // Copies the name and type of each sort entry, in order, into a new SortData, so the title
        // item does not share the bean's entries.
        for (int i = 0; i < sortDataBean.getData_list().size(); i++) {
            CompanyPractiseTitleItem.SortData sortData = new CompanyPractiseTitleItem.SortData();
            // Every element of getData_list() must be an HDCompanyPractiseBean.SortData, or this
            // throws ClassCastException.
            sortData.setSort_name(sortDataBean.getData_list().get(i).getSort_name());
            sortData.setSort_type(sortDataBean.getData_list().get(i).getSort_type());
            sorts.add(sortData);
        }

        // orderType is stored unchanged next to the sort list and is not checked against the
        // entries' sort types.
        titleItem.setOrderType(orderType);
        titleItem.setSorts(sorts);
        model.setTitleItem(titleItem);

        return model;

    }

    /**
     * Returns null when the bean or its sort list is missing or empty. Otherwise it returns one
     * TYPE_STUDY_GOOD_WORK_SORT_TYPE row with the copied sort options.
     */
    public static StudyModel createSortTitleModel(HDCompanySortDataBean sortDataBean, int orderType) {
        if (sortDataBean == null || CollectionUtils.isEmpty(sortDataBean.getData_list())) {
            return null;
        }

        StudyModel model = new StudyModel();
        model.setType(StudyModel.TYPE_STUDY_GOOD_WORK_SORT_TYPE);
        CompanyPractiseTitleItem titleItem = new CompanyPractiseTitleItem();
        ArrayList<CompanyPractiseTitleItem.SortData> sorts = new ArrayList<>();

        for (int i = 0; i < sortDataBean.getData_list().size(); i++) {
            CompanyPractiseTitleItem.SortData sortData = new CompanyPractiseTitleItem.SortData();
            sortData.setSort_name(sortDataBean.getData_list().get(i).getSort_name());
            sortData.setSort_type(sortDataBean.getData_list().get(i).getSort_type());
            sorts.add(sortData);
        }

        titleItem.setOrderType(orderType);
        titleItem.setSorts(sorts);
        model.setTitleItem(titleItem);

        return model;

    }
}
