/*
 * Activity that lets the user pick a cover image for a video, crop it and return the saved image
 * to the caller. onCreate reads the path, id and aspect ratio from the launch intent, styles the
 * status bar and builds a Compose screen with a loading overlay, a toolbar and a permission-gated
 * editing area. Once media permissions are granted, EditContentUi composes and creates the two
 * shared states, cropBitmap and mCurrentCropBitmapData. Candidates from the view model, the
 * thumbnail strip and the gallery picker all write to mCurrentCropBitmapData, and an effect then
 * reloads cropBitmap. The toolbar's done button saves the crop and finishes with the resulting
 * Uri, so those lateinit fields must be assigned before its click runs.
 */
package com.luck.picture.app.eltalix.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.permission.mediaPermissions
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.eltalix.astonmartin.ToastUtils
import com.luck.picture.lib.R
import kotlinx.coroutines.launch

class VideoCropCoverActivity : AppCompatActivity() {

    /**
     * Keys for the launch intent's extras; PARAM_VIDEO_ID is also put on the result intent.
     */
    companion object {
        const val PARAM_VIDEO_PATH = "video_path"
        const val PARAM_VIDEO_ID = "video_id"
        const val PARAM_ASPECT_RATIO = "aspect_ratio"//裁剪图片长宽比
    }

    private lateinit var context: Context
    var videoPath: String? = null
    var videoId: String? = null
    /**
     * Defaults to 0f when the launcher supplies no aspect-ratio extra.
     */
    var aspectRatio: Float = 0f
    val viewModel by viewModels<CropImageViewModel>()

