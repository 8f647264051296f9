/*
 * Contract for views that can start their own animation on request.
 */
package com.soldetia.app.clockIn.view

interface AnimationAble {
    fun startAnimation()
}
