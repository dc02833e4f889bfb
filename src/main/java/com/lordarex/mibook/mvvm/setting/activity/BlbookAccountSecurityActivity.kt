/*
 * Shows the signed-in user's id and WeChat binding state, and handles account removal. initViews
 * wires the two rows, and refreshAccountInfo runs both there and on every onResume, so a binding
 * made on another screen shows up when the user returns. Tapping the security row first passes a
 * login check, then showLogoutPopup opens a bottom sheet and a confirm dialog. On confirm, a guest
 * account is cleared locally, while a registered user is sent to a web page with cookies set for
 * it. webViewLauncher receives that page's result, and only RESULT_OK logs the user out and closes
 * this screen.
 */
package com.lordarex.mibook.mvvm.setting.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.libmars.extensions.StringExtensions
import com.lordarex.libmars.utils.TipToastUtil
import com.lordarex.mibook.R
import com.lordarex.mibook.databinding.TtbookActivityAccountSecurityBinding
import com.lordarex.mibook.databinding.TtbookPopupwindowAccountLogoutBinding
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.extensions.DialogUtils
import com.lordarex.mibook.lib.model.utils.AccountStatsUtils
import com.lordarex.mibook.mvvm.base.BlbookBaseMVVMActivity
import com.lordarex.mibook.mvvm.base.BlbookDefaultViewModel
import com.lordarex.mibook.mvvm.base.BlbookMiWebViewActivity
import com.lordarex.mibook.mvvm.base.BlbookWebViewActivity
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel
import com.lordarex.mibook.mvvm.router.LoginRouter

class BlbookAccountSecurityActivity : BlbookBaseMVVMActivity<TtbookActivityAccountSecurityBinding, BlbookDefaultViewModel>() {

    /**
     * This is a field initializer, so the launcher is registered while the activity is being
     * constructed, before it starts, as the Activity Result API requires. Any result code other
     * than RESULT_OK leaves the user signed in and the screen open.
     */
    val webViewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                AccountStatsUtils.logAccountEvent(this@BlbookAccountSecurityActivity, "注销账号")
                TipToastUtil.showToast(this, "申请注销账号成功")
                // Logout runs before onAccountChanged, the same order as the guest branch below.
                AppProvider.getUserManager().logout()
                AppProvider.getAppViewModel()?.onAccountChanged()
                finish()
            }
        }


    /**
     * user and isGuest are read once here and captured by the listeners below. A user change while
     * the sheet is open is therefore not seen. A null user counts as non-guest.
     */
    fun showLogoutPopup() {
        val inflater = LayoutInflater.from(this)
        val user = AppProvider.getUserManager().getCurrentUser()
        val isGuest = user?.isGuest == true

        val titleText = if (isGuest) {
            StringExtensions.localize("清空游客账号数据")
        } else {
            getString(R.string.account_security_logout)
        }

        val contentText = if (isGuest) {
            StringExtensions.localize("游客账号数据清空后，用户等级、签到、阅读时长等数据将被清空且无法恢复，请谨慎操作。")
        } else {
            getString(R.string.account_security_logout_desc)
        }

        val binding =
            TtbookPopupwindowAccountLogoutBinding.inflate(inflater, null, false)




        // The lambda receives the dialog, which may be null, hence the safe calls. All clicks are
        // wired inside it, after the dialog exists.
        DialogUtils.showBottomSheet(this,
            binding.root,
            { bottomSheetDialog ->
                binding.tvLogout.text = titleText
                binding.tvLogout.setOnClickListener {
                    // The sheet is dismissed before the confirm dialog opens, so only one is on
                    // screen.
                    bottomSheetDialog?.dismiss()
                    DialogUtils.showConfirmDialog(activity = this,
                        title = titleText,
                        message = contentText,
                        confirmListener = {
                            if (isGuest) {
                                AccountStatsUtils.logUserEvent(
                                    this@BlbookAccountSecurityActivity, "注销游客账号"
                                )
                                AppProvider.getUserManager().logout()
                                AppProvider.getAppViewModel()?.onAccountChanged()
                                // The guest branch writes -1 as the mission timestamp and resets
                                // device info, then finishes without any web round trip.
                                AppProvider.getMiMissionManager().setTimestamp(-1L)
                                CommonProvider.getDeviceInfoManager().reset()
                                TipToastUtil.showToast(this, "操作成功")
                                finish()
                            } else {
                                AccountStatsUtils.logUserEvent(
                                    this@BlbookAccountSecurityActivity, "注销账号"
                                )
                                val intent =
                                    Intent(this, BlbookMiWebViewActivity::class.java)
                                val url =
                                    CommonProvider.getAppConfigManager().getAccountLogoutUrl()
                                // The cookies go to the domain derived from the logout URL, so the
                                // page loaded from that URL receives uid, token and appid. flush
                                // persists them before the launch.
                                val domain = BlbookWebViewActivity.getCookieDomain(url)
                                val cookieManager = CookieManager.getInstance()
                                cookieManager.setAcceptCookie(true)
                                cookieManager.setCookie(domain, "uid=" + user?.uid)
                                cookieManager.setCookie(domain, "token=" + user?.token)
                                cookieManager.setCookie(domain, "appid=" + CommonProvider.getAppKey().appId)
                                cookieManager.flush()
                                // The logout URL is passed to the web activity under this extra
                                // key.
                                intent.putExtra("LIBMARS_INTENT_WEBVIEW_URL", url)
                                webViewLauncher.launch(intent)
                            }
                        })
                }
                binding.tvCancel.setOnClickListener {
                    bottomSheetDialog?.dismiss()
                }
            }
        )
    }



    fun refreshAccountInfo() {
        val user = AppProvider.getUserManager().getCurrentUser()
        // The template yields the text "null" when there is no current user.
        binding.acUid.text = "${user?.uid}"
        if (user?.weixinBound == true) {
            binding.acWechat.text = StringExtensions.localize("已绑定")
            binding.acWechatMore.visibility = View.GONE
            // The unbound branch never sets isEnabled back to true, so once disabled the row stays
            // disabled for this activity instance.
            binding.acWechatView.isEnabled = false
        } else {
            binding.acWechat.text = StringExtensions.localize("立即绑定")
            binding.acWechatMore.visibility = View.VISIBLE
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        refreshAccountInfo()

        binding.acWechatView.setOnClickListener {
            // Opens login in WeChat-bind mode, passing true and 1029 through unchanged.
            LoginRouter.openLogin( BlbookLoginViewModel.AuthType.WECHAT_BIND,true,
                1029
            )
        }

        binding.acSecurityView.setOnClickListener {
            // A false result from checkLogin stops the click, so the popup only opens for a user
            // who passes the check.
            if (!AppProvider.getAccountManager()
                    .checkLogin(this, 1007)
            ) return@setOnClickListener
            showLogoutPopup()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshAccountInfo()
    }


}
