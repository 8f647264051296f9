/*
 * Holds one content record of a clockin; content() passes its type, url, duration and thumbnail
 * into a Content.
 */
package com.soldetia.app.clockIn.model

import com.soldetia.app.clockIn.Content

data class ClockinContent(
    val id: Int,
    val gmt_create: Long,
    val version: Int,
    val clock_in_id: Int,
    val type: Int,
    val url: String,
    val thumb_image: String?,
    val idx: Int,
    val duration: Int
) {
    internal fun content() = Content(type, url, duration, thumb_image)
}
