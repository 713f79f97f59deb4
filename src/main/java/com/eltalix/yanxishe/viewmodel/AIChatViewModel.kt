/*
 * Holds an AI chat screen's state as Compose snapshot state and drives it: choosing a model,
 * attaching up to five files, sending a message and applying streamed replies. An attachment goes
 * from addFileToUpload (per-type size checks) to uploadFile, whose listener callbacks switch to
 * the main dispatcher. Parse polling starts once updateUploadFile sees UPLOAD_SUCCESS, and
 * sendMessage refuses to send until every attachment reaches PARSE_SUCCESS. sendMessage appends
 * the user message locally, then sendMessageToApi builds the request and runs the stream in
 * sendJob, while updateMessage swaps in updated copies of the matching message. onCleared cancels
 * the repository, the send job and every thinking timer.
 */
package com.eltalix.yanxishe.viewmodel

import app.network.ai.AiServiceApi
import app.ai.parseArtifact
import app.ai.ModelConfigHolder
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.ApiResponseParser
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.network.model.Artifact
import com.eltalix.yanxishe.network.model.ChatMessage
import com.eltalix.yanxishe.network.model.ChatRequestParams
import com.eltalix.yanxishe.network.model.ContentItem
import com.eltalix.yanxishe.network.model.FileType
import com.eltalix.yanxishe.network.model.FileUploadStatus
import com.eltalix.yanxishe.network.model.HDDRMessage
import com.eltalix.yanxishe.network.model.HddrAiTool
import com.eltalix.yanxishe.network.model.MentalModelInfo
import com.eltalix.yanxishe.network.model.MessageFromType
import com.eltalix.yanxishe.network.model.ModelInfo
import com.eltalix.yanxishe.network.model.PageType
import com.eltalix.yanxishe.network.model.Session
import com.eltalix.yanxishe.network.model.SessionDetail
import com.eltalix.yanxishe.network.model.UploadFile
import com.eltalix.yanxishe.network.model.UserRole
import com.eltalix.yanxishe.network.repository.SseRepository
import app.common.state.fromMimeType
import app.http.HttpRestManager
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import router.Router
import app.upload2.OssUploadFactory
import app.listener.PlaybackListener
import app.model.FileUploadResult

class AIChatViewModel : ViewModel() {
    /**
     * One counter shared by all messages: startThinkingTimer resets it and its job increments it,
     * and updateMessage copies its current value into thinking_duration. It is a plain Int, not
     * snapshot state, so the UI only sees it through that copy.
     */
    var thinkingSeconds: Int = 0
    /**
     * The coroutine running the current streaming request. sendMessageToApi cancels it before
     * starting a new one, and finishLastMessage and onCleared cancel it as well.
     */
    private var sendJob: Job? = null
    internal val sseApiService = HttpRestManager.getInstance().createService(AiServiceApi::class.java)

    // 核心状态
    private val selectedModelState = mutableStateOf<ModelInfo?>(null)
    /**
     * The getters in this block hand out the backing MutableState itself, so callers can write
     * .value directly, and composables that read it recompose on change.
     */
    val selectedModel: MutableState<ModelInfo?>
        get() = selectedModelState

    private val sessionState = mutableStateOf<Session?>(null)
    val session: MutableState<Session?>
        get() = sessionState
    private val inputTextState = mutableStateOf("")
    val inputText: MutableState<String>
        get() = inputTextState
    /**
     * Blocks sendMessage and session switching while true. It is set in sendMessage and cleared on
     * a model config error, on an exception while building the request, or when updateMessage
     * receives isEnd.
     */
    private val sendingState = mutableStateOf(false)
    val sending: MutableState<Boolean>
        get() = sendingState
    /**
     * Attachments for the next message, at most five. updateUploadFile replaces entries with
     * copies rather than mutating them, so the snapshot list registers the change.
     */
    private val uploadFilesState = mutableStateListOf<UploadFile>()
    val uploadFiles: SnapshotStateList<UploadFile>
        get() = uploadFilesState
    /**
     * Timer jobs keyed by message qa_id; startThinkingTimer keeps at most one per id.
     */
    private val thinkingJobs = mutableMapOf<String, Job>()

