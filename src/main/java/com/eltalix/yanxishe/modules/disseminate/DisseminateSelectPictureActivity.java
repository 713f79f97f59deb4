/*
 * Lets the user choose the picture for a poster, then hands that choice to the poster editor. The
 * picture can come from the image URLs passed in by the caller or from a local file that the user
 * picks and crops. A four-column grid shows an "add" cell first, followed by one cell per
 * passed-in URL. A large preview shows the current choice. The field selectedItem is shared state:
 * the grid click listener, the crop result, the preview and the "next" menu action all read or
 * replace it. A local pick runs in this order: storage permission check, system image picker, crop
 * screen, then storing the cropped file's path on the selected item.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.disseminate.entity.DissQrLongUrlBean;
import com.eltalix.yanxishe.modules.disseminate.entity.DisseminatePictureItem;
import com.eltalix.yanxishe.modules.disseminate.entity.GoodWordsBean;
import com.eltalix.yanxishe.tools.EventTracker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DisseminateSelectPictureActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Request codes, one per screen this activity starts for a result; onActivityResult uses them
     * to tell which screen returned.
     */
    public static final int REQUEST_SELECT_PICTURE = 0x01;
    public static final int REQUEST_CROP_PICTURE = 0x02;
    public static final int REQUEST_BACK_STEP = 0x03;

    /**
     * Width-to-height ratio of the preview frame and of the crop target; H_RATIO_W is roughly its
     * inverse (1 / 0.806 ≈ 1.241), so either side can be derived from the other.
     */
    public static float W_RATIO_H = 0.806f;
    public static float H_RATIO_W = 1.241f;
    /**
     * Share of the top area the preview frame may use in each direction.
     */
    public static float H_REMAIN_H = 0.9f;
    public static float W_REMAIN_W = 0.9f;

    private ViewGroup topLayout;
    private ImageView pictureView;

    private ViewGroup imageLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<DisseminatePictureItem, BaseViewHolder> adapter;
    private DisseminateSelectPictureActivity.PictureItemClickListener itemClickListener;
    private GridLayoutManager layoutManager;

    /**
     * Backs the adapter directly, so the items added in initData are what the grid shows; index 0
     * is always the local "add" cell.
     */
    private List<DisseminatePictureItem> pictureItems = new ArrayList<>();
    private List<GoodWordsBean> goodWordsList;
    private List<String> imageList;

    /**
     * Word choice returned by the poster editor, sent back to it on the next visit so the choice
     * survives the round trip.
     */
    private GoodWordsBean selectedGoodWords;

    /**
     * Cell edge in pixels, computed on the first bind and cached for all later binds.
     */
    private int itemSize = 0;

    /**
     * Compared by reference when binding cells, so only the exact selected instance shows the
     * select marker.
     */
    private DisseminatePictureItem selectedItem = null;

    @Override
    protected void setContentView() {
        StatusBarHelper.setStatusBar(this, mStatusType);
        setContentView(R.layout.activity_disseminate_select_picture);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_withe);
        // The toolbar's own title is blanked so only the custom title TextView shows text.
        toolbar.setTitle("");
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.disseminate_select_picture);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        topLayout = (ViewGroup) findViewById(R.id.layout_top);
        pictureView = (ImageView) findViewById(R.id.iv_picture);
        imageLayout = (ViewGroup) findViewById(R.id.layout_image);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the frame is sized a single time, on the first layout pass
                // that has real dimensions.
                topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float w = topLayout.getWidth() * W_REMAIN_W;
                float h = topLayout.getHeight() * H_REMAIN_H;
                ViewGroup.LayoutParams params = imageLayout.getLayoutParams();
                // When no height has been measured yet, the layout params are left untouched.
                if (h != 0) {
                    float ratio = w / h;
                    // The frame is fitted inside the 90% box at the fixed ratio. With a 1000x1000
                    // top area, w = h = 900 and the ratio is 1 > 0.806, so the height stays 900
                    // and the width becomes 725. With 900x1600, w = 810 and h = 1440, a ratio of
                    // 0.5625, so the width stays 810 and the height becomes 1005.
                    if (ratio > W_RATIO_H) {
                        params.height = (int) h;
                        params.width = (int) (W_RATIO_H * h);
                    } else {
                        params.width = (int) w;
                        params.height = (int) (H_RATIO_W * w);
                    }
                    imageLayout.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    protected void initData() {
        itemClickListener = new DisseminateSelectPictureActivity.PictureItemClickListener();
        // Both extras come from the starting intent and may be absent; a missing image list leaves
        // only the "add" cell in the grid.
        goodWordsList = (ArrayList<GoodWordsBean>) getIntent().getSerializableExtra("good_words_list");
        imageList = (List<String>) getIntent().getSerializableExtra("imglist");

        // The first entry is the cell that starts a local pick rather than a picture.
        DisseminatePictureItem header = new DisseminatePictureItem(DisseminatePictureItem.TYPE_LOCAL);
        pictureItems.add(header);

        if (imageList != null && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                DisseminatePictureItem pictureItem = new DisseminatePictureItem(imageList.get(i));
                // The first passed-in image is preselected, so the preview shows it straight away;
                // with no images, selectedItem stays null and the preview shows the default
                // picture.
                if (i == 0)
                    selectedItem = pictureItem;
                pictureItems.add(pictureItem);
            }
        }

        adapter = new BaseQuickAdapter<DisseminatePictureItem, BaseViewHolder>(R.layout.activity_disseminate_select_picture_item, pictureItems) {
            @Override
            protected void convert(BaseViewHolder helper, DisseminatePictureItem item) {
                bindItemView(helper, item);
            }

            protected void bindItemView(BaseViewHolder helper, final DisseminatePictureItem item) {
                ImageView picture = (ImageView) helper.getView(R.id.iv_picture_item);
                View selectTag = helper.getView(R.id.view_select_tag);

                View view = helper.getConvertView();
                if (view != null) {
                    // four square cells per row across the screen width
                    if (itemSize == 0) {
                        DensityUtils density = DensityUtils.getInstance();
                        // For example, a 1080-pixel-wide screen gives 270-pixel square cells.
                        itemSize = density.getScreenWidth() / 4;
                    }
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = itemSize;
                    params.height = itemSize;
                }

                if (item != null) {
                    // The "add" cell keeps its icon even after a cropped path has been stored on
                    // it; the crop shows only in the large preview.
                    if (item.getType() == DisseminatePictureItem.TYPE_LOCAL) {
                        picture.setImageResource(R.mipmap.ic_disseminate_add);
                    } else {
                        ImageLoader.loadImage(mContext, item.getPictureUrl(), picture, R.mipmap.ic_default_white);
                    }
                    if (item == selectedItem) {
                        selectTag.setVisibility(View.VISIBLE);
                    } else {
                        selectTag.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        showPreview(selectedItem);
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        adapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_next:
                // Moves on only when the selected item carries a non-empty picture URL; otherwise
                // a toast asks the user to choose.
                if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getPictureUrl())) {
                    KLog.log((Object) "下一步");
                    Bundle bundle = new Bundle();
                    if (goodWordsList != null)
                        bundle.putSerializable("good_words_list", (Serializable) goodWordsList);
                    if (selectedGoodWords != null)
                        bundle.putSerializable(DisseminateEditPosterActivity.EXTRA_SELECT_DATA, selectedGoodWords);
                    if (pictureItems != null)
                        bundle.putInt(DissQrLongUrlBean.EXTRAS_PIC_INDEX, pictureItems.indexOf(selectedItem));
                    bundle.putString("extra_sku", getIntent().getStringExtra("extra_sku"));
                    bundle.putString(DisseminateEditPosterActivity.EXTRA_INPUT_PATH, selectedItem.getPictureUrl());

                    startNewActivityForResult(DisseminateEditPosterActivity.class, REQUEST_BACK_STEP, bundle);
                    if(selectedItem != null){
                        HashMap<String, String> params = new HashMap<>();
                        // "1" marks a locally picked and cropped picture, "0" one from the
                        // passed-in list.
                        params.put("picType", selectedItem.getType() == DisseminatePictureItem.TYPE_LOCAL ? "1" : "0");
                        EventTracker.trackSelectPicture(params);
                    }
                } else {
                    ToastUtil.showToast("请选择");
                }
                break;
        }
        // Returns true for every menu item, so every click counts as handled.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu_next, menu);
        return true;
    }

    private class PictureItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Ignores positions outside the list.
            if (pictureItems == null || position < 0 || position >= pictureItems.size())
                return;

            DisseminatePictureItem item = pictureItems.get(position);
            if (item != null) {
                // Selecting the "add" cell makes it the target that the crop result will later be
                // written into.
                selectedItem = item;
                showPreview(item);
                if (item.getType() == DisseminatePictureItem.TYPE_LOCAL) {
                    // This generated helper runs pickPicture only once the storage permissions are
                    // granted; otherwise it goes through the rationale, denied or never-ask
                    // handlers below.
                    DisseminateSelectPictureActivityPermissionsDispatcher.pickPictureWithCheck(DisseminateSelectPictureActivity.this);
                }
                // Rebinds every cell so the select marker moves from the old selection to the new
                // one.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Falls back to the default picture when there is no item or it has no URL yet.
     */
    private void showPreview(DisseminatePictureItem item) {
        if (pictureView != null) {
            if (item != null && !TextUtils.isEmpty(item.getPictureUrl())) {
                ImageLoader.loadImage(mContext, item.getPictureUrl(), pictureView, R.mipmap.ic_default_white);
            } else {
                pictureView.setImageResource(R.mipmap.ic_default_white);
            }
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void pickPicture() {
        Intent intent;
        // Below API 19, any content provider offering an image is used; from 19 on, the pick goes
        // to the MediaStore external images collection.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        try {
            // The picker starts only if some activity can handle the intent; if none can, nothing
            // happens.
            int size = getPackageManager().queryIntentActivities(intent, 0).size();
            if (size > 0) {
                startActivityForResult(intent, REQUEST_SELECT_PICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked image is passed straight to the crop step; a cancelled pick returns no data
        // and is skipped.
        if (requestCode == REQUEST_SELECT_PICTURE) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    startCrop(uri);
                }
            }
        } else if (requestCode == REQUEST_CROP_PICTURE) {
            if (resultCode == RESULT_OK && data != null) {
                // Read under the same key that startCrop used for the destination, so this is the
                // file the crop screen wrote.
                Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (resultUri != null) {
                    try {
                        if (selectedItem != null)
                            selectedItem.setPictureUrl(resultUri.getPath());
                        showPreview(selectedItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == REQUEST_BACK_STEP) {
            if (resultCode == RESULT_OK && data != null) {
                // Kept for the next time the editor is opened from onMenuItemClick.
                selectedGoodWords = (GoodWordsBean) data.getSerializableExtra(DisseminateEditPosterActivity.EXTRA_SELECT_DATA);
            }
        }
    }

    /**
     * The bundle keys follow uCrop's extra names. The output goes to a new cache file named after
     * the current time in milliseconds, so earlier crops are not overwritten. The aspect ratio
     * requested is the preview frame's W_RATIO_H.
     */
    private void startCrop(Uri imageUri) {
        if (imageUri == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", imageUri);
        Uri destinationUri = Uri.fromFile(new File(mContext.getCacheDir(), System.currentTimeMillis() + ".jpg"));
        bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", false);
        bundle.putInt("com.yalantis.ucrop.CropFrameColor", getResources().getColor(R.color.disseminate_color_crop_frame));
        bundle.putInt("com.yalantis.ucrop.DimmedLayerColor", getResources().getColor(R.color.disseminate_crop_color_dimmed));
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        bundle.putFloat("EXTRA__TARGET_ASPECT_RATIO", W_RATIO_H);
        startNewActivityForResult(DisseminateCropActivity.class, REQUEST_CROP_PICTURE, bundle);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher decide whether to call pickPicture or one of the denied
        // handlers.
        DisseminateSelectPictureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionRationaleForAsk(final PermissionRequest request) {
        showRationaleDialog(request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenie() {
        showMsg(getString(R.string.permission_pic_denie_tip));
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionNeverAskAgain() {
        showMsg(getString(R.string.permission_pic_denie_nerver_ask_tip));
    }

    void showRationaleDialog(final PermissionRequest request) {
        new MaterialDialog.Builder(mContext)
                .content(R.string.permission_storage_tip)
                .positiveText(R.string.permission_granted)
                .negativeText(R.string.permission_denied)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            request.proceed();
                        } else if (which == DialogAction.NEGATIVE) {
                            request.cancel();
                        }
                    }
                }).show();
    }
}
