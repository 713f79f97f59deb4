/*
 * Turns a page of quiz data into one flat list of display rows and a table of per-quiz states. For
 * each non-null quiz, build adds its question parts, then its options, then a submit button. Every
 * row is numbered with its position in the flat list. The option rows and the button are wired to
 * a shared SelectionState stored under the quiz id. Callers read the result through getMetaInfos
 * and getItemStates.
 */
package college.selection;

import android.text.TextUtils;
import android.util.SparseArray;

import com.eltalix.yanxishe.modules.college.entity.RichTextInfo;
import com.eltalix.yanxishe.modules.college.entity.Selection;
import com.eltalix.yanxishe.modules.college.entity.SelectionItemData;
import com.eltalix.yanxishe.modules.college.entity.local.BaseSelectionMetaInfo;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItem;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItemTitleImg;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItemTitleText;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionSubmitButton;

import java.util.ArrayList;
import java.util.List;

public class SelectionListBuilder {


    /**
     * Flat row list for the whole page; the index given to a row at build time equals its position
     * here.
     */
    List<BaseSelectionMetaInfo> metaInfos;
    /**
     * Quiz id to state; a repeated quiz id keeps only the last quiz's state, while the rows of
     * both quizzes stay in metaInfos.
     */
    SparseArray<SelectionState> itemStates;