    // 页面导航状态
    private val pageStackState = mutableStateListOf<PageType>(PageType.CHAT)
    val pageStack: List<PageType>
        get() = pageStackState

    // 会话管理状态
    private val selectedSessionIdState = mutableStateOf("")
    val selectedSessionId: MutableState<String>
        get() = selectedSessionIdState

    // 用户角色状态
    private val chatLoadingState = mutableStateOf<UserRole?>(null)
    val chatLoading: MutableState<UserRole?>
        get() = chatLoadingState
    //     选中的产物详情
    private val artifactState = mutableStateOf<Artifact?>(null)
    val artifact: MutableState<Artifact?>
        get() = artifactState

    //     智能对话部分
    // SSE仓库
    internal val sseRepository = SseRepository()

    // 加载状态
    internal val loadingFlow = MutableStateFlow(false)
    private val loading: StateFlow<Boolean> = loadingFlow.asStateFlow()

    // 错误状态
    internal val errorFlow = MutableStateFlow<String?>(null)
    private val error: StateFlow<String?> = errorFlow.asStateFlow()

    //     侧边栏
    // AI工具列表
    val aiTools = mutableStateListOf<HddrAiTool>()

    // 思维模型列表
    val mentalModels = mutableStateListOf<MentalModelInfo>()

    /**
     * The child launch ties initializeModelConfig to viewModelScope, so it is cancelled when the
     * ViewModel is cleared.
     */
    fun initialize(context: Context) {
        viewModelScope.launch {
            launch { initializeModelConfig() }
        }
    }

