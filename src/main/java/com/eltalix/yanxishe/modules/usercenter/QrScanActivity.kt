/*
 * Scans QR codes with CameraX and ZXing and sends each decoded text to the scan API.
 * setContentView sets up the binding and a reader limited to QR codes, then asks for camera
 * permission; a grant starts the camera, and a denial closes the screen. bindCamera attaches a
 * preview and an analyzer to the activity lifecycle. The analyzer decodes frames on a single
 * background thread. When it finds text it calls requestQr, which pauses scanning through the
 * shared scanEnabled flag until the server reply is handled. mBinding and multiFormatReader must
 * be set before the camera starts.
 */
package com.eltalix.yanxishe.modules.usercenter

import android.Manifest
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.OptIn
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.common.util.concurrent.ListenableFuture
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.DebugLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.matecircle.databinding.ActivityQrScanBinding
import com.eltalix.yanxishe.tools.system.setting.configureSystemBars
import app.http.HttpRestManager
import app.usercenter.QrcodeScanApi
import app.common.NetworkUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

@Route(path = QrScanActivity.ROUTE_PATH)
class QrScanActivity : AbsBaseActivity() {
    companion object {
        const val ROUTE_PATH = "/qrcode/scan"
    }

    /**
     * Built lazily, so the service is created on the first scan request.
     */
    private val mArCodeApi: QrcodeScanApi by lazy {
        HttpRestManager.getInstance().createService(QrcodeScanApi::class.java)
    }


    /**
     * Set with QR-only hints in setContentView before the permission request, so it is ready
     * before any frame arrives.
     */
    private lateinit var multiFormatReader: MultiFormatReader
    /**
     * One thread, so frames are decoded one at a time off the main thread; shut down in onDestroy.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    /**
     * Read on the analysis thread and written by requestQr; false while a request is running and
     * during its cooldown.
     */
    private var scanEnabled = true
    private fun checkPermission(
        activity: FragmentActivity,
        checkResultCallBack: (Boolean) -> Unit
    ) {
        PermissionBuilderFactory.forActivity(activity)
            .permissions(Manifest.permission.CAMERA)
            .rationale(
                "扫码功能，需要使用设备的摄像头权限",
                true
            )
            .request { granted, _, _ ->
                if (granted) {
                    checkResultCallBack(true)
                } else {
                    checkResultCallBack(false)
                }
            }
    }

    private fun onBackClicked(view: View?) {
        this@QrScanActivity.onBackPressed()
    }

    private fun checkPermissionAfterStartCamera() {
        // A denial closes the screen instead of showing a camera-less scanner.
        checkPermission(this) { granted ->
            if (granted) {
                startCamera()
            } else {
                onBackPressed()
            }
        }
    }

    private inner class QrFrameAnalyzer : ImageAnalysis.Analyzer {
        private var lastAnalyzedTime = 0L
        @OptIn(ExperimentalGetImage::class)
        override fun analyze(imageProxy: ImageProxy) {
            // Early returns close the proxy, because CameraX delivers no further frames until the
            // current one is closed.
            if(!scanEnabled) {
                imageProxy.close()
                return
            }
            val currentTime = System.currentTimeMillis()
            // Throttles decoding. A frame at 1000 ms is decoded, one at 1200 ms is dropped (200 <
            // 300), and one at 1310 ms is decoded.
            if (currentTime - lastAnalyzedTime < 300) { // 300ms only
                imageProxy.close()
                return
            }
            lastAnalyzedTime = currentTime
            val image = imageProxy.image
            image?.let {
                try {
                    // Only plane 0, the luminance plane, is read. rowStride is the data width
                    // because rows can be padded; for example, a stride of 704 with a width of 640
                    // crops columns 0 to 639.
                    val buffer = it.planes[0].buffer
                    val rowStride = it.planes[0].rowStride
                    val data = ByteArray(buffer.remaining())
                    buffer.get(data)
                    val width = it.width
                    val height = it.height
                    val source = PlanarYUVLuminanceSource(data, rowStride, height, 0, 0, width, height, false)
                    val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                    // Throws when no QR code is found, so ordinary frames without a code end in
                    // the catch below.
                    val result = multiFormatReader.decodeWithState(binaryBitmap)
                    // 解析后的结果数据
                    if (!TextUtils.isEmpty(result.text)) {
                        // Runs on the analysis thread; requestQr clears scanEnabled at once, so
                        // later frames are skipped.
                        requestQr(result.text)
                        DebugLog.logDebug(result.text)
                    }
                } catch (e: Exception) {
                    // 不作处理，不是二维码
                } finally {
                    // Closes the proxy whether decoding succeeds or throws.
                    imageProxy.close()
                }
            }
        }
    }

