/*
 * Lets the user choose a light theme, a dark theme, or following the system through
 * NightModeHelper, and keeps the selection marks and the switch in step with the stored mode.
 * refreshThemeState redraws the options and the switch from NightModeHelper.getNightMode() on
 * every resume. Choosing light or dark marks the option, stores the mode and restarts the screen
 * through recreateActivity so the new theme is drawn. While following the system,
 * onConfigurationChanged compares the new system night flag with initialDark, captured in
 * initView, and restarts only when they differ.
 */
package com.eltalix.yanxishe.modules.company.modules.mine

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.appcompat.widget.SwitchCompat
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.tools.NightModeHelper

class HDCompanyAppearanceSettingActivity : AbsBaseActivity() {


    private lateinit var ivBack: ImageView

    /**
     * string : 浅色
     */
    private lateinit var tvLight: TextView

    /**
     * imageView : 选中图标
     */
    private lateinit var ivLightSelect: ImageView

    /**
     * imageView : 浅色visual
     */
    private lateinit var ivLight: ImageView

    /**
     * string : 暗黑
     */
    private lateinit var tvDark: TextView

    /**
     * imageView : 选中图标
     */
    private lateinit var ivDarkSelect: ImageView

    /**
     * imageView : 暗黑visual
     */
    private lateinit var ivDark: ImageView

    /**
     * switch : 跟随系统
     * */
    private lateinit var swFollowSystem: SwitchCompat

    /**
     * 首次进入HDCompanyAppearanceSettingActivity时，是否设置的暗黑主题
     */
    private var initialDark = false


    companion object {

        /**
         * 外观设置界面
         */
        const val ROOT_PATH: String = "/business/appearance"
    }


    /**
     * 暗黑图标点击事件
     */
    private fun onDarkIconClick(view: View) {
        chooseDarkTheme()
    }

