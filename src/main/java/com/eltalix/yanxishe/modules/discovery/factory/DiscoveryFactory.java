/*
 * Maps an integer module type code to the builder that turns that module's data into display
 * models, and exists as one process-wide instance. Callers get the factory through getInstance,
 * then call getBuilder with a code. Each builder is created on the first request for one of its
 * codes and kept in a field, so later requests, and every code mapped to the same builder, get
 * back that one object. Several pairs of codes share a builder, which then has to tell the codes
 * apart itself, as FieldBuilder does with 124 and 125. A code with no case yields null, so callers
 * must check the result.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

/**
 * @description 模块控制层入口工厂类
 */
public class DiscoveryFactory {

    /**
     * Cached builder instances, one per builder class. Each is null until getBuilder first
     * receives one of its codes. After that the field is never reassigned, so any state a builder
     * holds is shared by every caller of this singleton.
     */
    private TitleBuilder titleBuilder;
    private ChangeBuilder changeBuilder;
    private OperateBuilder operateBuilder;
    private AdvBuilder advBuilder;
    private KnowledgeBuilder knowledgeBuilder;
    private MidCourseBuilder midCourseBuilder;
    private CourseBuilder courseBuilder;
    private CategoryBuilder categoryBuilder;
    private FieldBuilder fieldBuilder;
    private SmallLiveBuilder smallLiveBuilder;
    private LargeCourseBuilder largeCourseBuilder;
    private SecondTitleBuilder secondTitleBuilder;
    private SecondIconTitleBuilder secondIconTitleBuilder;
    private CoursePackageBuilder coursePackageBuilder;
    private RecommendBuilder recommendBuilder;
    private BoutiqueGuideBuilder boutiqueGuideBuilder;
    private FmBuilder fmBuilder;
    private SmallCourseBuilder smallCourseBuilder;
    private TeacherBuilder teacherBuilder;
    private FilterBuilder filterBuilder;
    private PicEntryBuilder picEntryBuilder;
    private TeacherSingleBuilder teacherSingleBuilder;
    private SubjectBuilder subjectBuilder;
    private UnfoldBuilder unfoldBuilder;
    private TheoryBuilder theoryBuilder;
    private AcrossCourseListBuilder acrossCourseListBuilder;
    private AcrossCoursePageBuilder acrossCoursePageBuilder;
    private ThematicCourseBuilder thematicCourseBuilder;
    private ModuleListBuilder moduleListBuilder;
    private OfflineSkuBuilder offlineSkuBuilder;
    private PrepareBuilder prepareBuilder;
    private ScrollableSmallLiveBuilder scrollableSmallLiveBuilder;
    private RallaLorBuilder rallaLorBuilder;
    private ExploreCampBuilder exploreCampBuilder;
    private GoodProductionBuilder goodProductionBuilder;
    private RecommendCourseBuilder recommendCourseBuilder;
    private ReceiveCourseBuilder receiveCourseBuilder;

