/*
 * Holds each member's clock-in status across the periods and turns it into per-period grid cells,
 * numbered period labels and member names.
 */
package com.soldetia.app.clockIn.model

data class PeriodStatus(
    var idxName: String, //第几期
    var indices: Array<MemberStatus>,
    var todayIdx:Int,//今天打卡处于第几天
    var total: Int,  //总期数
){
    fun memberDateItem(at:Int, ms:MemberStatus): MemberDateItem {
        val done = ms.statusOfIdx(at)

        val dateState = if(done){
             MemberDateState.done
        }else{
             if (todayIdx == at){
                 MemberDateState.today
             }else if (todayIdx < at){
                 MemberDateState.todo
             }else{
                 MemberDateState.miss
             }
        }
        return MemberDateItem(idxName, at, dateState)
    }

    fun userNames():List<String>{
        return indices.map {
            it.member_name
        }
    }

    fun idxNames():List<String>{
        return (1..total).map {
            "$idxName$it"
        }
    }

    fun memberDateItems(): Array<MemberDateItem> {
        val items = mutableListOf<MemberDateItem>()

        // Items go member by member, total per member, so 3 members with total 4 give 12 cells,
        // cell index being member times total plus period.
        indices.forEach {
            for (time in 0 until this.total) {
                items.add(memberDateItem(time, it))
            }
        }
        return items.toTypedArray()
    }

}
