/*
 * One attached item of a clock-in post: type, URL, duration and an optional thumbnail.
 */
package com.soldetia.app.clockIn

data class Content(val type: Int, val url: String, val duration: Int, val thumb_image: String?)
