/*
 * Walks one parent's book-ordering flow through real screens and the server: delivery box, order
 * form, payment, order tabs, order details, returns, reviews and collections. Static helpers call
 * the server directly through api to set up state (box entries, placed orders, courier steps,
 * payments) and to read order status back. The tests meanwhile build activities and fragments with
 * Robolectric and assert what they show and start. The parent U is registered once and shared by
 * every test in the class. Screen work is asynchronous, so tests wait with Backend.waitUntil and
 * read started Intents through the Robolectric shadows.
 */
package com.soldetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.soldetia.app.Backend.click;
import static com.soldetia.app.Backend.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetia.app.bean.MyCollectBean;
import com.soldetia.app.bean.MyCommentBean;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.bean.PingjiaBeab;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.common.utils.Preferences;
import com.soldetia.app.common.widget.ActionSheetFragment;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.ui.activity.FillOrderActivity;
import com.soldetia.app.ui.activity.MyCollectionActivity;
import com.soldetia.app.ui.activity.MyCommentMainActivity;
import com.soldetia.app.ui.activity.MyPayActivity;
import com.soldetia.app.ui.activity.ProductCommentActivity;
import com.soldetia.app.ui.activity.ProductDetailActivity;
import com.soldetia.app.ui.activity.SubmmitSucessActivity;
import com.soldetia.app.ui.activity.ToevaluateActivity;
import com.soldetia.app.ui.fragment.CenterFragment;
import com.soldetia.app.ui.fragment.HomeFragment;
import com.soldetia.app.ui.fragment.PeisongFragment;
import com.soldetia.app.ui.myorder.CompletedFragment;
import com.soldetia.app.ui.myorder.OrderNewActivity;
import com.soldetia.app.ui.myorder.ReturnedOrderFragment;
import com.soldetia.app.ui.myorder.TobepaidFragment;
import com.soldetia.app.ui.myorder.myorderdetail.FourDetailActivity;
import com.soldetia.app.ui.myorder.myorderdetail.OneDetailActivity;
import com.soldetia.app.ui.myorder.myorderdetail.ThreeDetailActivity;
import com.soldetia.app.ui.myorder.myorderdetail.TwoDetailActivity;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Delivery box, orders, payment, order lists and details, reviews and collections against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /** A parent registered by this class (VIP), so no other test changes her box or orders. */
    private static long U;
    /**
     * Phone number U was registered with; the order form shows it next to the parent's name.
     */
    private static String mobile;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // U stays 0 only until the first test of the class registers her, so later tests reuse the
        // same parent and her orders. nextInt(89999999) yields 0 to 89999998, so the number runs
        // from 13810000000 to 13899999998 and always has 11 digits.
        if (U == 0) {
            mobile = "138" + (10000000 + new Random().nextInt(89999999));
            U = member(mobile, 2);
        }
        // Logged in again before every test with member_type 1, because tests switch to user
        // 10005, set the user to null, or let the deposit scene clear it.
        user(U, 1);
    }

    /** A new parent at 阳光幼儿园 with the membership tier (1 普通, 2 中级) paid. */
    private static long member(String phone, int tier) throws Exception {
        // Registration runs in order: an SMS request, then the code read back from the /test/sms
        // route, then register with that code. The returned userId feeds addOrder for the tier's
        // price, and /test/pay pays that order.
        api("sendSms", "username=" + phone + "&type=1");
        long id = n(((Map<?, ?>) api("register", "username=" + phone + "&sms=" + api("/test/sms", "phone=" + phone)
                + "&password=123456&rePassword=123456&parentName=欧妈妈&nurseryId=301&regionId=111&regionType=3")).get("userId"));
        api("/test/pay", "orderId=" + n(((Map<?, ?>) api("addOrder", "userId=" + id + "&vipPriceId=" + tier)).get("orderId")));
        return id;
    }

    private static void user(long id, int memberType) {
        LoginUser user = new LoginUser();
        user.setUserId(id);
        user.setMember_type(memberType);
        AppData.getInstance().setUser(user);
    }

    /** A call straight to the stub server (test setup and checks), answering the envelope's data. */
    @SuppressWarnings("unchecked")
    private static <T> T api(String path, String form) throws Exception {
        // Only the envelope's "data" entry is returned. The unchecked cast takes whatever type the
        // caller assigns, so a wrong expected type fails with ClassCastException at the caller.
        return (T) Backend.api(path, form).get("data");
    }

    private static long n(Object number) {
        // Accepts any Number the parsed response holds and widens it to long, so ids and statuses
        // can be compared with ==.
        return ((Number) number).longValue();
    }

    private static Map<String, Object> order(long id) throws Exception {
        // Order details are nested under orderDetails in the data map; status and detailsList are
        // read from there.
        Map<String, Map<String, Object>> d = api("myOrderDetailsApp", "orderId=" + id);
        return d.get("orderDetails");
    }

    private static long status(long orderId) throws Exception {
        return n(order(orderId).get("status"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(long orderId) throws Exception {
        return (List<Map<String, Object>>) order(orderId).get("detailsList");
    }

    private static List<Map<String, Object>> box() throws Exception {
        // Sale and rent entries come back in separate lists. Merging them, sale entries first,
        // lets boxed and clearBox find an entry whatever its kind.
        Map<String, List<Map<String, Object>>> box = api("queryDispatching", "userId=" + U);
        List<Map<String, Object>> all = new ArrayList<>(box.get("dispatchingOrderList"));
        all.addAll(box.get("dispatchingRentList"));
        return all;
    }

    /** The goods' box entry, added when not there yet. */
    private static long boxed(long goodsId) throws Exception {
        api("joinDistributionBox", "goodsId=" + goodsId + "&userId=" + U);
        // Joining is requested even when the goods is already boxed. The entry is then looked up
        // by goods_id, and get throws when none is there.
        return n(box().stream().filter(e -> n(e.get("goods_id")) == goodsId).findFirst().get().get("id"));
    }

    private static void clearBox() throws Exception {
        for (Map<String, Object> e : box()) {
            // One delete request per entry, each by the entry's own id.
            api("deleteDispatching", "userId=" + U + "&id=" + n(e.get("id")));
        }
    }

    private static void affirm(long entry) throws Exception {
        // The json value is a one-element array taking one copy of the entry, URL-encoded because
        // it goes into a form body; for entry 42 it reads [{"id":42,"goods_num":1}].
        api("affirmDispatching", "userId=" + U + "&json=" + URLEncoder.encode("[{\"id\":" + entry + ",\"goods_num\":1}]", "UTF-8"));
    }

    /** An order of one goods of U, placed through the box as FillOrderActivity places it. */
    private static long placeOrder(long goodsId) throws Exception {
        affirm(boxed(goodsId));
        // The init call is made with an empty addressId. Its addr id and uuid are passed on to
        // addGoodsOrder, which answers the new order's order_id.
        Map<String, Object> init = api("addGoodsOrderInitApp", "user_id=" + U + "&addressId=");
        long address = n(((Map<?, ?>) init.get("addr")).get("id"));
        return n(((Map<?, ?>) api("addGoodsOrder", "userId=" + U + "&addressId=" + address + "&id=" + init.get("uuid"))).get("order_id"));
    }

    /** The courier ends the oldest open task of this type (0 deliver, 1 pick up) made after the order. */
    private static void courier(long orderId, int type, String status) throws Exception {
        // Tasks are read for courier 20001 and class 301, the same number as the nurseryId U
        // registered with.
        Map<String, List<Map<String, Object>>> tasks = api("lockboardPackageList", "user_id=20001&classno=301");
        long batch = Long.MAX_VALUE;
        for (Map<String, Object> t : tasks.get("list")) {
            // Only tasks of this type whose batch_id is above the order id count, and the smallest
            // such id wins. For order 500 and type-0 batches 498, 503 and 507, batch 503 is
            // updated.
            if (t.get("batch_id") != null && n(t.get("type")) == type && n(t.get("batch_id")) > orderId) {
                batch = Math.min(batch, n(t.get("batch_id")));
            }
        }
        // The batch id goes in the userid field and the status in songid, as the route names them.
        api("updatestatus", "userid=" + batch + "&songid=" + status);
    }

    private static long receivedOrder(long orderId, long userId) throws Exception {
        // The delivery task is ended with status "10" before receipt is confirmed with shujuId 5.
        // The confirmation uses the given user, so it serves parents other than U too.
        courier(orderId, 0, "10");
        api("confirmOrderStatus", "orderId=" + orderId + "&userId=" + userId + "&shujuId=5");
        return orderId;
    }

    /** Rented, received, returned through the locker and taken back by the courier: completed (6). */
    private static long completedOrder(long goodsId) throws Exception {
        long id = receivedOrder(placeOrder(goodsId), U);
        // The return is applied for the order's first item, the locker is unlocked with
        // take=false, and the courier's pick-up task (type 1) is then ended with status "7".
        api("applyReturn", "userId=" + U + "&ids=0:" + n(items(id).get(0).get("id")));
        api("lockboardUnlock", "userId=" + U + "&take=false");
        courier(id, 1, "7");
        return id;
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static <T extends Activity> T build(Class<T> cls) {
        return build(cls, intent(cls));
    }

    private static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup moves the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static OrderNewActivity orders(int tab) {
        // The position extra picks the tab the order screen opens on; these tests use 3 for
        // returns, 4 for completed and 5 for to-pay.
        return build(OrderNewActivity.class, intent(OrderNewActivity.class).putExtra("position", tab));
    }

    /** The Intent of the activity the screen starts next, for cls. */
    private static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity consumes the Intent, so two calls in a row check two different
        // starts. The class check fails the test when the screen started something else first.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity the screen starts next, built. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        return build(cls, started(from, cls));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Waits because the fragment may not be attached yet when the activity is returned; the
        // first instance of cls is returned.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance));
        return (T) activity.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
    }

    /** Taps 确定 on the shown question with this text. */
    private static void sure(String question) {
        waitUntil(() -> Backend.shown(question));
        // Matches only a TipsDialog that is still showing with exactly this content, so a closed
        // dialog with the same text is skipped.
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TipsDialog && d.isShowing()
                && question.contentEquals(((TipsDialog) d).getTv_content().getText())).findFirst().get().findViewById(R.id.sure).performClick();
    }

    private static View row(ListView list, int position) {
        // A fresh row is built from the adapter with no view to reuse, so taps land on a view the
        // adapter has just bound, not necessarily one the list displays.
        return list.getAdapter().getView(position, null, list);
    }

    @SuppressWarnings("unchecked")
    private static <T> int index(ListView list, Predicate<T> match) {
        // Returns the first matching position or -1; items are cast to the caller's type
        // unchecked.
        for (int i = 0; i < list.getCount(); i++) {
            if (match.test((T) list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void boxTabListsSaleAndRentRemovesABookAndConfirmsIntoTheOrderForm() throws Exception {
        // The box is emptied first, so exactly one sale entry (110) and one rent entry (109)
        // exist, which the counts of 1 below rely on.
        clearBox();
        boxed(110);
        boxed(109);
        MainActivity main = build(MainActivity.class);
        // Tapping ll2 switches MainActivity to the box fragment.
        main.findViewById(R.id.ll2).performClick();
        View box = fragment(main, PeisongFragment.class).getView();
        ListView sale = box.findViewById(R.id.xs_listView), rent = box.findViewById(R.id.zl_listView);
        waitUntil(() -> sale.getCount() == 1 && rent.getCount() == 1);
        // The holding label is the server's goods_books_num over a fixed 7.
        assertEquals("您当前已持有书籍" + n(((Map<?, ?>) api("queryDispatching", "userId=" + U)).get("goods_books_num")) + "/7", text(box, R.id.tvShuji));

        row(rent, 0).findViewById(R.id.ivDelete).performClick();
        sure("确认将该商品删除吗");
        waitUntil(() -> rent.getCount() == 0);
        assertTrue(box().stream().noneMatch(e -> n(e.get("goods_id")) == 109));
        // ll1 must be hidden once the rent list is empty.
        assertEquals(View.GONE, box.findViewById(R.id.ll1).getVisibility());

        box.findViewById(R.id.tvSure).performClick();
        // Confirming the remaining sale entry opens the order form with one line, plus the name
        // and phone U registered with in member.
        FillOrderActivity fill = next(main, FillOrderActivity.class);
        ListView lines = fill.findViewById(R.id.listview);
        waitUntil(() -> lines.getAdapter() != null);
        assertEquals(1, lines.getCount());
        assertEquals("欧妈妈:" + mobile, text(fill, R.id.tv_name));
    }

    @Test
    public void emptyBoxAndLimitedUserCannotConfirm() throws Exception {
        clearBox();
        MainActivity main = build(MainActivity.class);
        main.findViewById(R.id.ll2).performClick();
        View box = fragment(main, PeisongFragment.class).getView();
        // The empty view shows only after the box has loaded, so the tap meets a box known to be
        // empty.
        waitUntil(() -> box.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        box.findViewById(R.id.tvSure).performClick();
        assertTrue(Backend.shown("没数据,请先添加配送箱"));

        // After switching to user 10005 with member_type 5, the same tap must show the hint below
        // instead, and no screen may start.
        user(10005, 5);
        box.findViewById(R.id.tvSure).performClick();
        assertTrue(Backend.shown("您当前为普通用户，请使用首页的一键下单功能进行操作。"));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void saleOrderGoesToPaymentAndRentOrderToTheSuccessScreenAndItsDetail() throws Exception {
        // The sale order of goods 111 leads to MyPayActivity with amount 9.9 and the scene
        // conmmonpay stored. The order stays at status 100 until paid.
        affirm(boxed(111));
        FillOrderActivity fill = build(FillOrderActivity.class);
        waitUntil(() -> text(fill, R.id.tv_name).length() > 0);
        fill.findViewById(R.id.submit).performClick();
        Intent pay = started(fill, MyPayActivity.class);
        assertEquals("conmmonpay", Preferences.getString("paymenber"));
        assertEquals("9.9", pay.getStringExtra("amount"));
        assertEquals(100, status(Long.parseLong(pay.getStringExtra("orderId"))));

        // Rent goods 105 skips payment: submitting opens the success screen, and the order is
        // already at status 0.
        affirm(boxed(105));
        FillOrderActivity rentFill = build(FillOrderActivity.class);
        waitUntil(() -> text(rentFill, R.id.tv_name).length() > 0);
        rentFill.findViewById(R.id.submit).performClick();
        SubmmitSucessActivity done = next(rentFill, SubmmitSucessActivity.class);
        long id = Long.parseLong(done.getIntent().getStringExtra("order_id"));
        assertEquals(0, status(id));

        done.findViewById(R.id.btnLookOrder).performClick();
        OneDetailActivity detail = next(done, OneDetailActivity.class);
        // tvAction shows once the detail has loaded. Here it cancels the order, which moves to
        // status 98 after confirming.
        waitUntil(() -> detail.findViewById(R.id.tvAction).getVisibility() == View.VISIBLE);
        assertEquals("待发货", text(detail, R.id.tvStatus));
        detail.findViewById(R.id.tvAction).performClick();
        sure("确定取消该订单吗？");
        waitUntil(() -> Backend.shown("操作成功"));
        assertEquals(98, status(id));
    }

    @Test
    public void payScreenCountsDownAndAnUnpaidPaymentStaysUnpaidUntilPaid() throws Exception {
        // The scene is stored by hand because no order form sets it on this path.
        long id = placeOrder(111);
        Preferences.putString("paymenber", "conmmonpay");
        MyPayActivity pay = build(MyPayActivity.class, payIntent(id));
        ListView methods = pay.findViewById(R.id.listview);
        waitUntil(() -> methods.getAdapter() != null);
        assertEquals(2, methods.getCount());
        assertEquals("9.9", text(pay, R.id.tv_price));
        assertTrue(((cn.iwgang.countdownview.CountdownView) pay.findViewById(R.id.cv_countdownView)).getRemainTime() > 0);

        // The first tap with the default method shows 支付未完成. After picking method 1, a second tap
        // must show a second such dialog, so the wait counts two. The order stays at 100 and
        // nothing is started.
        pay.findViewById(R.id.btnSure).performClick();
        waitUntil(() -> Backend.shown("支付未完成"));
        methods.setItemChecked(1, true);
        pay.findViewById(R.id.btnSure).performClick();
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TipsDialog
                && "支付未完成".contentEquals(((TipsDialog) d).getTv_content().getText())).count() == 2);
        assertEquals(100, status(id));
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // Once /test/pay has paid the order, the same tap opens the success screen and the status
        // becomes 0.
        api("/test/pay", "orderId=" + id);
        pay.findViewById(R.id.btnSure).performClick();
        assertEquals(id + "", started(pay, SubmmitSucessActivity.class).getStringExtra("order_id"));
        assertEquals(0, status(id));
    }

    @Test
    public void depositAndMemberPayScenesLeadWhereTheirCallersExpect() throws Exception {
        MainActivity main = build(MainActivity.class);
        View home = fragment(main, HomeFragment.class).getView();
        // The main screen is built and its home grid loaded before the scenes run; the deposit
        // scene's MainActivity start is read from this screen below.
        waitUntil(() -> ((GridView) home.findViewById(R.id.gridview1)).getAdapter() != null);

        MyPayActivity deposit = paidScene("deposit");
        sure("恭喜您,缴纳押金成功");
        // After the deposit scene the user is cleared, the pay screen finishes and a MainActivity
        // start carries NEW_MAIN_ACTIVITY 1. The member scene instead starts it from the pay
        // screen with 3.
        assertNull(AppData.getInstance().getUser());
        assertTrue(deposit.isFinishing());
        assertEquals(1, started(main, MainActivity.class).getIntExtra(Eventbus.NEW_MAIN_ACTIVITY, 0));

        // Restored because the deposit scene left no user.
        user(U, 1);
        MyPayActivity member = paidScene("menberpay");
        sure("恭喜您,开通会员成功");
        assertEquals(3, started(member, MainActivity.class).getIntExtra(Eventbus.NEW_MAIN_ACTIVITY, 0));
        assertTrue(member.isFinishing());
    }

    /** The pay screen of a new sale order after its caller stored the scene; paid, then 确定 tapped. */
    private static MyPayActivity paidScene(String scene) throws Exception {
        // Each scene places a fresh sale order and pays it before the tap, so the tap takes the
        // paid branch.
        long id = placeOrder(111);
        Preferences.putString("paymenber", scene);
        MyPayActivity pay = build(MyPayActivity.class, payIntent(id));
        ListView methods = pay.findViewById(R.id.listview);
        waitUntil(() -> methods.getAdapter() != null);
        api("/test/pay", "orderId=" + id);
        pay.findViewById(R.id.btnSure).performClick();
        return pay;
    }

    private static Intent payIntent(long orderId) {
        return intent(MyPayActivity.class).putExtra("orderId", orderId + "").putExtra("amount", "9.9");
    }

    @Test
    public void toPayTabPagesPaysAndCancelsOnlyUnpaidOrders() throws Exception {
        Map<String, Object> page = api("queryOrderPage", "userId=" + U + "&timeType=100&start=1&end=10");
        // Pages hold 10 orders (start=1&end=10), so unpaid orders are placed until the total
        // reaches 12 and a second page exists. With a total of 4, eight are added; with 12 or
        // more, none.
        for (long i = n(page.get("total")); i < 12; i++) {
            placeOrder(110);
        }
        ActivityController<OrderNewActivity> screen = Robolectric.buildActivity(OrderNewActivity.class,
                intent(OrderNewActivity.class).putExtra("position", 5)).setup();
        OrderNewActivity orders = screen.get();
        TobepaidFragment tab = fragment(orders, TobepaidFragment.class);
        ListView list = tab.getView().findViewById(R.id.listView);
        waitUntil(() -> list.getCount() == 10);
        // Loading more with no user must show the 缺少参数 userId message. The user is then restored,
        // and the next load brings the list up to the full total.
        AppData.getInstance().setUser(null);
        tab.onLoadmore(null);
        waitUntil(() -> Backend.shown("缺少参数 userId"));
        user(U, 1);
        tab.onLoadmore(null);
        long total = n(((Map<?, ?>) api("queryOrderPage", "userId=" + U + "&timeType=100&start=1&end=10")).get("total"));
        waitUntil(() -> list.getCount() == total);
        // Refresh drops back to the first page of 10, and pausing then resuming the screen must
        // leave it at 10.
        tab.onRefresh(null);
        waitUntil(() -> list.getCount() == 10);
        screen.pause().resume();
        Backend.ended();
        assertEquals(10, list.getCount());

        OrderPageBean.ListBeanX first = (OrderPageBean.ListBeanX) list.getAdapter().getItem(0);
        // tvGuihuan on a to-pay row opens the pay screen for that row's order id.
        row(list, 0).findViewById(R.id.tvGuihuan).performClick();
        assertEquals(first.id + "", started(orders, MyPayActivity.class).getStringExtra("orderId"));

        OrderPageBean.ListBeanX second = (OrderPageBean.ListBeanX) list.getAdapter().getItem(1);
        // tvCenelPay cancels the payment: the order moves to status 99 and leaves the list.
        row(list, 1).findViewById(R.id.tvCenelPay).performClick();
        waitUntil(() -> Backend.shown("成功取消支付"));
        assertEquals(99, status(second.id));
        assertEquals(-1, index(list, (OrderPageBean.ListBeanX o) -> o.id == second.id));

        // After the first order is paid, a refresh must drop it from the to-pay tab, and its
        // status is 0.
        api("/test/pay", "orderId=" + first.id);
        tab.onRefresh(null);
        waitUntil(() -> index(list, (OrderPageBean.ListBeanX o) -> o.id == first.id) == -1 && list.getCount() > 0);
        assertEquals(0, status(first.id));
        // After pause and stop, the list view and its adapter must still agree on the count.
        screen.pause().stop();
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    @Test
    public void returnTabAppliesOneToSevenBooksAndCancelsTheReturn() throws Exception {
        // The goods 102 order is delivered and received first, so its item can be returned.
        long id = receivedOrder(placeOrder(102), U);
        long item = n(items(id).get(0).get("id"));
        View tab = fragment(orders(3), ReturnedOrderFragment.class).getView();
        ListView list = tab.findViewById(R.id.listView);
        TextView action = tab.findViewById(R.id.tvAction);
        Predicate<OrderPageBean.ListBeanX.ListBean> mine = b -> b.dispatching_id == item;
        // The wait needs both the 申请归还 label and U's item in the list. Tapping with nothing
        // checked shows the choose-a-book prompt.
        waitUntil(() -> "申请归还".contentEquals(action.getText()) && index(list, mine) >= 0);
        click(action);
        assertTrue(Backend.shown("请选择您要归还的书!"));

        // Checking the item and applying moves it to status 7 and flips the action to 取消归还;
        // cancelling brings it back to 2.
        row(list, index(list, mine)).findViewById(R.id.check_box_child).performClick();
        click(action);
        waitUntil(() -> Backend.dialogText() != null && Backend.dialogText().startsWith("申请成功"));
        assertEquals(7, n(items(id).get(0).get("status")));
        waitUntil(() -> "取消归还".contentEquals(action.getText()));

        click(action);
        waitUntil(() -> Backend.shown("取消归还成功"));
        assertEquals(2, n(items(id).get(0).get("status")));
    }

    @Test
    public void packageOrderIsReturnedInOneTap() throws Exception {
        // A separate tier-1 parent with member_type 5 orders through oneKeyOrder. Her return tab
        // shows 一键归还, and one tap must put every item of that order at status 7.
        long parent = member("137" + (10000000 + new Random().nextInt(89999999)), 1);
        user(parent, 5);
        long id = receivedOrder(n(((Map<?, ?>) api("oneKeyOrder", "userId=" + parent)).get("order_id")), parent);
        TextView action = fragment(orders(3), ReturnedOrderFragment.class).getView().findViewById(R.id.tvAction);
        waitUntil(() -> "一键归还".contentEquals(action.getText()));
        action.performClick();
        waitUntil(() -> Backend.dialogText() != null && Backend.dialogText().startsWith("申请成功"));
        assertTrue(items(id).stream().allMatch(it -> n(it.get("status")) == 7));
    }

    @Test
    public void orderDetailsShowTheOrderAndConfirmReceipt() throws Exception {
        long id = placeOrder(101);
        // Delivery is ended but receipt is not yet confirmed, so TwoDetailActivity offers 确认收货;
        // confirming moves the order to status 5.
        courier(id, 0, "10");
        TwoDetailActivity two = build(TwoDetailActivity.class, intent(TwoDetailActivity.class).putExtra("orderId", id + ""));
        waitUntil(() -> "确认收货".contentEquals(text(two, R.id.tvAction)));
        assertEquals("待收货", text(two, R.id.tvStatus));
        assertEquals("订单编号：NO" + id, text(two, R.id.tvOrderNumber));
        assertEquals(1, ((ListView) two.findViewById(R.id.listview)).getCount());
        two.findViewById(R.id.tvAction).performClick();
        sure("确认已收到图书吗？");
        waitUntil(() -> Backend.shown("操作成功"));
        assertEquals(5, status(id));

        // ThreeDetailActivity's action opens the order screen on the return tab (position 3).
        ThreeDetailActivity three = build(ThreeDetailActivity.class, intent(ThreeDetailActivity.class).putExtra("orderId", id + ""));
        waitUntil(() -> three.findViewById(R.id.tvAction).getVisibility() == View.VISIBLE);
        three.findViewById(R.id.tvAction).performClick();
        assertEquals(3, started(three, OrderNewActivity.class).getIntExtra("position", 0));

        // FourDetailActivity shows the statusTitle extra as its title and hides its action.
        FourDetailActivity four = build(FourDetailActivity.class, intent(FourDetailActivity.class)
                .putExtra("orderId", id + "").putExtra("statusTitle", "已完成"));
        waitUntil(() -> text(four, R.id.tvStatus).length() > 0);
        assertEquals("已完成", text(four, R.id.tv_title));
        assertEquals(View.GONE, four.findViewById(R.id.tvAction).getVisibility());
    }

    @Test
    public void completedOrderIsReviewedWithAPhotoAndTheReviewIsListed() throws Exception {
        // completedOrder brings the order to completed, so its row in the completed tab offers
        // 去评价.
        long id = completedOrder(107);
        OrderNewActivity orders = orders(4);
        ListView list = fragment(orders, CompletedFragment.class).getView().findViewById(R.id.listView);
        waitUntil(() -> list.getCount() > 0);
        TextView evaluate = row(list, index(list, (OrderPageBean.ListBeanX o) -> o.id == id)).findViewById(R.id.tvPingjia);
        assertEquals("去评价", evaluate.getText().toString());
        evaluate.performClick();
        ToevaluateActivity review = next(orders, ToevaluateActivity.class);
        ListView lines = review.findViewById(R.id.listview);
        waitUntil(() -> lines.getAdapter() != null);
        ((EditText) row(lines, 0).findViewById(R.id.etContent)).setText("孩子很喜欢");

        // The second item of the action sheet starts an activity for result. The test answers with
        // a file Uri of a three-byte JPEG, and the review line must then hold one URL.
        review.onAddPicClick(0);
        ActionSheetFragment sheet = fragment(review, ActionSheetFragment.class);
        waitUntil(() -> sheet.getDialog() != null);
        ((ViewGroup) sheet.getDialog().findViewById(R.id.llSheetItems)).getChildAt(1).performClick();
        Intent pick = shadowOf(review).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        PingjiaBeab.ListBean line = (PingjiaBeab.ListBean) lines.getAdapter().getItem(0);
        waitUntil(() -> line.getUrls() != null && line.getUrls().size() == 1);

        // Publishing shows 恭喜您,评价成功. The review must then appear in the user's comments and as the
        // newest review of goods 107, with its one picture.
        review.findViewById(R.id.llFabu).performClick();
        waitUntil(() -> Backend.shown("恭喜您,评价成功"));

        MyCommentMainActivity mine = build(MyCommentMainActivity.class);
        RecyclerView comments = mine.findViewById(R.id.v_recycler);
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 0);

        ProductCommentActivity product = build(ProductCommentActivity.class, intent(ProductCommentActivity.class).putExtra("goods_id", "107"));
        ListView all = product.findViewById(R.id.listview);
        waitUntil(() -> all.getCount() > 0);
        MyCommentBean.ListBean newest = (MyCommentBean.ListBean) all.getAdapter().getItem(0);
        assertEquals("孩子很喜欢", newest.getEvaluate());
        assertEquals(1, newest.getPiclist().size());
    }

    @Test
    public void reviewScreenWhoseItemsFailedToLoadIgnoresTheSubmitTap() {
        // With order "0", the server answers 订单不存在 and the list never gets an adapter. Tapping 发布
        // must leave it that way.
        ToevaluateActivity review = build(ToevaluateActivity.class, intent(ToevaluateActivity.class).putExtra("order_id", "0"));
        waitUntil(() -> Backend.shown("订单不存在"));
        click(review.findViewById(R.id.llFabu));
        assertNull(((ListView) review.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void collectionsRowOfThePersonalCentreListsCollectedGoods() throws Exception {
        // The collection is added through the server. ll4 opens the personal centre and llSoucang
        // the collection screen, whose goods-107 row must open the product detail with goods_id
        // "107".
        api("insertCollection", "userId=" + U + "&goodsId=107");
        MainActivity main = build(MainActivity.class);
        main.findViewById(R.id.ll4).performClick();
        fragment(main, CenterFragment.class).getView().findViewById(R.id.llSoucang).performClick();
        MyCollectionActivity collections = next(main, MyCollectionActivity.class);
        ListView list = collections.findViewById(R.id.listView);
        waitUntil(() -> list.getCount() > 0);
        row(list, index(list, (MyCollectBean.CollectionsListBean g) -> g.getGoods_id() == 107)).performClick();
        assertEquals("107", started(collections, ProductDetailActivity.class).getStringExtra("goods_id"));
    }
}
