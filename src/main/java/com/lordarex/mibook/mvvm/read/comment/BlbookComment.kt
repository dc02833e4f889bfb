package com.lordarex.mibook.mvvm.read.comment

import java.io.Serializable

/** A reader's comment on a chapter. */
data class BlbookComment(
    var cid: Int? = null,
    var cuid: String? = null, // 评论用户id
    var nickname: String? = null,
    var content: String? = null,
    var upCount: Int = 0,
    var replyCount: Int = 0,
    var createdOn: Long? = 0L,
    var hasUp: Boolean = false
) : Serializable
