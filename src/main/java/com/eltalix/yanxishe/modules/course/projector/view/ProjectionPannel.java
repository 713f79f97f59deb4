/*
 * A relative layout that inflates the projector menu into itself and serves as the control panel
 * while video is cast to a TV. Clicks on retry, close, switch, quality and the volume controls are
 * logged and relayed to a single ExitListener. setStatus chooses which groups are visible for the
 * connecting (0), casting (1) and failed (2) states. Quality flips between 0 and 1 on each click,
 * and the label updates before the listener hears of it. Until setOnTvConnectExitListener is
 * called, clicks only log.
 */
package com.eltalix.yanxishe.modules.course.projector.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;

public class ProjectionPannel extends RelativeLayout {
    /**
     * onClose is reached from three views (the close text, the failure close text and the close
     * layout), so a listener cannot tell which one was pressed.
     */
    public interface ExitListener{
        void onRetry();
        void onClose();
        void onSwitch();
        void onQualityChanged(int newQuality);
        void onVolumeUp();
        void onVolumeDown();
    }
    Context context;
    @BindView(R.id.tv_tv_name)
    TextView tvTvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    String tag = "tvPannel";
    @BindView(R.id.ll_project_try)
    ViewGroup llRetry;
    @BindView(R.id.cl_projector_close)
    ViewGroup clProjectorClose;
    /**
     * Starts at -1, which matches no case, so the first setStatus with 0, 1 or 2 always redraws
     * the panel.
     */
    int status  = -1;
    /**
     * Starts at the int default 0 and is only changed by clicks, so the first click moves it to 1.
     */
    int quality;
    ExitListener exitListener;
    @BindView(R.id.tv_qulity)
    TextView tvQulity;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;

    @BindView(R.id.ll_project_ready)
    ViewGroup llProjectReady;
    @BindView(R.id.ll_add_volume)
    LinearLayout llAddVolume;
    @BindView(R.id.ll_sub_volume)
    LinearLayout llSubVolume;


    public ProjectionPannel(Context context) {
        super(context);
        initView(context);
    }

    public ProjectionPannel(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProjectionPannel(Context context,
                            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with this view as root and attached, and binding is skipped in the
     * layout editor, so the bound fields stay null in preview.
     */
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.projector_menu, this);
        if(!isInEditMode()){
            ButterKnife.bind(this);
        }
    }

    @OnClick(R.id.img_retry)
    public void onImgRetryClicked() {
        KLog.log(tag,"img_retry");
        if(exitListener!=null){
            exitListener.onRetry();
        }
    }
    @OnClick(R.id.tv_qulity)
    public void onTvQulityClicked() {

        KLog.log(tag,"tv_qulity",quality);
        // Trace: quality 0 → click → 1, label shows 标清, listener gets 1; another click → 0, label
        // shows 高清, listener gets 0.
        if(1==quality){
            quality = 0;
            setVideoQulidtyShow(quality);
            if(exitListener!=null){
                exitListener.onQualityChanged(quality);
            }
        }else {
            quality = 1;
            setVideoQulidtyShow(quality);
            if(exitListener!=null){
                exitListener.onQualityChanged(quality);
            }
        }
    }

    @OnClick({R.id.tv_close, R.id.tv_fail_close,R.id.cl_projector_close})
    public void onTvCloseClicked() {
        KLog.log(tag,"close");
        if(exitListener!=null){
            exitListener.onClose();
        }
    }

    @OnClick(R.id.tv_switch)
    public void onTvSwitchClicked() {
        KLog.log(tag,"tv_switch");
        if(exitListener!=null){
            exitListener.onSwitch();
        }
    }
@OnClick(R.id.ll_add_volume)
    public void onAddVolumeClicked() {
        KLog.log(tag,"ll_add_volume");
        if(exitListener!=null){
            exitListener.onVolumeUp();
        }
    }
    @OnClick(R.id.ll_sub_volume)
    public void onSubVolumeClicked() {
        KLog.log(tag,"ll_sub_volume");
        if(exitListener!=null){
            exitListener.onVolumeDown();
        }
    }
    public void setTvDevice(String tvName) {
        this.tvTvName.setText(tvName);
    }

    /**
     * Only 0 shows 高清; any other value, including values outside 0 and 1, shows 标清.
     */
    public void setVideoQulidtyShow(int videoQulidty) {
        KLog.log(tag,"setVideoQulidtyShow",videoQulidty);
        String tempDefn = null;
        if(videoQulidty==0){
            tempDefn = "高清";
        }else {
            tempDefn = "标清";
        }
        tvQulity.setText(tempDefn);
    }

    public int getStatus() {
        return status;
    }

    /**
     * A call with the same status returns before the text is set, so a new tip for an unchanged
     * status is not shown. An unknown status is stored without touching any view. For example, 1
     * then 5 then 1 leaves the casting layout up and redraws it on the last call.
     */
    public void setStatus(int status,String tip) {
        if(this.status==status){
            return;
        }
        this.status = status;
        KLog.log(tag,"setTvStatus",status);
        String str;
        switch (status){
            // Connecting: the close layout and the TV name are shown, and the casting controls,
            // volume controls and retry are hidden.
            case 0:
                if(TextUtils.isEmpty(tip)){
                    str = "连接中";
                }else {
                    str = tip;
                }
                tvStatus.setText(str);
                llRetry.setVisibility(GONE);
                tvTvName.setVisibility(VISIBLE);
                clProjectorClose.setVisibility(VISIBLE);
                llProjectReady.setVisibility(GONE);
                llAddVolume.setVisibility(GONE);
                llSubVolume.setVisibility(GONE);
                break;
            // Casting: the ready group and both volume controls appear, and the close layout is
            // hidden, because closing is reached through the controls in this state.
            case 1:
                if(TextUtils.isEmpty(tip)){
                    str = "投放中";
                }else {
                    str = tip;
                }
                tvStatus.setText(str);
                llRetry.setVisibility(GONE);
                tvTvName.setVisibility(VISIBLE);
                clProjectorClose.setVisibility(GONE);
                llProjectReady.setVisibility(VISIBLE);
                llAddVolume.setVisibility(VISIBLE);
                llSubVolume.setVisibility(VISIBLE);
                break;
            // Failed: only the retry group stays visible. The TV name, close layout, ready group
            // and volume controls are all hidden.
            case 2:
                if(TextUtils.isEmpty(tip)){
                    str = "播放失败";
                }else {
                    str = tip;
                }
                tvStatus.setText(str);
                llRetry.setVisibility(VISIBLE);
                tvTvName.setVisibility(GONE);
                clProjectorClose.setVisibility(GONE);
                llProjectReady.setVisibility(GONE);
                llAddVolume.setVisibility(GONE);
                llSubVolume.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Replaces any earlier listener; passing null makes every click only log.
     */
    public void setOnTvConnectExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }
}
