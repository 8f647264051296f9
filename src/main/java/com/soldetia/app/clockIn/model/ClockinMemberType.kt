/*
 * Pairs the student and teacher member kinds with integer codes 1 and 2.
 */
package com.soldetia.app.clockIn.model

enum class ClockinMemberType(val code: Int) {
    student(1),
    teacher(2)
}
