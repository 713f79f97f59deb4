/*
 * Bottom dialog where the anchor sees the live room's video and PPT materials and switches which
 * one is playing. The room id travels in arguments: newInstance and setSslLiveId write it, and
 * parseArguments reads it. initView finds the views and adds sticky group headers, whose titles
 * come from getGroupName. initData then creates the API, binds the adapter to the list that
 * initView found, and loads materials. MaterialDataCallback fills the list. Tapping a row's play
 * button calls switchMaterial, which posts a LiveStreamEvent. On success, WareSwitchCallback
 * updates currentWareId and redraws. Adapter rows compare against that shared id to mark the one
 * playing.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.apply.api.LiveStreamApi;
import app.common.AppContextHolder;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.ScreenUtils3;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import callback.NetCallback;
import refresh.RefreshView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.MaterialData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.MaterialMeta;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.LiveStreamEvent;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Flowable;

import java.util.List;

/**
 * <p>
 * 老师控制房间素材
 */

public class AnchorMaterialConrolDialog extends BaseTrtcBttomDialog implements GroupListener {

    /**
     * Created in initData and used both to load materials and to send switch events.
     */
    LiveStreamApi materialApi;
    /**
     * Room id read from "param_sslive_id", and 0 when that key is absent.
     */
    long sslLiveId;

    RecyclerView materialList;
    TextView emptyTipView;
    MaterialAdapter materialAdapter;
    /**
     * Comes from getLoadingView and may be null. Requests then run without a loading view.
     */
    RefreshView requestLifecycle;

    /**
     * Ware id of the material now playing. Each row whose ware id equals it is drawn as playing.
     */
    int currentWareId;


    /**
     * 分别将素材拉取下来
     *
     * @param sslLiveId
     */
    private void loadMaterials(long sslLiveId) {
        Flowable<HttpResult<MaterialData>> flowable = materialApi.getMaterials(sslLiveId);
        // The callback is tied to this dialog's lifecycle. A failed load is ignored, so the list
        // keeps whatever it showed.
        NetCallback<MaterialData> netCallback = new MaterialDataCallback().bindLifeCycle(this);

        HttpResultMerger.subscribeWithFlagAndCallback(flowable, null == requestLifecycle ? netCallback :
                netCallback.bindLoadingView(requestLifecycle), true);

    }


    /**
     * The last data delivered by the load callback.
     */
    MaterialData materialData;

    private void showMaterialData(MaterialData data) {
        this.materialData = data;

        // 将不同格式的素材融合成列表返回
        List<MaterialMeta> materialMetas = data.initLocalState();
        // With an empty merged list the tip is shown and the list hidden, and currentWareId and
        // the adapter keep their old values.
        if (CollectionUtils.isEmpty(materialMetas)) {
            emptyTipView.setVisibility(View.VISIBLE);
            materialList.setVisibility(View.GONE);
        } else {
            emptyTipView.setVisibility(View.GONE);
            materialList.setVisibility(View.VISIBLE);
            // The playing id is taken from the server only when there is something to show, before
            // the rows are bound with it.
            currentWareId = materialData.getCurrent_ware_id();
            materialAdapter.setNewData(materialMetas);
        }
    }

    /**
     * ui 显示当前播放的素材
     * @param currentWareId
     */
    private void updateCurrentWareId(int currentWareId) {

        this.currentWareId = currentWareId;
        // A full redraw is used because both the old and the new playing rows change their button.
        materialAdapter.notifyDataSetChanged();
    }

    public static AnchorMaterialConrolDialog newInstance(long sslLiveId) {
        AnchorMaterialConrolDialog dialogFragment = new AnchorMaterialConrolDialog();
        Bundle args = new Bundle();
        // The id goes into arguments, which the fragment system restores when it recreates the
        // dialog.
        args.putLong("param_sslive_id", sslLiveId);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }


