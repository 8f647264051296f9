/*
 * Holds one clock-in post: title, member and class ids, type, and its attached contents.
 */
package com.soldetia.app.clockIn

internal data class ClockinItem(
    val title: String,
    val member_id: Int,
    val clock_in_class_id: Int,
    val type: Int,
    val contents: List<Content>,

    )
