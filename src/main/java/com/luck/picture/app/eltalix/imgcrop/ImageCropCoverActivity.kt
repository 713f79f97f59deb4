/*
 * Hosts a full-screen Compose cropping screen that reads an input image Uri, an output Uri and an
 * aspect ratio from the launching Intent in onCreate, then composes a toolbar above the crop
 * editor. EditContentUi decodes the input image inside a LaunchedEffect and publishes it as a
 * CropState through the shared cropBitmap state, which ImageCropView renders. The toolbar's
 * confirm button asks that CropState for the cropped bitmap and writes it as a JPEG through
 * saveBitmap. It then returns the output Uri as the result data with RESULT_OK. cropBitmap is
 * assigned only during composition of EditContentUi, so the confirm click depends on that
 * composition having run first.
 */
package com.luck.picture.app.eltalix.imgcrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.setContent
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
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.astonmartin.ToastUtils
import com.luck.picture.app.R
import com.luck.picture.app.eltalix.crop.CropLoading
import com.luck.picture.app.eltalix.crop.LoadingState
import com.luck.picture.app.eltalix.crop.rememberCropLoadingState
import java.io.File
import java.io.FileOutputStream

class ImageCropCoverActivity : AppCompatActivity() {
    private lateinit var loadingState: LoadingState
    private var context: Context? = null
    /**
     * Only its path component is used, as a filesystem path in saveBitmap; the same Uri is handed
     * back as the result data.
     */
    private var outputPathUri: Uri? = null
    var inputPathUri: Uri? = null
    /**
     * Defaults to 0f when the launching Intent has no aspect-ratio extra, and is passed unchanged
     * into CropState.
     */
    var aspectRatio: Float = 0f
    /**
     * lateinit and assigned inside EditContentUi, so reading it before that composable runs throws
     * UninitializedPropertyAccessException; its value stays null until decoding succeeds.
     */
    private lateinit var cropBitmap: MutableState<CropState?>

