/*
 * Turns a page of discovery items from the network into a flat list of display models, and builds
 * styled teacher text. For each item, buildModels looks up a builder by display UI type and gives
 * it page and request context. It then picks one of four build methods from the item's first and
 * last flags, while neighbour helpers tell the builder whether adjacent items share a display
 * type. Models of fold-marked items are collected and, when an unfold item follows, moved out of
 * the list into that item's unfold data.
 */
package com.eltalix.yanxishe.modules.discovery.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTeacher;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryUnFold;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemInfo;
import com.eltalix.yanxishe.modules.discovery.factory.BaseDiscoveryBuilder;
import com.eltalix.yanxishe.modules.discovery.factory.DiscoveryFactory;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryUtils {
    /**
     * A null or empty list gives an empty result, and null items, items with no builder and empty
     * build output add nothing. Otherwise each item's models appear in list order, except that
     * folded models followed by an unfold item are taken out and kept inside that item's unfold
     * object.
     */
    public static List<DiscoveryModel> buildModels(List<DiscoveryItem> list, String requestId, String pageId, boolean isForHomePage, int pageNo) {
        //先移除marks缓存的折叠数据
        DiscoveryItem.delMarkFoldData(list);
        List<DiscoveryModel> resultList = new ArrayList<>();
        // Holds the models of fold-marked items seen since the last unfold item. They are also
        // added to resultList, so a trailing run with no unfold item after it stays in the result.
        List<DiscoveryModel> foldModels = new ArrayList<>();
        if (list != null && list.size() > 0) {

            for (int pos = 0; pos < list.size(); pos++) {
                DiscoveryItem discoveryItem = list.get(pos);
                if (discoveryItem != null) {
                    DiscoveryItemInfo uiData = discoveryItem.getUi_data();
                    boolean isFirst = false;
                    boolean isLast = false;

                    if (uiData != null) {
                        // Only the value 1 counts as set. A missing ui_data leaves both flags
                        // false, which sends the item to buildModelsWithTitle.
                        isFirst = uiData.getIs_first_item() == 1;
                        isLast = uiData.getIs_last_item() == 1;
                    }
                    BaseDiscoveryBuilder buildFactory = DiscoveryFactory.getInstance().getBuilder(discoveryItem.getDisplayUitype());
                    if (buildFactory != null) {
                        // All setters run before the build call so that the build sees this item's
                        // type, request, page, card, stat and content data.
                        buildFactory.setType(discoveryItem.getDisplayUitype());
                        buildFactory.setRequestId(requestId);
                        buildFactory.setPageId(pageId);
                        buildFactory.setPageNo(pageNo);
                        buildFactory.setCardId(discoveryItem.getCard_id());
                        buildFactory.setStatInfo(discoveryItem.getStat_info());
                        buildFactory.setContentNo(discoveryItem.getContent_nos());
                        List<DiscoveryModel> temps;
                        // First and last means framed alone, first only means top of a frame, last
                        // only means bottom with title, and neither means middle with title. The
                        // two title variants also get the previous item's display UI type, which
                        // is 0 at the start of the list.
                        if (isFirst) {
                            if (isLast) {
                                temps = buildFactory.buildFramedModels(discoveryItem.getDisplay_data(), isSameTypeAsPrevious(list, pos), isSameTypeAsNext(list, pos), isForHomePage);
                            } else {
                                temps = buildFactory.buildTopFramedModels(discoveryItem.getDisplay_data(), isSameTypeAsPrevious(list, pos), isSameTypeAsNext(list, pos), isForHomePage);
                            }
                        } else if (isLast) {
                            temps = buildFactory.buildFramedModelsWithTitle(discoveryItem.getDisplay_data(), getPreviousDisplayType(list, pos), isSameTypeAsPrevious(list, pos), isSameTypeAsNext(list, pos), isForHomePage);
                        } else {
                            temps = buildFactory.buildModelsWithTitle(discoveryItem.getDisplay_data(), getPreviousDisplayType(list, pos), isSameTypeAsPrevious(list, pos), isSameTypeAsNext(list, pos), isForHomePage);
                        }
                        if (!ArrayUtils.isEmpty(temps)) {
                            // A fold-marked item's models go into foldModels here and also into
                            // resultList below.
                            if (discoveryItem.isFoldMark()) {
                                foldModels.addAll(temps);
                            } else if (discoveryItem.getDisplayUitype() == 143 && discoveryItem.getDisplay_data() != null
                                    && discoveryItem.getDisplay_data().getUnfold() != null) {
                                //展开项：收起之前累积的折叠数据
                                DiscoveryUnFold unfold = discoveryItem.getDisplay_data().getUnfold();
                                // The fold run sits at the end of resultList, so this is the index
                                // of the model just before it. For example, 5 models whose last 2
                                // are folded give 5 - 2 - 1 = 2. With no earlier model, pre is -1
                                // and no above model is set.
                                int pre = resultList.size() - foldModels.size() - 1;
                                if (ArrayUtils.isValidIndex(resultList, pre)) {//上一条
                                    unfold.setAboveFoldModel(resultList.get(pre));
                                }
                                // A copy is handed over because foldModels is cleared next and
                                // reused for the next fold run.
                                unfold.setFoldModels(new ArrayList<>(foldModels));
                                // Removing the folded models before adding this item's own models
                                // leaves the unfold item where they stood.
                                resultList.removeAll(foldModels);
                                foldModels.clear();
                            }
                            resultList.addAll(temps);
                        }
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Builds the name and then the position as rich text pieces. When the keyword occurs, every
     * occurrence is wrapped in b tags and split out; pieces flagged special get the theme colour
     * and the rest get the given colour. Name pieces are all bold and are followed by a
     * three-space piece, while position pieces keep normal weight. An empty name or position adds
     * nothing, so a teacher with neither yields an empty list.
     */
    private static List<RichText> buildTeacherRichText(DiscoveryTeacher discoveryTeacher, String keyword, int nameColor, int positionColor) {
        List<RichText> list = new ArrayList<>();
        if (!TextUtils.isEmpty(discoveryTeacher.getName())) {
            if (!TextUtils.isEmpty(keyword) && discoveryTeacher.getName().contains(keyword)) {
                String name = discoveryTeacher.getName().replace(keyword, "<b>" + keyword + "</b>");
                list.addAll(TextMixUtils.splitRichText(name, "<b>", "</b>"));
                for (RichText richText : list) {
                    richText.setBold(true);
                    if (richText.isSpecial()) {
                        richText.setTextColorId(R.color.c18_themes_color);
                    } else {
                        richText.setTextColorId(nameColor);
                    }
                }
                RichText space = new RichText();
                space.setStr("   ");
                space.setTextColorId(nameColor);
                list.add(space);
            } else {
                RichText richText = new RichText();
                richText.setStr(discoveryTeacher.getName() + "   ");
                richText.setTextColorId(nameColor);
                list.add(richText);
            }
        }
        if (!TextUtils.isEmpty(discoveryTeacher.getPosition())) {
            String keyPosition = discoveryTeacher.getPosition();
            if (!TextUtils.isEmpty(keyword) && keyPosition.contains(keyword)) {
                String replace = keyPosition.replace(keyword, "<b>" + keyword + "</b>");
                List<RichText> positionTexts = TextMixUtils.splitRichText(replace, "<b>", "</b>");
                // A null split result adds no position text.
                if (positionTexts != null) {
                    for (RichText richText : positionTexts) {
                        if (richText.isSpecial()) {
                            richText.setTextColorId(R.color.c18_themes_color);
                        } else {
                            richText.setTextColorId(positionColor);
                        }
                        list.add(richText);
                    }
                }
            } else {
                RichText richText = new RichText();
                richText.setStr(keyPosition);
                richText.setTextColorId(positionColor);
                list.add(richText);
            }
        }
        return list;
    }

    /**
     * Both public entry points pass an empty keyword, so no highlighting happens and name and
     * position each become one piece. This one uses blueGrey_100 for both.
     */
    public static SpannableStringBuilder getTeacherSpannable(Context context, DiscoveryTeacher discoveryTeacher) {
        return buildTeacherSpannable(context, discoveryTeacher, R.color.blueGrey_100, R.color.blueGrey_100, "");
    }

    public static SpannableStringBuilder getTeacherSpannableWithColors(Context context, DiscoveryTeacher discoveryTeacher, int nameColor, int positionColor) {
        return buildTeacherSpannable(context, discoveryTeacher, nameColor, positionColor, "");
    }


    private static SpannableStringBuilder buildTeacherSpannable(Context context, DiscoveryTeacher discoveryTeacher, int nameColor, int positionColor, String keyword) {
        // A null teacher returns null rather than an empty builder.
        if (null == discoveryTeacher) {
            return null;
        }
        List<RichText> richTextList = new ArrayList<>(buildTeacherRichText(discoveryTeacher, keyword, nameColor, positionColor));

        return TextMixUtils.buildSpannable(richTextList, context);
    }

    /**
     * Returns 0 when there is no previous item or it is null.
     */
    private static int getPreviousDisplayType(List<DiscoveryItem> list, int current) {
        int previous = current - 1;
        if (ArrayUtils.isValidIndex(list, previous)) {
            DiscoveryItem discoveryItem = list.get(previous);
            if (discoveryItem != null) {
                return discoveryItem.getDisplayUitype();
            }
        }

        return 0;
    }

    /**
     * Compares display_type, not the display UI type used to pick builders. The first item or a
     * null neighbour counts as different.
     */
    private static boolean isSameTypeAsPrevious(List<DiscoveryItem> list, int current) {
        int previous = current - 1;
        if (previous < 0) {
            return false;
        }
        DiscoveryItem previousItem = list.get(previous);
        DiscoveryItem currentItem = list.get(current);
        if (previousItem == null || currentItem == null) {
            return false;
        }

        return previousItem.getDisplay_type() == currentItem.getDisplay_type();
    }

    /**
     * Makes the same comparison with the following item; the last item returns false.
     */
    private static boolean isSameTypeAsNext(List<DiscoveryItem> list, int current) {
        int size = list.size();
        int next = current + 1;
        if (next >= size) {
            return false;
        }
        DiscoveryItem nextItem = list.get(next);
        DiscoveryItem currentItem = list.get(current);
        if (nextItem == null || currentItem == null) {
            return false;
        }

        return nextItem.getDisplay_type() == currentItem.getDisplay_type();
    }

}
