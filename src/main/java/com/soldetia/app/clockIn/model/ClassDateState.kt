package com.soldetia.app.clockIn.model

enum class ClassDateState {
    over,
    todo
}
