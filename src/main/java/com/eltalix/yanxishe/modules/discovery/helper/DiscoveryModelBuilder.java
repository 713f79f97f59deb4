/*
 * Turns a list of server discovery items into the flat list of DiscoveryModel rows that a
 * multi-type list shows, and builds styled teacher name-and-position text. buildModels looks up a
 * registered builder by each item's display UI type, configures it with request and paging data,
 * and picks one of four build calls from the item's row-position flags and how its type compares
 * with its neighbours. Rows from fold-marked items are shown but also collected; when an unfold
 * card follows, they are moved out of the visible list and into that card. The teacher helpers
 * turn a DiscoveryTeacher into RichText pieces, then into a SpannableStringBuilder.
 */
package com.eltalix.yanxishe.modules.discovery.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTeacher;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryUnFold;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemInfo;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

import app.discovery.builder.BuilderRegistry;
import app.discovery.builder.DiscoveryItemBuilder;
import app.common.CollectionUtils;

/**
 * 发现页视图构造器
 */

public class DiscoveryModelBuilder {

    /**
     * 按卡片类型构造发现页列表模型，折叠数据归入其后的展开卡片
     */
    public static List<DiscoveryModel> buildModels(List<DiscoveryItem> target, String requestId, String pageId,
                                                   boolean showBoundary, int location) {
        DiscoveryItem.delMarkFoldData(target);
        List<DiscoveryModel> models = new ArrayList<>();
        // Rows built from fold-marked items since the last unfold card; each is also appended to
        // models, so this list always names a tail of models that an unfold card can take away.
        List<DiscoveryModel> foldModels = new ArrayList<>();
        if (target != null && target.size() > 0) {
            for (int i = 0; i < target.size(); i++) {
                DiscoveryItem item = target.get(i);
                boolean isFirstCellInRow = false;
                boolean isLastCellInRow = false;
                if (item != null) {
                    int displayUitype = item.getDisplayUitype();
                    DiscoveryItemInfo ui_data = item.getUi_data();
                    if (ui_data != null) {
                        // A flag counts only when it equals exactly 1; a missing ui_data leaves
                        // both flags false, which leads to buildListWithoutFooter.
                        isFirstCellInRow = ui_data.getIs_first_item() == 1;
                        isLastCellInRow = ui_data.getIs_last_item() == 1;
                    }
                    // A null item, or a type with no registered builder, yields no rows and is
                    // skipped.
                    DiscoveryItemBuilder builder = BuilderRegistry.getInstance().getBuilder(displayUitype);
                    if (builder != null) {
                        builder.setType(displayUitype);
                        builder.setRequestId(requestId);
                        builder.setPageId(pageId);
                        builder.setPageNo(location);
                        builder.setCardId(item.getCard_id());
                        builder.setStatInfo(item.getStat_info());
                        builder.setContentNo(item.getContent_nos());

                        List<DiscoveryModel> models1;
                        // Both flags set, meaning the cell is alone in its row, uses
                        // buildBoundaryList; first only uses buildSimpleList; last only uses
                        // buildFullList; neither uses buildListWithoutFooter. Only the last two
                        // also receive the previous item's UI type, and all four get the neighbour
                        // checks.
                        if (isFirstCellInRow) {
                            if (isLastCellInRow) {
                                models1 = builder.buildBoundaryList(item.getDisplay_data(), isSameTypeAsPrevious(target
                                        , i), isSameTypeAsNext(target, i), showBoundary);
                            } else {
                                models1 = builder.buildSimpleList(item.getDisplay_data(), isSameTypeAsPrevious(target,
                                        i), isSameTypeAsNext(target, i), showBoundary);
                            }
                        } else if (isLastCellInRow) {
                            models1 = builder.buildFullList(item.getDisplay_data(), getPreviousUiType(target, i),
                                    isSameTypeAsPrevious(target, i), isSameTypeAsNext(target, i), showBoundary);
                        } else {
                            models1 = builder.buildListWithoutFooter(item.getDisplay_data(), getPreviousUiType(target, i
                            ), isSameTypeAsPrevious(target, i), isSameTypeAsNext(target, i), showBoundary);
                        }

                        // A null or empty result adds nothing and leaves foldModels as it was, so
                        // a fold run carries on across such items.
                        if (!CollectionUtils.isEmpty(models1)) {
                            //添加折叠数据
                            if (item.isFoldMark()) {
                                // Fold rows go into foldModels here and still reach models below,
                                // so they stay visible until an unfold card claims them; if no
                                // unfold card follows, they stay in the list.
                                foldModels.addAll(models1);
                            } else {
                                if (item.getDisplayUitype() == DiscoveryModel.TYPE_UNFOLD
                                        && item.getDisplay_data() != null
                                        && item.getDisplay_data().getUnfold() != null) {
                                    DiscoveryUnFold unFold = item.getDisplay_data().getUnfold();
                                    // Index of the row just above the fold run. Example: models
                                    // holds 5 rows and the last 3 came from folded items, so 5 - 3
                                    // - 1 = 1, the row before indices 2 to 4. With no folded rows
                                    // it is the last row, and with empty models it is -1, which
                                    // the index check skips.
                                    int aboveFoldPosition = models.size() - foldModels.size() - 1;
                                    if (CollectionUtils.isValidIndex(models, aboveFoldPosition)) {
                                        DiscoveryModel aboveFoldModel = models.get(aboveFoldPosition);
                                        unFold.setAboveFoldModel(aboveFoldModel);
                                    }
                                    // A copy is handed over because foldModels is cleared two
                                    // lines later; passing the list itself would leave the card
                                    // holding an empty list.
                                    ArrayList<DiscoveryModel> foldedModels = new ArrayList<>(foldModels);
                                    unFold.setFoldModels(foldedModels);

                                    // The folded rows leave the visible list before the unfold
                                    // card's own rows are appended, so they appear only through
                                    // the card, and clearing starts a fresh run for any later
                                    // unfold card.
                                    models.removeAll(foldModels);
                                    foldModels.clear();
                                }
                            }
                            // Rows are appended in item order, whether the item is folded, an
                            // unfold card or a plain card.
                            models.addAll(models1);
                        }
                    }

                }
            }
        }
        return models;
    }

