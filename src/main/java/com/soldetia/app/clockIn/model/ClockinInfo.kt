/*
 * Carries a type, member id and class id together as one value.
 */
package com.soldetia.app.clockIn.model

data class ClockinInfo(val type: Int, val member_id: Int, val class_id: Int)
