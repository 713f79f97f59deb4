/*
 * Builds a line of text with two tappable policy links and shows two agreement dialogs that cannot
 * be cancelled, one for login and one for use. Each show method builds a MaterialDialog whose
 * positive and negative buttons call onAgree and onDisagree, sizes both the custom view and the
 * window to the given width, and puts buildLinkText output in a TextView that has
 * LinkMovementMethod. Each link opens its URL through a view intent started from the constructor's
 * context.
 */
package com.eltalix.yanxishe.modules.welcome

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.eltalix.astonmartin.ResUtils
import com.eltalix.yanxishe.login.R

/**
 * 用户协议工厂类
 */
class UserAgreeMentDialogFactory(private val mContext: Context) {

    val serviceAgreementUrl = "https://tools.campus.example/h5Bin/app-service-agreement/?version=1.0"
    val privacyUrl = "https://tools.campus.example/h5Bin/app-privacy-policy/?version=1.0"

    private val serviceAgreementName = "《服务协议》"
    private val privacyName = "《隐私政策》"


    /**
     * Sets the view action by its string constant and the URL as data, so the system picks which
     * app opens it.
     */
    private fun openInBrowser(url: String) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val contentUrl = Uri.parse(url)
        intent.data = contentUrl
        mContext.startActivity(intent)
    }

    /**
     * The text is strStart, the privacy name, splite, the service name, then strEnd, and spans are
     * placed by summed lengths, so they fit any prefix. With a 9-char strStart and a 3-char
     * splite, as in the use dialog, the privacy span covers 9 to 15, the service span covers 18 to
     * 24, and strEnd gets no span.
     */
    fun buildLinkText(strStart: String, strEnd: String, splite: String): SpannableString {
        val agreeText = "$strStart$privacyName$splite$serviceAgreementName$strEnd"
        val ss = SpannableString(agreeText)
        val privacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openInBrowser(privacyUrl)
            }

            // Super is not called, so neither the underline nor the default link colour is
            // applied; the ForegroundColorSpan below supplies the colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        ss.setSpan(privacyClick, strStart.length, strStart.length + privacyName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(ResUtils.getColor(R.color.blue01)), strStart.length, strStart.length + privacyName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Index where splite begins; the service span starts splite.length after it.
        val splitePosStart = strStart.length + privacyName.length
        val serviceAgreementEnd = splitePosStart + splite.length + serviceAgreementName.length
        val servicePrivacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openInBrowser(serviceAgreementUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // Same click-and-colour pairing as the privacy link, placed over the second name.
        ss.setSpan(servicePrivacyClick, splitePosStart + splite.length, serviceAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(ResUtils.getColor(R.color.blue01)), splitePosStart + splite.length, serviceAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    /**
     * 登录时显示用户协议
     */
    fun showLoginAgreementDialog(dialogWidth: Int, listener: OnUserAgreementListener?) {
        // Back and outside taps are both disabled; any action other than positive or negative
        // reaches neither listener method.
        val dialog = MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_user_agreement_to_login, false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText("同意并登录")
                .negativeText("不同意")
                .onAny { dialog, which: DialogAction ->
                    if (which == DialogAction.POSITIVE) {
                        listener?.onAgree()
                    } else if (which == DialogAction.NEGATIVE) {
                        listener?.onDisagree()
                    }
                }.build()

        // The custom view's root gets the requested width and a wrapped height before the window
        // is sized to match.
        val agreementTv = dialog.findViewById(R.id.tv_agreement) as TextView
        val dialogLayoutParams = dialog.view.layoutParams
        dialogLayoutParams.width = dialogWidth
        dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.view.layoutParams = dialogLayoutParams

        agreementTv.text = buildLinkText("为了保障您的合法权益，请您阅读并同意星河 ", "", " 和 ")
        // Without a link movement method, the ClickableSpans would not receive taps.
        agreementTv.movementMethod = LinkMovementMethod.getInstance()

        val window = dialog.window
        val windowAttributes = window?.attributes
        // Either the window or its attributes may be null; in that case only the view sizing
        // applies, with the default background, position and animation.
        if (window != null && windowAttributes != null) {
            windowAttributes.width = dialogWidth
            windowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val shapeDrawable: Drawable? = ResUtils.getDrawable(R.drawable.shape_cr_ffffff_r8)
            window.setBackgroundDrawable(shapeDrawable)

            windowAttributes.gravity = Gravity.CENTER
            // Reassigning the attributes is what applies the width, height and gravity changes to
            // the window.
            window.attributes = windowAttributes
            // Zero turns off the open and close animations.
            window.setWindowAnimations(0)
        }

        dialog.show()
    }

    /**
     * 使用时显示用户协议
     */
    fun showUseAgreementDialog(dialogWidth: Int, listener: OnUserAgreementListener?) {
        // Same setup as the login dialog, but with its own layout, a title, a body text and a
        // different separator in the link line.
        val dialog = MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_user_agreement_to_use, false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText("同意并继续")
                .negativeText("不同意并退出应用")
                .onAny { dialog, which: DialogAction ->
                    if (which == DialogAction.POSITIVE) {
                        listener?.onAgree()
                    } else if (which == DialogAction.NEGATIVE) {
                        listener?.onDisagree()
                    }
                }.build()

        val titleTv = dialog.findViewById(R.id.tv_agr_title) as TextView
        val countTv = dialog.findViewById(R.id.tv_agr_count) as TextView
        val tipsTv = dialog.findViewById(R.id.tv_agr_tips) as TextView

        val dialogLayoutParams = dialog.view.layoutParams
        dialogLayoutParams.width = dialogWidth
        dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.view.layoutParams = dialogLayoutParams

        titleTv.text = "服务协议和隐私政策提示"
        countTv.text = "尊敬的用户，您的信息仅用于为您提供服务，星河书院会坚决保障您的隐私信息安全，您需要同意隐私政策及服务协议，才能使用星河App，否则很遗憾无法为您提供服务"

        tipsTv.text = buildLinkText("您可以阅读完整版 ", "", " & ")
        tipsTv.movementMethod = LinkMovementMethod.getInstance()

        val window = dialog.window
        val windowAttributes = window?.attributes
        if (window != null && windowAttributes != null) {
            windowAttributes.width = dialogWidth
            windowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val shapeDrawable: Drawable? = ResUtils.getDrawable(R.drawable.shape_cr_ffffff_r8)
            window.setBackgroundDrawable(shapeDrawable)

            windowAttributes.gravity = Gravity.CENTER
            window.attributes = windowAttributes
            window.setWindowAnimations(0)
        }

        dialog.show()
    }
}
