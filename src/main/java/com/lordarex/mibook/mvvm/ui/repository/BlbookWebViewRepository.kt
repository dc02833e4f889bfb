/*
 * Calls the web view's prepay and book endpoints through the base repository's createService and
 * launchApi. Null values are stripped from the prepay parameters before they are sent.
 */
package com.lordarex.mibook.mvvm.ui.repository

import com.lordarex.mibook.lib.account.response.AliRechargeOrder
import com.lordarex.mibook.lib.account.response.WXRechargeOrder
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.mvvm.base.BlbookBaseRepository
import com.lordarex.mibook.mvvm.net.api.BlbookWebViewApi

class BlbookWebViewRepository : BlbookBaseRepository() {

    /** The request's fields: the map's entries that have a value. */
    private fun fields(map: Map<String, String?>): Map<String, String> =
        map.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    suspend fun aliPrepay(map: Map<String, String?>): AliRechargeOrder? =
        launchApi { createService(BlbookWebViewApi::class.java).aliPrepay(fields(map)) }

    suspend fun wxPrepay(map: Map<String, String?>): WXRechargeOrder? =
        launchApi { createService(BlbookWebViewApi::class.java).wxPrepay(fields(map)) }

    suspend fun getBook(sourceName: String, sourceId: String): TYBookItem? =
        launchApi { createService(BlbookWebViewApi::class.java).getBook(sourceName, sourceId) }
}