    /**
     * 绑定跟随系统开关
     */
    private fun onFollowSystemChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Checking the switch returns early when the mode is already follow-system, as it is when
        // refreshThemeState checks the switch to mirror the stored mode. Unchecking always stores
        // light mode; it restarts the screen only when the screen currently shows a light theme,
        // and when it shows night it just marks the light option first.
        when {
            // 选中跟随系统
            isChecked -> {
                if (NightModeHelper.getNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) return
                followSystemTheme()
            }
            // 取消跟随系统，且当前界面为夜间主题时
            NightModeHelper.isNightTheme(mContext) -> {
                selectLightOption()
                NightModeHelper.useLightMode()
            }
            // 取消跟随系统，且当前界面为日间主题时
            else -> {
                NightModeHelper.useLightMode()
                recreateActivity()
            }
        }
    }

    /**
     * 重新设置activity
     */
    private fun recreateActivity() {
        // The restart is a fresh instance plus finish, with an alpha fade in place of the default
        // transition; the new instance reads the mode again in initView and onResume.
        startActivity(Intent(this, HDCompanyAppearanceSettingActivity::class.java))
        finish()
        overridePendingTransition(R.anim.ps_anim_alpha_enter, R.anim.ps_anim_alpha_exit)
    }

    /**
     * The reset and select helpers only repaint one option's icons and text color; they never
     * touch the stored mode or the switch.
     */
    private fun resetDarkOption() {
        ivDarkSelect.setImageResource(R.drawable.company_icon_appearance_setting_dot)
        ivDark.setImageResource(R.mipmap.company_icon_appearance_dark)
        tvDark.setTextColor(resources.getColor(R.color.HD_grey01))
    }

    private fun resetLightOption() {
        ivLightSelect.setImageResource(R.drawable.company_icon_appearance_setting_dot)
        ivLight.setImageResource(R.mipmap.company_icon_appearance_light)
        tvLight.setTextColor(resources.getColor(R.color.HD_grey01))
    }

    private fun refreshThemeState() {
        // Modes other than these three leave the options and the switch as they were. Setting
        // isChecked here goes through the listener attached in bindListener whenever the value
        // actually changes.
        when(NightModeHelper.getNightMode()) {
            // 浅色主题被选中
            MODE_NIGHT_NO -> {
                resetDarkOption()
                selectLightOption()
                swFollowSystem.isChecked = false
            }
            // 暗黑主题被选中
            MODE_NIGHT_YES -> {
                resetLightOption()
                selectDarkOption()
                swFollowSystem.isChecked = false
            }
            // 跟随系统
            MODE_NIGHT_FOLLOW_SYSTEM -> {
                resetDarkOption()
                resetLightOption()
                swFollowSystem.isChecked = true
            }
        }

    }

    private fun selectDarkOption() {
        ivDarkSelect.setImageResource(R.drawable.company_icon_appearance_setting_dot_seleted)
        ivDark.setImageResource(R.mipmap.company_icon_appearance_dark_seleted)
        tvDark.setTextColor(Color.parseColor("#ff7801"))
    }

    private fun selectLightOption() {
        ivLightSelect.setImageResource(R.drawable.company_icon_appearance_setting_dot_seleted)
        ivLight.setImageResource(R.mipmap.company_icon_appearance_light_seleted)
        tvLight.setTextColor(Color.parseColor("#ff7801"))
    }

    /**
     * 选中浅色主题
     */
    private fun chooseLightTheme() {
        // Returning when light is already stored avoids restarting the screen for a choice that is
        // already in effect.
        if (NightModeHelper.getNightMode() == MODE_NIGHT_NO) return

        resetDarkOption()
        selectLightOption()
        NightModeHelper.useLightMode()
        recreateActivity()
    }

    /**
     * 选中暗黑主题
     */
    private fun chooseDarkTheme() {
        // Same guard for dark: tapping the already chosen dark option does nothing.
        if (NightModeHelper.getNightMode() == MODE_NIGHT_YES) return

        resetLightOption()
        selectDarkOption()
        NightModeHelper.useDarkMode()
        recreateActivity()
    }

    /**
     * 跟随系统主题
     */
    private fun followSystemTheme() {
        // Unlike the explicit choices, no restart happens here; both options are cleared because
        // neither one is fixed while following the system.
        resetDarkOption()
        resetLightOption()
        NightModeHelper.useSystemMode()
    }

    // ---------------- UI事件 ----------------------------------------------------------------
    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLightIconClick(view: View) {
        chooseLightTheme()
    }

    private fun onLightOptionClick(view: View) {
        chooseLightTheme()
    }

    private fun onDarkOptionClick(view: View) {
        chooseDarkTheme()
    }

    // ---------------- settings ---------------------------------------------------------------
    override fun setContentView() {
        setContentView(R.layout.activity_appearance_setting)
    }

    /**
     * Binds the views and records whether the screen was created dark; onConfigurationChanged
     * compares later system changes against this value.
     */
    override fun initView() {
        ivBack = findViewById(R.id.iv_back)
        tvLight = findViewById(R.id.tv_appearance_light)
        ivLightSelect = findViewById(R.id.iv_light_select)
        ivLight = findViewById(R.id.iv_appearance_light)
        tvDark = findViewById(R.id.tv_appearance_dark)
        ivDarkSelect = findViewById(R.id.iv_dark_select)
        ivDark = findViewById(R.id.iv_appearance_dark)
        swFollowSystem = findViewById(R.id.sw_follow_system)

        // 初始化：当前界面是否为暗黑主题
        initialDark = NightModeHelper.isNightTheme(mContext)
    }

    /**
     * The dot and the picture of each option share one action, so tapping either chooses that
     * theme.
     */
    override fun bindListener() {
        ivBack.setOnClickListener(::onBackClick)
        ivLightSelect.setOnClickListener(::onLightIconClick)
        ivLight.setOnClickListener(::onLightOptionClick)
        ivDark.setOnClickListener(::onDarkOptionClick)
        ivDarkSelect.setOnClickListener(::onDarkIconClick)
        swFollowSystem.setOnCheckedChangeListener(::onFollowSystemChanged)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only follow-system mode reacts to system changes; with a fixed light or dark choice the
        // system flag is ignored.
        if (NightModeHelper.getNightMode() != MODE_NIGHT_FOLLOW_SYSTEM) return
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            // 系统主题为夜间模式
            Configuration.UI_MODE_NIGHT_YES -> {
                // The system turned night: restart only if the screen started light. With
                // initialDark false it restarts; with true the screen already shows dark.
                if(!initialDark) return
                recreateActivity()
                return
            }
            // 系统主题为日间模式
            Configuration.UI_MODE_NIGHT_NO -> {
                // The system turned day: restart only if the screen started dark, mirroring the
                // night case.
                if(initialDark) return
                recreateActivity()
                return
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the stored mode on each resume, which also covers the fresh instance after
        // a restart.
        refreshThemeState()
    }

}
