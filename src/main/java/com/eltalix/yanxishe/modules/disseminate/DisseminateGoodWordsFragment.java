/*
 * Shows the preset quotes in a vertical list with a checkbox on each row, keeps at most one of
 * them selected and reports every change to the host activity. The list arrives in the
 * "key_extras_datas" argument and a preselected quote in EXTRA_SELECT_DATA. The list is copied
 * into goodWordsList, which the adapter displays directly, so initData must create the adapter
 * before bindData fills the list and notifies it. Tapping a row toggles its selection and passes
 * the new selection, or null, to the host; getUiCallback lets the host drop the selection.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.modules.disseminate.entity.GoodWordsBean;

import java.util.ArrayList;
import java.util.List;

public class DisseminateGoodWordsFragment extends AbsBaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter<GoodWordsBean, BaseViewHolder> adapter;

    private ItemClickListener itemClickListener;
    private GoodWordsBean selectedWords = null;
    /**
     * Backing list handed to the adapter; adding to it and then notifying is what updates the
     * rows.
     */
    private List<GoodWordsBean> goodWordsList = new ArrayList<>();
    private GoodWordsSelectListener selectListener;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disseminate_good_words,null);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        itemClickListener = new ItemClickListener();
        adapter = new BaseQuickAdapter<GoodWordsBean, BaseViewHolder>(R.layout.activity_disseminate_text_edit_item,goodWordsList) {
            @Override
            protected void convert(BaseViewHolder helper, GoodWordsBean item) {
                bindItem(helper,item);
            }

            // Rebinds each row: sizes the checkbox drawable to a 13 dp square, shows the formatted
            // quote, and checks the box only for the item equal to the current selection. Because
            // of this, notifying the adapter is enough to move the check mark.
            protected void bindItem(BaseViewHolder helper, GoodWordsBean item){
                TextView titleView = helper.getView(R.id.tv_item);
                CheckBox checkBox = helper.getView(R.id.cb_item);

                Drawable dra = mContext.getResources().getDrawable(R.drawable.disseminate_word_selector_checkbox);
                int wh = DensityUtils.getInstance().dp2px(13.0f);
                dra.setBounds(0, 0, wh, wh);
                checkBox.setCompoundDrawables(dra, null, null, null);

                helper.getConvertView();
                if(item != null){
                    titleView.setText(item.formateGoodWord());
                }else{
                    titleView.setText("");
                }

                if(item != null && item.equals(selectedWords)){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindData() {

        List<GoodWordsBean> list = (List<GoodWordsBean>) getArguments().getSerializable("key_extras_datas");
        selectedWords = (GoodWordsBean) getArguments().getSerializable(DisseminateEditPosterActivity.EXTRA_SELECT_DATA);

        // An empty or missing list leaves goodWordsList empty.
        if(list != null && list.size()>0){
            goodWordsList.addAll(list);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindListener() {
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Clears the selection and redraws so that no row stays checked, e.g. after the host switched
     * to typed text.
     */
    public void getUiCallback() {
        if(adapter != null){
            selectedWords = null;
            adapter.notifyDataSetChanged();
        }
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener{

        @Override
        public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {

            // Positions outside the list are ignored.
            if(goodWordsList == null || position<0 || position >= goodWordsList.size()){
                return;
            }

            // The row position is stored on the bean, and the host's buildQrBean adds an offset to
            // it for the word index.
            final GoodWordsBean w = goodWordsList.get(position);
            //TODO 这里绘制返回的id无含义，只是为方便二维码长链接构建而存储
            w.setGoodIndex(position);

            // Tapping the selected quote deselects it, and the host then receives null and clears
            // the poster text; tapping any other row selects it.
            if(w != null && w.equals(selectedWords)){
                selectedWords = null;
            }else {
                selectedWords = w;
            }
            adapter1.notifyDataSetChanged();
            if(selectListener != null){
                selectListener.itemSelected(selectedWords);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Selections reach the host only if it implements GoodWordsSelectListener; onDetach drops
        // the reference again.
        if(context instanceof GoodWordsSelectListener){
            selectListener = (GoodWordsSelectListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        selectListener = null;
    }

    interface GoodWordsSelectListener{
        void itemSelected(GoodWordsBean item);
    }
}