    /**
     * 静态内部类单例模式
     */
    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM initializes this nested class, and so creates the factory, only
         * when getInstance first reads instance. Class initialization runs once even with
         * concurrent callers.
         */
        private static DiscoveryFactory instance = new DiscoveryFactory();
    }

    /**
     * Private so the holder's instance is the only one; other code must go through getInstance.
     */
    private DiscoveryFactory() {
    }

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static DiscoveryFactory getInstance() {
        // Returns the same object on every call, so the cached builders live as long as the class
        // stays loaded.
        return SingletonHolder.instance;
    }


    /**
     * 根据类型获取构建器
     *
     * @param type type
     * @return 对应构建器，未匹配时为 null
     */
    public BaseDiscoveryBuilder getBuilder(int type) {
        // Stays null when no case matches, since the switch has no default; for example
        // getBuilder(102) or getBuilder(154) returns null.
        BaseDiscoveryBuilder mBuilder = null;
        switch (type) {
            // Each case follows the same pattern: create the builder only if its field is still
            // null, store it, then hand out the cached object. Codes 101 and 150 both reach the
            // same TitleBuilder.
            case 101:
            case 150:
                // The first call with 101 or 150 constructs the builder; a later call with either
                // code skips this and returns the same instance.
                if (titleBuilder == null) {
                    titleBuilder = new TitleBuilder();
                }
                mBuilder = titleBuilder;
                break;
            case 104:
                if (changeBuilder == null) {
                    changeBuilder = new ChangeBuilder();
                }
                mBuilder = changeBuilder;
                break;
            case 105:
                if (operateBuilder == null) {
                    operateBuilder = new OperateBuilder();
                }
                mBuilder = operateBuilder;
                break;
            case 111:
            // 111 and 118 share one AdvBuilder, so any per-code handling has to happen inside it.
            case 118:
                if (advBuilder == null) {
                    advBuilder = new AdvBuilder();
                }
                mBuilder = advBuilder;
                break;
            case 112:
                if (knowledgeBuilder == null) {
                    knowledgeBuilder = new KnowledgeBuilder();
                }
                mBuilder = knowledgeBuilder;
                break;
            case 113:
                if (midCourseBuilder == null) {
                    midCourseBuilder = new MidCourseBuilder();
                }
                mBuilder = midCourseBuilder;
                break;
            case 114:
            // 114 and 117 share one CourseBuilder, so whatever distinguishes the two codes must be
            // decided inside that builder.
            case 117:
                if (courseBuilder == null) {
                    courseBuilder = new CourseBuilder();
                }
                mBuilder = courseBuilder;
                break;
            case 121:
                if (categoryBuilder == null) {
                    categoryBuilder = new CategoryBuilder();
                }
                mBuilder = categoryBuilder;
                break;
            case 124:
            // 124 and 125 share one FieldBuilder. Its buildItem relies on the inherited type field
            // holding the current code to choose a discussion or a topic entity.
            case 125:
                if (fieldBuilder == null) {
                    fieldBuilder = new FieldBuilder();
                }
                mBuilder = fieldBuilder;
                break;
            case 126:
                if (smallLiveBuilder == null) {
                    smallLiveBuilder = new SmallLiveBuilder();
                }
                mBuilder = smallLiveBuilder;
                break;
            case 127:
                if (largeCourseBuilder == null) {
                    largeCourseBuilder = new LargeCourseBuilder();
                }
                mBuilder = largeCourseBuilder;
                break;
            case 130:
                if (secondTitleBuilder == null) {
                    secondTitleBuilder = new SecondTitleBuilder();
                }
                mBuilder = secondTitleBuilder;
                break;
            case 131:
            // 131 and 140 share one CoursePackageBuilder instance.
            case 140:
                if (coursePackageBuilder == null) {
                    coursePackageBuilder = new CoursePackageBuilder();
                }
                mBuilder = coursePackageBuilder;
                break;
            case 132:
                if (secondIconTitleBuilder == null) {
                    secondIconTitleBuilder = new SecondIconTitleBuilder();
                }
                mBuilder = secondIconTitleBuilder;
                break;
            case 134:
                if (picEntryBuilder == null) {
                    picEntryBuilder = new PicEntryBuilder();
                }
                mBuilder = picEntryBuilder;
                break;
            case 135:
                if (recommendBuilder == null) {
                    recommendBuilder = new RecommendBuilder();
                }
                mBuilder = recommendBuilder;
                break;
            case 136:
                if (boutiqueGuideBuilder == null) {
                    boutiqueGuideBuilder = new BoutiqueGuideBuilder();
                }
                mBuilder = boutiqueGuideBuilder;
                break;
            case 137:
                if (smallCourseBuilder == null) {
                    smallCourseBuilder = new SmallCourseBuilder();
                }
                mBuilder = smallCourseBuilder;
                break;
            case 138:
                if (teacherBuilder == null) {
                    teacherBuilder = new TeacherBuilder();
                }
                mBuilder = teacherBuilder;
                break;
            case 139:
                if (filterBuilder == null) {
                    filterBuilder = new FilterBuilder();
                }
                mBuilder = filterBuilder;
                break;
            case 141:
                if (fmBuilder == null) {
                    fmBuilder = new FmBuilder();
                }
                mBuilder = fmBuilder;
                break;
            case 142:
                if (subjectBuilder == null) {
                    subjectBuilder = new SubjectBuilder();
                }
                mBuilder = subjectBuilder;
                break;
            case 143:
                if (unfoldBuilder == null) {
                    unfoldBuilder = new UnfoldBuilder();
                }
                mBuilder = unfoldBuilder;
                break;
            case 144:
                if (teacherSingleBuilder == null) {
                    teacherSingleBuilder = new TeacherSingleBuilder();
                }
                mBuilder = teacherSingleBuilder;
                break;
            case 145:
                if (theoryBuilder == null) {
                    theoryBuilder = new TheoryBuilder();
                }
                mBuilder = theoryBuilder;
                break;
            case 146:
                // 146 maps to the page builder and 147 to the list builder, the reverse of the
                // order in which the two fields are declared.
                if(acrossCoursePageBuilder == null){
                    acrossCoursePageBuilder = new AcrossCoursePageBuilder();
                }
                mBuilder = acrossCoursePageBuilder;
                break;
            case 147:
                if(acrossCourseListBuilder == null){
                    acrossCourseListBuilder = new AcrossCourseListBuilder();
                }
                mBuilder = acrossCourseListBuilder;
                break;
            case 148:
                if (thematicCourseBuilder == null) {
                    thematicCourseBuilder = new ThematicCourseBuilder();
                }
                mBuilder = thematicCourseBuilder;
                break;
            case 149:
                if (moduleListBuilder == null) {
                    moduleListBuilder = new ModuleListBuilder();
                }
                mBuilder = moduleListBuilder;
                break;
            case 151:
                if (offlineSkuBuilder == null) {
                    offlineSkuBuilder = new OfflineSkuBuilder();
                }
                mBuilder = offlineSkuBuilder;
                break;
            case 152:
                if (prepareBuilder == null) {
                    prepareBuilder = new PrepareBuilder();
                }
                mBuilder = prepareBuilder;
                break;
            case 153:
                if (scrollableSmallLiveBuilder == null) {
                    scrollableSmallLiveBuilder = new ScrollableSmallLiveBuilder();
                }
                mBuilder = scrollableSmallLiveBuilder;
                break;
            // 155 and 156 share one RallaLorBuilder.
            case 155:
            case 156:
                if (rallaLorBuilder == null) {
                    rallaLorBuilder = new RallaLorBuilder();
                }
                mBuilder = rallaLorBuilder;
                break;
            case 157:
                if (exploreCampBuilder == null) {
                    exploreCampBuilder = new ExploreCampBuilder();
                }
                mBuilder = exploreCampBuilder;
                break;
            case 158:
                if (goodProductionBuilder == null) {
                    goodProductionBuilder = new GoodProductionBuilder();
                }
                mBuilder = goodProductionBuilder;
                break;
            case 159:
                if (recommendCourseBuilder == null) {
                    recommendCourseBuilder = new RecommendCourseBuilder();
                }
                mBuilder = recommendCourseBuilder;
                break;
            case 160:
                if (receiveCourseBuilder == null) {
                    receiveCourseBuilder = new ReceiveCourseBuilder();
                }
                mBuilder = receiveCourseBuilder;
                break;
        }

        // The returned builder is the cached shared object, not a fresh one per call.
        return mBuilder;
    }
}
