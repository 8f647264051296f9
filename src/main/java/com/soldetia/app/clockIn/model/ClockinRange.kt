/*
 * Pairs the individual and classmates ranges with integer codes 1 and 2.
 */
package com.soldetia.app.clockIn.model

enum class ClockinRange(val code: Int) {
    individual(1),
    classmates(2)
}
