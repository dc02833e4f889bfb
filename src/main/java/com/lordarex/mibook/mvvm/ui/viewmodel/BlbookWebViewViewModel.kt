/*
 * Holds the state of a web page screen and requests payment orders for it from two providers. Each
 * prepay method builds a string map of the amount, product id and extra data, and passes it to the
 * repository inside launchRequest. It then posts to one of two live data per provider: the order
 * on success, or an error otherwise. Observers read the public live data fields, which refer to
 * the same objects as the private fields that receive posted values.
 */
package com.lordarex.mibook.mvvm.ui.viewmodel

import androidx.collection.ArrayMap
import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.lib.account.response.AliRechargeOrder
import com.lordarex.mibook.lib.account.response.WXRechargeOrder
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.tts.BlbookNonStickyLiveData
import com.lordarex.mibook.mvvm.ui.repository.BlbookWebViewRepository

class BlbookWebViewViewModel : BlbookBaseViewModel<BlbookWebViewRepository>() {
    /**
     * Plain page state fields that the screen reads and writes; nothing in this class sets them.
     */
    var webUrl: String? = null
    var loading = false
    var pageTitle: String? = null
    var finished = false
    var progress: Int? = null
    private val aliRechargeOrderData = BlbookNonStickyLiveData<AliRechargeOrder>()
    val aliRechargeOrderLiveData: BlbookNonStickyLiveData<AliRechargeOrder> = aliRechargeOrderData

    private val aliErrorData = BlbookNonStickyLiveData<ErrorResult>()
    val aliErrorLiveData: BlbookNonStickyLiveData<ErrorResult> = aliErrorData

    private val wxRechargeOrderData = BlbookNonStickyLiveData<WXRechargeOrder>()
    val wxRechargeOrderLiveData: BlbookNonStickyLiveData<WXRechargeOrder> = wxRechargeOrderData

    private val wxErrorData = BlbookNonStickyLiveData<ErrorResult>()
    val wxErrorLiveData: BlbookNonStickyLiveData<ErrorResult> = wxErrorData

    override fun createRepository(): BlbookWebViewRepository {
        return BlbookWebViewRepository()
    }

    fun createAliPrepayTask(money:Int, productId:String?, extra:String?){
        launchRequest({
            val map = ArrayMap<String, String?>()
            // Money is sent as its decimal string, so 500 becomes "500". A null productId or extra
            // is stored as a null entry, not left out.
            map["money"] = "$money"
            map["productId"] = productId
            map["extra"] = extra
            val order = repository.aliPrepay(map)
            // The requested money is copied onto the returned order before posting, and
            // return@launchRequest then skips the error post below.
            order?.let {
                it.money = money
                aliRechargeOrderData.postValue(it)
                return@launchRequest
            }
            // A null order with no thrown error still reaches error observers, but as a null
            // ErrorResult, so observers must accept null.
            aliErrorData.postValue(null)
        }, error = {
            aliErrorData.postValue(it)
        }, isForKotlin = false)
    }

    fun createWxPrepayTask(money:Int, productId:String?, extra:String?){
        launchRequest({
            val map = ArrayMap<String, String?>()
            map["money"] = "$money"
            map["productId"] = productId
            map["extra"] = extra
            // Only the WX request adds the recharge app id from the current config; otherwise it
            // follows createAliPrepayTask step for step.
            map["wx_appid"] = AppProvider.getMiOptionManager().getConfig().rechargeWxAppid
            val order = repository.wxPrepay(map)
            order?.let {
                it.money = money
                wxRechargeOrderData.postValue(it)
                return@launchRequest
            }
            wxErrorData.postValue(null)
        }, error = {
            wxErrorData.postValue(it)
        }, isForKotlin = false)
    }
}