    /**
     * 构造老师信息
     */
    private static List<RichText> buildTeacherRichText(DiscoveryTeacher teacher, String foundKey, int
            normalColorRes, int specialColorRes) {
        // Pieces are added in display order, name pieces first and position pieces after; an empty
        // name or position adds nothing.
        List<RichText> texts = new ArrayList<>();
        if (!TextUtils.isEmpty(teacher.getName())) {
            List<RichText> nameTexts;
            // Highlighting runs only for a non-empty key found in the name. replace wraps every
            // occurrence in b tags, then the split gives pieces: those flagged special take the
            // theme color, the rest normalColorRes, and every name piece is bold. Example: name
            // "ABC" with key "B" becomes "A<b>B</b>C".
            if (!TextUtils.isEmpty(foundKey) && teacher.getName().contains(foundKey)) {
                String target = teacher.getName().replace(foundKey, "<b>" + foundKey + "</b>");

                nameTexts = new ArrayList<>(TextMixUtils.splitRichText(target, "<b>", "</b>"));
                for (RichText richText : nameTexts) {
                    richText.setBold(true);
                    if (richText.isSpecial()) {
                        richText.setTextColorId(R.color.c18_themes_color);
                    } else {
                        richText.setTextColorId(normalColorRes);
                    }
                }
                // Three spaces separate the name from the position, the same gap the unhighlighted
                // branch adds as a suffix.
                RichText placeHolder = new RichText();
                placeHolder.setStr("   ");
                placeHolder.setTextColorId(normalColorRes);
                nameTexts.add(placeHolder);

            } else {
                // Without a match the whole name plus three spaces becomes one piece in
                // normalColorRes, not bold.
                nameTexts = new ArrayList<>();
                RichText text = new RichText();
                text.setStr(teacher.getName() + "   ");
                text.setTextColorId(normalColorRes);
                nameTexts.add(text);
            }

            texts.addAll(nameTexts);
        }

        if (!TextUtils.isEmpty(teacher.getPosition())) {
            String positionStr = teacher.getPosition();
            List<RichText> positionTexts;
            // Same highlighting as the name, except that pieces are not made bold and
            // unhighlighted ones use specialColorRes; a null split result adds no position pieces.
            if (!TextUtils.isEmpty(foundKey) && positionStr.contains(foundKey)) {
                String target = positionStr.replace(foundKey, "<b>" + foundKey + "</b>");

                positionTexts = TextMixUtils.splitRichText(target, "<b>", "</b>");
                if (null != positionTexts) {
                    for (RichText richText : positionTexts) {
                        if (richText.isSpecial()) {
                            richText.setTextColorId(R.color.c18_themes_color);
                        } else {
                            richText.setTextColorId(specialColorRes);
                        }
                        texts.add(richText);
                    }
                }
            } else {
                RichText text = new RichText();
                text.setStr(positionStr);
                text.setTextColorId(specialColorRes);
                texts.add(text);
            }
        }
        return texts;
    }

