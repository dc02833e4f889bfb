/*
 * Exercises the account security screen and the launcher's guest sign-in against the server that
 * ServerRule starts before each test. Helpers build the screen through its whole lifecycle and
 * drive logout through the security row, then the sheet, then the confirm dialog. Assertions then
 * read the app-wide managers behind AppProvider and CommonProvider, not just the screen. A change
 * in what sign-in stores or what logout clears shows up here.
 */
package com.lordarex.mibook.account

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.webkit.CookieManager
import android.widget.TextView
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.mibook.R
import com.lordarex.mibook.TestSupport
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.mvvm.appopen.activity.BlbookAppOpenActivity
import com.lordarex.mibook.mvvm.base.BlbookMiWebViewActivity
import com.lordarex.mibook.mvvm.base.BlbookWebViewActivity
import com.lordarex.mibook.mvvm.login.activity.BlbookLoginActivity
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel.AuthType
import com.lordarex.mibook.mvvm.router.LoginRouter
import com.lordarex.mibook.mvvm.setting.activity.BlbookAccountSecurityActivity
import com.lordarex.mixad.impl.sdk.event.AdEventInstance
import com.maritan.libweixin.WeixinManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest {
    @get:Rule
    val server = TestSupport.ServerRule()

    /**
     * setup runs create, start, resume and visible, so the binding views exist and their click
     * listeners are attached before any click.
     */
    private fun accountScreen() = Robolectric.buildActivity(BlbookAccountSecurityActivity::class.java).setup().get()

    /** Taps the security row, then the sheet's logout row, then the confirm dialog's OK. */
    private fun confirmLogout(screen: BlbookAccountSecurityActivity) {
        screen.binding.acSecurityView.performClick()
        // The latest dialog is the sheet the previous click opened; the non-null assertion fails
        // at once if the logout row is missing from it.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_logout)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs whatever the OK click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun launcherSignsInAsGuestStoresStartDataAndOpensAccountScreen() {
        val launcher = Robolectric.buildActivity(BlbookAppOpenActivity::class.java).setup().get()
        // The launcher moves on only after answers come back from network threads, so a single
        // idle would not be enough.
        TestSupport.waitUntil { shadowOf(launcher).peekNextStartedActivity() != null }

        assertEquals(BlbookAccountSecurityActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        // The launcher finishes itself once it has handed off to the next screen.
        assertTrue(launcher.isFinishing)
        val oaid = CommonProvider.getDeviceInfoManager().getOaid()
        assertTrue(oaid.isNotEmpty())
        // The ad event user id must equal the oaid the device manager reports.
        assertEquals(oaid, AdEventInstance.userId)
        assertTrue(AppProvider.getUserManager().getCurrentUser()!!.isGuest)
        // Launch stores the mission bonus list; the server's data is expected to give exactly four
        // entries.
        assertEquals(4, AppProvider.getMiMissionManager().getMissionBonusList().size)
        // Tags stored during launch are read back from the book manager here.
        assertTrue(AppProvider.getMiBookManager().getTagList(null, 1).isNotEmpty())
    }

    @Test
    fun wechatRowOpensBindAndTheScreenShowsItBound() {
        // A guest sign-in first, so the screen opens with a uid and the WeChat row still unbound.
        val user = Accounts.guest()
        val controller = Robolectric.buildActivity(BlbookAccountSecurityActivity::class.java).setup()
        val screen = controller.get()
        assertEquals("${user.uid}", screen.binding.acUid.text.toString())
        assertEquals("立即绑定", screen.binding.acWechat.text.toString())

        // Scripts the next WeChat login to succeed at once with the given value, so no WeChat app
        // is involved.
        WeixinManager.getInstance().nextAnswer = { it.onLoginSuccess("wx-user") }
        screen.binding.acWechatView.performClick()
        // The WeChat row does not bind in place; it opens the login screen with the bind auth
        // type.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(AuthType.WECHAT_BIND.name, intent.getStringExtra(LoginRouter.EXTRA_AUTH_TYPE))
        val login = Accounts.loginScreen(intent)
        TestSupport.waitUntil { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        // The label is checked only after a pause and resume of the same screen, the point at
        // which it is expected to have re-read the bound state.
        controller.pause().resume()
        assertEquals("已绑定", screen.binding.acWechat.text.toString())
        assertFalse(screen.binding.acWechatView.isEnabled)
    }

    @Test
    fun securityRowWhenSignedOutOpensLoginInsteadOfTheSheet() {
        // Nobody is signed in here, so the row must redirect to login.
        val screen = accountScreen()
        screen.binding.acSecurityView.performClick()

        assertEquals(BlbookLoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // No sheet was shown, so Robolectric has no latest dialog to report.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun guestConfirmLogsOutClearsMissionTimeAndDeviceAndCloses() {
        Accounts.guest()
        // A known mission timestamp lets the check below see logout reset it to -1.
        AppProvider.getMiMissionManager().setTimestamp(123L)
        val screen = accountScreen()
        confirmLogout(screen)

        assertFalse(AppProvider.getUserManager().isLoggedIn())
        assertEquals(null, AppProvider.getAppViewModel()!!.accountLiveData.value)
        assertEquals(-1L, AppProvider.getMiMissionManager().getTimestamp())
        // Guest logout also wipes the stored device id.
        assertEquals("", CommonProvider.getDeviceInfoManager().getOaid())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun accountConfirmOpensLogoutPageWithCookiesAndOnlyItsOkLogsOut() {
        // A phone account, unlike a guest, has to go through the server's logout page before it is
        // signed out.
        val user = Accounts.phoneUser("13800000001")
        val screen = accountScreen()
        confirmLogout(screen)

        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(BlbookMiWebViewActivity::class.java.name, intent.component!!.className)
        val url = intent.getStringExtra("LIBMARS_INTENT_WEBVIEW_URL")
        assertEquals(CommonProvider.getAppConfigManager().getAccountLogoutUrl(), url)
        // Before the page opens, the cookies for the logout URL's cookie domain must carry both
        // the user's uid and token.
        val cookies = CookieManager.getInstance().getCookie(BlbookWebViewActivity.getCookieDomain(url))
        assertTrue(cookies.contains("uid=${user.uid}") && cookies.contains("token=${user.token}"))

        // A cancelled result from the page must leave the user signed in; only RESULT_OK leads to
        // logout.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_CANCELED, null)
        assertTrue(AppProvider.getUserManager().isLoggedIn())
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null)
        // The logout work triggered by the result runs on the main looper, so it is drained before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppProvider.getUserManager().isLoggedIn())
        assertEquals(null, AppProvider.getAppViewModel()!!.accountLiveData.value)
        assertTrue(screen.isFinishing)
    }
}
