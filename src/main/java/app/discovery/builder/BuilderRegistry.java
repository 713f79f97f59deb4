/*
 * Maps a discovery item type code to the builder object that turns network item data into display
 * models. One registry instance is created lazily through a holder class and shared by all
 * callers. getBuilder creates each builder only when one of its type codes is first requested,
 * keeps it in a field, and returns that same object on later calls. Several codes share a builder,
 * so both title codes get one TitleBuilder2. A code with no case returns null, so callers must
 * check the result before using it.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

/**
 * 发现页Builder注册表
 */
public class BuilderRegistry {
    /**
     * Holder idiom: the JVM initialises InstanceHolder only when getInstance first reads it, so
     * the registry is built on first use and its class initialisation runs once.
     */
    private static class InstanceHolder {
        private static BuilderRegistry instance = new BuilderRegistry();
    }

    /**
     * Returns the shared registry. Every call yields the same object because the holder field is
     * set once during class initialisation and nothing here reassigns it.
     */
    public static BuilderRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Each case checks its cached field, creates the builder if that field is still null, and
     * hands it back. Codes listed together in consecutive cases reach the same field, so they
     * share one instance. For example, TYPE_COURSE and TYPE_COURSE_SINGLE both return the single
     * CourseBuilder created by whichever of them is asked for first.
     */
    public DiscoveryItemBuilder getBuilder(int type) {
        // Stays null when the type matches no case, and that null is what the method returns.
        DiscoveryItemBuilder builder = null;
        switch (type) {
            // The first request for either title code creates the TitleBuilder2. A later request
            // for the other code gets that same object back.
            case DiscoveryModel.TYPE_TITLE:
            case DiscoveryModel.TYPE_MIDDLE_TITLE:
                if (titleBuilder == null)
                    titleBuilder = new TitleBuilder2();
                builder = titleBuilder;
                break;
            case DiscoveryModel.TYPE_FILTER:
                if (filterBuilder == null)
                    filterBuilder = new FilterBuilder();
                builder = filterBuilder;
                break;
            case DiscoveryModel.TYPE_COURSE:
            case DiscoveryModel.TYPE_COURSE_SINGLE:
                if (builder114 == null)
                    builder114 = new CourseBuilder();
                builder = builder114;
                break;
            case DiscoveryModel.TYPE_CATEGORY:
                if (builder121 == null)
                    builder121 = new CategoryBuilder();
                builder = builder121;
                break;
            case DiscoveryModel.TYPE_INSIDE_ADV:
            case DiscoveryModel.TYPE_OUTSIDE_ADV:
                if (builder111 == null)
                    builder111 = new AdvBuilder();
                builder = builder111;
                break;
            case DiscoveryModel.TYPE_TEACHER:
                if (builder138 == null)
                    builder138 = new TeacherBuilder();
                builder = builder138;
                break;
            case DiscoveryModel.TYPE_KNOWLEDGE:
                if (knowledgeBuilder == null)
                    knowledgeBuilder = new KnowledgeBuilder();
                builder = knowledgeBuilder;
                break;
            case DiscoveryModel.TYPE_SMALL_LIVE:
                if (builder126 == null)
                    builder126 = new SmallLiveBuilder();
                builder = builder126;
                break;
            case DiscoveryModel.TYPE_PIC_ENTRY:
                if (picEntryBuilder == null)
                    picEntryBuilder = new PicEntryBuilder();
                builder = picEntryBuilder;
                break;
            // TYPE_CHANGE uses OperateBuilder, while TYPE_MODEL_OPERATE below uses the separate
            // OperateBuilder2 class. Each has its own cached instance.
            case DiscoveryModel.TYPE_CHANGE:
                if (builder104 == null)
                    builder104 = new OperateBuilder();
                builder = builder104;
                break;
            case DiscoveryModel.TYPE_MODEL_OPERATE:
                if (operateBuilder == null)
                    operateBuilder = new OperateBuilder2();
                builder = operateBuilder;
                break;
            // Discuss and topic codes share one FieldBuilder, which chooses the item class itself
            // from its type value.
            case DiscoveryModel.TYPE_FIELD_DISCUSS:
            case DiscoveryModel.TYPE_FIELD_TOPIC:
                if (fieldBuilder == null)
                    fieldBuilder = new FieldBuilder();
                builder = fieldBuilder;
                break;
            case DiscoveryModel.TYPE_MID_IMAGE_COURSE:
                if (midCourseBuilder == null)
                    midCourseBuilder = new MidCourseBuilder();
                builder = midCourseBuilder;
                break;
            case DiscoveryModel.TYPE_LARGE_LIVE:
                if (largeCourseBuilder == null)
                    largeCourseBuilder = new LargeCourseBuilder();
                builder = largeCourseBuilder;
                break;
            case DiscoveryModel.TYPE_FM:
                if (fmBuilder == null)
                    fmBuilder = new FmBuilder();
                builder = fmBuilder;
                break;
            // TYPE_TOPIC goes to SubjectBuilder, not to the FieldBuilder that serves
            // TYPE_FIELD_TOPIC.
            case DiscoveryModel.TYPE_TOPIC:
                if (builder142 == null)
                    builder142 = new SubjectBuilder();
                builder = builder142;
                break;
            case DiscoveryModel.TYPE_BOUTIQUE_GUIDE:
                if (builder136 == null)
                    builder136 = new BoutiqueBuilder();
                builder = builder136;
                break;
            case DiscoveryModel.TYPE_SMALL_COURSE:
                if (builder137 == null)
                    builder137 = new SmallCourseBuilder();
                builder = builder137;
                break;
            case DiscoveryModel.TYPE_UNFOLD:
                if (unfoldBuilder == null)
                    unfoldBuilder = new UnfoldBuilder();
                builder = unfoldBuilder;
                break;
            // TYPE_SECOND_TITLE uses TitleBuilder, a different class from the TitleBuilder2 used
            // for the main and middle title codes.
            case DiscoveryModel.TYPE_SECOND_TITLE:
                if (builder130 == null)
                    builder130 = new TitleBuilder();
                builder = builder130;
                break;
            case DiscoveryModel.TYPE_PREPARE:
                if (prepareBuilder == null)
                    prepareBuilder = new PrepareBuilder();
                builder = prepareBuilder;
                break;
            case DiscoveryModel.TYPE_MODULE_LIST:
                if (moduleListBuilder == null)
                    moduleListBuilder = new ModuleListBuilder();
                builder = moduleListBuilder;
                break;
            // Both package codes share one CoursePackageBuilder.
            case DiscoveryModel.TYPE_COURSE_PACKAGE:
            case DiscoveryModel.TYPE_SMALL_COURSE_PACKAGE:
                if (coursePackageBuilder == null)
                    coursePackageBuilder = new CoursePackageBuilder();
                builder = coursePackageBuilder;
                break;
            case DiscoveryModel.TYPE_SINGLE_TEACHER:
                if (builder144 == null)
                    builder144 = new SingleTeacherBuilder();
                builder = builder144;
                break;
            case DiscoveryModel.TYPE_SECOND_ICON_TITLE:
                if (builder132 == null)
                    builder132 = new TitleSectionBuilder();
                builder = builder132;
                break;
            case DiscoveryModel.TYPE_VIEWPAGE_COURSE_LIST_CARD:
                if (builder146 == null)
                    builder146 = new AcrossCoursePageBuilder();
                builder = builder146;
                break;
            case DiscoveryModel.TYPE_ACROSS_COURSE_LIST_CARD:
                if (builder147 == null)
                    builder147 = new AcrossCourseListBuilder();
                builder = builder147;
                break;
            case DiscoveryModel.TYPE_COURSE_THEMATIC:
                if (builder148 == null)
                    builder148 = new ThematicCourseBuilder();
                builder = builder148;
                break;
            case DiscoveryModel.TYPE_OFFLINE_SKU:
                if (offlineSkuBuilder == null)
                    offlineSkuBuilder = new OfflineSkuBuilder();
                builder = offlineSkuBuilder;
                break;
            case DiscoveryModel.TYPE_SCROLLABLE_SMALL_LIVE:
                if (builder153 == null)
                    builder153 = new ScrollableSmallLiveBuilder();
                builder = builder153;
                break;
            case DiscoveryModel.TYPE_RECOMMEND:
                if (builder135 == null)
                    builder135 = new RecommendBuilder();
                builder = builder135;
                break;
            // Both appraise codes, list and grid, share one RallaLorBuilder.
            case DiscoveryModel.TYPE_COURSE_APPRAISE:
            case DiscoveryModel.TYPE_COURSE_APPRAISE_GRID:
                if (builder155 == null)
                    builder155 = new RallaLorBuilder();
                builder = builder155;
                break;
            case DiscoveryModel.TYPE_THEORY_CARD:
                if (theoryBuilder == null)
                    theoryBuilder = new TheoryBuilder();
                builder = theoryBuilder;
                break;
            case DiscoveryModel.TYPE_EXPLORE_CAMP:
                if (exploreCampBuilder == null)
                    exploreCampBuilder = new ExploreCampBuilder();
                builder = exploreCampBuilder;
                break;
            case DiscoveryModel.TYPE_GOOD_WORK:
                if (goodWorkBuilder == null)
                    goodWorkBuilder = new GoodWorkBuilder();
                builder = goodWorkBuilder;
                break;
            case DiscoveryModel.TYPE_RECOMMEND_COURSE:
                if (builder159 == null)
                    builder159 = new CourseSectionBuilder();
                builder = builder159;
                break;
            case DiscoveryModel.TYPE_RECEIVE_COURSE:
                if (receiveCourseBuilder == null)
                    receiveCourseBuilder = new ReceiveCourseBuilder();
                builder = receiveCourseBuilder;
                break;
        }
        // Returns the cached builder, or null when the switch matched nothing.
        return builder;
    }