    /**
     * Assigns the activity-level state fields from remember, so each recomposition re-stores the
     * same instances rather than new ones, and the toolbar and bottom panel read the same state
     * this composable drives.
     */
    @Composable
    fun EditContentUi(modifier: Modifier) {
        val context = LocalContext.current as Activity
        cropBitmap = remember {
            mutableStateOf<CropState?>(null)
        }
        // Typed Any so it can hold a String from the view model's list or a Uri from the gallery
        // picker. The effect keyed on it skips this initial placeholder, so no load starts until a
        // real selection arrives.
        mCurrentCropBitmapData = remember {
            mutableStateOf<Any>("")
        }

        // Each new emission from the view model recomposes this screen and restarts the effect
        // below, because that effect is keyed on the emitted value.
        val videoImages by viewModel.state.collectAsState()
        LaunchedEffect(videoImages) {
            // A result code of 1 makes the first listed item the default selection, and -1 shows
            // the error message. Both close the overlay opened by the start-up effect, while any
            // other code leaves it showing.
            if (videoImages.resultCode == 1) {
                videoImages.list?.firstOrNull()?.let {
                    mCurrentCropBitmapData.value = it
                }
                hideLoadingProgress()
            } else if (videoImages.resultCode == -1) {
                ToastUtils.showLongStatus(videoImages.errorMsg, ToastUtils.ToastStatus.ERROR)
                hideLoadingProgress()
            }
        }

        // Keyed on the selection, so each new pick cancels any load still running from the
        // previous pick before it calls loadVideoCover on the shared crop state.
        LaunchedEffect(mCurrentCropBitmapData.value) {
            if (mCurrentCropBitmapData.value != "") {
                launch {
                    cropBitmap.loadVideoCover(this@VideoCropCoverActivity, context)
                }
            }
        }

        // The constant key makes this run once each time EditContentUi enters composition. launch
        // does not suspend, so the blocking, non-cancelable overlay appears at once while
        // loadVideoCoverImage runs in the child coroutine.
        LaunchedEffect("loadVideoImage") {
            launch {
                cropBitmap.loadVideoCoverImage(this@VideoCropCoverActivity)
            }
            showLoading(false, "抓取视频封面中......")
        }


        Box(
            modifier = modifier
                .background(Color.Black)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives the crop view all the height that the toolbar and the fixed
                // 150dp bottom panel leave over.
                Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    ImageCropView(
                        cropBitmap.value,
                        modifier = Modifier
                            .fillMaxSize()
                            .clipToBounds(),
                        guideLineColor = Color(0xffffffff),
                        guideLineWidth = 1.dp,
                    )
                }
                // A thumbnail tap writes to the same state as the gallery picker, so both paths go
                // through the same reload effect.
                bottomView(videoImages.list
                ) {
                    mCurrentCropBitmapData.value = it
                }
            }
        }

    }

    /**
     * Gates the editor on the media permissions. Until all are granted, EditContentUi is never
     * composed, so the crop and selection fields stay unassigned.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun content(modifier: Modifier) {
        val permissionState = rememberMultiplePermissionsState(mediaPermissions)
        val openDialog = remember {
            mutableStateOf(false)
        }
        addPermissionTipDialog(openDialog, {
            permissionState.permissionTipText()
        }, {
            permissionState.requestPermission(this)
        })
        // Setting openDialog during composition makes the tip dialog, which reads that state, show
        // up on the next frame. Granting the permissions switches this branch to the editor.
        if (permissionState.allPermissionsGranted) {
            EditContentUi(modifier)
        } else {
            openDialog.value = true
        }
    }

    /**
     * Draws nothing unless openDialog is true. Dismiss, confirm and cancel are each handed to
     * addPermissionTip extensions on the same state, and confirm also gets the request callback.
     */
    @Composable
    fun addPermissionTipDialog(
        openDialog: MutableState<Boolean>,
        permissionTip: () -> String,
        permissionRequest: (() -> Unit)? = null
    ) {
        if (openDialog.value) {
            AlertDialog(onDismissRequest = {
                openDialog.addPermissionTipDismissRequest()
            },
                confirmButton = {
                    openDialog.addPermissionTipConfirm(permissionRequest)
                },
                dismissButton = {
                    openDialog.addPermissionTipDismiss(this@VideoCropCoverActivity)
                },
                title = {
                    permissionTip()?.addPermissionTipText()
                })
        }
    }


    /**
     * Assigned only inside EditContentUi. The done button reads it to build the cropped bitmap.
     */
    private lateinit var cropBitmap: MutableState<CropState?>

    /**
     * Fixed 150dp panel with a gallery-import tile and the horizontal thumbnail strip. A thumbnail
     * tap reports its String through onSelectChange.
     */
    @Composable
    fun bottomView(list: List<String>? = null, onSelectChange: (String) -> Unit) {
        // A cancelled pick yields null and is ignored, so the current selection stays as it was.
        val launcher = rememberLauncherForActivityResult(contract = PickPicture()) { it: Uri? ->
            if (it != null) mCurrentCropBitmapData.value = it
        }

        Column(
            modifier = Modifier
                .background(
                    Color(0xff333333), RoundedCornerShape(
                        topStart = 8.dp,
                        topEnd = 8.dp
                    )
                )
                .padding(horizontal = 16.dp)
                .height(150.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = "左右滑动，选择最优封面（前2分钟）",
                color = Color.White,
                fontSize = 14.sp
            )
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .height(60.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .background(
                            Color(0xff666666),
                            RoundedCornerShape(6.dp)
                        )
                        .size(60.dp)
                        .clickable {
                            // The contract's input type is Void?, so null is the only argument it
                            // can take.
                            launcher.launch(null)
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painterResource(R.mipmap.ic_import_from_photo_album_icon),
                        "相册导入",
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Inside
                    )
                    Text(
                        text = "相册导入",
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
                //图片列表
                SlidePicList(
                    list,
                    60.dp,
                    60.dp
                ) {
                    onSelectChange(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        videoPath = intent.getStringExtra(PARAM_VIDEO_PATH)
        videoId = intent.getStringExtra(PARAM_VIDEO_ID)
        aspectRatio = intent.getFloatExtra(PARAM_ASPECT_RATIO, 0f)

        // A null or empty path shows a toast and finishes before setContent, so no UI or
        // permission request is ever built.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.showLongStatus("视频地址不能为空", ToastUtils.ToastStatus.ERROR)
            finish()
            return
        }

        // Clearing only the light-status-bar bit keeps the other visibility flags. For example,
        // flags of 0x2000|0x4 become 0x4, which gives light icons over the black bar set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var decorView = window?.decorView
            val option: Int = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (decorView != null) {
                decorView.systemUiVisibility = decorView.systemUiVisibility and option.inv()
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This flag is needed for statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = android.graphics.Color.BLACK
        }

        // loadingState is assigned here before content composes, so the showLoading and
        // hideLoadingProgress calls in EditContentUi find it initialized.
        setContent {

            // 加载一个对话框
            loadingState = rememberCropLoadingState()
            CropLoading(loadingState = loadingState)

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                horizontalAlignment = Alignment.Start
            ) {
                toolBar()
                content(modifier = Modifier)
            }
        }
    }

    /**
     * Current selection, a String thumbnail or a gallery Uri, assigned in EditContentUi.
     */
    lateinit var mCurrentCropBitmapData: MutableState<Any>


    /**
     * Back button, centred title and done button. The 80dp box on the left helps centre the title
     * against the 62dp done button and its 16dp end padding.
     */
    @Composable
    fun toolBar() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp)
                .height(44.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(modifier = Modifier.width(80.dp), contentAlignment = Alignment.TopStart) {
                IconButton(
                    onClick = { onBackPressed() },
                    modifier = Modifier.size(44.dp),
                ) {
                    BackIcon()
                }
            }

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                text = "设置封面",
                textAlign = TextAlign.Center,
                color = Color(0xffffffff),
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .width(62.dp)
                    .background(Color(0xfffdcd00), RoundedCornerShape(16.dp))
                    .clickable {
                        // When no crop state exists, a null bitmap is passed. Either way,
                        // saveBitmap's returned string decides the outcome.
                        val uri = viewModel.saveBitmap(
                            cropBitmap.value?.createCroppedBitmap(),
                            this@VideoCropCoverActivity
                        )
                        // A non-empty result is parsed as a Uri and returned with RESULT_OK. The
                        // original video id is echoed back so the caller can match the cover to
                        // its video.
                        if (!uri.isNullOrEmpty()) {
                            val intent = Intent()
                            intent.data = Uri.parse(uri)
                            intent.putExtra(PARAM_VIDEO_ID, videoId)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            ToastUtils.showLong("保存失败")
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(text = "完成", color = Color(0xff333333), textAlign = TextAlign.Center)
            }
        }
    }

    /**
     * Builds the gallery intent for the import tile.
     */
    inner class PickPicture : ActivityResultContract<Void?, Uri?>() {
        override fun createIntent(context: Context, input: Void?): Intent {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                }
            } else {
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                )
            }
        }

        /**
         * Returns the data Uri only on RESULT_OK, so a cancel or a missing intent gives null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
            intent?.takeIf { resultCode == Activity.RESULT_OK }?.data
    }

    /**
     * Assigned in setContent, and both helpers below need it to be set first.
     */
    private lateinit var loadingState: LoadingState

    private fun hideLoadingProgress() {
        loadingState.setLoading(false)
    }

    /**
     * 展示加载的进度
     */
    private fun showLoading(cancelable: Boolean, tip: String?) {
        // A null tip keeps whatever tip was set before. The cancelable flag is forwarded to
        // setVisible as given.
        if (tip != null) {
            loadingState.setLoadingTip(tip)
        }
        loadingState.setLoading(true)
        loadingState.setVisible(cancelable)
    }
}
