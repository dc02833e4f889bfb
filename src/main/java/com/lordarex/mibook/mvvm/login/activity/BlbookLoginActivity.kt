/*
 * Builds the login screen in code and drives it from the view model's result LiveData. onCreate
 * reads the auth type and the direct flag from the intent, stores them as the view model's
 * loginInfo, and adds the phone widgets, the WeChat button or both. Buttons call into the view
 * model, and observeResults reacts: a failed code request may switch on the captcha fields, a user
 * ends in signIn, and a bound or verified phone updates the current user. Every success path sets
 * RESULT_OK and finishes.
 */
package com.lordarex.mibook.mvvm.login.activity

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.libmars.utils.TipToastUtil
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.lib.account.response.MiUser
import com.lordarex.mibook.lib.account.response.TYBonus
import com.lordarex.mibook.mvvm.login.model.BlbookLoginInfo
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel.AuthType
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel.WechatLoginState
import com.lordarex.mibook.mvvm.router.LoginRouter

/**
 * The login screen: phone and code for the phone types, a WeChat button for the WeChat types (both
 * for LOGIN). It answers RESULT_OK once the user is signed in or the phone bound.
 */
class BlbookLoginActivity : AppCompatActivity() {

    val viewModel: BlbookLoginViewModel by viewModels()
    lateinit var phoneView: EditText
    lateinit var captchaUrlView: TextView
    lateinit var captchaView: EditText
    lateinit var codeView: EditText
    lateinit var sendCodeButton: Button
    lateinit var submitButton: Button
    lateinit var wechatButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra means LOGIN; a name that matches no AuthType makes valueOf throw.
        val authType = AuthType.valueOf(intent.getStringExtra(LoginRouter.EXTRA_AUTH_TYPE) ?: AuthType.LOGIN.name)
        val loginInfo = BlbookLoginInfo(authType, intent.getBooleanExtra(LoginRouter.EXTRA_DIRECTLY, false))
        viewModel.loginInfo = loginInfo
        // LOGIN is the only type for which both flags hold, so it shows the phone fields and the
        // WeChat button together.
        val usesWechat = authType == AuthType.LOGIN || authType == AuthType.WECHAT_LOGIN || authType == AuthType.WECHAT_BIND
        val usesPhone = authType != AuthType.WECHAT_LOGIN && authType != AuthType.WECHAT_BIND

