/*
 * Extension properties that convert dp and sp values to pixels and read the default display's size
 * in pixels, plus plain function wrappers around some of them.
 */
package com.soldetia.app.common

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

/**
 * Each read fills a new DisplayMetrics from the WindowManager's default display, so the value is
 * never cached between reads.
 */
val Context.windowWidth get () =
    (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
        DisplayMetrics().also { defaultDisplay.getMetrics(it) }
    }.widthPixels


val Context.windowHeight get () =
    (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
        DisplayMetrics().also { defaultDisplay.getMetrics(it) }
    }.heightPixels

val Float.dp get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
)

/**
 * Scales by the system display metrics and truncates, so with density 2.75, 3.dp gives 8.25 and
 * returns 8.
 */
val Int.dp get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

val Float.sp get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this,
    Resources.getSystem().displayMetrics
)

val Int.sp get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

// Function forms of the properties above, as the clock-in code calls them; JvmName keeps them
// apart from the property getters of the same JVM name.
@JvmName("dpOf") fun getDp(value: Int) = value.dp
@JvmName("spOf") fun getSp(value: Int) = value.sp
@JvmName("windowWidthOf") fun getWindowWidth(context: Context) = context.windowWidth
@JvmName("windowWidthOfThis") fun Context.getWindowWidth() = windowWidth
