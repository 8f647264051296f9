/*
 * Pairs each clockin media kind with its integer code, from 1 to 3.
 */
package com.soldetia.app.clockIn.model

enum class ClockinMediaType(val code: Int) {
    image(1),
    audio(2),
    video(3)
}
