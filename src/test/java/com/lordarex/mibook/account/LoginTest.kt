/*
 * Covers the login screen and BlbookLoginViewModel for phone codes, WeChat, validation and
 * captcha. Screen-level cases type into the real views through enterCode; view-model cases start a
 * flow directly and wait on its LiveData while waitUntil pumps the main looper. Codes are never
 * written into the assertions. AccountRoutes.sentCode reads back what the stub server issued, so a
 * code request must always come before its use. WeChat outcomes are scripted through
 * WeixinManager's nextAnswer before each login starts.
 */
package com.lordarex.mibook.account

import android.app.Activity
import com.lordarex.mibook.TestSupport
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.lib.account.response.MiUser
import com.lordarex.mibook.mvvm.login.activity.BlbookLoginActivity
import com.lordarex.mibook.mvvm.login.repository.BlbookLoginRepository
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel.AuthType
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel.WechatLoginState
import com.lordarex.rpauth.MartianIUserManager
import com.maritan.libweixin.WeixinManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AccountRoutes

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Eleven digits starting 138; isValidPhone accepts it, as the validation case asserts.
     */
    private val phone = "13812345678"

    @get:Rule
    val server = TestSupport.ServerRule()

    /** Asks for a code on the screen, types it as received and submits. */
    private fun enterCode(screen: BlbookLoginActivity) {
        screen.phoneView.setText(phone)
        screen.sendCodeButton.performClick()
        // The send button disables once the code request has gone out, so sentCode below has a
        // value.
        TestSupport.waitUntil { !screen.sendCodeButton.isEnabled }
        screen.codeView.setText(AccountRoutes.sentCode(phone))
        screen.submitButton.performClick()
        // The screen finishes itself when the login succeeds, so waiting on isFinishing covers the
        // asynchronous call.
        TestSupport.waitUntil { screen.isFinishing }
    }

    private fun wechatResult(viewModel: BlbookLoginViewModel): Pair<WechatLoginState, Any?> {
        // LOADING is posted before the outcome, so the wait skips it and ends only on a final
        // state.
        TestSupport.waitUntil { viewModel.wechatLoginResult.value?.first.let { it != null && it != WechatLoginState.LOADING } }
        return viewModel.wechatLoginResult.value!!
    }

    @Test
    fun phoneCodeLoginSignsInWithTheServersInterval() {
        val screen = Accounts.loginScreen(AuthType.PHONE_LOGIN)
        enterCode(screen)

        // The code interval comes from the server in seconds and is kept in milliseconds; a
        // constant of 60 would give 60000.
        assertEquals(AccountRoutes.CODE_INTERVAL_SECONDS * 1000L, screen.viewModel.codeIntervalMillis)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val user = AppProvider.getUserManager().getCurrentUser()!!
        assertEquals(phone, user.phone)
        assertFalse(user.isGuest)
    }

    @Test
    fun phoneBindPostsTheBonusAndMakesTheGuestAnAccount() {
        // Binding needs a signed-in user, so a guest goes first; the last-but-two case shows the
        // failure without one.
        Accounts.guest()
        val screen = Accounts.loginScreen(AuthType.PHONE_BIND)
        enterCode(screen)

        // The bonus posted on success carries the coin count the server grants for a phone bind.
        assertEquals(AccountRoutes.PHONE_BIND_BONUS, screen.viewModel.bindBonusResult.value!!.first!!.coins)
        assertEquals(phone, AppProvider.getUserManager().getCurrentUser()!!.phone)
        assertFalse(AppProvider.getUserManager().getCurrentUser()!!.isGuest)
    }

    @Test
    fun wechatRegistersWithoutUserAndBindsWithOne() {
        WeixinManager.getInstance().nextAnswer = { it.onLoginSuccess("alice") }
        val register = BlbookLoginViewModel()
        // With nobody signed in and a phone passed, the login registers a new user who carries
        // that phone.
        register.startWechatLogin(phone)
        val (state, user) = wechatResult(register)
        assertEquals(WechatLoginState.SUCCESS, state)
        assertTrue((user as MiUser).weixinBound)
        assertEquals(phone, user.phone)

        // A guest is now signed in, so the second WeChat login, started without a phone, binds to
        // that guest.
        Accounts.guest()
        WeixinManager.getInstance().nextAnswer = { it.onLoginSuccess("bob") }
        val bind = BlbookLoginViewModel()
        bind.startWechatLogin()
        assertTrue((wechatResult(bind).second as MiUser).weixinBound)
        // Binding also fills the task account and the rpauth user manager's account.
        assertNotNull(AppProvider.getUserManager().getTaskAccount())
        assertNotNull(MartianIUserManager.getInstance().account)
    }

    @Test
    fun invalidPhoneIsRefusedBeforeAnyCodeIsSent() {
        val screen = Accounts.loginScreen(AuthType.LOGIN)
        // Only the first is valid: the second has eleven digits but starts 12, and the third has
        // twelve digits.
        assertTrue(screen.viewModel.isValidPhone(phone))
        assertFalse(screen.viewModel.isValidPhone("12812345678"))
        assertFalse(screen.viewModel.isValidPhone("138123456789"))

        screen.phoneView.setText("12812345678")
        screen.sendCodeButton.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        // No code exists for the refused number, so no request reached the server.
        assertNull(AccountRoutes.sentCode("12812345678"))
    }

    @Test
    fun wrongCodeOrAnotherPhonesCodeFailsWithThePhone() {
        val other = "13900000000"
        // Both phones get codes, so the other phone's code is real but belongs to the wrong
        // number.
        runBlocking { BlbookLoginRepository().run { requestPhoneCode(phone, null); requestPhoneCode(other, null) } }
        val viewModel = BlbookLoginViewModel()
        viewModel.startPhoneCodeLogin(phone, AccountRoutes.sentCode(other)!!)
        TestSupport.waitUntil { viewModel.errorResult.value != null }

        // The failure carries the phone it was for as obj, and nobody is signed in.
        assertEquals(phone, viewModel.errorResult.value!!.obj)
        assertFalse(AppProvider.getUserManager().isLoggedIn())
    }

    @Test
    fun bindWithoutSignedInUserFails() {
        // A code is issued but nobody is signed in, so the server must refuse the bind.
        runBlocking { BlbookLoginRepository().requestPhoneCode(phone, null) }
        val viewModel = BlbookLoginViewModel()
        viewModel.startPhoneBind(phone, AccountRoutes.sentCode(phone)!!)
        TestSupport.waitUntil { viewModel.bindBonusResult.value != null }

        val error = viewModel.bindBonusResult.value!!.second!!
        // The refusal arrives as error code 401, with the phone echoed in obj.
        assertEquals(401, error.errorCode)
        assertEquals(phone, error.obj)
    }

    @Test
    fun repeatedCodeRequestNeedsTheCaptchaWhoseUrlCarriesItsToken() {
        val screen = Accounts.loginScreen(AuthType.PHONE_LOGIN)
        screen.phoneView.setText(phone)
        screen.sendCodeButton.performClick()
        TestSupport.waitUntil { !screen.sendCodeButton.isEnabled }
        // Asking again for the same phone straight after the first request is what makes the
        // server demand a captcha.
        screen.viewModel.requestPhoneCode(screen, phone, null)
        TestSupport.waitUntil { screen.viewModel.phoneCodeResult.value != null }

        assertEquals(AccountRoutes.CAPTCHA_REQUIRED, screen.viewModel.captchaResult.value!!.first.errorCode)
        assertTrue(screen.viewModel.captchaRequired)
        val (state, url) = screen.viewModel.phoneCodeResult.value!!
        // phoneCodeResult reports state 0 with the captcha URL as its second value.
        assertEquals(0, state)
        // The token is 36 characters of hex digits and hyphens, the textual UUID form.
        assertTrue(url!!.matches(Regex("http://verify\\.example/get_captcha\\.do\\?token=[0-9a-f-]{36}")))
        // The screen shows the same URL the view model posted.
        assertEquals(url, screen.captchaUrlView.text.toString())
    }

    @Test
    fun wechatFailureAndCancelArePosted() {
        val viewModel = BlbookLoginViewModel()
        // No answer is scripted for this login, and the posted message embeds the WeChat manager's
        // not-installed reason after a fixed prefix.
        viewModel.startWechatLogin()
        assertEquals(WechatLoginState.FAIL to "登录失败：WeChat is not installed", wechatResult(viewModel))

        // A scripted cancel must post CANCEL instead of FAIL.
        WeixinManager.getInstance().nextAnswer = { it.onLoginCancelled() }
        val cancelled = BlbookLoginViewModel()
        cancelled.startWechatLogin()
        assertEquals(WechatLoginState.CANCEL to "登录取消", wechatResult(cancelled))
        // Neither outcome signs anyone in.
        assertFalse(AppProvider.getUserManager().isLoggedIn())
    }
}
