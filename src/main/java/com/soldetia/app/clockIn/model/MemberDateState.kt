package com.soldetia.app.clockIn.model

enum class MemberDateState {
    done,   //已打卡
    todo,   //未打卡
    miss,   //已过期
    today   //今天
}