    /**
     * Passes an empty key, so nothing is highlighted, and name and position share the same
     * blueGrey color.
     */
    public static SpannableStringBuilder teacherSpannable(Context context, DiscoveryTeacher teacher) {
        return buildTeacherSpannable(context, teacher, R.color.blueGrey_100, R.color.blueGrey_100, "");
    }

    /**
     * Also passes an empty key: the name uses nameColorId and the position uses specialColorId,
     * with no highlight.
     */
    public static SpannableStringBuilder teacherSpannableWithColors(Context context, DiscoveryTeacher teacher, int
            nameColorId, int specialColorId) {
        return buildTeacherSpannable(context, teacher, nameColorId, specialColorId, "");
    }

    private static SpannableStringBuilder buildTeacherSpannable(Context context, DiscoveryTeacher teacher,
                                                                int normalColorRes, int specialColorRes,
                                                                String foundKey) {
        // A null teacher gives null rather than an empty spannable, so callers must handle null.
        if (teacher != null) {
            List<RichText> teacherTexts = new ArrayList<>(buildTeacherRichText(teacher, foundKey, normalColorRes,
                    specialColorRes));
            return TextMixUtils.buildSpannableIgnoringContext(teacherTexts, context);
        }
        return null;
    }

    /**
     * Returns 0 at the first index or when the previous item is null; 0 matches none of
     * DiscoveryModel's type constants.
     */
    private static int getPreviousUiType(List<DiscoveryItem> target, int i) {
        int previousIndex = i - 1;
        if (CollectionUtils.isValidIndex(target, previousIndex)) {
            DiscoveryItem item = target.get(previousIndex);
            if (item != null) {
                return item.getDisplayUitype();
            }
        }
        return 0;
    }

    /**
     * 与前一个是否相同
     */
    private static boolean isSameTypeAsPrevious(List<DiscoveryItem> target, int targetIndex) {
        // Compares getDisplay_type, not the display UI type used for builder lookup; false at
        // index 0 or when either item is null.
        boolean isSameAsPrevious = false;
        int neighborPos = targetIndex - 1;
        if (neighborPos >= 0) {
            DiscoveryItem neighbor = target.get(neighborPos);
            DiscoveryItem current = target.get(targetIndex);
            if (neighbor != null && current != null) {
                isSameAsPrevious = neighbor.getDisplay_type() == current.getDisplay_type();
            }
        }
        return isSameAsPrevious;
    }

    /**
     * 与下一个 是否相同
     */
    private static boolean isSameTypeAsNext(List<DiscoveryItem> target, int targetIndex) {
        // Mirrors the previous check: false at the last index or when either item is null.
        boolean isSameAsNext = false;
        int size = target.size();
        int neighborPos = targetIndex + 1;
        if (neighborPos < size) {
            DiscoveryItem neighbor = target.get(neighborPos);
            DiscoveryItem current = target.get(targetIndex);
            if (neighbor != null && current != null) {
                isSameAsNext = neighbor.getDisplay_type() == current.getDisplay_type();
            }
        }
        return isSameAsNext;
    }
}