        phoneView = EditText(this).apply { hint = "手机号"; inputType = InputType.TYPE_CLASS_PHONE }
        captchaUrlView = TextView(this).apply {
            visibility = View.GONE
            // Asks for the captcha again with the typed phone; the request made from
            // observeResults passes false instead.
            setOnClickListener { viewModel.requestCaptchaCode(phoneView.text.toString(), true) }
        }
        captchaView = EditText(this).apply { hint = "图形验证码"; visibility = View.GONE }
        codeView = EditText(this).apply { hint = "验证码"; inputType = InputType.TYPE_CLASS_NUMBER }
        sendCodeButton = Button(this).apply { text = "获取验证码"; setOnClickListener { sendCode() } }
        submitButton = Button(this).apply {
            text = when (authType) {
                AuthType.PHONE_BIND -> "绑定手机"
                AuthType.PHONE_VERIFICATION -> "验证手机"
                else -> "登录"
            }
            setOnClickListener { submit(authType) }
        }
        wechatButton = Button(this).apply {
            text = if (authType == AuthType.WECHAT_BIND) "绑定微信" else "微信登录"
            // An invalid phone is sent as null rather than as the typed text.
            setOnClickListener { viewModel.startWechatLogin(phoneView.text.toString().takeIf { viewModel.isValidPhone(it) }) }
        }
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The captcha fields sit between the phone and code fields and stay hidden until a captcha
        // is required.
        if (usesPhone) {
            listOf(phoneView, captchaUrlView, captchaView, codeView, sendCodeButton, submitButton).forEach { layout.addView(it) }
        }
        if (usesWechat) {
            layout.addView(wechatButton)
        }
        setContentView(layout)
        observeResults()
        // Skipped when the activity is recreated from saved state, so recreation does not start a
        // second WeChat login.
        if (savedInstanceState == null && loginInfo.directly && usesWechat) {
            viewModel.startWechatLogin()
        }
    }

    private fun observeResults() {
        viewModel.captchaResultView.observe(this) { result ->
            if (result == null) {
                // A null result starts the wait before another code may be asked for; a non-null
                // one carries an error and maybe a phone.
                waitCodeInterval()
            } else {
                TipToastUtil.showToast(this, result.first.errorMsg)
                // From here on every sendCode sends the captcha text, and the captcha is fetched
                // for the result's phone, or the typed one if it carries none.
                if (result.first.errorCode == CAPTCHA_REQUIRED) {
                    viewModel.captchaRequired = true
                    captchaUrlView.visibility = View.VISIBLE
                    captchaView.visibility = View.VISIBLE
                    viewModel.requestCaptchaCode(result.second ?: phoneView.text.toString(), false)
                }
            }
        }
        viewModel.phoneCodeResultView.observe(this) { (state, text) ->
            if (state >= 0) captchaUrlView.text = text else TipToastUtil.showToast(this, text)
        }
        viewModel.userResultView.observe(this) { user ->
            if (user != null) signIn(user) else TipToastUtil.showToast(this, "登录失败")
        }
        viewModel.errorResultView.observe(this) { TipToastUtil.showToast(this, it?.errorMsg) }
        viewModel.wechatLoginResultView.observe(this) { result ->
            val (state, value) = result ?: return@observe
            when (state) {
                // A SUCCESS whose value is missing or not a MiUser is shown as a failure.
                WechatLoginState.SUCCESS -> (value as? MiUser)?.let { signIn(it) } ?: TipToastUtil.showToast(this, "登录失败")
                WechatLoginState.FAIL, WechatLoginState.CANCEL -> TipToastUtil.showToast(this, value as? String)
                WechatLoginState.LOADING -> {}
            }
        }
        viewModel.bindBonusResultView.observe(this) { onPhoneBound(it, "绑定成功") }
        viewModel.verifyBonusResultView.observe(this) { onPhoneBound(it, "验证成功") }
    }

    private fun sendCode() {
        val phone = phoneView.text.toString()
        if (!viewModel.isValidPhone(phone)) {
            TipToastUtil.showToast(this, "请输入正确的手机号")
            return
        }
        // Stored so onPhoneBound can later copy the phone onto the current user.
        viewModel.loginInfo?.phone = phone
        viewModel.requestPhoneCode(this, phone, if (viewModel.captchaRequired) captchaView.text.toString() else null)
    }

    /** The send button waits for the server's interval before another code may be asked for. */
    private fun waitCodeInterval() {
        viewModel.sendCodeEnabled = false
        sendCodeButton.isEnabled = false
        // The flag and the button come back together after codeIntervalMillis; until then both
        // stay false.
        sendCodeButton.postDelayed({
            viewModel.sendCodeEnabled = true
            sendCodeButton.isEnabled = true
        }, viewModel.codeIntervalMillis)
    }

    private fun submit(authType: AuthType) {
        val phone = phoneView.text.toString()
        // Stored before validation, so the view model holds what was typed even when the phone
        // check fails.
        viewModel.verificationCode = codeView.text.toString()
        if (!viewModel.isValidPhone(phone)) {
            TipToastUtil.showToast(this, "请输入正确的手机号")
            return
        }
        if (viewModel.verificationCode.isEmpty()) {
            TipToastUtil.showToast(this, "请输入验证码")
            return
        }
        viewModel.loginInfo?.phone = phone
        // Every type besides the two phone types, the WeChat ones included, submits a phone code
        // login.
        when (authType) {
            AuthType.PHONE_BIND -> viewModel.startPhoneBind(phone, viewModel.verificationCode)
            AuthType.PHONE_VERIFICATION -> viewModel.startPhoneVerify(phone, viewModel.verificationCode)
            else -> viewModel.startPhoneCodeLogin(phone, viewModel.verificationCode)
        }
    }

    private fun signIn(user: MiUser) {
        AppProvider.getUserManager().updateUser(user)
        // The app view model may be absent; then only the user manager learns of the change.
        AppProvider.getAppViewModel()?.onAccountChanged()
        setResult(RESULT_OK)
        finish()
    }

    /** The server bound the phone to the signed-in user, which is then no guest any more. */
    private fun onPhoneBound(result: Pair<TYBonus?, ErrorResult?>?, message: String) {
        val error = result?.second
        // A missing result and a server error both end here; for a missing result the toast gets a
        // null message.
        if (result == null || error != null) {
            TipToastUtil.showToast(this, error?.errorMsg)
            return
        }
        val coins = result.first?.coins ?: 0
        // With no current user nothing is signed in and the activity stays open, showing only the
        // toast.
        AppProvider.getUserManager().getCurrentUser()?.let { user ->
            user.phone = viewModel.loginInfo?.phone
            user.isGuest = false
            signIn(user)
        }
        // Coins above zero are appended to the message, e.g. 20 coins adds the count 20; zero or
        // no bonus leaves it as is.
        TipToastUtil.showToast(this, if (coins > 0) "$message，获得${coins}金币" else message)
    }

    companion object {
        /** The server's code for a phone code asked for again within its interval without a captcha. */
        const val CAPTCHA_REQUIRED = 4001
    }
}
