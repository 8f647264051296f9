/*
 * Pairs the per-index ClassDate array with one member count.
 */
package com.soldetia.app.clockIn.model

data class ClassDates(
    val indices: Array<ClassDate>,
    val memberCount: Int
)