    public static SelectionListBuilder build(int pageIndex, int pageOffset, List<SelectionItemData> itemList) {


        // A null list yields null rather than an empty builder, so callers must check the result.
        if (itemList == null)
            return null;


        SelectionListBuilder selectionListBuilder = new SelectionListBuilder();

        List<BaseSelectionMetaInfo> metaInfos = new ArrayList<>();
        SparseArray<SelectionState> itemStates = new SparseArray<>();

        // The lists are attached before they are filled and are filled in place, so the builder
        // holds every row added below.
        selectionListBuilder.setMetaInfos(metaInfos);
        selectionListBuilder.setItemStates(itemStates);


        // i counts every entry, including skipped nulls, so itemPosition is the index in itemList,
        // not the count of built quizzes.
        for (int i = 0; i < itemList.size(); i++) {
            SelectionItemData oneItem = itemList.get(i);
            // Row numbering continues from the rows already added: if the first quiz produced 2
            // question rows, 3 options and a button (indices 0 to 5), the second quiz starts at 6.
            int indexOfQuiz = metaInfos.size();
            List<BaseSelectionMetaInfo> listData = new ArrayList<>();
            if (oneItem == null)
                continue;
            List<String> imageUrlsForThisQuiz = new ArrayList<>();
            //设置页面状态和初始化
            SelectionState oneItemState = new SelectionState();
            oneItemState.setPageIndex(pageIndex);
            oneItemState.setPageOffset(pageOffset);
            //每道题的状态（单选、多选、已提交等）按quiz_id放入状态表
            oneItemState.setQuizId(oneItem.getQuiz_id());
            itemStates.put(oneItem.getQuiz_id(), oneItemState);
            oneItemState.setItemPosition(i);
            oneItemState.setMultiSelect(!oneItem.isSingleChoice());
            // The state keeps the list returned by getOption_list_selected as it is; nothing is
            // copied here.
            oneItemState.setSelectedOptions(oneItem.getOption_list_selected());
            // Passed in empty and filled by the img branch below; the state holds this same list,
            // so it sees those URLs.
            oneItemState.setImageUrls(imageUrlsForThisQuiz);
            oneItemState.setSubmitted(oneItem.isSubmited());


            //题目和图片
            List<RichTextInfo> questionTextList = oneItem.getQuestion();
            if (questionTextList != null) {
                for (RichTextInfo questionTextItem : questionTextList) {
                    if (questionTextItem == null)
                        continue;


                    String dtype = questionTextItem.getDtype();

                    // TextUtils.equals accepts null, so a part with no dtype falls to the final
                    // branch and is shown as text content.
                    if (TextUtils.equals(dtype, "text")) {
                        SelectionItemTitleText selectionItemTitleText = new SelectionItemTitleText(oneItem.getQuiz_id(), indexOfQuiz++);
                        selectionItemTitleText.setAvatarImgUrl(oneItem.getTeacher_avatar());
                        selectionItemTitleText.setText(questionTextItem.getContent());
                        listData.add(selectionItemTitleText);

                    } else if (TextUtils.equals(dtype, "img")) {
                        SelectionItemTitleImg selectionItemTitleImg = new SelectionItemTitleImg(oneItem.getQuiz_id(), indexOfQuiz++);
                        selectionItemTitleImg.setAvatarImgUrl(oneItem.getTeacher_avatar());
                        selectionItemTitleImg.setImgUrl(questionTextItem.getImage_url());
                        selectionItemTitleImg.setImgThumUrl(questionTextItem.getThumb_url());
                        listData.add(selectionItemTitleImg);
                        // Only img parts add to the quiz's image URL list, in question order.
                        imageUrlsForThisQuiz.add(questionTextItem.getImage_url());

                    } else if (TextUtils.equals(dtype, "title")) {
                        //如果是title就使用标题文字

                        SelectionItemTitleText selectionItemTitleText = new SelectionItemTitleText(oneItem.getQuiz_id(), indexOfQuiz++);
                        selectionItemTitleText.setAvatarImgUrl(oneItem.getTeacher_avatar());
                        selectionItemTitleText.setText(questionTextItem.getTitle());
                        listData.add(selectionItemTitleText);

                    } else {

                        // An unknown or missing dtype is rendered as plain text from its content,
                        // the same as text.
                        SelectionItemTitleText selectionItemTitleText = new SelectionItemTitleText(oneItem.getQuiz_id(), indexOfQuiz++);
                        selectionItemTitleText.setAvatarImgUrl(oneItem.getTeacher_avatar());
                        selectionItemTitleText.setText(questionTextItem.getContent());
                        listData.add(selectionItemTitleText);
                    }
                }
            }


            //各个选项内容
            List<Integer> optionSelectedList = oneItem.getOption_list_selected();
            List<Selection> optionList = oneItem.getOption_list();
            if (optionList != null) {
                for (Selection optionItem : optionList) {
                    if (optionItem == null)
                        continue;

                    SelectionItem selectionItem = new SelectionItem(oneItem.getQuiz_id(), indexOfQuiz++);
                    selectionItem.setCorrect(optionItem.isCorrect());
                    selectionItem.setDesc(optionItem.getDesc());
                    selectionItem.setOption_desc(optionItem.getOption_desc());
                    selectionItem.setIndexOfSelection(optionItem.getIndex());
                    // An option starts selected when its index is in the quiz's saved selection; a
                    // null selection leaves every option unselected.
                    if (optionSelectedList != null && optionSelectedList.contains(optionItem.getIndex())) {
                        selectionItem.setUserSelected(true);

                    } else {
                        selectionItem.setUserSelected(false);

                    }
                    //初始化自己的特殊状态
                    selectionItem.initStatus(oneItemState);
                    listData.add(selectionItem);
                    // Only option rows join the state's items, which isAnswerCorrect scans;
                    // question rows do not.
                    oneItemState.addItem(selectionItem);
                }
            }


            //提交按钮
            SelectionSubmitButton selectionSubmitButton = new SelectionSubmitButton(oneItem.getQuiz_id(), indexOfQuiz++);
            selectionSubmitButton.setAnswerInfo(oneItem.getAnswer());
            selectionSubmitButton.initStatus(oneItemState);
            listData.add(selectionSubmitButton);
            // The button is held apart from items, so correctness checks never see it.
            oneItemState.setSubmitButton(selectionSubmitButton);

            //添加这个题目的所有元素数据到页面上
            metaInfos.addAll(listData);
        }

        return selectionListBuilder;

    }


    public List<BaseSelectionMetaInfo> getMetaInfos() {
        return metaInfos;
    }

    public SparseArray<SelectionState> getItemStates() {
        return itemStates;
    }

    public void setMetaInfos(List<BaseSelectionMetaInfo> metaInfos) {
        this.metaInfos = metaInfos;
    }

    public void setItemStates(SparseArray<SelectionState> itemStates) {
        this.itemStates = itemStates;
    }
}
