/*
 * Shows the playback settings screen, where six switches are each backed by a stored preference.
 * The auto-add and continue-play switches are also synced with the server through the lazily built
 * settings API. initView must run before bindData and bindListener, because they use the lateinit
 * views it assigns. bindData fills the switches from stored preferences and starts the server
 * fetch. bindListener writes each toggle back to storage, and the two server-backed switches then
 * post both values.
 */
package com.eltalix.yanxishe.modules.customer

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode
import com.eltalix.yanxishe.kotlin.ktx.setStatusBarMode
import com.eltalix.yanxishe.login.R
import com.eltalix.yanxishe.modules.customer.bean.PlaySettingBean
import com.eltalix.yanxishe.tools.NightModeHelper

import account.AccountManager
import app.common.PreferenceUtils
import app.http.HttpRestManager
import app.mode.HDModeSwitchManager
import app.settings.net.PlaySettingApi
import app.settings2.AppPrefs

@Route(path = PlaySettingActivity.ROUTER_PATH)
class PlaySettingActivity : AbsBaseActivity() {

    companion object {

        const val ROUTER_PATH = "/setting/play"

    }

    private lateinit var autoAddPlaySwitch: SwitchCompat
    private lateinit var continuePlaySwitch: SwitchCompat
    private lateinit var hardwareDecodeSwitch: SwitchCompat
    private lateinit var playerSwitch: SwitchCompat
    private lateinit var txImproveClaritySwitch: SwitchCompat
    private lateinit var videoDnsSwitch: SwitchCompat

    private lateinit var autoAddStudyLayout: LinearLayout
    private lateinit var continuePlayLayout: LinearLayout

    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView

    /**
     * Built on first use, so the REST service is only created once a fetch or post actually runs.
     */
    private val settingApi: PlaySettingApi by lazy {
        HttpRestManager.getInstance().createService(PlaySettingApi::class.java)
    }

    override fun setContentView() {
        setContentView(R.layout.activity_play_setting)
    }

    override fun initView() {
        autoAddPlaySwitch = findViewById(R.id.switch_auto_add_study)
        continuePlaySwitch = findViewById(R.id.switch_repeat_play)
        // This switch is seeded only from local storage; the server fetch never overwrites it, but
        // its state is still sent with every post.
        continuePlaySwitch.isChecked = AppPrefs.getInstance().isContinuePlay(mContext)

        hardwareDecodeSwitch = findViewById(R.id.switch_hardware_decode)
        playerSwitch = findViewById(R.id.switch_player)
        txImproveClaritySwitch = findViewById(R.id.switch_txplayer_improve_clarity)
        videoDnsSwitch = findViewById(R.id.switch_video_dns)
        autoAddStudyLayout = findViewById(R.id.ll_auto_add_study)
        continuePlayLayout = findViewById(R.id.ll_continue_play)
        backButton = findViewById(R.id.iv_back)
        titleView = findViewById(R.id.tv_title)
    }

   override fun onResume() {
        super.onResume()
        applyStatusBar()
    }

    override fun bindData() {
        super.bindData()
        getPlaySetting()
        // Uses the same key that the hardware-decode listener writes, and defaults to on when
        // nothing is stored.
        hardwareDecodeSwitch.isChecked = PreferenceUtils.getBooleanOrDefault("pref_key_using_media_codec", true)
        playerSwitch.isChecked = AppPrefs.getInstance().isExoplayer2Player
        txImproveClaritySwitch.isChecked = AppPrefs.getInstance().isTxplayerImproveClarity
        videoDnsSwitch.isChecked = AppPrefs.getInstance().isVideoIpDns
        // In mode two both server-backed rows are hidden, but their switches still receive the
        // fetched value and are still posted.
        continuePlayLayout.visibility =
                if (HDModeSwitchManager.getInstance().isModeTwo) View.GONE else View.VISIBLE
        autoAddStudyLayout.visibility = if (HDModeSwitchManager.getInstance().isModeTwo) View.GONE else View.VISIBLE
    }

    override fun bindListener() {
        autoAddPlaySwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPrefs.getInstance().setSettingAutoAddPlay(isChecked, mContext)
            setPlaySetting()
        }
        continuePlaySwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPrefs.getInstance().setContinuePlay(isChecked, mContext)
            setPlaySetting()
        }

        // Stored locally only, with no server call, unlike the two switches above.
        hardwareDecodeSwitch.setOnCheckedChangeListener { _, isChecked ->
            PreferenceUtils.putBoolean2("pref_key_using_media_codec", isChecked)
        }

        playerSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPrefs.getInstance().setExoplayer2Player(isChecked)
        }
        txImproveClaritySwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPrefs.getInstance().setTxplayerImproveClarity(isChecked)
        }
        videoDnsSwitch.setOnCheckedChangeListener { _, isChecked ->
            AppPrefs.getInstance().setVideoIpDns(isChecked)
        }
        backButton.setOnClickListener { finish() }
    }

    private fun getPlaySetting() {
        // The block waits until the activity is resumed and suspends while it is paused, so
        // switches are touched only on a visible screen.
        lifecycleScope.launchWhenResumed {
            val res = apiCall {
                settingApi.fetchPlaySetting()
            }
            hideLoadingProgress()
            // On any non-success result, the switch keeps its current state and the preferences
            // are not written.
            if (res is ApiResponse.Success) {
                // If the listener is already attached and the fetched value differs, setting
                // isChecked fires it, which stores the value and posts both settings back.
                res.data?.let {
                    autoAddPlaySwitch.isChecked = it.auto_add_studying
                } ?: run {
                    // A success with null data falls back to on.
                    autoAddPlaySwitch.isChecked = true
                }
                // Copies both switch states into storage so local preferences match what was just
                // loaded.
                AppPrefs.getInstance().setSettingAutoAddPlay(autoAddPlaySwitch.isChecked, mContext)
                AppPrefs.getInstance().setContinuePlay(continuePlaySwitch.isChecked, mContext)
            }
        }
    }

    /**
     * Each post carries uid2 and the current state of both switches, so toggling either one
     * resends both.
     */
    private fun setPlaySetting() {
        lifecycleScope.launchWhenResumed {
            val res = apiCall {
                settingApi.setPlaySetting(
                    PlaySettingBean(
                        AccountManager.getInstance().uid2,
                        autoAddPlaySwitch.isChecked,
                        continuePlaySwitch.isChecked
                    )
                )
            }
            hideLoadingProgress()
            // The result is not used beyond hiding the progress indicator.
            if (res is ApiResponse.Success) {
                //success
            }
        }
    }

    private fun applyStatusBar() {
        // Runs on every resume, so a theme change made elsewhere applies when the user returns:
        // the bar is white, with DARK mode under the night theme and LIGHT otherwise.
        StatusBarHelper.setStatusBarColor2(this, mContext.resources.getColor(R.color.HD_white), 0)
        setStatusBarMode(
            if (NightModeHelper.isNightTheme(mContext)) StatusBarMode.DARK else StatusBarMode.LIGHT
        )
    }



}
