/*
 * Drives the phone and WeChat login and binding screens: each action runs a repository call
 * through the base class's launchRequest and reports the result by posting to one of several
 * LiveData fields. The phone flow starts with requestCaptchaCode, which posts a captcha image URL.
 * requestPhoneCode then sends the SMS code and may update codeIntervalMillis. Finally
 * startPhoneCodeLogin, startPhoneBind or startPhoneVerify submits the phone and code. The WeChat
 * flow starts with startWechatLogin, which posts LOADING and hands a WechatLoginCallback to
 * WeixinManager; that callback calls back into tryWechatBind or startWechatRegisterLogin, and
 * every WeChat outcome lands in wechatLoginResult.
 */
package com.lordarex.mibook.mvvm.login.viewmodel

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.maritan.libweixin.WeixinManager
import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.libmars.extensions.toDisplayText
import com.lordarex.libmars.utils.TipToastUtil
import com.lordarex.mibook.lib.account.MiUserManager
import com.lordarex.mibook.lib.account.response.MiUser
import com.lordarex.mibook.lib.account.response.TYBonus
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.login.model.BlbookLoginInfo
import com.lordarex.mibook.mvvm.login.repository.BlbookLoginRepository
import com.lordarex.rpauth.MartianIUserManager
import java.lang.ref.WeakReference

class BlbookLoginViewModel : BlbookBaseViewModel<BlbookLoginRepository>() {

    enum class AuthType {
        LOGIN,
        WECHAT_LOGIN,
        WECHAT_BIND,
        PHONE_LOGIN,
        PHONE_BIND,
        PHONE_VERIFICATION
    }

    /**
     * Tags each wechatLoginResult post, with state giving a numeric form (SUCCESS is 4). The
     * Pair's second element is the user object on SUCCESS, a message string on FAIL or CANCEL, and
     * null on LOADING.
     */
    enum class WechatLoginState(val state: Int) {
        LOADING(1),
        CANCEL(2),
        FAIL(3),
        SUCCESS(4);
    }

    // 登录阶段的相关信息
    var loginInfo: BlbookLoginInfo? = null

    /**
     * 是否需要绑定
     */
    var bindingRequired:Boolean = false
    /**
     * 验证码是否需要
     */
    var captchaRequired:Boolean = false
    /**
     * 是否强制绑定
     */
    var forceBind = false
    /**
     * 验证码相关
     * @codeIntervalMillis: 验证码请求间隔
     */
    var verificationCode = ""
    var sendCodeEnabled = true
    /**
     * Cooldown before another code may be requested. It starts at 60 000 ms and is replaced only
     * when the server returns a positive interval: 45 seconds becomes 45 000 ms.
     */
    var codeIntervalMillis = 60 * 1000L

    /**
     * Outcome of requestPhoneCode: null means the code was sent, otherwise it holds the error
     * paired with the phone it was for.
     */
    val captchaResult = MutableLiveData<Pair<ErrorResult, String?>?>()
    /**
     * Each *View field is assigned the same LiveData object, not a copy, so posts to either name
     * reach the same observers.
     */
    val captchaResultView = captchaResult

    /**
     * request phone verification code result [Int, String]
     * Int: 1 - 刷新成功；0 - 首次加载验证码；-1 - 验证码加载失败
     * String: captchaUrl 或错误信息
     *
     */
    val phoneCodeResult = MutableLiveData<Pair<Int, String?>>()
    val phoneCodeResultView = phoneCodeResult

    /**
     * Set only by startPhoneCodeLogin on success; its failures go to errorResult instead, with the
     * phone stored in obj.
     */
    val userResult = MutableLiveData<MiUser?>()
    val userResultView = userResult

    val errorResult = MutableLiveData<ErrorResult?>()
    val errorResultView = errorResult

    val wechatLoginResult = MutableLiveData<Pair<WechatLoginState, Any?>?>()
    val wechatLoginResultView = wechatLoginResult

    /**
     * Filled by startPhoneBind; exactly one side of the pair is non-null, the bonus on success or
     * the error on failure.
     */
    val bindBonusResult = MutableLiveData<Pair<TYBonus?, ErrorResult?>?>()
    val bindBonusResultView = bindBonusResult

    /**
     * Also filled from repository.bindPhone, but by startPhoneVerify, so an observer of the bind
     * flow never sees verification results.
     */
    val verifyBonusResult = MutableLiveData<Pair<TYBonus?, ErrorResult?>?>()
    val verifyBonusResultView = verifyBonusResult

    /**
     * 校验手机号码是否正确
     */
    fun isValidPhone(phone: String?): Boolean {
        // Null or empty input returns false before the regex runs, which also keeps the phone!!
        // below from throwing.
        if (TextUtils.isEmpty(phone)) {
            return false
        }
        // matches needs the whole string to fit: 11 digits, a leading 1 and a second digit of 3–9.
        // So 13812345678 passes, while 12812345678 or any 12-digit number fails.
        return Regex("1[3456789]\\d{9}").matches(phone!!)
    }

