/*
 * One page of records with total, size, current and page counts.
 */
package com.soldetia.app.clockIn.model

data class Page<T>(
    val total: Int,
    val size: Int,
    val current: Int,
    val pages: Int,
    val records: Array<T>
)
