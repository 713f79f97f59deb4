/*
 * Holds one quiz's answer state while it is shown: which options are picked, whether the choice is
 * single or multiple, whether it was submitted, and the rows that render it. Option rows are
 * registered through addItem and the submit button through setSubmitButton. toggleOption edits the
 * selection under the single- or multi-select rules. isAnswerCorrect compares the selection with
 * the correct flags of the registered rows.
 */
package college.selection;

import com.eltalix.yanxishe.modules.college.entity.local.SelectionItem;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class SelectionState {
    //题目ID
    private int quizId;
    private int pageIndex;
    private int pageOffset;

    //所有组成item，包括图、文、逐项等
    private List<SelectionStateListener> items = null;
    //所有图片url
    private List<String> imageUrls = null;
    private boolean multiSelect;
    private boolean submitted;
    private int itemPosition;
    //提交按钮
    private SelectionStateListener submitButton = null;
    //用户选择的项目索引下标
    protected List<Integer> selectedOptions = null;


    /**
     * Adds a row once: duplicates are found by reference, not by equals, and null slots are
     * skipped while searching; a null item itself can still be added.
     */
    public void addItem(SelectionStateListener item) {
        if (items == null) {
            items = new ArrayList<>();
            items.add(item);
        } else {
            boolean contains = false;
            for (SelectionStateListener selectionStateListener : items) {
                if (selectionStateListener == null)
                    continue;

                if (item == selectionStateListener) {
                    contains = true;
                    break;
                }
            }
            if (!contains)
                items.add(item);
        }
    }


    public void setSubmitButton(SelectionStateListener selectionStateListener) {
        this.submitButton = selectionStateListener;

    }

    public List<SelectionStateListener> getItems() {
        return items;
    }


    public SelectionStateListener getSubmitButton() {
        return submitButton;
    }


    public int getQuizId() {
        return quizId;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }


    public int getPageOffset() {
        return pageOffset;
    }


    public List<Integer> getSelectedOptions() {
        return selectedOptions;
    }


    public int getPageIndex() {
        return pageIndex;
    }


    public boolean isSelected(int index) {
        return selectedOptions != null && selectedOptions.contains(index);

    }

    public boolean isSubmitted() {
        return submitted;
    }


    /**
     * Needs a non-empty selection and registered items. The answer is right only if every correct
     * option is chosen and no incorrect one is. For example, with options 0 and 2 correct,
     * selection [0,2] gives true, while [0] or [0,1,2] gives false. Entries that are not
     * SelectionItem are ignored.
     */
    public boolean isAnswerCorrect() {
        if (CollectionUtils.isEmpty(selectedOptions)) {
            return false;
        }

        boolean isCorrect = true;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                SelectionStateListener item = items.get(i);
                if (item instanceof SelectionItem) {

                    boolean correct = ((SelectionItem) item).isCorrect();
                    int selectionIndex = ((SelectionItem) item).getIndexOfSelection();

                    if (correct) {//答案是正确的选项
                        if (!selectedOptions.contains(selectionIndex)) { //正确选项没有被选中，否定为false
                            isCorrect = false;
                            break;
                        }

                    } else {//答案是错误的选项
                        if (selectedOptions.contains(selectionIndex)) {// 错误选项被选中，否定为false
                            isCorrect = false;
                            break;
                        }
                    }

                }

            }

            return isCorrect;
        } else {
            return false;
        }


    }

    /**
     * Returns true only when the selection list changed, and once the quiz is submitted nothing
     * changes. For single-select, picking a new option replaces the selection ([2] then 3 gives
     * [3]); picking a chosen one again only collapses a multi-entry selection to it. For
     * multi-select, picking adds, and picking a chosen one again does nothing. Deselecting a
     * chosen option removes it in either mode, so a single-select quiz can end with nothing
     * chosen.
     */
    public boolean toggleOption(int index, boolean isSelected) {
        boolean hasChanged = false;
        //已提交则不再改变选项
        if (isSubmitted()) {
            return hasChanged;
        }
        if (selectedOptions == null) {
            // A fresh list is created when none was supplied, so later isSelected and
            // isAnswerCorrect calls see the change.
            selectedOptions = new ArrayList<>();
        }
        if (selectedOptions.contains(index)) {
            if (isSelected) {
                if (!multiSelect) {//单选题重复选中已选项无需改变；若当前选中了多项，则重置为只选中此项
                    if (selectedOptions.size() > 1) {
                        selectedOptions.clear();
                        selectedOptions.add(index);
                        return true;
                    }
                    return hasChanged;
                }
            } else {//已经选中的选项，需要取消选中。
                // Integer.valueOf makes remove drop the matching value; remove(int) would treat
                // index as a list position.
                selectedOptions.remove(Integer.valueOf(index));
                return true;
            }
        } else {
            if (isSelected) {//未选中的选项被选中：多选追加，单选替换
                if (multiSelect) {
                    selectedOptions.add(index);
                    hasChanged = true;
                } else {
                    selectedOptions.clear();
                    selectedOptions.add(index);
                    hasChanged = true;
                    return true;
                }
            }
        }
        return hasChanged;

    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setSelectedOptions(List<Integer> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    public void setSubmitted(boolean submited) {
        this.submitted = submited;
    }
}