    fun requestCaptchaCode(phone: String, isRefresh: Boolean) {
        // A missing or empty token is reported as code -1 rather than producing a URL without a
        // token. Any tip toast is cleared on every path before posting.
        launchRequest(block = {
            val response = repository.requestPhoneCaptcha(phone)
            TipToastUtil.clear()
            val captchaToken = response?.token
            if (!TextUtils.isEmpty(captchaToken)) {
                // isRefresh only picks the code: true posts 1 and false posts 0, both with the
                // built image URL.
                phoneCodeResult.postValue(Pair(if (isRefresh) 1 else 0 , buildCaptchaUrl(captchaToken!!)))
            } else {
                phoneCodeResult.postValue(Pair(-1, "请求失败"))
            }
        }, error = {
            TipToastUtil.clear()
            phoneCodeResult.postValue(Pair(-1, it.errorMsg))
        })
    }

    /**
     * 发送手机验证码
     */
    fun requestPhoneCode(activity: FragmentActivity, phone: String, captcha: String?) {
        // The toast stays up until the request ends; both the success and the error branch clear
        // it.
        TipToastUtil.clearThenShow(activity, "验证码发送中…".toDisplayText())
        launchRequest(block = {
            val response = repository.requestPhoneCode(phone, captcha)
            if (response != null && response.requestIntervalSeconds > 0) {
                codeIntervalMillis = response.requestIntervalSeconds * 1000L
            }
            TipToastUtil.clear()
            captchaResult.postValue(null)
        },error = {
            TipToastUtil.clear()
            captchaResult.postValue(Pair(it, phone))
        })
    }

    /**
     * On failure the phone is written into the error's obj so the observer can tell which number
     * failed.
     */
    fun startPhoneBind(phone: String, code: String) {
        launchRequest(block = {
            val accountBind = repository.bindPhone(phone, code)
            bindBonusResult.postValue(Pair(accountBind, null))
        }, error = {
            it.obj = phone
            bindBonusResult.postValue(Pair(null, it))
        })
    }

    fun startPhoneCodeLogin(phone: String, code: String) {
        launchRequest(block = {
            val user = repository.phoneCodeLogin(phone, code)
           userResult.postValue(user)
        }, error = {
            it.obj = phone
            errorResult.postValue(it)
        })
    }

    fun startPhoneVerify(phone: String, code: String) {
        launchRequest(block = {
            val accountBind = repository.bindPhone(phone, code)
            verifyBonusResult.postValue(Pair(accountBind, null))
        }, error = {
            it.obj = phone
            verifyBonusResult.postValue(Pair(null, it))
        })
    }

    /**
     * 启动微信登录
     */
    fun startWechatLogin(phone: String?  = null) {
        // LOADING is posted before WeixinManager starts; every later state arrives through
        // WechatLoginCallback.
        wechatLoginResult.postValue(Pair(WechatLoginState.LOADING, null))
        // Held only weakly, so a pending WeChat callback does not keep a cleared view model alive;
        // results arriving after collection are dropped.
        val viewModelRef = WeakReference<BlbookLoginViewModel?>(this)
        WeixinManager.getInstance().startLogin(WechatLoginCallback(viewModelRef, phone))
    }

    fun startWechatRegisterLogin(authorizationCode: String, wxAppid: String, phone: String?) {
        launchRequest(block = {
            val user = repository.wechatRegisterLogin(authorizationCode, wxAppid, phone)
            wechatLoginResult.postValue(Pair(WechatLoginState.SUCCESS, user))
        }, error = {
            wechatLoginResult.postValue(Pair(WechatLoginState.FAIL, "登录失败：${it.errorMsg}"))
        })
    }

    /**
     * Runs for an already logged-in user. The returned task account and account, each only when
     * present, are stored in MiUserManager and MartianIUserManager before SUCCESS is posted with
     * userInfo.
     */
    fun tryWechatBind(authorizationCode: String, wxAppid: String) {
        launchRequest(block = {
            val userDetail = repository.wechatBind(authorizationCode, wxAppid)
            if (userDetail == null) {
                // A null response is reported as FAIL, so SUCCESS always follows stored account
                // data.
                wechatLoginResult.postValue(Pair(WechatLoginState.FAIL, "登录失败：userDetail is null"))
            } else {
                val taskAccount = userDetail.taskAccount
                if (taskAccount != null) {
                    MiUserManager.getInstance().updateTaskAccount(taskAccount)
                }
                val account = userDetail.account
                if (account != null) {
                    MartianIUserManager.getInstance().updateAccount(account)
                }
                wechatLoginResult.postValue(Pair(WechatLoginState.SUCCESS, userDetail.userInfo))
            }
        }, error = {
            wechatLoginResult.postValue(Pair(WechatLoginState.FAIL, "登录失败：${it.errorMsg}"))
        })
    }

    /**
     * 构建验证码图片地址
     */
    private fun buildCaptchaUrl(token: String): String {
        // Test mode picks the host; the token is appended as the query value.
        val captchaBaseUrl = if (CommonProvider.getAppConfigManager().isTestMode) {
            "http://test-verify.example/get_captcha.do?token="
        } else {
            "http://verify.example/get_captcha.do?token="
        }
        return captchaBaseUrl + token
    }
}
