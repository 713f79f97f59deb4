package app.discovery.builder;

/**
 * 发现页Builder注册表
 */
public class BuilderRegistry {
    /**
     * Holder idiom: the nested class is initialized only on the first getInstance call, and the
     * JVM runs that once, so exactly one registry exists.
     */
    private static class InstanceHolder {
        private static BuilderRegistry instance = new BuilderRegistry();
    }

    public static BuilderRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Maps a discovery type code to its builder. Each builder is created on the first request and
     * reused afterwards, so later calls for the same code return the same instance. Codes sharing
     * a case (101/150, 114/117, 111/118, 124/125, 131/140, 155/156) share one instance.
     * FieldBuilder, for example, handles 124 and 125 by branching on its type.
     */
    public DiscoveryItemBuilder getBuilder(int type) {
        // Stays null for any code not listed in the switch, so callers get null for an unknown
        // type and must handle it.
        DiscoveryItemBuilder builder = null;
        switch (type) {
            case 101:
            case 150:
                // Created on first request; every later 101 or 150 lookup returns this same
                // object.
                if (titleBuilder == null)
                    titleBuilder = new TitleBuilder2();
                builder = titleBuilder;
                break;
            case 139:
                if (filterBuilder == null)
                    filterBuilder = new FilterBuilder();
                builder = filterBuilder;
                break;
            case 114:
            case 117:
                if (builder114 == null)
                    builder114 = new CourseBuilder();
                builder = builder114;
                break;
            case 121:
                if (builder121 == null)
                    builder121 = new CategoryBuilder();
                builder = builder121;
                break;
            case 111:
            case 118:
                if (builder111 == null)
                    builder111 = new AdvBuilder();
                builder = builder111;
                break;
            case 138:
                if (builder138 == null)
                    builder138 = new TeacherBuilder();
                builder = builder138;
                break;
            case 112:
                if (knowledgeBuilder == null)
                    knowledgeBuilder = new KnowledgeBuilder();
                builder = knowledgeBuilder;
                break;
            case 126:
                if (builder126 == null)
                    builder126 = new SmallLiveBuilder();
                builder = builder126;
                break;
            case 134:
                if (picEntryBuilder == null)
                    picEntryBuilder = new PicEntryBuilder();
                builder = picEntryBuilder;
                break;
            // Code 104 uses OperateBuilder and code 105 uses OperateBuilder2. These are separate
            // classes with separate cached instances.
            case 104:
                if (builder104 == null)
                    builder104 = new OperateBuilder();
                builder = builder104;
                break;
            case 105:
                if (operateBuilder == null)
                    operateBuilder = new OperateBuilder2();
                builder = operateBuilder;
                break;
            case 124:
            case 125:
                if (fieldBuilder == null)
                    fieldBuilder = new FieldBuilder();
                builder = fieldBuilder;
                break;
            case 113:
                if (midCourseBuilder == null)
                    midCourseBuilder = new MidCourseBuilder();
                builder = midCourseBuilder;
                break;
            case 127:
                if (largeCourseBuilder == null)
                    largeCourseBuilder = new LargeCourseBuilder();
                builder = largeCourseBuilder;
                break;
            case 141:
                if (fmBuilder == null)
                    fmBuilder = new FmBuilder();
                builder = fmBuilder;
                break;
            case 142:
                if (builder142 == null)
                    builder142 = new SubjectBuilder();
                builder = builder142;
                break;
            case 136:
                if (builder136 == null)
                    builder136 = new BoutiqueBuilder();
                builder = builder136;
                break;
            case 137:
                if (builder137 == null)
                    builder137 = new SmallCourseBuilder();
                builder = builder137;
                break;
            case 143:
                if (unfoldBuilder == null)
                    unfoldBuilder = new UnfoldBuilder();
                builder = unfoldBuilder;
                break;
            // Code 130 maps to TitleBuilder, which is a different class from TitleBuilder2 used
            // for 101 and 150.
            case 130:
                if (builder130 == null)
                    builder130 = new TitleBuilder();
                builder = builder130;
                break;
            case 152:
                if (prepareBuilder == null)
                    prepareBuilder = new PrepareBuilder();
                builder = prepareBuilder;
                break;
            case 149:
                if (moduleListBuilder == null)
                    moduleListBuilder = new ModuleListBuilder();
                builder = moduleListBuilder;
                break;
            case 131:
            case 140:
                if (coursePackageBuilder == null)
                    coursePackageBuilder = new CoursePackageBuilder();
                builder = coursePackageBuilder;
                break;
            case 144:
                if (builder144 == null)
                    builder144 = new SingleTeacherBuilder();
                builder = builder144;
                break;
            case 132:
                if (builder132 == null)
                    builder132 = new TitleSectionBuilder();
                builder = builder132;
                break;
            case 146:
                if (builder146 == null)
                    builder146 = new AcrossCoursePageBuilder();
                builder = builder146;
                break;
            case 147:
                if (builder147 == null)
                    builder147 = new AcrossCourseListBuilder();
                builder = builder147;
                break;
            case 148:
                if (builder148 == null)
                    builder148 = new ThematicCourseBuilder();
                builder = builder148;
                break;
            case 151:
                if (offlineSkuBuilder == null)
                    offlineSkuBuilder = new OfflineSkuBuilder();
                builder = offlineSkuBuilder;
                break;
            case 153:
                if (builder153 == null)
                    builder153 = new ScrollableSmallLiveBuilder();
                builder = builder153;
                break;
            case 135:
                if (builder135 == null)
                    builder135 = new RecommendBuilder();
                builder = builder135;
                break;
            case 155:
            case 156:
                if (builder155 == null)
                    builder155 = new RallaLorBuilder();
                builder = builder155;
                break;
            case 145:
                if (theoryBuilder == null)
                    theoryBuilder = new TheoryBuilder();
                builder = theoryBuilder;
                break;
            case 157:
                if (exploreCampBuilder == null)
                    exploreCampBuilder = new ExploreCampBuilder();
                builder = exploreCampBuilder;
                break;
            case 158:
                if (goodWorkBuilder == null)
                    goodWorkBuilder = new GoodWorkBuilder();
                builder = goodWorkBuilder;
                break;
            case 159:
                if (builder159 == null)
                    builder159 = new CourseSectionBuilder();
                builder = builder159;
                break;
            case 160:
                if (receiveCourseBuilder == null)
                    receiveCourseBuilder = new ReceiveCourseBuilder();
                builder = receiveCourseBuilder;
                break;
        }
        return builder;
    }

    /**
     * Cached builders, one per class. Each stays null until a code it serves is first requested.
     * Names like builder114 carry the first code of their case.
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
     * Private, so getInstance is the only way to reach the registry.
     */
    private BuilderRegistry() {

    }
}
