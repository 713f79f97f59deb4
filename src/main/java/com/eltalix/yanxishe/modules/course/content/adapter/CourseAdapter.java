/*
 * Multi-type adapter that turns each CourseModel's item type (1 to 22) into a layout and a
 * matching holder class. onCreateViewHolder builds the holder for a type, and bindItem casts it
 * back and passes it the matching part of the model. The feed form uses the large-icon holder for
 * type 1. The three-argument form sets courseCards and uses CourseHolder on item_course instead.
 * Every holder receives the same CourseEvent. The large-icon, only-icon and adv holders share one
 * LayoutParams instance. smallIconType is read only when a type-9 holder is created.
 */
package com.eltalix.yanxishe.modules.course.content.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.content.api.CourseEvent;
import com.eltalix.yanxishe.modules.course.content.model.CourseModel;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseAdvHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseBottomHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseChangeHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseDiamondHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseDoubleSkuHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseGiftHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseInviteHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseLargeIconHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseLoadMoreEndHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseMidIconHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseOnlyIconHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CoursePentaSkuHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CoursePreHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CoursePreListHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseRecommendEmptyHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseSixSkuHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseSkuHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseSmallIconHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseTitleHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.CourseTripleSkuHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.ShortVideoHideHolder;
import com.eltalix.yanxishe.modules.course.content.viewholder.ShortVideoHolder;

import java.util.List;

public class CourseAdapter extends BaseMultiItemQuickAdapter<CourseModel, BaseViewHolder> {
    /**
     * Read only when a type-9 holder is created, so a change reaches holders created after it, not
     * those already built.
     */
    private int smallIconType = 1;

    /**
     * One instance is shared by the type 1 (feed form), type 4 and type 6 holders.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;

    private CourseEvent event;

    /**
     * Set by the tag-list form: its type-1 rows are the course card CourseHolder.
     */
    private boolean courseCards;

