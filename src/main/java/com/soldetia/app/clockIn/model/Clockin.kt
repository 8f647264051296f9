/*
 * Holds one clock-in post and edits its likes in place, never adding a like id already present.
 */
package com.soldetia.app.clockIn.model

class Clockin(
    val id: Int,
    val gmt_create: Long,
    val version: Int,
    val member_id: Int,
    val nameInClass: String,
    val title: String,
    val month_idx: Int,
    val week_idx: Int,
    val clock_in_class_id: Int,
    val contents: Array<ClockinContent>,
    var likes: ArrayList<ClockinLike>,
    val type: Int,
    var comments: ArrayList<ClockinComment>
) {
    /**
     * Null when member me has not liked the post.
     */
    fun likeId(me: Int): Int? {
        return likes.firstOrNull { it.member_id == me }?.id
    }

    /**
     * first throws NoSuchElementException if no like has lid.
     */
    fun cancelLike(lid: Int) {
        likes.remove(likes.first { it.id == lid })
    }

    fun doLike(like: ClockinLike) {
        if (likes.any { it.id == like.id }) {
            return
        }
        likes.add(like)
    }
}