    /**
     * Shows loading, calls the API, and toasts the outcome. A successful scan closes the screen
     * after one second with scanning left off. Any other outcome re-enables scanning after three
     * seconds.
     */
    private fun requestQr(qrData: String) {
        scanEnabled = false
        lifecycleScope.launch {
            showLoading()

            // With showError set to false, apiCall leaves user-facing messages to the branches
            // below.
            when (val response = apiCall(showError = false) { mArCodeApi.scan(qrData) }) {
                is ApiResponse.Success -> {
                    hideLoadingProgress()
                    val scanResult = response.data
                    if (scanResult?.isSuccess() == true) {
                        ToastUtils.showShortStatus("登录成功", ToastUtils.ToastStatus.SUCCESS)
                        delay(1000)
                        onBackPressed()
                    } else {
                        // Uses the server's code_msg if present, otherwise a generic
                        // unsupported-code message.
                        ToastUtils.showShortStatus(scanResult?.code_msg?:"不支持的二维码", ToastUtils.ToastStatus.ERROR)
                        delay(3000)
                        scanEnabled = true
                    }
                }
                else -> {
                    hideLoadingProgress()
                    // Only a Failure shows a toast; other non-Success results just wait out the
                    // cooldown.
                    if (response is ApiResponse.Failure) {
                        // When offline, the generic network message replaces the exception
                        // message.
                        if(!NetworkUtils.isNetworkConnected()) {
                            ToastUtils.showShortStatus("网络服务异常", ToastUtils.ToastStatus.ERROR)
                        } else {
                            ToastUtils.showShortStatus(response.throwable?.message?:"网络服务异常", ToastUtils.ToastStatus.ERROR)
                        }
                    }
                    // The cooldown keeps the same code, still in view, from being sent again at
                    // once.
                    delay(3000)
                    scanEnabled = true
                }
            }
        }
    }

    private lateinit var mBinding:ActivityQrScanBinding
    private fun startCamera() {
        // The provider future completes asynchronously; the listener runs bindCamera on the main
        // thread once it is ready.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            Runnable { bindCamera(cameraProviderFuture) },
            ContextCompat.getMainExecutor(this)
        )
    }
    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // Does not block, because the listener fires only after the future has completed.
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        // Needs mBinding, which setContentView sets before the permission request.
        preview.setSurfaceProvider(mBinding.previewView.surfaceProvider)
        // 接收数据
        val imageAnalyzer = ImageAnalysis.Builder()
            // 设置最新一帧照片，舍弃历史数据
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        imageAnalyzer.setAnalyzer(
            analysisExecutor,
            QrFrameAnalyzer()
        )
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Unbinding first lets a repeated bind start fresh. Binding errors are reported and the screen closes.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer)
        } catch (e: Exception) {
            DebugLog.logDebug(e.message ?: "camera bind failed")
            ToastUtils.showShortStatus("相机启动失败", ToastUtils.ToastStatus.ERROR)
            onBackPressed()
        }
    }

    /**
     * Stops the analysis executor from taking new frames once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        analysisExecutor.shutdown()
    }

    override fun bindListener() {
        mBinding.ivBack.setOnClickListener(this::onBackClicked)
    }

    override fun initView() {

    }

    override fun setContentView() {
        mBinding = ActivityQrScanBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // Pads the root by the status bar height and the navigation bar spacing so the content
        // clears the system bars.
        configureSystemBars(true, false, false, 0, 0) {
            mBinding.root.setPadding(0, it.statusBarsHeight, 0, it.minNavigationBarsSpacing())
        }
        val hints = HashMap<DecodeHintType, Any>()
        // 只处理 二维码
        val formats = listOf(BarcodeFormat.QR_CODE)
        hints[DecodeHintType.POSSIBLE_FORMATS] = formats
        // 需要使用的类型
        multiFormatReader = MultiFormatReader()
        multiFormatReader.setHints(hints)
        // Comes last, so the reader and binding exist before the camera can start.
        checkPermissionAfterStartCamera()
    }
}
