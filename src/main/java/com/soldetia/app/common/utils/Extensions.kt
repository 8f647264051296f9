/*
 * Small extensions for Rx network results and integer division.
 */
package com.soldetia.app.common.utils

import com.soldetia.app.common.api.HttpResult
import com.soldetia.app.common.api.HttpResultFuc0

import kotlin.Pair

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Subscribes on the IO scheduler and maps each HttpResult through HttpResultFuc0 on the main
 * thread.
 */
fun <T> Observable<HttpResult<T>>.asyncAndMap0(): Observable<T> {
    return this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).map(HttpResultFuc0())
}

/**
 * Truncating division: 17 by 5 gives (3, 2), and -7 by 2 gives (-3, -1).
 */
fun Int.quotientAndRemainder(divisor: Int): Pair<Int, Int> {
    return Pair(this / divisor, this % divisor)
}
