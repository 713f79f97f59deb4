/*
 * Shows a full-screen black page that previews the signed-in user's avatar with an optional
 * pendant drawn over it, plus two actions: upload a new avatar or open the pendant picker. The
 * avatar and pendant URLs live in Compose state fields. They are seeded from AccountManager on
 * first composition, and the pendant is re-read on every resume. Uploading runs pick-and-crop,
 * then an OSS upload, then a user-center API call, and on success updates the shown avatar and
 * posts UpDateUserInfoEvent on RxBus. A loading indicator is shown before the upload and hidden on
 * each exit path.
 */
package com.eltalix.yanxishe.modules.usercenter

import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.kotlin.ktx.getFileExtension
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.usercenter.entity.post.ModifyUserHeadPendantPost
import com.eltalix.yanxishe.modules.usercenter.event.UpDateUserInfoEvent
import com.eltalix.yanxishe.tools.system.pickPictureAndCrop
import com.eltalix.yanxishe.tools.system.setting.configureSystemBars
import app.http.HttpRestManager
import app.usercenter.UserCenterApi
import app.listener.PlaybackListener
import app.model.FileUploadResult
import app.upload2.OssUploadFactory
import app.event.RxBus
import account.AccountManager
import kotlinx.coroutines.launch

@Route(path = "/user/person/avatarwidget")
class UserAvatarWidgetActivity : AbsBaseActivity() {
    companion object {
        const val ROUTER_PATH = "/user/person/avatarwidget"
    }

    /**
     * Created lazily on first use, which is only inside saveUserAvatar.
     */
    private val mUserCenterApi by lazy {
        HttpRestManager.getInstance().createService(UserCenterApi::class.java)
    }

    /**
     * Compose snapshot state, so writes from LaunchedEffect, onResume and the save coroutine
     * recompose content. An empty string means nothing was loaded; it is passed on as is, not
     * replaced by the default-avatar fallback.
     */
    private var avatarUrl by mutableStateOf("")
    /**
     * Empty means no pendant overlay is drawn.
     */
    private var widgetUrl by mutableStateOf("")

    override fun initView() {}
    override fun bindListener() {}

    /**
     * Installs Compose content in place of a view layout, with black colors passed for both system
     * bars.
     */
    override fun setContentView() {
        configureSystemBars(
            false,
            false,
            false,
            Color.Black.toArgb(),
            Color.Black.toArgb(),
        ) { }
        setContent {
            content(Modifier.fillMaxSize())
        }
    }

    @Composable
    fun content(modifier: Modifier) {
        // Keyed on Unit, so it runs once per entry into composition, not on every recomposition. A
        // null pendant is stored as "" so the overlay check treats it as absent.
        LaunchedEffect(Unit) {
            avatarUrl = AccountManager.getInstance().headImg
            widgetUrl = AccountManager.getInstance().pendantUrl ?: ""
        }
        // The 80dp bottom padding keeps the action panel clear of the screen's bottom edge.
        UserAvatarUi(modifier = Modifier.then(modifier).background(Color.Black).fillMaxSize().padding(bottom = 80.dp), userAvatarUrl = avatarUrl, widgetUrl = widgetUrl)
    }

    @Preview
    @Composable
    fun contentPreview() {
        content(Modifier.fillMaxSize())
    }

    /**
     * Only the pendant is refreshed here, so a pendant chosen in AvatarWidgetSelectActivity
     * appears after returning. The avatar is updated only by saveUserAvatar.
     */
    override fun onResume() {
        super.onResume()
        widgetUrl = AccountManager.getInstance().pendantUrl ?: ""
    }

