/*
 * Shows a class's clock-in records as two stacked tables, one for students and one for teachers,
 * with a tab bar that picks which table is visible. onCreate reads the member and class ids, gives
 * both tables the same ids plus a member-type code, then sets up the tabs with this activity as
 * their delegate. From then on, each tab click goes through onTabClick. On destroy it broadcasts
 * an activity-destroyed event.
 */
package com.soldetia.app.clockIn

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.soldetia.app.Eventbus
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.ClockinMemberType
import com.soldetia.app.clockIn.view.ClockInTableHolderLayout
import com.soldetia.app.clockIn.view.ClockInTabs
import com.soldetia.app.clockIn.view.ClockInTabsDelegate
import com.soldetia.app.common.base.BaseActivity

class ClockInClassPagesActivity: BaseActivity(), ClockInTabsDelegate {

    var member_id = 0
    var class_id = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout(R.layout.activity_clock_in_class_pages)
        setTitle("打卡记录")

        // Missing extras default to 0, and both tables receive that 0 unchanged.
        member_id = intent.getIntExtra("member_id", 0)
        class_id = intent.getIntExtra("class_id", 0)
        // The third argument picks the table. This order matches the tab titles passed to setup,
        // so tab 0 is the student table.
        findViewById<ClockInTableHolderLayout>(R.id.studentTable).setInfo(member_id, class_id, ClockinMemberType.student.code)
        findViewById<ClockInTableHolderLayout>(R.id.teacherTable).setInfo(member_id, class_id, ClockinMemberType.teacher.code)

        findViewById<ClockInTabs>(R.id.clockInTabs).setup(this, arrayOf("学生打卡", "老师上传"))
    }

    override fun onTabClick(idx: Int) {

        val holders = arrayOf(
                findViewById<ClockInTableHolderLayout>(R.id.studentTable),
                findViewById(R.id.teacherTable))

        // Only the holder whose index equals idx is shown. An idx outside 0..1 hides both tables.
        holders.forEachIndexed { index, clockInTableHolderLayout ->
            clockInTableHolderLayout.visibility = if(index == idx) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sendBroadcast(Intent(Eventbus.ACTIVITY_DESTROYED))
    }
}