    /**
     * There is one cache field per builder class. Each starts null, is filled at most once by
     * getBuilder, and is then reused for the rest of the registry's life. Fields named by a number
     * work exactly like those named by content.
     */
    private TitleBuilder2 titleBuilder;
    private FilterBuilder filterBuilder;
    private CourseBuilder builder114;
    private CategoryBuilder builder121;
    private AdvBuilder builder111;
    private TeacherBuilder builder138;
    private KnowledgeBuilder knowledgeBuilder;
    private SmallLiveBuilder builder126;
    private PicEntryBuilder picEntryBuilder;
    private OperateBuilder builder104;
    private OperateBuilder2 operateBuilder;
    private FieldBuilder fieldBuilder;
    private MidCourseBuilder midCourseBuilder;
    private LargeCourseBuilder largeCourseBuilder;
    private FmBuilder fmBuilder;
    private SubjectBuilder builder142;
    private BoutiqueBuilder builder136;
    private SmallCourseBuilder builder137;
    private UnfoldBuilder unfoldBuilder;
    private TitleBuilder builder130;
    private PrepareBuilder prepareBuilder;
    private ModuleListBuilder moduleListBuilder;
    private CoursePackageBuilder coursePackageBuilder;
    private SingleTeacherBuilder builder144;
    private TitleSectionBuilder builder132;
    private AcrossCoursePageBuilder builder146;
    private AcrossCourseListBuilder builder147;
    private ThematicCourseBuilder builder148;
    private OfflineSkuBuilder offlineSkuBuilder;
    private ScrollableSmallLiveBuilder builder153;
    private RecommendBuilder builder135;
    private RallaLorBuilder builder155;
    private TheoryBuilder theoryBuilder;
    private ExploreCampBuilder exploreCampBuilder;
    private GoodWorkBuilder goodWorkBuilder;
    private CourseSectionBuilder builder159;
    private ReceiveCourseBuilder receiveCourseBuilder;

    /**
     * Private, so outside this class the only way to reach a registry is getInstance.
     */
    private BuilderRegistry() {

    }
}
