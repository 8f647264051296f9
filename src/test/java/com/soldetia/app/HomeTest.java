/*
 * Robolectric tests that drive MainActivity's home tab, and the screens and dialogs it opens,
 * against the stub server run by Backend, which setUp restarts before every test while clearing
 * the signed-in user. The helpers fall into two groups. The first (api, data, holds, order,
 * deliver, orderDetails) posts forms straight to the server to set up or check its state. The
 * second (home, settled, next, open, cell, pull, scroll) drives the UI and waits on
 * Backend.waitUntil for asynchronous replies. A typical test signs in a LoginUser built by user,
 * builds the activity with home, clicks a view, then reads the next started Intent or the latest
 * dialog and checks the outcome on screen and again on the server.
 */
package com.soldetia.app;

import static com.soldetia.app.Backend.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.clockIn.ClockInClassPagesActivity;
import com.soldetia.app.common.widget.HomeFragmentDialog;
import com.soldetia.app.ui.activity.CategoryActivity;
import com.soldetia.app.ui.activity.DepositActivity;
import com.soldetia.app.ui.activity.LoginActivity;
import com.soldetia.app.ui.activity.ProblemActivity;
import com.soldetia.app.ui.activity.RegisterActivity;
import com.soldetia.app.ui.activity.SearchActivity;
import com.soldetia.app.ui.activity.SubmmitSucessActivity;
import com.soldetia.app.ui.activity.VideoIntroActivity;
import com.soldetia.app.ui.activity.WebActivity;
import com.znq.zbarcode.CaptureActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Home tab of MainActivity, its dialogs, the category and search screens, one-key order and scan to unlock. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The one code the scan tests feed back as the locker's unlock code;
     * scanRulesForALoggedOutUserAndAnotherCode shows that any other text is refused.
     */
    static final String UNLOCK = "http://www.bjxybb.cn/application/unlock";

    @Before
    public void setUp() {
        // A fresh server per test, and a cleared user in the AppData singleton, so one test's
        // orders and sign-in cannot leak into the next.
        Backend.start();
        AppData.getInstance().setUser(null);
    }

    /**
     * Only id and member type are set; screens branch on member_type, e.g. 5 shows clock-ins and
     * one-key order, 3 is refused picking books, 0 sees the experience offer.
     */
    static LoginUser user(long id, int memberType) {
        LoginUser user = new LoginUser();
        user.setUserId(id);
        user.setMember_type(memberType);
        return user;
    }

    /** A server call as the app makes it (form fields, ASCII values); the whole reply. */
    static JsonObject api(String name, String form) {
        try {
            // A name containing a slash is a full path under server_url (e.g. "test/pay"); a plain
            // name gets the "fr/api/" prefix, so "login" posts to server_url + "fr/api/login".
            URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + (name.contains("/") ? name : "fr/api/" + name));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The form goes out exactly as given, with no URL encoding, which is why callers must
            // keep values ASCII.
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            // Reading the input stream is what completes the request; the whole reply must be one
            // JSON object or getAsJsonObject throws.
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // Unchecked so that api can be called inside BooleanSupplier lambdas, which cannot
            // throw checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    static JsonObject data(String name, String form) {
        return api(name, form).getAsJsonObject("data");
    }

    /**
     * Builds no request until it is evaluated, and posts again on every evaluation, so
     * Backend.waitUntil can poll until the server's reply contains the text; tests call
     * getAsBoolean for a one-off check.
     */
    static BooleanSupplier holds(String name, String form, String text) {
        return () -> api(name, form).toString().contains(text);
    }

    /** Puts the books in the user's box, orders every rental book of the box; the order id. */
    static long order(long userId, long addressId, long... goods) {
        for (long g : goods) {
            api("joinDistributionBox", "userId=" + userId + "&goodsId=" + g);
        }
        StringBuilder json = new StringBuilder();
        for (JsonElement b : data("queryDispatching", "userId=" + userId).getAsJsonArray("dispatchingRentList")) {
            // A comma goes in only once the builder already holds an element, so the items are
            // separated without a trailing comma.
            json.append(json.length() > 0 ? "," : "").append("{\"goods_num\":1,\"id\":").append(b.getAsJsonObject().get("id")).append("}");
        }
        api("affirmDispatching", "userId=" + userId + "&json=[" + json + "]");
        String uuid = data("addGoodsOrderInitApp", "user_id=" + userId).get("uuid").getAsString();
        return data("addGoodsOrder", "userId=" + userId + "&id=" + uuid + "&addressId=" + addressId).get("order_id").getAsLong();
    }

    /** The courier puts the user's waiting orders into their locker boxes. */
    static void deliver(String mobile, long nursery) {
        // Lists the locker tasks of the nursery as user 20001 and marks every task that has a
        // batch_id, has type 0 and belongs to the given mobile with updatestatus; other users'
        // tasks are left alone.
        for (JsonElement row : data("lockboardPackageList", "user_id=20001&classno=" + nursery).getAsJsonArray("list")) {
            JsonObject task = row.getAsJsonObject();
            if (task.has("batch_id") && task.get("type").getAsInt() == 0 && task.get("mobile").getAsString().equals(mobile)) {
                api("updatestatus", "userid=" + task.get("batch_id") + "&songid=10");
            }
        }
    }

    static JsonObject orderDetails(long orderId) {
        return data("myOrderDetailsApp", "orderId=" + orderId).getAsJsonObject("orderDetails");
    }

    /**
     * The user is set before the activity is built because MainActivity reads it as it is created;
     * gridview1 gets its adapter only after the first reply, so returning early would race the
     * load.
     */
    static MainActivity home(LoginUser user) {
        AppData.getInstance().setUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridview1);
        Backend.waitUntil(() -> grid.getAdapter() != null);
        return main;
    }

    /** The grid's adapter once no reply in flight replaces it any more. */
    static Adapter settled(GridView grid) {
        // Takes an adapter, waits 500 ms and repeats until the grid still holds that same
        // instance. A late reply from the initial load therefore cannot be mistaken for the reload
        // a test triggers next.
        Adapter adapter;
        do {
            adapter = grid.getAdapter();
            long until = System.currentTimeMillis() + 500;
            Backend.waitUntil(() -> System.currentTimeMillis() > until);
        } while (adapter != grid.getAdapter());
        return adapter;
    }

    /** The next started screen of this class (others started before it are passed over), or null. */
    static Intent next(Class<?> screen) {
        // Drains the started-activity queue. Intents for other classes are consumed and lost, and
        // once the queue is empty the result is null.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    static <T extends Activity> T open(Class<T> screen) {
        // Builds the screen with the very intent the app started, so its extras reach the activity
        // as they would in the app.
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View cell(GridView grid, int position) {
        // Inflates a fresh item view from the adapter instead of taking the grid's children, so it
        // works before layout; the adapter's own click listeners come with it.
        return grid.getAdapter().getView(position, null, grid);
    }

    static void pull(View refreshLayout) {
        // A down at the top followed by an up 2000 pixels lower with nothing in between; the tests
        // rely on this pair to start the refresh layout's pull-to-refresh.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 2000, 0));
    }

    /** Scrolls the list to the item; at its end, the refresh layout loads more. */
    static void scroll(AbsListView list, int position) {
        list.setSelection(position);
        // setSelection only requests a layout; waiting for it to finish lets the list really reach
        // the item, so that the refresh layout sees the end of the list.
        Backend.waitUntil(() -> !list.isLayoutRequested());
    }

    @Test
    public void loggedOutHomeShowsNoticesGridsAndTheLoginBarAndReloads() {
        MainActivity main = home(null);
        assertTrue(text(main, R.id.tv_banner).contains("每次最多借阅7本书"));
        assertEquals(6, ((GridView) main.findViewById(R.id.gridview1)).getAdapter().getCount());
        assertEquals(4, ((GridView) main.findViewById(R.id.gridViewType)).getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBottom).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.keyOrderView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.experienceView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.clockins).getVisibility());
        click(main.findViewById(R.id.tvLogin));
        assertNotNull(next(LoginActivity.class));
        click(main.findViewById(R.id.tvRegister));
        assertNotNull(next(RegisterActivity.class));

        GridView grid = main.findViewById(R.id.gridview1);
        // Taking the settled adapter first stops a late reply from the initial load from
        // satisfying the wait for the pulled refresh.
        Adapter first = settled(grid);
        pull(main.findViewById(R.id.smartrefreshlayout));
        Backend.waitUntil(() -> grid.getAdapter() != first);
        Adapter second = settled(grid);
        // The HOME_FRAGMENT broadcast reloads the grid as well, checked against the adapter left
        // by the pull.
        main.sendBroadcast(new Intent(Eventbus.HOME_FRAGMENT));
        Backend.waitUntil(() -> grid.getAdapter() != second);
    }

    @Test
    public void bannerOpensWebActivityAndWebViewActivityShowsTitleAndProgress() {
        MainActivity main = home(null);
        // The rolling banner's pager is its first child; instantiateItem(pager, 0) yields the
        // first page's view, which carries the click listener.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.rollpagerview)).getChildAt(0);
        click((View) pager.getAdapter().instantiateItem(pager, 0));
        WebActivity web = open(WebActivity.class);
        assertEquals("活动说明", text(web, R.id.tv_title));
        assertEquals(web.getString(R.string.server_url) + "files/activity1.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Built directly with a url extra; progress 40 must show the bar, a received title goes
        // into tv_titles, and fl_backs finishes the screen.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(web, WebViewActivity.class).putExtra("url", "http://127.0.0.1/a")).setup().get();
        WebView view = page.findViewById(R.id.webview);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "说明");
        assertEquals("说明", text(page, R.id.tv_titles));
        click(page.findViewById(R.id.fl_backs));
        assertTrue(page.isFinishing());
    }

    @Test
    public void navGridOpensBorrowingGuideAndVideo() {
        MainActivity main = home(null);
        GridView nav = main.findViewById(R.id.gridViewType);
        // Nav cell 0 opens the category screen with type "1" and sale "0", cell 2 the user guide,
        // and cell 3 the intro video as a raw-resource URI; cell 1 is the random book dialog.
        click(cell(nav, 0));
        Intent category = next(CategoryActivity.class);
        assertEquals("1", category.getStringExtra("type"));
        assertEquals("0", category.getStringExtra("sale"));
        click(cell(nav, 2));
        assertEquals("用户指南", text(open(ProblemActivity.class), R.id.tv_title));
        click(cell(nav, 3));
        Intent video = next(VideoIntroActivity.class);
        assertEquals("android.resource://" + main.getPackageName() + "/" + R.raw.video_intro, video.getStringExtra("uriString"));
        // Only checks that the video screen can be created from that intent.
        Robolectric.buildActivity(VideoIntroActivity.class, video).setup();
    }

    private static HomeFragmentDialog randomBook(MainActivity main) {
        // The dialog appears only after a server reply, so the wait requires the latest dialog to
        // be a HomeFragmentDialog and to be showing.
        click(cell(main.findViewById(R.id.gridViewType), 1));
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HomeFragmentDialog && ShadowDialog.getLatestDialog().isShowing());
        return (HomeFragmentDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void randomBookCanBeRedrawnAndAddedToTheBox() {
        HomeFragmentDialog dialog = randomBook(home(user(10006, 1)));
        TextView name = dialog.findViewById(R.id.tvBookName);
        // Blanking the name lets the wait below detect that the redraw's reply has filled it in
        // again.
        name.setText("");
        click(dialog.findViewById(R.id.tvAnother));
        Backend.waitUntil(() -> name.getText().length() > 0);
        click(dialog.findViewById(R.id.tvAddBox));
        Backend.waitUntil(() -> Backend.shown("添加成功"));
        // The server's box must now contain the drawn book's name.
        assertTrue(holds("queryDispatching", "userId=10006", name.getText().toString()).getAsBoolean());
    }

    @Test
    public void randomBookRulesForLoggedOutAndLimitedUsers() {
        // A logged-out user gets the login prompt; member type 3 is told they need not choose
        // books and can order with one key instead.
        click(randomBook(home(null)).findViewById(R.id.tvAddBox));
        assertTrue(Backend.shown("请您先登录！"));
        click(randomBook(home(user(10003, 3))).findViewById(R.id.tvAddBox));
        assertTrue(Backend.shown("您当前为普通用户，不用选书，可在首页一键下单！"));
    }

    @Test
    public void preferredCategoryIsChosenOnTheWheelAndSavedOnTheServer() {
        HomeFragmentDialog dialog = randomBook(home(user(10002, 2)));
        TextView category = dialog.findViewById(R.id.tvCategory);
        // The wheel can only be used once the category label shows its default text.
        Backend.waitUntil(() -> category.getText().toString().equals("全部分类"));
        click(category);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ListView items = wheel.findViewById(R.id.lvWheel);
        assertEquals(4, items.getAdapter().getCount());
        assertEquals("科普", items.getAdapter().getItem(2));
        // Wheel position 2 maps to type code "202", which must be both stored in AppData and saved
        // on the server, as the login reply later shows.
        items.setItemChecked(2, true);
        click(wheel.findViewById(R.id.tvWheelButton));
        assertEquals("科普", category.getText().toString());
        assertEquals("202", AppData.getInstance().getPreferType());
        Backend.waitUntil(holds("login", "userName=13800000002&passWord=123456", "\"prefer_type\":\"202\""));
    }

    @Test
    public void categoryChooserOffersAllCategoriesWhenTheirListFailed() {
        // The server is down while MainActivity first loads, so its category list request fails.
        Backend.stop();
        AppData.getInstance().setUser(user(10002, 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.ended();
        Backend.start();
        // After restarting, the pull reloads the nav grid, but the chooser still offers a single
        // entry instead of the four seen when the list loaded.
        pull(main.findViewById(R.id.smartrefreshlayout));
        GridView nav = main.findViewById(R.id.gridViewType);
        Backend.waitUntil(() -> nav.getAdapter() != null);
        click(randomBook(main).findViewById(R.id.tvCategory));
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvWheel)).getAdapter().getCount());
    }

    @Test
    public void searchFindsBooksByNameAndKeepsTheHistoryOnTheServer() {
        click(home(user(10000, 0)).findViewById(R.id.etSearchs));
        Intent intent = next(SearchActivity.class);
        // From home the search screen gets an empty sale value, whereas from the category screen
        // it gets "0".
        assertEquals("", intent.getStringExtra("sale"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        click(search.findViewById(R.id.tvSearch));
        assertTrue(Backend.shown("请输入书名"));
        ((TextView) search.findViewById(R.id.etKeyword)).setText("校车");
        click(search.findViewById(R.id.tvSearch));
        GridView grid = search.findViewById(R.id.gridview);
        Backend.waitUntil(() -> grid.getAdapter().getCount() == 1);
        assertEquals("神奇校车", ((TextView) cell(grid, 0).findViewById(R.id.tvName)).getText().toString());
        Backend.waitUntil(holds("queryAccountSearch", "userId=10000", "校车"));
        // A second screen built from the same intent has to load the history from the server,
        // which shows it was stored there.
        ListView history = Robolectric.buildActivity(SearchActivity.class, intent).setup().get().findViewById(R.id.lvHistory);
        Backend.waitUntil(() -> history.getAdapter().getCount() > 0);
        assertEquals("校车", history.getAdapter().getItem(0));
    }

    @Test
    public void categoryScreenListsTypesAndPagesGoodsOfTheChosenOne() {
        // more1 opens the rental area; it starts with 3 type entries and 4 goods.
        click(home(null).findViewById(R.id.more1));
        CategoryActivity category = open(CategoryActivity.class);
        assertEquals("租赁区", text(category, R.id.tv_title));
        ListView menu = category.findViewById(R.id.listView);
        GridView grid = category.findViewById(R.id.gridview);
        Backend.waitUntil(() -> menu.getAdapter() != null && grid.getAdapter().getCount() == 4);
        assertEquals(3, menu.getAdapter().getCount());
        // A null view is enough here because the item listener only uses the position, 1.
        menu.performItemClick(null, 1, 1);
        Backend.waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals("神奇校车", ((TextView) cell(grid, 0).findViewById(R.id.tvName)).getText().toString());
        SmartRefreshLayout refresh = category.findViewById(R.id.smartrefreshlayout);
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        Backend.waitUntil(() -> !refresh.isRefreshing());
        // After the refresh the grid still has 3 items, so page one replaced the list instead of
        // being appended to it.
        assertEquals(3, grid.getAdapter().getCount());
        click(category.findViewById(R.id.etSearch));
        assertEquals("0", next(SearchActivity.class).getStringExtra("sale"));

        // An unknown type "9" must give an empty menu and no server error toast.
        ListView none = Robolectric.buildActivity(CategoryActivity.class, new Intent().putExtra("type", "9")).setup().get().findViewById(R.id.listView);
        Backend.waitUntil(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getCount());
        assertFalse(Backend.shown("服务器异常！！！"));
    }

    @Test
    public void categoryRefreshesAnEmptyGridFromPageOneAndAsksAFailedPageAgain() {
        Runnable restart = () -> { // a fresh server with 42 books of 英语, three pages
            Backend.start();
            api("test/copyGoods", "goodsId=108&copies=40");
        };
        click(home(null).findViewById(R.id.more1));
        CategoryActivity category = open(CategoryActivity.class);
        ListView menu = category.findViewById(R.id.listView);
        GridView grid = category.findViewById(R.id.gridview);
        SmartRefreshLayout refresh = category.findViewById(R.id.smartrefreshlayout);
        Backend.waitUntil(() -> menu.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // With the server down, choosing type 2 fails and leaves the grid empty; a pull after
        // restart must load page one. The counts show pages of 20: 20, then 40, then 42.
        Backend.stop();
        menu.performItemClick(null, 2, 2);
        Backend.ended();
        restart.run();
        pull(refresh);
        Backend.waitUntil(() -> grid.getAdapter().getCount() == 20);
        // The server is stopped before scrolling to item 19 so that loading page two fails; pullUp
        // after the restart must ask for that page again.
        Backend.stop();
        scroll(grid, 19);
        Backend.ended();
        restart.run();
        Backend.pullUp(refresh);
        Backend.waitUntil(() -> grid.getAdapter().getCount() == 40);
        scroll(grid, 39);
        Backend.waitUntil(() -> grid.getAdapter().getCount() == 42);
        // A pull from the top resets the list to page one, 20 items, instead of keeping all 42.
        scroll(grid, 0);
        pull(refresh);
        Backend.waitUntil(() -> !refresh.isRefreshing());
        assertEquals(20, grid.getAdapter().getCount());
        Backend.stop();
        Backend.start();
    }

    @Test
    public void limitedMemberSeesClockinsAndOrdersWithOneKeyThenIsRefusedWhileBooksAreHeld() {
        MainActivity main = home(user(10005, 5));
        // Member type 5 hides the login bar and shows clock-ins; "more" opens the clock-in pages
        // of class 1.
        assertEquals(View.GONE, main.findViewById(R.id.llBottom).getVisibility());
        LinearLayout clockins = main.findViewById(R.id.clockins);
        assertTrue(clockins.getVisibility() == View.VISIBLE && clockins.getChildCount() > 1);
        click(main.findViewById(R.id.moreClockins));
        assertEquals(1, next(ClockInClassPagesActivity.class).getIntExtra("class_id", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.keyOrderView).getVisibility());
        View keyOrder = main.findViewById(R.id.keyOrderTv);
        keyOrder.performClick();
        // performClick is used instead of click so the state can be checked before the reply
        // arrives.
        assertFalse(keyOrder.isEnabled()); // no second tap while the order is in flight
        // peek leaves the intent queued, so next can still fetch the success screen and read its
        // order id.
        Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        long orderId = Long.parseLong(next(SubmmitSucessActivity.class).getStringExtra("order_id"));
        // A one-key order contains 7 books.
        assertEquals(7, orderDetails(orderId).getAsJsonArray("detailsList").size());
        // With that order's books still held, a second tap is refused with a message to return
        // them first.
        click(keyOrder);
        Backend.waitUntil(() -> Backend.shown("请先归还已借阅的图书再下单"));
    }

    private static MainActivity scanned(LoginUser user, String text) {
        MainActivity main = home(user);
        // The scan button may ask for the camera. If it does, the request code must be 1; the
        // grant is then given and replayed to the activity. The scanned text is finally delivered
        // as CaptureActivity's result.
        click(main.findViewById(R.id.scanBtn));
        if (shadowOf(main).getLastRequestedPermission() != null) {
            assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        shadowOf(main).receiveResult(next(CaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.EXTRA_STRING, text));
        return main;
    }

    @Test
    public void scanOpensTheLockerAndAsksWhetherToTakeOrReturn() {
        // Ordering book 105 and having it delivered puts it into a locker, so the unlock scan
        // opens it and the order reaches status 5.
        long first = order(10002, 403, 105);
        deliver("13800000002", 302);
        scanned(user(10002, 2), UNLOCK);
        Backend.waitUntil(() -> Backend.shown("开锁成功"));
        assertEquals(5, orderDetails(first).get("status").getAsInt());

        long second = order(10002, 403, 106);
        deliver("13800000002", 302);
        JsonElement item = orderDetails(first).getAsJsonArray("detailsList").get(0);
        // With a return applied for the first book and a second order delivered, the unlock scan
        // shows a sheet asking what to do. Its first item must move the second order to status 5
        // as well.
        api("applyReturn", "userId=10002&ids=0:" + item.getAsJsonObject().get("id").getAsString());
        MainActivity main = scanned(user(10002, 2), UNLOCK);
        Backend.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null);
        Dialog sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment")).getDialog();
        click(((ViewGroup) sheet.findViewById(R.id.llSheetItems)).getChildAt(0));
        Backend.waitUntil(() -> orderDetails(second).get("status").getAsInt() == 5);
    }

    @Test
    public void scanRulesForALoggedOutUserAndAnotherCode() {
        // A logged-out scan stops at the login prompt before any permission request; a signed-in
        // scan of another code gets the wrong-code message.
        MainActivity main = home(null);
        click(main.findViewById(R.id.scanBtn));
        assertTrue(Backend.shown("请您先登录！"));
        assertNull(shadowOf(main).getLastRequestedPermission());
        scanned(user(10002, 2), "http://127.0.0.1/other");
        assertTrue(Backend.shown("请到向阳宝贝的柜子前扫开锁码"));
    }

    @Test
    public void experienceOfferLeadsToTheDepositOrGrantsTheFreeTrial() {
        // User 10000 (type 0) has no deposit, so confirming the offer leads to the deposit screen.
        MainActivity main = home(user(10000, 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.experienceView).getVisibility());
        click(main.findViewById(R.id.tvExperience));
        click(Backend.lastDialog().findViewById(R.id.sure));
        assertNotNull(next(DepositActivity.class));

        // User 30001 pays a deposit through the test payment first, so confirming now grants the
        // trial: a success message, the offer hidden, and member_type 3 in the login reply.
        api("test/pay", "orderId=" + data("payDeposit", "user_id=30001&price=200").get("orderId").getAsLong());
        MainActivity teacher = home(user(30001, 0));
        click(teacher.findViewById(R.id.tvExperience));
        click(Backend.lastDialog().findViewById(R.id.sure));
        Backend.waitUntil(() -> Backend.shown("申请成功"));
        assertEquals(View.GONE, teacher.findViewById(R.id.experienceView).getVisibility());
        assertTrue(holds("login", "userName=13700000001&passWord=123456", "\"member_type\":3").getAsBoolean());
    }
}
