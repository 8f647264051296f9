/*
 * Carries one index cell: name, position, count and derived state.
 */
package com.soldetia.app.clockIn.model

data class ClassDateCellData(
        val idxName: String,
        val idx: Int,
        val count: Int,
        val state: ClassDateState
)