    companion object {
        const val PARAM_INPUT_PATH_URI = "inputPathUri"
        const val PARAM_OUTPUT_PATH_URI = "outputPathUri"
        const val PARAM_ASPECT_RATIO = "aspect_ratio"
    }
    /**
     * Writes the bitmap at JPEG quality 100 to outputPathUri's path, creating missing parent
     * directories first. It returns outputPathUri, so when that is null nothing is written and the
     * confirm click takes its failure branch.
     */
    private fun saveBitmap(bitmap: Bitmap): Uri? {
        outputPathUri?.let {
            val f = File(it.path!!)

            if (!f.parentFile!!.exists()) {
                f.parentFile!!.mkdirs()
            }

            // use closes the stream even if compress throws.
            FileOutputStream(f).use { out ->
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG, 100, out
                )
            }
        }
        return outputPathUri
    }

    @Composable
    fun EditContentUi(modifier: Modifier) {
        val context = LocalContext.current as Activity
        // for crop
        cropBitmap = remember {
            mutableStateOf(null)
        }
        // Keyed on inputPathUri, so the decode runs in the effect's coroutine once per input value
        // seen at composition rather than on every recomposition.
        LaunchedEffect(inputPathUri) {
                try {
                    // On API 28 and later, ImageDecoder runs with a software allocator so the
                    // bitmap's pixels stay readable by CPU code; older versions fall back to the
                    // MediaStore helper.
                    val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val source: ImageDecoder.Source =
                            ImageDecoder.createSource(context.contentResolver, inputPathUri!!)
                        ImageDecoder.decodeBitmap(
                            source
                        ) { decoder, _, _ ->
                            decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                        }
                    } else {
                        MediaStore.Images.Media.getBitmap(context.contentResolver, inputPathUri)
                    }
                    // Writing the state triggers recomposition, so ImageCropView receives the
                    // decoded image instead of null.
                    cropBitmap.value = CropState(bitmap, aspectRatio)

                } catch (throwable: Throwable) {
                    // Any failure is only logged; cropBitmap stays null, so a later confirm tap
                    // shows the failure toast.
                    Log.d("ImageCropCoverActivity", "Error getting bitmap for cropping", throwable)
                }
            }
        Box(modifier = modifier
            .background(Color.Black)
            .fillMaxSize(), contentAlignment = Alignment.Center) {

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Receives null until the LaunchedEffect above finishes decoding.
                ImageCropView(
                    cropBitmap = cropBitmap.value,
                    modifier = Modifier
                        .fillMaxSize()
                        .clipToBounds(),
                    guideLineColor = Color.White,
                    guideLineWidth = 1.dp

                )
            }
        }
    }
  /**
   * Shows a two-button alert while openDialog is true, and every way of closing it clears that
   * flag. The confirm button then runs permissionRequest if one was given, while the dismiss
   * button also finishes the activity. permissionTip is evaluated on each composition to build the
   * title.
   */
  @Composable
  fun addPermissionTipDialog(openDialog: MutableState<Boolean>,
    permissionTip: () -> String,
    permissionRequest: (() -> Unit)? = null
  ) {
    if (openDialog.value) {
      AlertDialog(
        onDismissRequest = { openDialog.value = false },
        confirmButton = {
          Button(
            onClick = {
              openDialog.value = false
              permissionRequest?.invoke()
            }
          ) {
            Text("前往启用", fontSize = 16.sp)
          }
        },
        dismissButton = {
          Button(
            onClick = {
              openDialog.value = false
              finish()
            }
          ) {
            Text("取消", fontSize = 16.sp)
          }
        },
        title = {
            Text(
              text = permissionTip(),
              fontSize = 16.sp,
              color = Color.Gray
            )
        }
      )
    }
  }
  @Composable
  fun content(modifier: Modifier) {
    // Delegates straight to EditContentUi with the caller's modifier.
    EditContentUi(modifier)
  }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.context = this
        val intent = intent
        // Missing extra yields 0f.
        aspectRatio = intent.getFloatExtra(PARAM_ASPECT_RATIO, 0f)

        // API 33 uses the typed getParcelableExtra overload and earlier versions use the untyped
        // one; both leave the field null when the extra is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            inputPathUri = intent.getParcelableExtra(
                PARAM_INPUT_PATH_URI, Uri::class.java
            )
        } else {
            inputPathUri = intent.getParcelableExtra(PARAM_INPUT_PATH_URI)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            outputPathUri = intent.getParcelableExtra(
                PARAM_OUTPUT_PATH_URI, Uri::class.java
            )
        } else {
            outputPathUri = intent.getParcelableExtra(PARAM_OUTPUT_PATH_URI)
        }
        // Clearing the light-status-bar flag keeps the status bar icons light against the black
        // bar colour set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window?.decorView
            if (decorView != null) {
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = android.graphics.Color.BLACK
        }

        setContent {
            loadingState = rememberCropLoadingState()
            CropLoading(loadingState)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                toolBar()
                // Qualified with the activity so the call resolves to the activity's content
                // composable from inside the Column scope.
                this@ImageCropCoverActivity.content(Modifier)
            }

        }
    }
    /**
     * Lays out a back button in a fixed 80dp slot, a centred single-line title that takes the
     * remaining weight, and a rounded confirm button at the end.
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
            Box(
                modifier = Modifier.width(80.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // onBackPressed finishes without calling setResult, so the caller receives the
                // default RESULT_CANCELED.
                IconButton(
                    onClick = {
                        onBackPressed()
                    },
                    modifier = Modifier.size(44.dp))
                {
                    Image(
                        painter = painterResource(id = R.drawable.icon_back),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.White))
                }
            }
            // text
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                text = "剪裁",
                fontSize = 18.sp,
                color = Color.White,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Box(modifier = Modifier
                .height(32.dp)
                .width(62.dp)
                .background(
                    Color(0xFFFDCD00),
                    shape = RoundedCornerShape(16.dp)
                )
                .clickable {
                    // The chain produces null when no CropState exists yet, when
                    // createCroppedBitmap returns null, or when saveBitmap returns null, and each
                    // case falls to the toast below. Otherwise the output Uri becomes the result
                    // Intent's data, and the block's non-null Unit result keeps the elvis branch
                    // from running.
                    cropBitmap.value?.createCroppedBitmap()?.let {
                        saveBitmap(it)
                    }?.let {
                        val intent = Intent().apply {
                            data = it
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } ?: run {
                        ToastUtils.showLong("保存失败")
                    }
                },
                contentAlignment = Alignment.Center){
                // Label of the confirm button whose click saves the crop and finishes with the
                // result.
                Text(text = "完成", color = Color(0xFF333333), textAlign = TextAlign.Center,)
            }
        }
    }
}
