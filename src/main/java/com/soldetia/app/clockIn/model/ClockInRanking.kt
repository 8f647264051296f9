/*
 * Holds one member's ranking entry: count, name, position and percent.
 */
package com.soldetia.app.clockIn.model

data class ClockInRanking(
    val member_id: Int,
    val count: Int,
    val name: String,
    val position: Int,
    val percent: Int
)
