/*
 * Stores completion per index as bits of status: doneAt(2) sets the value 4, so statusOfIdx(2)
 * becomes true.
 */
package com.soldetia.app.clockIn.model

data class MemberStatus(
        var member_id: Int,
        var member_name: String,
        var status: Int
) {
    fun statusOfIdx(idx: Int) = status and (0x01 shl idx) > 0

    fun doneAt(idx: Int) {
        status = status or (0x01 shl idx)
    }
}
