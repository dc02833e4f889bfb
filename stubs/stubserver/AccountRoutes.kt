// Stand-in for the app server's account endpoints: guest sign-in by device id, phone captchas and
// codes that it issues and checks, phone and WeChat sign-in and binding, and the mission bonus list.
package stubserver

import java.util.UUID
import kotlin.random.Random

object AccountRoutes {
    const val WX_APPID = "wx_mibook"
    const val CODE_INTERVAL_SECONDS = 90
    const val PHONE_BIND_BONUS = 100
    const val CAPTCHA_REQUIRED = 4001

    class User(val uid: Long, var isGuest: Boolean, var oaid: String? = null, var phone: String? = null) {
        var token = ""
        var openid: String? = null
        var coins = 0
        var money = 0

        fun json() = mapOf(
            "uid" to uid, "token" to token, "nickname" to (phone?.let { "用户" + it.takeLast(4) } ?: if (isGuest) "游客$uid" else "微信用户$uid"),
            "isGuest" to isGuest, "weixinBound" to (openid != null), "phone" to phone, "isVip" to false
        )
    }

    private val users = ArrayList<User>()
    private val codes = HashMap<String, String>()
    private val codeSentAt = HashMap<String, Long>()
    private val captchas = HashMap<String, String>()

    /** The last code sent to a phone, as its owner reads it in the text message. */
    fun sentCode(phone: String): String? = codes[phone]

    fun register(server: StubServer) {
        users.clear()
        codes.clear()
        codeSentAt.clear()
        captchas.clear()

        server.route("user/guest_login") { request ->
            val oaid = request.require("oaid")
            signIn(users.find { it.isGuest && it.oaid == oaid } ?: newUser(true, oaid = oaid))
        }
        server.route("user/phone_captcha") { request ->
            val token = UUID.randomUUID().toString()
            captchas[phone(request)] = "%04d".format(Random.nextInt(10000))
            mapOf("token" to token)
        }
        server.route("user/phone_code") { request ->
            val phone = phone(request)
            val captcha = request.param("captcha")
            if (captcha.isNullOrEmpty()) {
                val sentAt = codeSentAt[phone]
                if (sentAt != null && System.currentTimeMillis() - sentAt < CODE_INTERVAL_SECONDS * 1000L) {
                    throw StubError(CAPTCHA_REQUIRED, "请求过于频繁，请输入图形验证码")
                }
            } else if (captchas.remove(phone) != captcha) {
                throw StubError(4002, "图形验证码错误")
            }
            codes[phone] = "%06d".format(Random.nextInt(1000000))
            codeSentAt[phone] = System.currentTimeMillis()
            mapOf("requestIntervalSeconds" to CODE_INTERVAL_SECONDS)
        }
        server.route("user/phone_login") { request ->
            val phone = checkCode(request)
            signIn(users.find { it.phone == phone } ?: newUser(false, phone = phone))
        }
        server.route("user/bind_phone") { request ->
            val user = signedIn(request)
            val phone = checkCode(request)
            if (users.any { it !== user && it.phone == phone }) throw StubError(4004, "该手机号已绑定其他账号")
            // Only the first phone of an account earns the bonus; verifying or changing it later does not.
            val bonus = if (user.phone == null) PHONE_BIND_BONUS else 0
            user.phone = phone
            user.isGuest = false
            user.coins += bonus
            mapOf("coins" to bonus)
        }
        server.route("user/wechat_login") { request ->
            val openid = openid(request)
            signIn(users.find { it.openid == openid }
                ?: newUser(false, phone = request.param("phone")?.takeIf { p -> users.none { it.phone == p } })
                    .also { it.openid = openid })
        }
        server.route("user/wechat_bind") { request ->
            val user = signedIn(request)
            val openid = openid(request)
            if (users.any { it !== user && it.openid == openid }) throw StubError(4005, "该微信已绑定其他账号")
            user.openid = openid
            user.isGuest = false
            mapOf("userInfo" to user.json(), "taskAccount" to mapOf("coins" to user.coins), "account" to mapOf("money" to user.money))
        }
        server.route("mission/bonus_list") { StubServer.data("missions.json") }
    }

    private fun newUser(isGuest: Boolean, oaid: String? = null, phone: String? = null) =
        User(10001L + users.size, isGuest, oaid, phone).also { users.add(it) }

    private fun signIn(user: User): Map<String, Any?> {
        user.token = UUID.randomUUID().toString()
        return user.json()
    }

    private fun phone(request: StubRequest): String =
        request.require("phone").takeIf { Regex("1[3-9]\\d{9}").matches(it) } ?: throw StubError(4000, "手机号格式错误")

    /** A code is good once, and only for the phone it was sent to. */
    private fun checkCode(request: StubRequest): String {
        val phone = phone(request)
        if (codes[phone] != request.require("code")) throw StubError(4003, "验证码错误")
        codes.remove(phone)
        return phone
    }

    fun signedIn(request: StubRequest): User {
        val token = request.token ?: throw StubError(401, "请先登录")
        return users.find { it.token == token && it.uid.toString() == request.headers["uid"] }
            ?: throw StubError(401, "登录已失效，请重新登录")
    }

    /** The WeChat user that a sign-in code of this app stands for. */
    private fun openid(request: StubRequest): String {
        if (request.require("appid") != WX_APPID) throw StubError(4006, "appid 无效")
        // The openid here is the code with a prefix, so one code always stands for one user and
        // each new code for a new user. WeChat's own code exchange takes each code only once and
        // gives the same openid for a user of an app, whatever the code.
        return "o_" + request.require("code")
    }
}