    /**
     * 切换当前房间中播放的素材
     */
    private void switchMaterial(MaterialMeta materialMeta) {

        int waire_id = materialMeta.getWare_id();
        int waire_type = materialMeta.getWare_type();
        // Tapping the material already playing only shows a toast and sends no request.
        if (currentWareId == waire_id) {
            ToastUtils.showShort("正在播放");
            return;
        }


        LiveStreamEvent event = new LiveStreamEvent();
        event.setSslive_id(sslLiveId);
        // Ware type 0 maps to event type 7 with video_id, and type 1 to event type 5 with
        // pptimg_id. Both take rel_objid. Any other type gives a toast and no request.
        if (waire_type == 0) {
            // 视频
            event.setEvent_type(7);
            event.setVideo_id(materialMeta.getRel_objid());
        } else if (1 == waire_type) {
            // PPT
            event.setEvent_type(5);
            event.setPptimg_id(materialMeta.getRel_objid());
        } else {
            ToastUtils.showShort("未知素材类型");
            return;
        }

        Flowable<HttpResult<EmptNetData>> flowable = materialApi.notifyEvent(event);

        // The callback carries this ware id so that only a successful switch moves the playing
        // mark. A failure leaves it unchanged.
        NetCallback<EmptNetData> netCallback = new WareSwitchCallback(waire_id).bindLifeCycle(this);

        HttpResultMerger.subscribeWithFlagAndCallback(flowable, null == requestLifecycle ? netCallback :
                netCallback.bindLoadingView(requestLifecycle), true);

    }


    @Override
    protected int getDialogHeightMode() {
        // Height = 350dp in pixels plus the status bar height, capped at screenHeightLimit. For
        // example, if dp2px gives 1050 and the status bar is 72, the result is 1122 unless the
        // limit is smaller.
        int radio = 350;
        int height = Math.min(ScreenUtils.getInstance().dp2px(radio)
                + ScreenUtils3.getStatusBarHeight(), screenHeightLimit);
        return height;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p2p_dialog_material_switch;
    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // Reads from the bundle passed in, and gets 0 when the key is missing.
        sslLiveId = savedInstanceState.getLong("param_sslive_id");
    }


