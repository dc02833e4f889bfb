// Stand-in for the app server's web endpoints: recharge orders, recorded unpaid for the signed-in
// user (no payment can be made here), a book's record for the shelf, and the account logout page
// that the app's web screen opens.
package stubserver

object WebRoutes {
    class Order(val rcId: String, val uid: Long, val method: String, val money: Int, val productId: String?, val extra: String?)

    val orders = ArrayList<Order>()

    /** The logout page: its button asks the app to close the web screen with an OK result. */
    private const val LOGOUT_PAGE = """<!DOCTYPE html><html><head><meta charset="utf-8"><title>注销账号</title></head>
<body><p>注销后账号数据将被清空且无法恢复。</p>
<button onclick="MiBook.logout();MiBook.exitWeb()">确认注销</button></body></html>"""

    fun register(server: StubServer) {
        orders.clear()
        server.route("recharge/ali_prepay") { request ->
            prepay(request, "alipay")?.let {
                mapOf("rcId" to it.rcId, "money" to it.money, "orderInfo" to "out_trade_no=${it.rcId}&total_amount=${it.money}")
            }
        }
        server.route("recharge/wx_prepay") { request ->
            val appid = request.require("wx_appid")
            if (appid != AccountRoutes.WX_APPID) throw StubError(4006, "appid 无效")
            prepay(request, "wxpay")?.let {
                mapOf("rcId" to it.rcId, "money" to it.money, "appid" to appid, "prepayId" to "wx" + it.rcId)
            }
        }
        server.route("web/book") { request ->
            val sourceName = request.require("sourceName")
            val sourceId = request.require("sourceId")
            StubServer.data("books.json").asJsonObject.getAsJsonArray("books").map { it.asJsonObject }.find {
                it.get("sourceName")?.asString == sourceName && it.get("sourceId")?.asString == sourceId
            } ?: throw StubError(4004, "没有这本书")
        }
        server.route("account/logout.html") { Raw(LOGOUT_PAGE.toByteArray(), "text/html; charset=utf-8") }
    }

    /**
     * Records an unpaid order of the signed-in user: a product costs its price in products.json,
     * otherwise the money asked for; nothing to pay makes no order.
     */
    private fun prepay(request: StubRequest, method: String): Order? {
        val user = AccountRoutes.signedIn(request)
        val productId = request.param("productId")
        val money = if (productId == null) {
            request.int("money", 0)
        } else {
            StubServer.data("products.json").asJsonObject.get(productId)?.asInt ?: throw StubError(4004, "没有这个商品")
        }
        if (money <= 0) return null
        return Order("${orders.size + 1}", user.uid, method, money, productId, request.param("extra"))
            .also { orders.add(it) }
    }
}
