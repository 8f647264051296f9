/*
 * Tests the personal centre tab of the main screen and the help pages against the stub server, for
 * users whose data the stub server holds. Every test first runs Backend.start and clears the
 * signed-in user, so no test inherits the last one's session. centreOf then signs in, opens tab 4
 * and waits for the profile name to load. From there the tests tap rows and check the Intent each
 * tap starts, the dialogs shown, the permission flow, a pull-to-refresh, and the WebView content
 * of each help page.
 */
package com.soldetia.app;

import static com.soldetia.app.MemberTest.click;
import static com.soldetia.app.MemberTest.freshUser;
import static com.soldetia.app.MemberTest.mainOnTab;
import static com.soldetia.app.MemberTest.server;
import static com.soldetia.app.MemberTest.shownTab;
import static com.soldetia.app.MemberTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.soldetia.app.clockIn.ClockInStudentProfileActivity;
import com.soldetia.app.clockIn.ClockInTeacherProfileActivity;
import com.soldetia.app.ui.activity.DamageRecordActivity;
import com.soldetia.app.ui.activity.DepositActivity;
import com.soldetia.app.ui.activity.MyCollectionActivity;
import com.soldetia.app.ui.activity.MyCommentMainActivity;
import com.soldetia.app.ui.activity.PersonActivity;
import com.soldetia.app.ui.activity.ProblemActivity;
import com.soldetia.app.ui.fragment.MemberFragment;
import com.soldetia.app.ui.myorder.OrderNewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** M4 personal centre and its rows, M5 help pages. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {

    /**
     * Backend.start runs before each test because it resets FileProvider's path cache and
     * ButterKnife's debounce flag every time, while it starts the server only once.
     */
    @Before
    public void setUp() {
        Backend.start();
        AppData.getInstance().setUser(null);
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if the id is not in the tree.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The profile arrives asynchronously from the stub server, so an empty tvName means not loaded
     * yet; waiting for a non-empty name keeps later reads from seeing blank fields.
     */
    static MainActivity centreOf(long userId) {
        signIn(userId);
        MainActivity main = mainOnTab(4);
        Backend.waitUntil(() -> text(shownTab(main), R.id.tvName).length() > 0);
        return main;
    }

    /**
     * User 10001 is a student in the stub data with one damage record. Each row is checked through
     * the Intent that MemberTest.click returns for the tap.
     */
    @Test
    public void centreShowsTheProfileAndEachRowOpensItsScreen() {
        MainActivity main = centreOf(10001);
        View centre = shownTab(main);
        assertEquals("王妈妈", text(centre, R.id.tvName));
        assertTrue(text(centre, R.id.tvXufei).startsWith("中级会员  到期："));
        assertEquals(View.GONE, centre.findViewById(R.id.tvXufein).getVisibility());
        assertEquals("1", text(centre, R.id.tvRingSh)); // one damage record to buy
        assertEquals("学生", text(centre, R.id.clockinTv));
        assertEquals("400-000-0000", text(centre, R.id.tvPhone));

        // Each pair is a row's view id and the activity class its tap must start.
        Object[][] rows = {{R.id.llDeposit, DepositActivity.class}, {R.id.llSetting, PersonActivity.class},
                {R.id.llSunhuai, DamageRecordActivity.class}, {R.id.llSoucang, MyCollectionActivity.class},
                {R.id.llPingjia, MyCommentMainActivity.class}};
        for (Object[] row : rows) {
            Intent next = click(main, centre.findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
        }
        // The position extra must equal the index in this array, so llLookmore gives 0, ll1 gives
        // 1 and so on up to ll4 giving 4; reordering the array breaks the check.
        int[] orders = {R.id.llLookmore, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4};
        for (int position = 0; position < orders.length; position++) {
            Intent next = click(main, centre.findViewById(orders[position]));
            assertEquals(OrderNewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(position, next.getIntExtra("position", -1));
        }
        // Type "0" is the page that helpPagesShowTheirContent titles 常见问题.
        Intent questions = click(main, centre.findViewById(R.id.llWenti));
        assertEquals(ProblemActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("0", questions.getStringExtra("type"));
        // Both ids are 1 for this student in the stub data.
        Intent clockIn = click(main, centre.findViewById(R.id.llClockIn));
        assertEquals(ClockInStudentProfileActivity.class.getName(), clockIn.getComponent().getClassName());
        assertEquals(1, clockIn.getIntExtra("member_id", 0));
        assertEquals(1, clockIn.getIntExtra("class_id", 0));
        // The about row shows a dialog instead of starting an activity, so it is tapped directly
        // and the looper is idled before the dialog text is read.
        centre.findViewById(R.id.llAbout).performClick();
        MemberTest.idle();
        assertTrue(Backend.dialogText().endsWith(MyApplication.getAppVersion()));
    }

    /**
     * In the stub data, user 30001 is a teacher whose member id is 4.
     */
    @Test
    public void teacherClockInRowOpensTheTeacherProfile() {
        MainActivity main = centreOf(30001);
        View centre = shownTab(main);
        assertEquals("老师", text(centre, R.id.clockinTv));
        Intent clockIn = click(main, centre.findViewById(R.id.llClockIn));
        assertEquals(ClockInTeacherProfileActivity.class.getName(), clockIn.getComponent().getClassName());
        assertEquals(4, clockIn.getIntExtra("member_id", 0));
    }

    /**
     * In the first half, user 10001 still holds books and gets a refusal dialog. In the second
     * half, a fresh user is recreated and opens the membership screen.
     */
    @Test
    public void membershipRowNeedsEveryBookReturned() throws Exception {
        MainActivity holder = centreOf(10001);
        shownTab(holder).findViewById(R.id.llHuiyuan).performClick();
        Backend.waitUntil(() -> Backend.shown("请先归还所持图书再开通或变更会员"));

        freshUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // This tap on ll4 opens the centre tab, as ClockInTest.profile does with the same id.
        controller.get().findViewById(R.id.ll4).performClick();
        MemberTest.idle();
        controller.recreate(); // as after a rotation: the fragment manager brings the centre back
        MainActivity main = controller.get();
        shownTab(main).findViewById(R.id.llHuiyuan).performClick();
        // Passes only if the row still works after recreation and a visible MemberFragment
        // appears.
        Backend.waitUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MemberFragment && !f.isHidden()));
    }

    /**
     * Request code 2 is passed back to the activity by hand, first with a denial and then with a
     * grant.
     */
    @Test
    public void callServiceAsksForThePhonePermission() {
        MainActivity main = centreOf(10001);
        main.findViewById(R.id.tvPhone).performClick();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        // Popping the permission screen's Intent here makes the later getNextStartedActivity
        // return the call Intent.
        shadowOf(main).getNextStartedActivity(); // the system's permission screen
        main.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(Backend.shown("您拒绝了权限申请，无法在此拔打电话哟！"));
        main.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    /**
     * A fresh user starts unpaid. payDeposit returns an order id, and test/pay marks that order
     * paid on the server, so only a refresh can show the new state.
     */
    @Test
    public void pullToRefreshShowsTheNewDepositState() throws Exception {
        long userId = freshUser();
        MainActivity main = centreOf(userId);
        View centre = shownTab(main);
        assertEquals("未缴纳", text(centre, R.id.tvDeposit));
        JSONObject order = (JSONObject) server("fr/api/payDeposit", "user_id=" + userId + "&price=200");
        server("test/pay", "orderId=" + order.getLong("orderId"));
        View pull = centre.findViewById(R.id.smartrefreshlayout);
        // Both events share down time t. The pointer goes down at y 10 and comes up at y 2000
        // after 100 ms, a downward drag that triggers the refresh.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
        Backend.waitUntil(() -> "已缴纳".equals(text(centre, R.id.tvDeposit)));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ivDeposit).getVisibility());
    }

    @Test
    public void helpPagesShowTheirContent() {
        // Each pair is the type extra and the title that type must show, both in the toolbar and
        // as an h3 heading in the page data.
        String[][] pages = {{"0", "常见问题"}, {"1", "注册协议"}, {"2", "用户指南"}, {"3", "损坏说明"}};
        for (String[] page : pages) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemActivity.class).putExtra("type", page[0]);
            ProblemActivity screen = Robolectric.buildActivity(ProblemActivity.class, intent).setup().get();
            assertEquals(page[1], text(screen.getWindow().getDecorView(), R.id.tv_title));
            WebView web = screen.findViewById(R.id.webview);
            // The page data loads asynchronously, so the test waits until the WebView shadow has
            // recorded a loadDataWithBaseURL call.
            Backend.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>" + page[1] + "</h3>"));
        }
    }
}
