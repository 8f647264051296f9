package com.soldetia.app.clockIn

/**
 * One added media item with the index its close button removes it by.
 */
data class ContentHolder(val content: Content, val idx: Int)