    public CourseAdapter(List<CourseModel> data, CourseEvent event) {
        super(data);
        this.event = event;

        // Card width is the screen width minus 12dp on each side, and height is 41% of that. For
        // example, 1080px at density 3 gives 1080 - 72 = 1008px wide and (int) (1008 * 0.41) =
        // 413px high. Margins are 12dp left, 15dp top, 13dp right and none at the bottom.
        int itemWidth = DensityUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dp2px(12.0F) * 2;
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.41));
        itemLayoutParams.setMargins(DensityUtils.getInstance().dp2px(12.0F), DensityUtils.getInstance().dp2px(15.0F), DensityUtils.getInstance().dp2px(13.0F), 0);

        // Each type handled in onCreateViewHolder and bindItem is registered here with the same
        // layout it inflates there.
        addItemType(3, R.layout.item_course_triple_sku);
        addItemType(11, R.layout.item_course_bottom);
        addItemType(1, R.layout.item_course_large_icon);
        addItemType(2, R.layout.item_course_mid_icon);
        addItemType(9, R.layout.item_course_small_icon);
        addItemType(10, R.layout.item_course_pre);
        addItemType(6, R.layout.item_course_adv);
        addItemType(4, R.layout.item_course_only_icon);
        addItemType(5, R.layout.item_course_title);
        addItemType(7, R.layout.item_course_invite);
        addItemType(8, R.layout.item_course_pre_list);
        addItemType(12, R.layout.item_course_change);
        addItemType(13, R.layout.item_course_gift);
        addItemType(14, R.layout.item_course_double_sku);
        addItemType(15, R.layout.item_course_sku);
        addItemType(16, R.layout.item_course_load_more_end);
        addItemType(17, R.layout.item_course_svideo);
        addItemType(18, R.layout.item_course_svideo_hide);
        addItemType(19, R.layout.item_course_penta_sku);
        addItemType(20, R.layout.item_course_recommend_empty);
        addItemType(21, R.layout.item_course_diamond);
        addItemType(22, R.layout.item_course_six_sku);
    }

    /**
     * A tag's course list: the same rows, but type 1 is the course card (CourseHolder on
     * item_course) with the row's course. The course system the opener names is not read: no row
     * of this list shows it.
     */
    public CourseAdapter(List<CourseModel> data, CourseEvent event, String courseSystem) {
        // The chained constructor runs first, so the type-1 registration below replaces the
        // large-icon layout it registered.
        this(data, event);
        // This flag decides which holder onCreateViewHolder builds for type 1; bindItem then tells
        // the two apart with instanceof.
        courseCards = true;
        addItemType(1, R.layout.item_course);
    }

    /**
     * 设置小图标条目的显示类型
     */
    public void setSmallIconType(int smallIconType) {
        // Takes effect only for small-icon holders created after this call.
        this.smallIconType = smallIconType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper;
        switch (viewType) {
            case 1:
                if (courseCards) {
                    // Only this branch inflates against the parent (not attached), so the root of
                    // item_course keeps its XML layout attributes.
                    helper = new CourseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false), event);
                    break;
                }
                // The rest inflate with a null root, so their root view's XML layout attributes
                // are not applied. This holder, and the only-icon and adv holders, are given
                // itemLayoutParams instead.
                helper = new CourseLargeIconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_large_icon, null, false), event, itemLayoutParams);
                break;
            case 2:
                helper = new CourseMidIconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_mid_icon, null, false), event);
                break;
            case 3:
                helper = new CourseTripleSkuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_triple_sku, null, false), event);
                break;
            case 4:
                helper = new CourseOnlyIconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_only_icon, null, false), event, itemLayoutParams);
                break;
            case 5:
                helper = new CourseTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_title, null, false), event);
                break;
            case 6:
                helper = new CourseAdvHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_adv, null, false), event, itemLayoutParams);
                break;
            case 7:
                helper = new CourseInviteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_invite, null, false), event);
                break;
            case 8:
                helper = new CoursePreListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_pre_list, null, false), event);
                break;
            case 9:
                // Passes the current smallIconType value; later calls to setSmallIconType do not
                // reach this holder.
                helper = new CourseSmallIconHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_small_icon, null, false), event, smallIconType);
                break;
            case 10:
                helper = new CoursePreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_pre, null, false), event);
                break;
            case 11:
                helper = new CourseBottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_bottom, null, false), event);
                break;
            case 12:
                helper = new CourseChangeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_change, null, false), event);
                break;
            case 13:
                helper = new CourseGiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_gift, null, false), event);
                break;
            case 14:
                helper = new CourseDoubleSkuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_double_sku, null, false), event);
                break;
            case 15:
                helper = new CourseSkuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_sku, null, false), event);
                break;
            case 16:
                helper = new CourseLoadMoreEndHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_load_more_end, null, false), event);
                break;
            case 17:
                helper = new ShortVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_svideo, null, false), event);
                break;
            case 18:
                helper = new ShortVideoHideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_svideo_hide, null, false), event);
                break;
            case 19:
                helper = new CoursePentaSkuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_penta_sku, null, false), event);
                break;
            case 20:
                helper = new CourseRecommendEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_recommend_empty, null, false), event);
                break;
            case 21:
                helper = new CourseDiamondHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_diamond, null, false), event);
                break;
            case 22:
                helper = new CourseSixSkuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_six_sku, null, false), event);
                break;
            default:
                // Any type not listed falls back to the base class's own holder creation.
                helper = super.onCreateViewHolder(parent, viewType);
        }
        return helper;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseModel item) {
        bindItem(helper, item);
    }

    /**
     * Each case casts the holder to the class onCreateViewHolder built for the same type. The two
     * switches must therefore change together: a mismatch throws ClassCastException, and a type
     * missing here leaves its row unbound.
     */
    protected void bindItem(BaseViewHolder helper, CourseModel course) {
        switch (course.getItemType()) {
            case 1:
                // Checks the holder's class rather than courseCards. The result is the same,
                // because the holder built for type 1 already reflects that flag.
                if (helper instanceof CourseHolder) {
                    ((CourseHolder) helper).setData(course.getCourseBase());
                    break;
                }
                ((CourseLargeIconHolder) helper).setData(course.getCourseLargeIcon());
                break;
            case 2:
                ((CourseMidIconHolder) helper).setData(course.getCourseMidItem());
                break;
            // Types 3, 14, 15, 19 and 22 all bind getSkuType() and differ only in holder and
            // layout. Type 16 binds getSkuMode() instead.
            case 3:
                ((CourseTripleSkuHolder) helper).setData(course.getSkuType());
                break;
            case 4:
                ((CourseOnlyIconHolder) helper).setData(course.getCourseOnlyIcon());
                break;
            case 5:
                ((CourseTitleHolder) helper).setData(course.getCourseMainTitle());
                break;
            case 6:
                ((CourseAdvHolder) helper).setData(course.getCourseAdv());
                break;
            case 7:
                ((CourseInviteHolder) helper).setData(course.getInvite());
                break;
            case 8:
                ((CoursePreListHolder) helper).setData(course.getPreList());
                break;
            case 9:
                ((CourseSmallIconHolder) helper).setData(course.getCourseSmallIcon());
                break;
            case 10:
                ((CoursePreHolder) helper).setData(course.getCoursePre());
                break;
            case 11:
                ((CourseBottomHolder) helper).setData(course.getCourseBottom());
                break;
            case 12:
                ((CourseChangeHolder) helper).setData(course.getCourseChange());
                break;
            case 13:
                ((CourseGiftHolder) helper).setData(course.getCourseCardData());
                break;
            case 14:
                ((CourseDoubleSkuHolder) helper).setData(course.getSkuType());
                break;
            case 15:
                ((CourseSkuHolder) helper).setData(course.getSkuType());
                break;
            case 16:
                ((CourseLoadMoreEndHolder) helper).setData(course.getSkuMode());
                break;
            case 17:
                ((ShortVideoHolder) helper).setData(course.getShortVideoItem());
                break;
            case 18:
                ((ShortVideoHideHolder) helper).setData(course.getShortVideoItem());
                break;
            case 19:
                ((CoursePentaSkuHolder) helper).setData(course.getSkuType());
                break;
            case 20:
                ((CourseRecommendEmptyHolder) helper).setData(course.getRecommendEmptyWord());
                break;
            case 21:
                ((CourseDiamondHolder) helper).setData(course.getDiamondList());
                break;
            case 22:
                ((CourseSixSkuHolder) helper).setData(course.getSkuType());
                break;
            // Other types get no data, so their rows show only the inflated layout.
            default:
                break;
        }
    }
}
