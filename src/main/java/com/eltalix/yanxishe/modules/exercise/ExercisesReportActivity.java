/*
 * Lets a user report an answer: it loads report reasons into a single-choice list, takes an
 * optional description and up to nine local photos, uploads any photos and posts the report.
 * selectedImages is shared by the photo grid, the picker result, the delete dialog and the submit
 * path; each either keeps its trailing marker in place or strips it before use. Submitting runs
 * from the toolbar item through uploadImagesAndSubmit when photos exist, then submitReport and
 * ReportSubmitCallback. The submitting flag blocks repeat taps until that request ends. A non-zero
 * answer id must be found in the launching intent.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.fileupload.alioss.uploader.OssBatchUploader;
import com.eltalix.fileupload.core.UploadTask;
import com.eltalix.fileupload.core.callback.batch.BatchUploadCallback;
import com.eltalix.fileupload.core.model.UploadResult;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.yanxishe.dialog.ChoiceDialog;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExercieReportReasonInfo;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseReportReason;
import com.eltalix.yanxishe.modules.exercise.entity.post.Report;
import com.eltalix.yanxishe.tools.EventTracker;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * Listens to the toolbar menu for the submit action and to ChoiceDialog for the delete-photo
 * confirmation.
 */
public class ExercisesReportActivity extends BaseAct implements Toolbar.OnMenuItemClickListener, ChoiceDialog.ChoiceListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.rv_report_category)
    RecyclerView rvReportCategory;

    @BindView(R.id.et_report_reason)
    EditText etReportReason;

    @BindView(R.id.tv_et_progress)
    TextView tvEtProgress;

    @BindView(R.id.rv_update_imgs)
    RecyclerView rvUpdateImgs;

    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;

    ReasonAdapter reasonAdapter;
    ImageAdapter imageAdapter;
    RelativeLayout.LayoutParams imageLayoutParams;
    //选中的图片
    List<String> selectedImages=new ArrayList<>();
    /**
     * Rebuilt from selectedImages, without the marker, on each submit and read by
     * uploadImagesAndSubmit.
     */
    List<File> imageFiles=new ArrayList<>();
    //修改的图片尺寸
    int imageSize=0;

    /**
     * Set to the first reason when reasons load and to the tapped one afterwards; buildReport
     * reads it, so submission checks it is non-null first.
     */
    ExerciseReportReason selectedReason;
    private ChoiceDialog deleteDialog;
    /**
     * Zero means no answer was supplied, which handlerIntent rejects.
     */
    int answerId;

    IExerciseApiService apiService;
    /**
     * Returns true only for a non-zero id, read first from the answer_id extra and, if that is
     * absent or zero, from the answer_id query parameter of the data URI; a query of answer_id=42
     * gives 42.
     */
    @Override
    protected boolean handlerIntent(Intent intent) {
        if (intent!=null){
            Bundle bundle=intent.getExtras();
            if (bundle!=null){
                answerId=bundle.getInt("answer_id",0);
            }
            if (answerId==0){
               Uri uri= intent.getData();
               if (uri!=null){
                   String str_answerId=uri.getQueryParameter("answer_id");
                   try {
                       // A missing parameter reaches Integer.valueOf as null, which throws
                       // NumberFormatException just as a non-numeric value does, so both leave
                       // answerId at zero and the method returns false.
                       answerId=Integer.valueOf(str_answerId);
                   }catch (NumberFormatException e){
                       KLog.error(TAG,"101517",e);
                   }
               }
            }
            if (answerId!=0){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void setContentView() {
        // Window features must be requested before the content view is set; this lets action modes
        // draw over the layout.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_report);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The visible title comes from toolbarTitle instead, set in initView.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        toolbarTitle.setText(getResources().getString(R.string.report));
    }

    @Override
    protected void initData() {
        // Tile side for the four-column grid is screen width less 54dp, split four ways: on a
        // 1080px screen at density 3, (1080 - 162) / 4 = 229px after integer division.
        imageSize=(DensityUtils.getInstance().getScreenWidth()-DensityUtils.getInstance().dp2px(54.0F))/4;
        imageLayoutParams = new RelativeLayout.LayoutParams(imageSize,imageSize);
        // Gives 4dp on each side and 10dp below; this one params object is applied to every tile
        // by ImageAdapter.
        imageLayoutParams.setMargins(DensityUtils.getInstance().dp2px(4.0F),0,DensityUtils.getInstance().dp2px(4.0F),DensityUtils.getInstance().dp2px(10.0F));
        apiService=ServiceFactory.getInstance().create(IExerciseApiService.class);
        // Both lists have nested scrolling off so they move with the outer NestedScrollView.
        rvReportCategory.setNestedScrollingEnabled(false);
        // Starts with no data; ReasonsLoadCallback fills it.
        reasonAdapter=new ReasonAdapter(R.layout.exercise_report_item_category,null);
        reasonAdapter.setEnableLoadMore(false);
        rvReportCategory.setLayoutManager(new LinearLayoutManager(mContext));
        rvReportCategory.setAdapter(reasonAdapter);
        rvReportCategory.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider).build());

        // "EMPTY" marks the trailing add-image tile
        selectedImages.add("EMPTY");
        imageAdapter=new ImageAdapter(R.layout.exercise_item_report_img,selectedImages);
        rvUpdateImgs.setLayoutManager(new GridLayoutManager(mContext,4));
        rvUpdateImgs.setNestedScrollingEnabled(false);
        rvUpdateImgs.setAdapter(imageAdapter);

        etReportReason.addTextChangedListener(new ProgressTextWatcher());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_exercise_report_sumit,menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (R.id.action_submit==menuItem.getItemId()){
            // A reason is required before anything is sent.
            if (selectedReason==null){
                showMsg("请选择举报原因");
                return false;
            }
            // selectedImages holds the marker unless nine photos are chosen, so more than one
            // entry means at least one real photo to upload.
            if (selectedImages!=null&&selectedImages.size()>1){
                // submitting stays true until ReportSubmitCallback clears it, so repeat taps only
                // show a message.
                if (!submitting){
                    submitting=true;
                    // The marker is removed from a copy before building files so it is never uploaded.
                    List<String> paths=new ArrayList<>(selectedImages);
                    if (paths.contains("EMPTY")){
                        paths.remove("EMPTY");
                    }
                    imageFiles=new ArrayList<>();
                    for (String string:paths){
                        imageFiles.add(new File(string));
                    }
                    uploadImagesAndSubmit();
                }else{
                    showMsg("正在提交，请勿重复操作");
                }
            }else{
                if (!submitting){
                    submitting=true;
                    // With no photos the report is posted directly, without images.
                    submitReport(null);
                }else{
                    showMsg("正在提交，请勿重复操作");
                }
            }
        }
        // Returns false in every branch.
        return false;
    }

    @Override
    protected void bindData() {
        // Fetches the reason list; the callback is bound to this activity's lifecycle and its
        // progress bar.
        RequestExecutor.execute(apiService.getReportReasons(),new ReasonsLoadCallback().bindLifecycle(this).bindProgress(getXProgressBar()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the request code passed to the picker in bindListener, and the two must match.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                // An empty or missing result leaves the current photos untouched.
                if (photos != null&&photos.size()>0) {
                    // The list is replaced rather than appended, because the picker was started
                    // with the current photos preselected.
                    selectedImages.clear();
                    selectedImages.addAll(photos);
                    // The add tile appears only while fewer than nine photos are chosen, matching
                    // the picker's limit of nine.
                    if (selectedImages.size()<9){
                        selectedImages.add("EMPTY");
                    }
                    if (imageAdapter!=null){
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void bindListener() {
        reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ExerciseReportReason> reasonList=adapter.getData();
                if (!ListUtils.isEmpty(reasonList)){
                    // Single choice: every reason is cleared before the tapped one is marked, and
                    // setNewData redraws the ticks.
                    for (ExerciseReportReason reason:reasonList){
                        reason.setSelected(false);
                    }
                    reasonList.get(position).setSelected(true);
                    selectedReason=reasonList.get(position);
                    reasonAdapter.setNewData(reasonList);
                }
            }
        });
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last tile can be the add tile, so it opens the picker while any photo
                // tile asks to delete; with three photos the list is [a, b, c, EMPTY] and position
                // 3 opens the picker.
                if (position==selectedImages.size()-1){
                    if (TextUtils.equals(selectedImages.get(position),"EMPTY")){
                        ArrayList<String> photos = new ArrayList<>();
                        if (selectedImages!=null){
                            // The marker is stripped so the picker preselects only real photos.
                            photos.addAll(selectedImages);
                            if (photos.contains("EMPTY")){
                                photos.remove("EMPTY");
                            }
                        }
                        PhotoPicker.builder()
                                .setShowCamera(false)
                                .setPhotoCount(9)
                                .setShowGif(false)
                                .setPreviewEnabled(true)
                                .setSelected(photos)
                                .start(ExercisesReportActivity.this,233);
                    }else{
                        showDeleteDialog(position);
                    }
                }else{
                    showDeleteDialog(position);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes an open dialog and stops an unfinished upload along with the activity.
        if (deleteDialog!=null){
            deleteDialog.dismiss();
        }
        if (uploadTask!=null){
            uploadTask.cancel();
        }
        super.onDestroy();
    }

    /**
     * Kept so onDestroy can cancel it.
     */
    UploadTask uploadTask=null;
    private boolean submitting=false;
    @Override
    public void onLeftChoice(int flag_id) {
        //取消删除
    }

    @Override
    public void onRightChoice(int flag_id) {
        //确定删除
        if (selectedImages!=null){
            // flag_id is the tapped position stored as the dialog's request code; values outside
            // the list are ignored.
            if (flag_id>=0&&flag_id<selectedImages.size()){
                selectedImages.remove(flag_id);
                // Deleting from a full list of nine has no marker, so the add tile is appended
                // again; otherwise it is already last.
                if (!selectedImages.contains("EMPTY")){
                    selectedImages.add("EMPTY");
                }
                if (imageAdapter!=null){
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Expects selectedReason to be non-null; both ids are sent as strings, and description stays
     * unset when the text box is empty.
     */
    private Report buildReport(){
        Report report=new Report();
        report.setAnswer_id(answerId+"");
        report.setReason_id(selectedReason.getReason_id()+"");
        if (!TextUtils.isEmpty(etReportReason.getText().toString())){
            report.setDescription(etReportReason.getText().toString());
        }
        return report;
    }

    /**
     * Keeps one dialog at a time; the tile position travels as the request code and comes back as
     * flag_id.
     */
    private void showDeleteDialog(int position) {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        deleteDialog=new ChoiceDialog(this);
        deleteDialog.setListener(this);
        deleteDialog.setContent(getResources().getString(R.string.customer_delete_image));
        deleteDialog.setRequestCode(position);
        deleteDialog.show();
    }

    private class ReasonAdapter extends BaseQuickAdapter<ExerciseReportReason, BaseViewHolder> {

        ReasonAdapter(int layoutResId, List<ExerciseReportReason> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExerciseReportReason item) {
            convertReason(helper,item);
        }

        protected void convertReason(BaseViewHolder helper, ExerciseReportReason item) {
            helper.setText(R.id.tv_category_name,item.getReason_desc());
            helper.setImageResource(R.id.img_select_status,item.isSelected() ? R.mipmap.ic_selected : R.mipmap.ic_selected_none);
        }
    }

    private class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            convertImage(helper,item);
        }

        /**
         * The marker shows the add icon; any other entry is loaded as a local file, with the add
         * icon as fallback.
         */
        protected void convertImage(BaseViewHolder helper, String item) {
            ImageView imageView=helper.getView(R.id.img_upload);
            imageView.setLayoutParams(imageLayoutParams);
            if ("EMPTY".equals(item)){
                helper.setImageResource(R.id.img_upload,R.mipmap.ic_feed_back_image_add);
            }else{
                ImageLoader.loadImage(mContext,"file://"+item, imageView, R.mipmap.ic_feed_back_image_add);
            }
        }
    }

    private class ReasonsLoadCallback extends LoadingCallback<ExercieReportReasonInfo>{
        @Override
        public void onError(int taskId, Throwable throwable) {

        }

        @Override
        public void onSuccess(int taskId, ExercieReportReasonInfo reportReasons) {
            List<ExerciseReportReason> reasons=reportReasons.getReport_reasons();
            // Preselecting the first reason lets submit work without a tap; an empty list leaves
            // the adapter empty and selectedReason null.
            if (!ListUtils.isEmpty(reasons)){
                reasons.get(0).setSelected(true);
                selectedReason=reasons.get(0);
                reasonAdapter.setNewData(reasons);
            }
        }
    }

    private void uploadImagesAndSubmit(){
        showLoading("正在提交");
        uploadTask=new OssBatchUploader().upload(imageFiles, new BatchUploadCallback() {
            @Override
            public void onComplete(List<UploadResult> list) {
                // Only successful uploads are kept; if none succeed, the report is posted without
                // images because submitReport ignores an empty list.
                List<String> imageUrls=new ArrayList<String>();
                if (list!=null){
                    for (UploadResult item:list){
                        if (item.isSuccess()){
                            imageUrls.add(item.getUrl());
                        }
                    }
                }
                submitReport(imageUrls);
            }
        });
        // If the uploader did not start, the report is posted at once without images instead of
        // waiting for onComplete.
        if (!uploadTask.isStarted()){
            submitReport(null);
        }
    }

    private void submitReport(List<String> picImages){
        HashMap<String, String> param = new HashMap<>();
        Report report=buildReport();
        // contentLength is 0 when the description was left unset.
        param.put("contentLength", String.valueOf(report.getDescription() != null ? report.getDescription().length() : 0));
        // photoNum and the images are added only for a non-empty list.
        if (picImages!=null&&picImages.size()>0){
            param.put("photoNum", String.valueOf(picImages.size()));
            report.setImages(picImages);
        }
        param.put("reason",report.getReason_id());
        EventTracker.onExerciseReport(param);
        RequestExecutor.execute(apiService.reportAnswer(report),new ReportSubmitCallback().bindProgress(getXProgressBar()).bindLifecycle(this),true);
    }

    private class ReportSubmitCallback extends LoadingCallback<EmptNetData>{
        @Override
        public void onError(int taskId, Throwable throwable) {
            // Clearing the flag lets the user submit again.
            submitting=false;
        }

        @Override
        public void onSuccess(int taskId, EmptNetData emptNetData) {
            ToastUtil.showToast(mContext.getResources().getString(R.string.feed_think));
            submitting=false;
            // Closes the screen after the toast.
            finish();
        }
    }

    private class ProgressTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s!=null){
                String str=s.toString();
                // Shows characters typed against a fixed 100; nothing here limits the length.
                tvEtProgress.setText(str.length()+"/100");
            }
        }
    }
}
