/*
 * Drives the web screen's JavaScript bridge and its file-chooser client directly, then checks what
 * each call leaves behind: started intents, toasts, dialogs, downloaded files, orders kept by
 * StubServer, and the last JavaScript the screen evaluated back into the page. Each test starts
 * the server and opens BlbookWebViewActivity on page.html through open(), which fills controller,
 * web and bridge together. Calling open() again moves all three to the new screen. Calls that do
 * network work answer the page later, so those tests poll with waitForPage before reading js,
 * while synchronous calls are checked at once. started() consumes intents in order, so each check
 * reads the intent from the call just before it.
 */
package com.lordarex.mibook.web

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lordarex.mibook.TestSupport
import com.lordarex.mibook.account.Accounts
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.mvvm.base.BlbookMiWebViewActivity
import com.lordarex.mibook.mvvm.base.BlbookWebViewActivity
import com.lordarex.mibook.mvvm.login.activity.BlbookLoginActivity
import com.lordarex.mibook.mvvm.read.activity.BlbookReadingActivity
import com.lordarex.mibook.mvvm.router.LoginRouter
import com.lordarex.mibook.mvvm.ui.fragment.BlbookWebViewFragment
import com.lordarex.mixad.impl.sdk.MixAdSdk
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Raw
import stubserver.StubServer
import stubserver.WebRoutes
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** The web screen's bridge, called as the page would call it (Robolectric's WebView runs no JavaScript). */
@RunWith(RobolectricTestRunner::class)
class BlbookWebViewTest {
    /**
     * Base address of the server; every test URL is this plus a relative path such as page.html.
     */
    private lateinit var server: String
    private lateinit var controller: ActivityController<out BlbookWebViewActivity>
    private lateinit var web: WebView
    private lateinit var bridge: BlbookWebViewFragment.JsBridge
    /**
     * Re-reads controller on each use, so after open() it names the newly opened screen.
     */
    private val activity get() = controller.get()
    /**
     * Holds only the most recent evaluateJavascript text, or empty when the page was never called
     * back, so each assertion sees just the last callback.
     */
    private val js get() = shadowOf(web).lastEvaluatedJavascript.orEmpty()

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        open(BlbookWebViewActivity::class.java, server + "page.html")
    }

    @After
    fun tearDown() = StubServer.stop()

    private fun open(screen: Class<out BlbookWebViewActivity>, url: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), screen)
            .putExtra(BlbookWebViewActivity.EXTRA_URL, url)
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // and its WebView exist before they are read below.
        controller = Robolectric.buildActivity(screen, intent).setup()
        // single() fails the test unless the screen hosts exactly one fragment.
        web = (activity.supportFragmentManager.fragments.single() as BlbookWebViewFragment).binding.webview
        // This is the object the fragment registered on the WebView under BRIDGE_NAME, so calling
        // it reaches what the page's script would reach.
        bridge = shadowOf(web).getJavascriptInterface(BlbookWebViewFragment.BRIDGE_NAME) as BlbookWebViewFragment.JsBridge
    }

    /**
     * Polls because network-backed calls evaluate their callback later; text is any piece of the
     * expected call, such as its callback name or a status.
     */
    private fun waitForPage(text: String) = TestSupport.waitUntil { text in js }

    /**
     * Removes and returns the oldest start not yet read, so consecutive calls walk the intents in
     * the order the bridge fired them; it gives null when none is left.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Fails with a cast error when the newest dialog is not an AlertDialog.
     */
    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun navigationOpensScreensAndGoesBackThroughTheHistoryFirst() {
        assertEquals(server + "page.html", web.url)
        // The second argument becomes EXTRA_FULLSCREEN on the new web screen.
        bridge.startNewActivity(server + "next.html", true)
        started().let {
            assertEquals(BlbookWebViewActivity::class.java.name, it.component!!.className)
            assertEquals(server + "next.html", it.getStringExtra(BlbookWebViewActivity.EXTRA_URL))
            assertTrue(it.getBooleanExtra(BlbookWebViewActivity.EXTRA_FULLSCREEN, false))
        }
        bridge.browse("https://example.com/a")
        assertEquals(Uri.parse("https://example.com/a"), started().data)
        bridge.goNotificationSetting()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().action)
        bridge.marketRate()
        assertEquals("market://details?id=com.lordarex.mibook", started().dataString)
        bridge.startBookDetailActivity("yw", "1001")
        started().let {
            assertEquals(BlbookReadingActivity::class.java.name, it.component!!.className)
            assertEquals("1001", it.getStringExtra(BlbookReadingActivity.EXTRA_BOOK_ID))
        }
        // A package that is not installed gives a toast.
        bridge.openApp("com.example.absent")
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast())

        // Two history entries make canGoBack true once: the first back press goes back in the page
        // history and keeps the screen, and the second finds no earlier page and finishes the
        // activity.
        shadowOf(web).pushEntryToHistory(server + "page.html")
        shadowOf(web).pushEntryToHistory(server + "second.html")
        bridge.onBackClick()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        bridge.onBackClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun accountCallsOpenLoginAndCloseTheLogoutPageWithOk() {
        bridge.loginClickV2(true)
        started().let {
            assertEquals(BlbookLoginActivity::class.java.name, it.component!!.className)
            assertTrue(it.getBooleanExtra(LoginRouter.EXTRA_DIRECTLY, false))
        }
        // Logging in as a guest and then cycling pause and resume is what makes the screen report
        // the login to the page on return.
        Accounts.guest()
        controller.pause().resume()
        assertEquals("window.onLoginResult && window.onLoginResult(true)", js)

        // Reopens on the logout page in the Mi screen; the result code below is read from this new
        // activity, after logout then exitWeb.
        open(BlbookMiWebViewActivity::class.java, server + "account/logout.html")
        bridge.logout()
        bridge.exitWeb()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareAndInviteGoToTheNamedApps() {
        val uid = Accounts.guest().uid
        // The invite text carries the current page address with the guest's uid as the inviter
        // parameter.
        bridge.inviteWxfriend()
        started().let {
            assertEquals("com.tencent.mm", it.`package`)
            assertTrue("page.html?inviter=$uid" in it.getStringExtra(Intent.EXTRA_TEXT)!!)
        }
        bridge.inviteWxcircle()
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", started().component!!.className)
        bridge.inviteQqfriend()
        assertEquals("com.tencent.mobileqq", started().`package`)
        bridge.inviteQzone()
        assertEquals("com.qzone", started().`package`)
        // The chooser wraps a text share whose body is the title, a newline and the url.
        bridge.startShare("""{"title":"好书","url":"https://example.com/b"}""")
        started().let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            val share = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("好书\nhttps://example.com/b", share.getStringExtra(Intent.EXTRA_TEXT))
        }
        bridge.inviteQrcode()
        assertTrue(latestDialog().isShowing)
    }

    @Test
    fun shareFetchesItsImageOffTheMainThread() {
        // A 3×2 PNG encoded in memory is served as the cover image.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", it) }
        var mainFreeDuringFetch = false
        // This route runs on the server's thread while the app fetches the image.
        StubServer.route("cover.png") {
            // The main looper can only run this while no fetch blocks the main thread.
            val mainFree = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post { mainFree.countDown() }
            // The 3-second cap turns a blocked main thread into false instead of a hung test.
            mainFreeDuringFetch = mainFree.await(3, TimeUnit.SECONDS)
            Raw(png.toByteArray(), "image/png")
        }
        fun shared(image: String): Intent {
            bridge.startShare("""{"title":"封面","image":"$server$image"}""")
            // The chooser starts after the image fetch ends, so wait for it before reading the
            // intent.
            TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            return started().getParcelableExtra(Intent.EXTRA_INTENT)!!
        }
        shared("cover.png").let {
            assertTrue(mainFreeDuringFetch)
            assertEquals("image/*", it.type)
            // The fetched bytes come back as a MediaStore content URI, so the image was stored
            // before sharing.
            assertTrue(it.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://media/"))
        }
        // missing.png has no route, so the fetch fails and the share falls back to the title text
        // with no stream.
        shared("missing.png").let {
            assertEquals("封面", it.getStringExtra(Intent.EXTRA_TEXT))
            assertNull(it.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        }
    }

    @Test
    fun adsSayThereIsNoAdAndRewardsShowTheirDialogs() {
        // With no ad the page still hears a result: false and a reward of 0 rather than the 50
        // asked, with the other arguments echoed back.
        bridge.playCallbackRewardVideoAd("task", "ad1", 50, "金币", "x")
        assertEquals(MixAdSdk.NO_AD, ShadowToast.getTextOfLatestToast())
        assertEquals("window.onRewardVideoAdResult && window.onRewardVideoAdResult(\"task\",\"ad1\",false,0,\"金币\",\"x\")", js)
        bridge.cacheVideoAd("task", "ad1", 50, "金币", "x")
        assertTrue("onVideoAdCached(\"task\",\"ad1\",false" in js)

        // The third and fourth arguments reach the page as onBonusExtra(7,20) after the positive
        // button is pressed; that callback is posted, so the main looper is idled before js is
        // read.
        bridge.showBonusDialog(30, null, 7, 20)
        latestDialog().let {
            assertEquals("恭喜获得30金币", it.message())
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("window.onBonusExtra && window.onBonusExtra(7,20)", js)
        // The second argument becomes the dialog's message.
        bridge.rewardDetail("奖励详情", "额外奖励10金币")
        assertEquals("额外奖励10金币", latestDialog().message())
        bridge.bonusMode(true)
        assertEquals("window.onBonusMode && window.onBonusMode(true)", js)
    }

    @Test
    fun rechargeRecordsUnpaidOrdersWithBothPayMethods() {
        Accounts.guest()
        // RECHARGE_ALIPAY is reported to the page as method 1, and the V3 method 2 is recorded as
        // wxpay, as the orders list below shows.
        bridge.startRecharge(600, BlbookWebViewFragment.RECHARGE_ALIPAY)
        waitForPage("onRechargeResult")
        assertEquals("window.onRechargeResult && window.onRechargeResult(1,600,\"UNPAID\",\"\")", js)
        // V3 takes JSON and calls back the page function named by callback instead of
        // onRechargeResult.
        bridge.startRechargeV3("""{"money":300,"method":2,"callback":"payDone"}""")
        waitForPage("payDone")
        assertEquals("window.payDone && window.payDone(2,300,\"UNPAID\",\"\")", js)
        // The server keeps each order's method name and money in call order.
        assertEquals(listOf("alipay" to 600, "wxpay" to 300), WebRoutes.orders.map { it.method to it.money })
    }

    @Test
    fun addToBookStorePutsTheServersBookOnTheShelfOnce() {
        // The first add answers true and stores the book under the name the server gives for 1001;
        // a repeat answers false and toasts instead.
        bridge.addToBookStore("yw", "1001", "r1", "首页推荐")
        waitForPage("onAddToBookStore")
        assertTrue(js.endsWith("(\"yw\",\"1001\",true)"))
        assertEquals("剑起青云", AppProvider.getMiBookManager().getBookStore().single().book.bookName)
        bridge.addToBookStore("yw", "1001", "r1", "首页推荐")
        waitForPage("false)")
        assertEquals("已在书架中", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun installAppDownloadsTheApkAndSaysSo() {
        // A download URL without an .apk name: the saved file keeps the last ten characters of the
        // final path segment, so reader_full_release becomes ll_release, and .apk is added.
        StubServer.route("files/reader_full_release") { Raw(byteArrayOf(1, 2, 3), "application/vnd.android.package-archive") }
        bridge.installApp(server + "files/reader_full_release")
        waitForPage("onApkDownloaded")
        // Downloads land in filesDir/downloads, and the toast names the saved file.
        assertArrayEquals(byteArrayOf(1, 2, 3), File(activity.filesDir, "downloads/ll_release.apk").readBytes())
        assertEquals("已开始下载ll_release.apk", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fileChooserAnswersThePageWithTheChosenFileOrNull() {
        // The web chrome client is the fragment's chooser client, called here directly with null
        // chooser params.
        val client = shadowOf(web).webChromeClient as BlbookWebViewFragment.ChooserChromeClient
        var chosen: Array<Uri>? = null
        client.onShowFileChooser(web, { chosen = it }, null)
        val uri = Uri.parse("content://docs/1")
        shadowOf(activity).nextStartedActivityForResult.let {
            assertEquals(Intent.ACTION_GET_CONTENT, it.intent.action)
            // Feeding the picker's result back delivers the chosen URI to the page callback as a
            // one-element array.
            shadowOf(activity).receiveResult(it.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
        assertArrayEquals(arrayOf(uri), chosen)

        // Starts non-null, so the null asserted below proves the callback ran with null on cancel.
        var single: Uri? = uri
        client.openFileChooser({ single = it }, "image/*", null)
        shadowOf(activity).nextStartedActivityForResult.let {
            // The single-file form uses the page's accept type as the picker intent's type.
            assertEquals("image/*", it.intent.type)
            shadowOf(activity).receiveResult(it.intent, Activity.RESULT_CANCELED, null)
        }
        assertNull(single)
    }

    @Test
    fun installAppKeepsAnApkNameAndCutsOthersToTenCharacters() {
        StubServer.route("files/reader.apk") { Raw(byteArrayOf(1), "application/vnd.android.package-archive") }
        StubServer.route("files/app") { Raw(byteArrayOf(2), "application/vnd.android.package-archive") }
        // reader.apk already ends in .apk and is kept whole, while app is under ten characters and
        // just gains .apk; waiting on the name plus a closing quote checks that the callback's
        // path ends with it.
        bridge.installApp(server + "files/reader.apk")
        waitForPage("reader.apk\"")
        bridge.installApp(server + "files/app")
        waitForPage("/app.apk\"")
        assertTrue(File(activity.filesDir, "downloads/reader.apk").exists() && File(activity.filesDir, "downloads/app.apk").exists())
    }

    @Test
    fun rechargeTellsTheRequestedMoneyAndTreatsNoOrderAsFailure() {
        // Without a logged-in account the call fails with a login message and still reports the
        // requested 600.
        bridge.startRecharge(600, BlbookWebViewFragment.RECHARGE_ALIPAY)
        waitForPage("FAILED")
        assertEquals("window.onRechargeResult && window.onRechargeResult(1,600,\"FAILED\",\"请先登录\")", js)

        Accounts.guest()
        // The order stored for vip_month holds 1800 while the page is told the 600 it asked for;
        // single() also shows the earlier failed call stored no order.
        bridge.startRechargeV2(600, BlbookWebViewFragment.RECHARGE_WXPAY, "vip_month")
        waitForPage("UNPAID")
        assertEquals(1800, WebRoutes.orders.single().money)
        assertEquals("window.onRechargeResult && window.onRechargeResult(2,600,\"UNPAID\",\"\")", js)

        // Zero money gets no order from the server, which the screen reports as FAILED with the
        // creation-failure message, and the order count stays at 1.
        bridge.startRecharge(0, BlbookWebViewFragment.RECHARGE_ALIPAY)
        waitForPage("创建订单失败")
        assertEquals("window.onRechargeResult && window.onRechargeResult(1,0,\"FAILED\",\"创建订单失败\")", js)
        assertEquals(1, WebRoutes.orders.size)
    }

    @Test
    fun openAdDetailOpensOnlyANonEmptyUrl() {
        // Neither an empty nor a null URL starts an activity, so the queue is still empty after
        // both calls.
        bridge.openAdDetail("")
        bridge.openAdDetail(null)
        assertNull(shadowOf(activity).nextStartedActivity)
        bridge.openAdDetail("https://ad.example.com/1")
        assertEquals("https://ad.example.com/1", started().dataString)
    }
}