    @Override
    protected void onPostViewCreated() {

        materialAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stale positions are ignored. Only the play button acts, even though convert also
                // registers clicks on tv_usser_bindinfo.
                if (!CollectionUtils.isValidIndex(adapter.getData(), position)) {
                    return;
                }
                MaterialMeta meta = (MaterialMeta) adapter.getData().get(position);
                int id = view.getId();
                if (R.id.btn_material_switch == id) {
                    switchMaterial(meta);
                }
            }
        });
    }


    @Override
    public String getGroupName(int position) {

        // Only the first row of each ware type gets a title. Type 1 gives "PPT素材", type 0 gives
        // "视频素材", and any other type gives "未知素材类型". All other rows return null.
        List<MaterialMeta> data = materialAdapter.getData();
        if (CollectionUtils.isValidIndex(data, position)) {
            MaterialMeta materialMeta = data.get(position);
            if (materialMeta.isFirstOfType()) {
                if (1 == materialMeta.getWare_type()) {
                    return "PPT素材";
                } else if (materialMeta.getWare_type() == 0) {
                    return "视频素材";
                } else {
                    return "未知素材类型";
                }

            }
        }
        return null;
    }

    @Override
    protected void initData() {
        materialApi = HttpRestManager.getInstance().createService(LiveStreamApi.class);
        // The adapter starts with no data. The load callback fills it later.
        materialAdapter = new MaterialAdapter(R.layout.p2p_item_material_control, null);
        materialAdapter.bindToRecyclerView(materialList);
        // Loading starts only after the adapter is bound, because the success path calls
        // setNewData on it.
        loadMaterials(sslLiveId);
    }


    @Override
    protected void initView(View rootView) {
        materialList = (RecyclerView) rootView.findViewById(R.id.recycler_materials);
        emptyTipView = rootView.findViewById(R.id.tv_empty_tip);
        // May be null, so both requests check it before binding a loading view.
        requestLifecycle = getLoadingView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
        materialList.setLayoutManager(layoutManager);
        // This dialog is the GroupListener, so header texts come from getGroupName.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(this)
                .setGroupBackground(0xffffffff) //背景色
                .setGroupHeight(ScreenUtils.getInstance().dp2px(48)) //高度
                .setGroupTextColor(0xff333333) //字体颜色
                .setGroupTextSize(ScreenUtils.getInstance().sp2px(16)) //字体大小
                .setTextSideMargin(ScreenUtils.getInstance().dp2px(12)) //边距
                .build();
        materialList.addItemDecoration(decoration) ;

    }


    /**
     * Replaces all arguments with a bundle that holds only the id. It takes effect only if
     * parseArguments runs afterwards.
     */
    public void setSslLiveId(long sslLiveId) {
        Bundle args = new Bundle();
        args.putLong("param_sslive_id", sslLiveId);
        this.setArguments(args);
    }

    /**
     * Inner class so that convert can read the dialog's currentWareId.
     */
    class MaterialAdapter extends BaseQuickAdapter<MaterialMeta, BaseViewHolder> {

        public MaterialAdapter(int layoutResId, @Nullable List<MaterialMeta> data) {
            super(layoutResId, data);
        }

        @SuppressLint("RtlSetPadding")
        @Override
        protected void convert(@NonNull BaseViewHolder helper, MaterialMeta item) {
            helper.setText(R.id.tv_material_name, item.getWare_name());
            helper.setVisible(R.id.tv_usser_bindinfo, false);

            // The playing row shows "播放中" in grey. Its button still triggers switchMaterial, which
            // then only shows a toast.
            if (currentWareId == item.getWare_id()) {
                helper.setText(R.id.btn_material_switch, "播放中");
                helper.setTextColor(R.id.btn_material_switch, 0xff999999);
                helper.setBackgroundRes(R.id.btn_material_switch,R.drawable.shape_cr_ffffff_r18_border_dddddd_w1);

            } else {
                helper.setText(R.id.btn_material_switch, "播放");
                helper.setTextColor(R.id.btn_material_switch, 0xff333333);
                helper.setBackgroundRes(R.id.btn_material_switch,R.drawable.selector_main_fdcd00_r18_btn_bg);
            }

            helper.addOnClickListener(R.id.tv_usser_bindinfo);
            helper.addOnClickListener(R.id.btn_material_switch);

            View topSplite = helper.getView(R.id.view_top_splite);
            // The top divider is 1 pixel high. It spans the full width on a type's first row and
            // is indented 16dp on the others.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,1);
            if(item.isFirstOfType()){
                params.leftMargin = 0;
            } else {
                params.leftMargin = ScreenUtils.getInstance().dp2px(16);
            }
            topSplite.setLayoutParams(params);

            View bottomSplite = helper.getView(R.id.view_bottom_splite);
            // The bottom divider shows only on rows marked isMiddleOfTypes.
            bottomSplite.setVisibility(item.isMiddleOfTypes()?View.VISIBLE:View.GONE);

        }
    }


    class MaterialDataCallback extends NetCallback<MaterialData> {

        @Override
        public void onFail(int code, Throwable throwable) {
        }

        @Override
        public void onSuccess(int code, MaterialData materialData) {
            showMaterialData(materialData);
        }
    }

    class WareSwitchCallback extends NetCallback<EmptNetData> {

        /**
         * The id to mark as playing once the server accepts the switch.
         */
        int wareId;

        public WareSwitchCallback(int wareId) {
            this.wareId = wareId;
        }

        @Override
        public void onSuccess(int code, EmptNetData materialData) {
            updateCurrentWareId(wareId);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
        }
    }


}
