/*
 * Drives the courier's work end to end under Robolectric against the backend that setUp starts.
 * courierHome logs in through LoginActivity, checks that the login hands over to
 * DistributionActivity, and builds that screen from the captured intent. task finds a row of the
 * seed parent by the fields of its map, and open taps that row and builds the
 * DispatchingDetailActivity it starts. doneAfterReturn pauses and resumes the home so the list
 * reloads and the batch can be seen as done. Each test clears the stored user first, so login
 * state does not carry over between tests.
 */
package com.soldetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldetia.app.ui.activity.DispatchingDetailActivity;
import com.soldetia.app.ui.activity.DistributionActivity;
import com.soldetia.app.ui.activity.LoginActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The courier's side: log in, the kindergartens and task lists, a batch's detail, deliver and pick up. */
@RunWith(RobolectricTestRunner.class)
public class CourierTest {
    private static final String PARENT = "吴妈妈"; // seed user 10006: one batch to deliver, one to pick up

    @Before
    public void setUp() {
        // Runs before every test so each one starts logged out, and the login inside courierHome
        // is what sets the user.
        Backend.start();
        AppData.getInstance().setUser(null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity from) {
        // The check only peeks, which leaves the queue untouched; the get below then takes the
        // intent off it, so a later call sees the next started screen.
        Backend.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Logs in as the courier through the login screen and opens the home it leads to. */
    private ActivityController<DistributionActivity> courierHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.etUserName)).setText("13900000001");
        ((TextView) login.findViewById(R.id.etPassword)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        // The login click is answered through the server, so the started intent is awaited rather
        // than read at once; the login screen must also finish, so back does not return to it.
        Intent home = started(login);
        assertEquals(DistributionActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Robolectric does not launch a started screen by itself, so the home is built from the
        // captured intent and keeps whatever extras the login put in it.
        ActivityController<DistributionActivity> controller = Robolectric.buildActivity(DistributionActivity.class, home).setup();
        // task returns -1 until a row of the seed parent has arrived, so this waits for the task
        // list to load before any test reads positions from it.
        Backend.waitUntil(() -> task(controller.get(), null) >= 0);
        return controller;
    }

    private static ListAdapter tasks(DistributionActivity home) {
        return ((ListView) home.findViewById(R.id.taskList)).getAdapter();
    }

    /** Position of the seed parent's first task row of this type (null: any), or -1. */
    private static int task(DistributionActivity home, Integer type) {
        ListAdapter adapter = tasks(home);
        for (int i = 0; i < adapter.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
            // A row matches on user_name and, when a type is given, on its numeric type; the tests
            // pass 0 to get the delivery batch and 1 to get the pickup batch, while null takes the
            // parent's first row of either kind.
            if (PARENT.equals(row.get("user_name")) && (type == null || ((Number) row.get("type")).intValue() == type)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a task row and opens the batch detail it starts. */
    private static DispatchingDetailActivity open(DistributionActivity home, int position) {
        ListView list = home.findViewById(R.id.taskList);
        // Builds a fresh row view for the position and clicks it, which starts the detail screen
        // captured by started below.
        list.getAdapter().getView(position, null, list).performClick();
        DispatchingDetailActivity detail = Robolectric.buildActivity(DispatchingDetailActivity.class, started(home)).setup().get();
        // Waits for the detail's book list to fill from the server, so callers can read its count
        // at once.
        Backend.waitUntil(() -> ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount() > 0);
        return detail;
    }

    private static int batchId(DistributionActivity home, int position) {
        // The batch id is read before the task is done, so the same row can be found again after
        // the reload, when its position may have changed.
        return ((Number) ((Map<?, ?>) tasks(home).getItem(position)).get("batch_id")).intValue();
    }

    /** Position of the row of this batch once the list, reloaded on return, shows it done (type -1). */
    private static int doneAfterReturn(ActivityController<DistributionActivity> controller, int batchId) {
        // Pausing and then resuming makes the home reload its list, as it does when the detail
        // screen closes; without this the row would keep its old type.
        controller.pause().resume();
        DistributionActivity home = controller.get();
        // A one-element array lets the lambda write the position back, since a lambda cannot
        // assign a local it captures.
        int[] found = {-1};
        Backend.waitUntil(() -> {
            for (int i = 0; i < tasks(home).getCount(); i++) {
                Map<?, ?> row = (Map<?, ?>) tasks(home).getItem(i);
                if (row.get("batch_id") != null && ((Number) row.get("batch_id")).intValue() == batchId) {
                    // Each pass rescans the whole list, and a matching row of any other type
                    // resets found to -1, so the wait goes on until the reloaded list shows this
                    // batch as done. Example: the batch at row 3 with type 0 leaves found at -1;
                    // once row 3 comes back with type -1, found becomes 3.
                    found[0] = ((Number) row.get("type")).intValue() == -1 ? i : -1;
                }
            }
            return found[0] >= 0;
        });
        return found[0];
    }

    @Test
    public void courierLogsInToTheTaskListsAndLogsOut() {
        DistributionActivity home = courierHome().get();
        ListAdapter kindergartens = ((ListView) home.findViewById(R.id.kindergartenList)).getAdapter();
        // The seed courier serves two kindergartens, and the header shows the first one.
        assertEquals(2, kindergartens.getCount());
        assertEquals("阳光幼儿园", text(home, R.id.tvKindergarten));
        ListView list = home.findViewById(R.id.taskList);
        // The title of the first row must be one of the three task states, whatever order the
        // server returns.
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTitle)).getText().toString().matches("待送货|待取货|已完成"));
        View row = list.getAdapter().getView(task(home, null), null, list);
        assertEquals(PARENT, ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("13800000006", ((TextView) row.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("北京市海淀区阳光幼儿园 中一班", ((TextView) row.findViewById(R.id.tvAddress)).getText().toString());
        // The box number may be either of two values, because task(home, null) picks whichever of
        // the parent's delivery and pickup rows comes first.
        assertTrue(((TextView) row.findViewById(R.id.tvCabinet)).getText().toString().matches("1号柜(29|30)号箱"));
        ListView kindergartenList = home.findViewById(R.id.kindergartenList);
        // Clicking the second kindergarten's row view loads that kindergarten, and the header text
        // changes only after the reply, so the change is awaited.
        kindergartens.getView(1, null, kindergartenList).performClick();
        Backend.waitUntil(() -> text(home, R.id.tvKindergarten).equals("彩虹幼儿园"));

        // The header's right button logs out: it starts MainActivity, finishes the home and clears
        // the user in AppData.
        home.findViewById(R.id.base_right).performClick();
        Intent main = started(home);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(AppData.getInstance().getUser());
    }

    @Test
    public void deliveringABatchClosesItsTaskAndTheDoneTaskOffersNoAction() {
        ActivityController<DistributionActivity> controller = courierHome();
        int position = task(controller.get(), 0);
        int batchId = batchId(controller.get(), position);
        DispatchingDetailActivity detail = open(controller.get(), position);
        assertEquals("送货详情", text(detail, R.id.tv_title));
        // Before delivery, the detail lists the two books of the batch.
        assertEquals(2, ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(PARENT, text(detail, R.id.tvXingming));
        assertEquals("北京市海淀区阳光幼儿园 中一班", text(detail, R.id.tvAdress));
        assertEquals("1号柜30号箱", text(detail, R.id.tvCabinet));
        assertEquals("送货", text(detail, R.id.tvAction));

        // The delivery goes through the server, so both the success message and the closing of the
        // detail are awaited.
        detail.findViewById(R.id.tvAction).performClick();
        Backend.waitUntil(() -> Backend.shown("恭喜您送货成功"));
        Backend.waitUntil(detail::isFinishing);

        // done: listed with type -1; its detail lists all the batch's books and has no action
        DispatchingDetailActivity done = open(controller.get(), doneAfterReturn(controller, batchId));
        // A done task opens the same detail screen, but the action is hidden while both books are
        // still listed.
        assertEquals(View.GONE, done.findViewById(R.id.tvAction).getVisibility());
        assertEquals(2, ((ListView) done.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void pickingUpReturnedBooksClosesItsTaskAndListsThemForTheWarehouse() {
        ActivityController<DistributionActivity> controller = courierHome();
        int position = task(controller.get(), 1);
        int batchId = batchId(controller.get(), position);
        DispatchingDetailActivity detail = open(controller.get(), position);
        assertEquals("取货详情", text(detail, R.id.tv_title));
        assertEquals("取货", text(detail, R.id.tvAction));
        assertEquals("1号柜29号箱", text(detail, R.id.tvCabinet));
        assertEquals(2, ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount());

        detail.findViewById(R.id.tvAction).performClick();
        Backend.waitUntil(() -> Backend.shown("恭喜您取货成功"));
        Backend.waitUntil(detail::isFinishing);

        // The returned position is not used; the call only waits until the pickup batch shows as
        // done after the reload.
        doneAfterReturn(controller, batchId);
        ListView repository = controller.get().findViewById(R.id.repositoryList);
        // The picked-up books appear in the warehouse list, which fills asynchronously; the name
        // in its first row joins the book title with the parent's name in brackets.
        Backend.waitUntil(() -> repository.getAdapter().getCount() >= 2);
        assertEquals("小熊很忙（吴妈妈）",
                ((TextView) repository.getAdapter().getView(0, null, repository).findViewById(R.id.tvName)).getText().toString());
    }
}