    /**
     * The widgetUrl parameter shadows the field of the same name. Inside this function, the
     * argument passed by content is what is used.
     */
    @Composable
    fun UserAvatarUi(modifier: Modifier, userAvatarUrl: String?, widgetUrl: String? = null) {
        Column(modifier = modifier) {
            Image(
                painter = painterResource(id = R.mipmap.ic_close_white_icon_24x24),
                contentDescription = "",
                modifier = Modifier.size(44.dp).clickable { finish() },
                contentScale = ContentScale.Inside,
            )
            // weight(1f) gives this box whatever height the close button and the action panel
            // leave, so the avatar is centred in that space.
            Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Square frame capped at 380dp. The avatar below takes 72% of its width and the
                // pendant the full width, so the pendant extends 14% beyond the avatar on each
                // side ((100 − 72) / 2).
                Box(
                    modifier = Modifier.sizeIn(maxWidth = 380.dp, maxHeight = 380.dp).aspectRatio(1f).fillMaxWidth(0.8f),
                    contentAlignment = Alignment.Center,
                ) {

                    // The ?: fallback applies only to null, never to an empty string.
                    NetImageWithPlaceholder(
                        url = userAvatarUrl ?: R.mipmap.ic_default_avatar,
                        contentDescription = "",
                        modifier = Modifier.fillMaxWidth(0.72f).aspectRatio(1f).clip(CircleShape),
                        placeholder = painterResource(id = R.mipmap.ic_default_avatar),
                        contentScale = ContentScale.Crop,
                    )

                    // Declared after the avatar, so inside the Box it is drawn on top of it.
                    if (!widgetUrl.isNullOrEmpty()) {
                        NetImageWithPlaceholder(
                            url = widgetUrl,
                            contentDescription = "",
                            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(CircleShape),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
            Column(
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth(0.8f).background(color = Color(0x80333333), shape = RoundedCornerShape(16.dp)).padding(horizontal = 20.dp),
            ) {
                // Passing indication = null with a remembered interaction source makes the row
                // clickable without a ripple; the same holds for the second row.
                val uploadInteractionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier.fillMaxWidth().height(54.dp).clickable(interactionSource = uploadInteractionSource, indication = null) {
                        pickPictureAndUpload()
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "上传新头像", modifier = Modifier.weight(1f), color = Color.White, fontSize = 16.sp)
                    Image(
                        painter = painterResource(R.mipmap.ic_user_avatar_widget_pick_phone_icon),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                    )
                }
                Divider(modifier = Modifier.fillMaxWidth(), color = Color(0xFF333333), thickness = 1.dp)
                val selectInteractionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier.fillMaxWidth().height(54.dp).clickable(interactionSource = selectInteractionSource, indication = null) {
                        // Opens the pendant picker with no extras; the result is picked up by
                        // onResume when this screen returns.
                        startNewActivity(AvatarWidgetSelectActivity::class.java, null)
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "获取头像挂件", modifier = Modifier.weight(1f), color = Color.White, fontSize = 16.sp)
                    Image(
                        painter = painterResource(R.mipmap.ic_user_avatar_widget_select_widget_icon),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
        }
    }

    /**
     * If the picker returns a null uri, nothing happens and no loading indicator is shown.
     */
    private fun pickPictureAndUpload() {
        pickPictureAndCrop(1F) { uri ->
            uri?.let {
                // The file name is the current epoch milliseconds plus the extension read from the
                // content resolver, with "jpg" passed as the second argument, e.g. "<millis>.png".
                val time = System.currentTimeMillis()
                val ext = contentResolver.getFileExtension(it, "jpg")
                val fileName = "${time}.${ext}"
                // Shown before the upload starts. It is hidden when onEnd has no URL, when
                // onPause3 fires, or after the API call in saveUserAvatar.
                showLoading()
                OssUploadFactory().createUriTask(
                    it,
                    fileName,
                    object : PlaybackListener {
                        override fun onEnd(result: FileUploadResult?) {
                            // True only when url is non-null and non-empty, so the !! on the next
                            // line runs only for a usable URL.
                            if (result?.url.isNullOrEmpty() == false) {
                                saveUserAvatar(result?.url!!)
                            } else {
                                hideLoadingProgress()
                            }
                        }

                        override fun onProgress(result: FileUploadResult?, progress: Float) {}
                        override fun onStart(result: FileUploadResult?) {}
                        // A paused upload ends the visible progress without saving anything.
                        override fun onPause3(result: FileUploadResult?) {
                            hideLoadingProgress()
                        }
                    },
                ).start()
            }
        }
    }

    /**
     * Launched in lifecycleScope, so the call is cancelled if the activity is destroyed first.
     */
    private fun saveUserAvatar(url: String) {
        lifecycleScope.launch {
            val result = apiCall {
                val post = ModifyUserHeadPendantPost(1, url)
                mUserCenterApi.modifyUserHeadPendant(post)
            }
            // Hidden whatever the API result, before the success check.
            hideLoadingProgress()
            // On failure, avatarUrl keeps its old value and no message is shown. On success, the
            // new URL recomposes the preview and the event is posted for other listeners.
            if (result is ApiResponse.Success) {
                avatarUrl = url
                RxBus.getInstance().post(UpDateUserInfoEvent(true))
            }
        }
    }
}
