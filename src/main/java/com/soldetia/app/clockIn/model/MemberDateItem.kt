/*
 * Describes one date slot: its title, position idx and MemberDateState.
 */
package com.soldetia.app.clockIn.model

data class MemberDateItem(val title: String, val idx: Int, val state: MemberDateState)