    /**
     * For content URIs, reads DISPLAY_NAME from the first cursor row. Any other scheme, a null or
     * empty cursor, or a missing column falls back to the last path segment, then to "file".
     * Example: a file URI with path /sdcard/a/report.pdf gives report.pdf.
     */
    private fun resolveFileName(context: Context, uri: Uri): String? {
        val name = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index != -1) {
                        cursor.getString(index)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } else {
            null
        }
        // 查询不到名称时取路径最后一段
        return name ?: uri.path?.substringAfterLast('/') ?: "file"
    }

    /**
     * Only content URIs report a SIZE; everything else returns null, which addFileToUpload treats
     * as 0 bytes.
     */
    private fun resolveFileSize(context: Context, uri: Uri): Long? {
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (index != -1) {
                        cursor.getLong(index)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } else {
            null
        }
    }

    /**
     * Only these two codes act, and both take the same steps: request a jump URL for the code and
     * open pay_url through Router if it is non-empty. Any other code does nothing.
     */
    fun loadJumpUrlByErrorNo(errorCode: Int) {
        if (errorCode == -1601) {
            viewModelScope.launch {
                val res = apiCall { requestJumpUrl(errorCode) }
                if (res is ApiResponse.Success) {
                    val jumpUrlData = res.data
                    if (!jumpUrlData?.pay_url.isNullOrEmpty()) {
                        Router.getInstance()
                            .build(Uri.parse(jumpUrlData?.pay_url))
                            .navigation()
                    }
                }
            }
        }
        if (errorCode == -1600) {
            viewModelScope.launch {
                val res = apiCall { requestJumpUrl(errorCode) }
                if (res is ApiResponse.Success) {
                    val jumpUrlData = res.data
                    if (!jumpUrlData?.pay_url.isNullOrEmpty()) {
                        Router.getInstance()
                            .build(Uri.parse(jumpUrlData?.pay_url))
                            .navigation()
                    }
                }
            }
        }
    }

    /**
     * Runs pollFileParseStatusTask in viewModelScope with maxRetry 50 and intervalMillis 2000
     * unless the caller overrides them, so polling is cancelled with the ViewModel.
     */
    private fun pollFileParseStatus(
        targetFile: UploadFile,
        maxRetry: Int = 50,
        intervalMillis: Long = 2000L
    ) {
        viewModelScope.launch {
            pollFileParseStatusTask(targetFile, maxRetry, intervalMillis)
        }
    }

    /**
     * A second call for an id whose timer already exists changes nothing. Otherwise the shared
     * counter is reset to 0, and the job waits 1 s before each increment until cancelled. Example:
     * 3.5 s of thinking leaves the counter at 3.
     */
    private fun startThinkingTimer(messageId: String) {
        if (thinkingJobs[messageId] != null) return
        thinkingSeconds = 0
        thinkingJobs[messageId] = viewModelScope.launch {
            delay(1000L)
            while (true) {
                thinkingSeconds++
                delay(1000L)
            }
        }
    }

    /**
     * Removing the entry lets a later isThinking update start a fresh timer for the same id, which
     * resets the counter.
     */
    private fun stopThinkingTimer(messageId: String) {
        thinkingJobs[messageId]?.cancel()
        thinkingJobs.remove(messageId)
    }

    /**
     * An unknown id is ignored. An empty url keeps the stored one, so progress updates don't erase
     * a URL set earlier, whereas error always overwrites, so the default "" clears an old message.
     * On UPLOAD_SUCCESS, polling receives the replaced entry, which carries the new url.
     */
    fun updateUploadFile(
        id: String,
        status: FileUploadStatus,
        progress: Float,
        error: String = "",
        url: String = ""
    ) {
        val index = uploadFilesState.indexOfFirst { item -> item.id == id }
        if (index == -1) return
        val target = uploadFilesState[index]
        val updated = target.copy(
            uploadStatus = status,
            uploadProgress = progress,
            errorMessage = error,
            url = url.ifEmpty { target.url }
        )
        uploadFilesState[index] = updated
        if (status == FileUploadStatus.UPLOAD_SUCCESS) {
            pollFileParseStatus(targetFile = uploadFilesState[index])
        }
    }

    /**
     * Files without an originalUri are skipped silently. Every listener callback is moved onto the
     * main dispatcher before touching snapshot state, and onPause3 is routed to uploadFileFail.
     */
    private fun uploadFile(target: UploadFile) {
        val uri = target.originalUri ?: return
        val task = OssUploadFactory().createUriTaskWithFolder(
            uri,
            target.filename,
            object : PlaybackListener {
                override fun onStart(currentResult: FileUploadResult?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        uploadFileStart(target)
                    }
                }

                override fun onPause3(currentResult: FileUploadResult?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        uploadFileFail(target)
                    }
                }

                override fun onEnd(currentResult: FileUploadResult?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        uploadFileSuccess(currentResult, target)
                    }
                }

                override fun onProgress(
                    currentResult: FileUploadResult?,
                    percent: Float
                ) {
                    viewModelScope.launch(Dispatchers.Main) {
                        uploadFileProgress(target, percent)
                    }
                }
            }
        )
        task.start()
    }

    //     侧边栏 start

    /**
     * 加载AI工具列表
     */
    fun loadAiTools() {
        // The TypeToken keeps the element type for Gson's generic List parse. The !! operators
        // make a success response lacking data or hddr_ai_tools throw inside the coroutine.
        if (aiTools.isNotEmpty()) return
        viewModelScope.launch {
            val res = apiCall { requestAiToolsData() }
            if (res is ApiResponse.Success) {
                val listType = object : TypeToken<List<HddrAiTool>>() {}.type
                val tools =
                    ApiResponseParser.getInstance().fromJson<List<HddrAiTool>>(
                        res.data!!.hddr_ai_tools!!, listType
                    )
                aiTools.addAll(tools)
            }
        }
    }

    /**
     * 加载产物详情
     */
    suspend fun loadArtifact(artifact_id: String) {

        val res = apiCall { sseApiService.getArtifactDetail(artifact_id) }
        if (res is ApiResponse.Success) {
            artifactState.value = res.data
        }

    }

    /**
     * 加载思维模型信息
     */
    fun loadMentalModelInfo() {
        // The list is replaced only when mentalModelList is non-null. An empty list leaves it
        // empty, so the next call fetches again.
        if (mentalModels.isNotEmpty()) return
        viewModelScope.launch {
            val res = apiCall {
                requestMentalModelInfo()
            }
            if (res is ApiResponse.Success) {
                res.data?.let {
                    val models = it.mentalModelList
                    if (models != null) {
                        mentalModels.clear()
                        mentalModels.addAll(models)
                    }
                }
            }

        }
    }

    // 侧边栏 end

    fun loadSession(sessionDetail: SessionDetail?) {
        // Switching is refused while a reply streams, so stream updates cannot land in another
        // session. A null detail clears the session. total_token resets to 0 only when the session
        // id differs from the current one.
        if (sending.value) {
            ToastUtils.showShort("回答中，请稍后切换")
            return
        }
        if (sessionDetail == null) {
            session.value = null
            return
        }

        val isSameSession = sessionDetail.session.session_id == session.value?.session_id
        if (!isSameSession) {
            sessionDetail.session.total_token = 0
        }

        // Each stored message's content is run through parseArtifact with the message before the
        // session is shown.
        sessionDetail.session.messages?.filterNotNull()?.forEach { msg ->
            val content = msg.content ?: ""
            content.parseArtifact(msg)
        }
        session.value = sessionDetail.session
        val modelName = sessionDetail.session.hd_model
        if (modelName != null) {
            // When several visible models list hd_model, findLast picks the last one, and
            // modelIndex is set to that name's position in its list. If none match, the selected
            // model, attachments and input stay unchanged.
            val target =
                ModelConfigHolder.getInstance().getVisibleModels().findLast { model ->
                    model.modelList?.contains(modelName) == true
                }
            if (target != null) {
                val index = target.modelList?.indexOf(modelName) ?: 0
                target.modelIndex = index
                selectedModel.value = target
                clearUploadFiles()
                inputText.value = ""
            }
        } else {
            // Sessions without hd_model fall back to the first visible model, if there is one.
            if (ModelConfigHolder.getInstance().getVisibleModels().isNotEmpty()) {
                selectedModel.value = ModelConfigHolder.getInstance().getVisibleModels().first()
                clearUploadFiles()
                inputText.value = ""
            }
        }
    }

    fun popPage() {
        if (pageStackState.size > 1) {
            pageStackState.removeAt(pageStackState.lastIndex)
        }
    }

    /**
     * Only updates ModelConfigHolder; selectedModel keeps the object it already holds.
     */
    fun refreshModelInfo() {
        viewModelScope.launch {
            val res = apiCall { refreshModelInfoResponse() }
            if (res is ApiResponse.Success) {
                res.data?.let {
                    ModelConfigHolder.getInstance().setConfig(it)
                }
            }
        }
    }

    fun refreshUserInfo(isFromPayResult: Boolean=false){
        viewModelScope.launch {
            refreshUserInfoTask(isFromPayResult)
        }
    }

    fun removeUploadFile(fileId: String) {
        uploadFiles.removeAll { item -> item.id == fileId }
    }

    fun clearArtifact() {
        artifact.value = null
    }

    fun resetPageStack() {
        pageStackState.clear()
        pageStackState.add(PageType.CHAT)
    }

    /**
     * Only FAILED entries are retried. The existing entry is passed as is, keeping its id, so the
     * callbacks address the same list item.
     */
    fun retryUpload(fileId: String) {
        val index = uploadFiles.indexOfFirst { item -> item.id == fileId }
        if (index == -1) return
        val target = uploadFiles[index]
        if (target.uploadStatus != FileUploadStatus.FAILED) return
        uploadFile(target)
    }

    fun setSelectedSessionId(id: String) {
        selectedSessionId.value = id
    }

    /**
     * Without permission, a toast is shown and nothing changes. Otherwise the pick starts a fresh
     * conversation: stack, session, attachments and input are all reset.
     */
    fun selectModel(model: ModelInfo) {
        if (!model.hasPerm) {
            ToastUtils.showShort("您当前的订阅未开放此服务，请升级订阅后再试")
            return
        }
        selectedModel.value = model
        resetPageStack()
        session.value = null
        clearUploadFiles()
        inputText.value = ""
    }


    /**
     * The sending check runs before the attachment check. The text is trimmed before use.
     */
    fun sendMessage() {
        val text = inputText.value.trim()
        if (sending.value) return
        val unfinished = uploadFiles.any { it.uploadStatus != FileUploadStatus.PARSE_SUCCESS }
        if (unfinished) {
            ToastUtils.showShort("请检查上传文件")
            return
        }
        sending.value = true
        val msgId = java.util.UUID.randomUUID().toString()
        val newMessage = HDDRMessage(
            content = text,
            qa_id = msgId,
            role = MessageFromType.USER.role,
        )

        // Since every attachment must be PARSE_SUCCESS to get here, this copies the whole list.
        // The copy is needed because clearUploadFiles empties the snapshot list next.
        val fileUrls = ArrayList<UploadFile>()
        uploadFiles.forEach { item ->
            if (item.uploadStatus == FileUploadStatus.PARSE_SUCCESS) {
                fileUrls.add(item)
            }
        }
        newMessage.files?.addAll(fileUrls)


        clearUploadFiles()

        // A locally created session has no session_id yet, so sendMessageToApi sends "" as its
        // sessionId.
        if (session.value == null) {
            session.value = Session(messages = arrayListOf(newMessage))
        } else {
            session.value?.messages?.add(newMessage)
        }

        inputText.value = ""
        val s = text
        val f = fileUrls
        sendMessageToApi(s, f)
    }

    /**
     * 发送消息到API
     */
    fun sendMessageToApi(sendText: String, uploadedFiles: List<UploadFile>) {
        // Cancels any earlier stream first. The model name is modelList[modelIndex], with index 0
        // if the model has none. Example: list ["a","b"] with index 1 gives "b"; an index out of
        // range gives null and the "模型配置错误" path.
        viewModelScope.launch {
            loadingFlow.value = true
            errorFlow.value = null

            try {
                sendJob?.cancel()

                // 获取模型名称
                val modelName =
                    selectedModel.value?.modelList?.getOrNull(selectedModel.value?.modelIndex ?: 0)
                if (modelName.isNullOrEmpty()) {
                    errorFlow.value = "模型配置错误"
                    loadingFlow.value = false
                    sending.value = false
                    return@launch
                }

                // 构建请求参数
                val content = mutableListOf<ContentItem>()

                // Content is an optional text item followed by one file_url item per file, and
                // fileUpload is true exactly when files are present. Only this user turn is sent;
                // the session is identified by sessionId.
                if (sendText.isNotEmpty()) {
                    content.add(ContentItem(type = "text", text = sendText))
                }

                uploadedFiles.forEach { file ->
                    content.add(ContentItem(type = "file_url", text = file.filename, imageUrl = file.url))
                }
                val isMultimodal = uploadedFiles.isNotEmpty()

                val messages = listOf(
                    ChatMessage(role = "user", contentArr = content)
                )

                val chatRequestParams = ChatRequestParams(
                    fileUpload = isMultimodal,
                    hdModel = modelName,
                    messages = messages,
                    sessionId = session.value?.session_id ?: "",
                    web = selectedModel.value!!.web,
                )

                // The Ref holders are mutable boxes shared with sendMessageRequest, so token
                // totals, the last tag and search keywords can build up across stream events.
                val totalToken = Ref.IntRef()
                val currentSseMsg = HDDRMessage(artifact = Artifact(), content = "")
                // 发送流式请求
                val lastTag = Ref.ObjectRef<String>()
                lastTag.element = ""
                val searchKeyWords = Ref.ObjectRef<String>()
                searchKeyWords.element = ""
                // The stream runs in its own coroutine, so this catch only covers building the
                // request, not failures during streaming.
                sendJob = viewModelScope.launch {
                    sendMessageRequest(
                        viewModel = this@AIChatViewModel,
                        chatRequestParams = chatRequestParams,
                        searchKeyWords = searchKeyWords,
                        totalToken = totalToken,
                        currentSseMsg = currentSseMsg,
                        modelName = modelName,
                        lastTag = lastTag
                    )
                }


            } catch (e: Exception) {
                errorFlow.value = e.message ?: "发送消息失败"
                loadingFlow.value = false
                sending.value = false
            }
        }
    }

    fun setInputText(text: String) {
        inputText.value = text
    }

    /**
     * Choosing the page already on top pops it, and choosing CHAT resets the stack. Any other page
     * first drops MENU and SESSION_LIST unless it is one of them, then moves to the top, so each
     * page appears once. Example: [CHAT, MENU] with X becomes [CHAT, X].
     */
    fun navigateToPage(page: PageType) {
        if (page == pageStack.last()) {
            popPage()
        } else if (page != PageType.CHAT) {
            if (pageStackState.contains(PageType.MENU)&& page != PageType.MENU) {
                pageStackState.remove(PageType.MENU)
            }
            if (pageStackState.contains(PageType.SESSION_LIST)&& page != PageType.SESSION_LIST) {
                pageStackState.remove(PageType.SESSION_LIST)
            }
            pageStackState.remove(page)
            pageStackState.add(page)
        } else {
            resetPageStack()
        }
    }


    /**
     * Requires a session with a non-null session_id because of the !!. The last message is
     * completed with its own content and a totalToken of 0, which is written into the session.
     */
    fun finishLastMessage() {
        sendJob?.cancel()

        val lastMessage = session.value?.messages?.lastOrNull()
        lastMessage?.let {
            lastMessage.artifact?.isComplete = true
            updateMessage(
                lastMessage.qa_id, true, 0, session.value?.session_id!!,
                currentSseMsg = lastMessage
            )
        }

    }

    /**
     * The matching message is replaced by a copy, with a fresh randomId on its artifact.
     * isThinking on the copy starts or stops that message's timer.
     */
    fun updateMessage(
        messageId: String, isEnd: Boolean, totalToken: Int,
        sessionId: String, currentSseMsg: HDDRMessage,
    ) {

        session.value?.messages?.let { messages ->
            val index = messages.indexOfFirst { it?.qa_id == messageId }
            if (index != -1) {
                val msg = messages[index]!!
                val updated = msg.copy(
                    artifact = currentSseMsg.artifact?.copy(randomId = UUID.randomUUID().toString()),
                    content = currentSseMsg.content,
                    isThinking = currentSseMsg.isThinking,
                    thinking_duration = thinkingSeconds,
                    reasoning_content = currentSseMsg.reasoning_content,
                    isComplete = isEnd,
                    search_result = currentSseMsg.search_result
                )
                messages[index] = updated
                if (updated.isThinking) {
                    startThinkingTimer(messageId)
                } else {
                    stopThinkingTimer(messageId)
                }
            }
        }

        // 如果是结束消息，结束发送状态
        if (isEnd) sending.value = false
        session.value = session.value?.copy(
            session_id = sessionId, randomId = UUID.randomUUID().toString(),
            total_token = totalToken
        )
    }

    override fun onCleared() {
        super.onCleared()
        sseRepository.cancel()
        sendJob?.cancel()
        thinkingJobs.values.forEach { it.cancel() }
        thinkingJobs.clear()
    }

    /**
     * The count is checked before launching: a sixth file is refused. The limits are 10 MB
     * (10,485,760 bytes) for images, 20 MB for PDF/DOC/PPT/XLS and 100 KB (102,400 bytes) for TXT.
     * Other types have no limit, and an unknown size counts as 0 and always passes.
     */
    fun addFileToUpload(context: Context, fileUri: Uri) {
        if (uploadFilesState.size >= 5) {
            ToastUtils.showShort("最多只能添加5个文件")
            return
        }
        viewModelScope.launch {
            val fileName = resolveFileName(context, fileUri) ?: "未知文件"
            val fileSize = resolveFileSize(context, fileUri) ?: 0L

            val mimeType = fromMimeType(context.contentResolver.getType(fileUri))
            if (mimeType == FileType.IMAGE.type && fileSize > 10 * 1024 * 1024) {
                ToastUtils.showShort("图片文件过大，请选择小于10MB的图片")
                return@launch
            }
            if ((mimeType == FileType.PDF.type || mimeType == FileType.DOC.type
                        || mimeType == FileType.PPT.type || mimeType == FileType.XLS.type)
                && fileSize > 20 * 1024 * 1024
            ) {
                ToastUtils.showShort("文件过大，请选择小于20MB的文件")
                return@launch
            }
            if (mimeType == FileType.TXT.type && fileSize > 100 * 1024) {
                ToastUtils.showShort("文本文件过大，请选择小于100KB的文本")
                return@launch
            }

            val newFile = UploadFile(
                originalUri = fileUri,
                filename = fileName,
                size = fileSize,
                suffix = mimeType,
            )

            // The entry is added before the upload starts, so the upload callbacks can find it by
            // id.
            uploadFiles.add(newFile)
            uploadFile(newFile)
        }
    }

    fun updateSelectedModel(model: ModelInfo) {
        selectedModel.value = model
    }

    fun updateSessionStatus(status: Int) {
        session.value = session.value?.copy(is_favorite = status)
    }

    fun clearUploadFiles() {
        uploadFilesState.clear()
    }
}
