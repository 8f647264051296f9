/*
 * Builds one cell per index below total from the done counts.
 */
package com.soldetia.app.clockIn.model

data class ClassDate(
    val doneCount: IntArray,
    val total: Int,
    val todayIdx: Int,
    val idxName: String
) {

    fun cellData(idx: Int) =
        ClassDateCellData(
            idxName,
            idx,
            doneCount[idx],
            if (doneCount[idx] == -1) ClassDateState.todo else ClassDateState.over
        )

    fun cellDatas() = (0 until total).map { cellData(it) }.toTypedArray()
}
