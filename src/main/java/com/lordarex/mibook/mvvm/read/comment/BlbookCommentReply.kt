/*
 * Models one reply to a book comment and works out, from its position among the loaded replies,
 * whether an expand or collapse control follows it and which label that control shows.
 */
package com.lordarex.mibook.mvvm.read.comment

import com.lordarex.libmars.extensions.asText
import java.io.Serializable

data class BlbookCommentReply(
    var rid: Int? = null,
    var cid: Int? = null,
    var refRid: Int? = null, // 回复回复id
    var cuid: String? = null, // 评论用户id
    var vip: Boolean? = false,
    var nickname: String? = null, // 评论用户昵称
    var header: String? = null, // 头像
    var toUid: String? = null, // 被回复用户id
    var toNickname: String? = null, // 被回复用户昵称
    var content: String? = null, // 评论内容
    var upCount: Int = 0, // 点赞数
    var createdOn: Long? = 0L,
    var hasUp: Boolean, // 当前用户是否点过赞

    var refComment: BlbookComment? = null,

    var refReply: BlbookCommentReply? = null // 被回复的评论
) : Serializable {
    var expLevel: Int? = null // 经验等级
    var index: Int = 0
    var totalCommentSize: Int = 0
    var loadedCommentSize: Int = 0 // 已经加载了多少条
    var loading = false


    val expandDesc: String
        get() {
            // Only the last loaded reply, with replies still unloaded, gets an expand label;
            // otherwise the collapse label is returned.
            if (isHasMore) {
                if (showMoreReply()) {
                    return "查看更多回复".asText()
                }
                // For example, index 0, total 5 and loaded 1 give 展开4条回复.
                return (if (index == 0) "展开" + (totalCommentSize - loadedCommentSize).toString() + "条回复" else "展开更多回复").asText()
            }
            return "收起回复".asText()
        }

    val isHasMore: Boolean get() {
            return index == (loadedCommentSize - 1)
                    && loadedCommentSize < totalCommentSize && totalCommentSize > 1
        }

    fun showExpand(): Boolean {
        // Unlike isHasMore, this stays true once all replies are loaded, when expandDesc yields
        // the collapse label.
        return index == (loadedCommentSize - 1) && totalCommentSize > 1
    }

    fun showMoreReply():Boolean{
        // True for more than 50 replies once this reply sits at index 9 or later.
        return totalCommentSize > 50 && index >= 9
    }
}
