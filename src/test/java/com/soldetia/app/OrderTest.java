package com.soldetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import com.google.gson.Gson;
import com.soldetia.app.bean.MyCollectBean;
import com.soldetia.app.bean.MyCommentBean;
import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.bean.User1;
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
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Delivery box, orders, payment, order lists and details, reviews and collections against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /** 吴妈妈 (VIP), whom the other tests leave alone; she starts holding four rented books. */
    private static final long U = 10006;

    @Before
    public void setUp() {
        Backend.start();
        user(U, 1);
    }

    // ---- helpers ----

    private static void user(long id, int memberType) {
        User1 user = new User1();
        user.setUserId(id);
        user.setMember_type(memberType);
        AppData.getInstance().setUser(user);
    }

    /** A call straight to the stub server (test setup and checks), answering the envelope's data. */
    @SuppressWarnings("unchecked")
    private static <T> T api(String path, String form) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + (path.startsWith("/") ? path.substring(1) : "fr/api/" + path)).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return (T) new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class).get("data");
    }

    private static long n(Object number) {
        return ((Number) number).longValue();
    }

    private static Map<String, Object> order(long id) throws Exception {
        Map<String, Map<String, Object>> d = api("myOrderDetailsApp", "orderId=" + id);
        return d.get("orderDetails");
    }

    private static long status(long orderId) throws Exception {
        return n(order(orderId).get("status"));
    }

    private static List<Map<String, Object>> boxList(long userId, String list) throws Exception {
        Map<String, List<Map<String, Object>>> box = api("queryDispatching", "userId=" + userId);
        return box.get(list);
    }

    /** The box entry id of the goods, added to the user's box when not there yet. */
    private static long boxed(long userId, long goodsId) throws Exception {
        api("joinDistributionBox", "goodsId=" + goodsId + "&userId=" + userId);
        for (String list : new String[]{"dispatchingOrderList", "dispatchingRentList"}) {
            for (Map<String, Object> e : boxList(userId, list)) {
                if (n(e.get("goods_id")) == goodsId) {
                    return n(e.get("id"));
                }
            }
        }
        throw new AssertionError("not in the box: " + goodsId);
    }

    private static void clearBox(long userId) throws Exception {
        for (String list : new String[]{"dispatchingOrderList", "dispatchingRentList"}) {
            for (Map<String, Object> e : boxList(userId, list)) {
                api("deleteDispatching", "userId=" + userId + "&id=" + n(e.get("id")));
            }
        }
    }

    private static void affirm(long entry) throws Exception {
        api("affirmDispatching", "userId=" + U + "&json=" + URLEncoder.encode("[{\"id\":" + entry + ",\"goods_num\":1}]", "UTF-8"));
    }

    /** An order of one goods of U, placed through the box as FillOrderActivity places it. */
    private static long placeOrder(long goodsId) throws Exception {
        affirm(boxed(U, goodsId));
        Map<String, Object> init = api("addGoodsOrderInitApp", "user_id=" + U + "&addressId=");
        long address = n(((Map<?, ?>) init.get("addr")).get("id"));
        Map<String, Object> sub = api("addGoodsOrder", "userId=" + U + "&addressId=" + address + "&id=" + init.get("uuid"));
        return n(sub.get("order_id"));
    }

    /** The courier puts the order into its locker box (status 1). */
    private static void deliver(long orderId) throws Exception {
        Map<String, List<Map<String, Object>>> tasks = api("lockboardPackageList", "user_id=20001&classno=301");
        long batch = Long.MAX_VALUE;
        for (Map<String, Object> t : tasks.get("list")) {
            if (t.get("batch_id") != null && n(t.get("type")) == 0 && n(t.get("batch_id")) > orderId) {
                batch = Math.min(batch, n(t.get("batch_id")));
            }
        }
        api("updatestatus", "userid=" + batch + "&songid=10");
        assertEquals(1, status(orderId));
    }

    private static long receivedRentOrder(long goodsId) throws Exception {
        long id = placeOrder(goodsId);
        deliver(id);
        api("confirmOrderStatus", "orderId=" + id + "&userId=" + U + "&shujuId=5");
        return id;
    }

    private static <T extends Activity> T build(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
    }

    /** The activity the screen starts next, checked to be cls, built and set up. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Backend.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return build(cls, intent);
    }

    private static Intent nextIntent(Activity from, Class<?> cls) {
        Backend.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        Backend.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance));
        return (T) activity.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
    }

    /** Taps 确定 on the shown question with this text. */
    private static void sure(String question) {
        Backend.waitUntil(() -> Backend.shown(question));
        org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TipsDialog && d.isShowing()
                && question.contentEquals(((TipsDialog) d).getTv_content().getText())).findFirst().get().findViewById(R.id.sure).performClick();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static int indexOfOrder(ListView list, long orderId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((OrderPageBean.ListBeanX) list.getAdapter().getItem(i)).id == orderId) {
                return i;
            }
        }
        return -1;
    }

    // ---- jobs ----

    @Test
    public void boxTabListsSaleAndRentRemovesABookAndConfirmsIntoTheOrderForm() throws Exception {
        clearBox(U);
        boxed(U, 110);
        boxed(U, 109);
        MainActivity main = build(MainActivity.class, null);
        main.findViewById(R.id.ll2).performClick();
        View box = fragment(main, PeisongFragment.class).getView();
        ListView sale = box.findViewById(R.id.xs_listView), rent = box.findViewById(R.id.zl_listView);
        Backend.waitUntil(() -> sale.getAdapter().getCount() == 1 && rent.getAdapter().getCount() == 1);
        Map<String, Object> held = api("queryDispatching", "userId=" + U);
        assertEquals("您当前已持有书籍" + n(held.get("goods_books_num")) + "/7", text(box, R.id.tvShuji));

        row(rent, 0).findViewById(R.id.ivDelete).performClick();
        sure("确认将该商品删除吗");
        Backend.waitUntil(() -> rent.getAdapter().getCount() == 0);
        assertTrue(boxList(U, "dispatchingRentList").isEmpty());
        assertEquals(View.GONE, box.findViewById(R.id.ll1).getVisibility());

        box.findViewById(R.id.tvSure).performClick();
        FillOrderActivity fill = next(main, FillOrderActivity.class);
        ListView lines = fill.findViewById(R.id.listview);
        Backend.waitUntil(() -> lines.getAdapter() != null);
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("吴妈妈:13800000006", text(fill, R.id.tv_name));
    }

    @Test
    public void emptyBoxAndLimitedUserCannotConfirm() throws Exception {
        user(30001, 0);
        clearBox(30001);
        MainActivity main = build(MainActivity.class, null);
        main.findViewById(R.id.ll2).performClick();
        View box = fragment(main, PeisongFragment.class).getView();
        Backend.waitUntil(() -> box.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        box.findViewById(R.id.tvSure).performClick();
        assertTrue(Backend.shown("没数据,请先添加配送箱"));

        user(10005, 5);
        box.findViewById(R.id.tvSure).performClick();
        assertTrue(Backend.shown("您当前为普通用户，请使用首页的一键下单功能进行操作。"));
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void saleOrderGoesToPaymentAndRentOrderToTheSuccessScreenAndItsDetail() throws Exception {
        affirm(boxed(U, 111));
        FillOrderActivity fill = build(FillOrderActivity.class, null);
        Backend.waitUntil(() -> text(fill, R.id.tv_name).length() > 0);
        fill.findViewById(R.id.submit).performClick();
        Intent pay = nextIntent(fill, MyPayActivity.class);
        assertEquals("conmmonpay", Preferences.getString("paymenber"));
        assertEquals("9.9", pay.getStringExtra("amount"));
        assertEquals(100, status(Long.parseLong(pay.getStringExtra("orderId"))));

        affirm(boxed(U, 105));
        FillOrderActivity rentFill = build(FillOrderActivity.class, null);
        Backend.waitUntil(() -> text(rentFill, R.id.tv_name).length() > 0);
        rentFill.findViewById(R.id.submit).performClick();
        SubmmitSucessActivity done = next(rentFill, SubmmitSucessActivity.class);
        long id = Long.parseLong(done.getIntent().getStringExtra("order_id"));
        assertEquals(0, status(id));

        done.findViewById(R.id.btnLookOrder).performClick();
        OneDetailActivity detail = next(done, OneDetailActivity.class);
        Backend.waitUntil(() -> detail.findViewById(R.id.tvAction).getVisibility() == View.VISIBLE);
        assertEquals("待发货", text(detail, R.id.tvStatus));
        detail.findViewById(R.id.tvAction).performClick();
        sure("确定取消该订单吗？");
        Backend.waitUntil(() -> Backend.shown("操作成功"));
        assertEquals(98, status(id));
    }

    @Test
    public void payScreenCountsDownAndAnUnpaidPaymentStaysUnpaidUntilPaid() throws Exception {
        long id = placeOrder(111);
        Preferences.putString("paymenber", "conmmonpay");
        MyPayActivity pay = build(MyPayActivity.class, payIntent(id));
        ListView methods = pay.findViewById(R.id.listview);
        Backend.waitUntil(() -> methods.getAdapter() != null);
        assertEquals(2, methods.getAdapter().getCount());
        assertEquals("9.9", text(pay, R.id.tv_price));
        assertTrue(((cn.iwgang.countdownview.CountdownView) pay.findViewById(R.id.cv_countdownView)).getRemainTime() > 0);

        pay.findViewById(R.id.btnSure).performClick();
        Backend.waitUntil(() -> Backend.shown("支付未完成"));
        methods.setItemChecked(1, true);
        pay.findViewById(R.id.btnSure).performClick();
        Backend.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof TipsDialog && "支付未完成".contentEquals(((TipsDialog) d).getTv_content().getText())).count() == 2);
        assertEquals(100, status(id));
        assertEquals(null, shadowOf(pay).peekNextStartedActivity());

        api("/test/pay", "orderId=" + id);
        pay.findViewById(R.id.btnSure).performClick();
        assertEquals(id + "", nextIntent(pay, SubmmitSucessActivity.class).getStringExtra("order_id"));
        assertEquals(0, status(id));
    }

    @Test
    public void depositAndMemberPayScenesLeadWhereTheirCallersExpect() throws Exception {
        MainActivity main = build(MainActivity.class, null);
        View home = fragment(main, HomeFragment.class).getView();
        Backend.waitUntil(() -> ((GridView) home.findViewById(R.id.gridview1)).getAdapter() != null);

        MyPayActivity deposit = paidScene("deposit");
        sure("恭喜您,缴纳押金成功");
        assertNull(AppData.getInstance().getUser());
        assertTrue(deposit.isFinishing());
        assertEquals(1, nextIntent(main, MainActivity.class).getIntExtra(Eventbus.NEW_MAIN_ACTIVITY, 0));

        user(U, 1);
        MyPayActivity member = paidScene("menberpay");
        sure("恭喜您,开通会员成功");
        assertEquals(3, nextIntent(member, MainActivity.class).getIntExtra(Eventbus.NEW_MAIN_ACTIVITY, 0));
        assertTrue(member.isFinishing());
    }

    /** The pay screen of a new sale order after its caller stored the scene; paid, then 确定 tapped. */
    private static MyPayActivity paidScene(String scene) throws Exception {
        long id = placeOrder(111);
        Preferences.putString("paymenber", scene);
        MyPayActivity pay = build(MyPayActivity.class, payIntent(id));
        ListView methods = pay.findViewById(R.id.listview);
        Backend.waitUntil(() -> methods.getAdapter() != null);
        api("/test/pay", "orderId=" + id);
        pay.findViewById(R.id.btnSure).performClick();
        return pay;
    }

    private static Intent payIntent(long orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), MyPayActivity.class).putExtra("orderId", orderId + "").putExtra("amount", "9.9");
    }

    @Test
    public void toPayTabPagesPaysAndCancelsOnlyUnpaidOrders() throws Exception {
        Map<String, Object> page = api("queryOrderPage", "userId=" + U + "&timeType=100&start=1&end=10");
        for (long i = n(page.get("total")); i < 12; i++) {
            placeOrder(110);
        }
        OrderNewActivity orders = build(OrderNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderNewActivity.class).putExtra("position", 5));
        TobepaidFragment tab = fragment(orders, TobepaidFragment.class);
        ListView list = tab.getView().findViewById(R.id.listView);
        Backend.waitUntil(() -> list.getAdapter().getCount() == 10);
        tab.onLoadmore(null);
        long total = n(((Map<?, ?>) api("queryOrderPage", "userId=" + U + "&timeType=100&start=1&end=10")).get("total"));
        Backend.waitUntil(() -> list.getAdapter().getCount() == total);
        tab.onRefresh(null);
        Backend.waitUntil(() -> list.getAdapter().getCount() == 10);

        OrderPageBean.ListBeanX first = (OrderPageBean.ListBeanX) list.getAdapter().getItem(0);
        row(list, 0).findViewById(R.id.tvGuihuan).performClick();
        assertEquals(first.id + "", nextIntent(orders, MyPayActivity.class).getStringExtra("orderId"));

        OrderPageBean.ListBeanX second = (OrderPageBean.ListBeanX) list.getAdapter().getItem(1);
        row(list, 1).findViewById(R.id.tvCenelPay).performClick();
        Backend.waitUntil(() -> Backend.shown("成功取消支付"));
        assertEquals(99, status(second.id));
        assertEquals(-1, indexOfOrder(list, second.id));

        api("/test/pay", "orderId=" + first.id);
        tab.onRefresh(null);
        Backend.waitUntil(() -> indexOfOrder(list, first.id) == -1 && list.getAdapter().getCount() > 0);
        assertEquals(0, status(first.id));
    }

    @Test
    public void returnTabAppliesOneToSevenBooksAndCancelsTheReturn() throws Exception {
        long id = receivedRentOrder(102);
        long item = n(((Map<?, ?>) ((List<?>) order(id).get("detailsList")).get(0)).get("id"));
        OrderNewActivity orders = build(OrderNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderNewActivity.class).putExtra("position", 3));
        View tab = fragment(orders, ReturnedOrderFragment.class).getView();
        ListView list = tab.findViewById(R.id.listView);
        TextView action = tab.findViewById(R.id.tvAction);
        Backend.waitUntil(() -> "申请归还".contentEquals(action.getText()) && position(list, item) >= 0);
        action.performClick();
        assertTrue(Backend.shown("请选择您要归还的书!"));

        row(list, position(list, item)).findViewById(R.id.check_box_child).performClick();
        action.performClick();
        try {
        Backend.waitUntil(() -> Backend.dialogText() != null && Backend.dialogText().startsWith("申请成功"));
        } catch (AssertionError e) {
            org.robolectric.shadows.ShadowDialog.getShownDialogs().forEach(d -> System.out.println("DEBUG " + d + " " + (d instanceof TipsDialog ? ((TipsDialog) d).getTv_content().getText() : "")));
            System.out.println("DEBUG " + itemStatus(id) + ((OrderPageBean.ListBeanX.ListBean) list.getAdapter().getItem(position(list, item))).isChildSelect());
            throw e;
        }
        assertEquals(7, itemStatus(id));
        Backend.waitUntil(() -> "取消归还".contentEquals(action.getText()));

        action.performClick();
        Backend.waitUntil(() -> Backend.shown("取消归还成功"));
        assertEquals(2, itemStatus(id));
    }

    private static int position(ListView list, long dispatchingId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((OrderPageBean.ListBeanX.ListBean) list.getAdapter().getItem(i)).dispatching_id == dispatchingId) {
                return i;
            }
        }
        return -1;
    }

    private static long itemStatus(long orderId) throws Exception {
        return n(((Map<?, ?>) ((List<?>) order(orderId).get("detailsList")).get(0)).get("status"));
    }

    @Test
    public void packageOrderIsReturnedInOneTap() throws Exception {
        user(10003, 3);
        Map<String, Object> made = api("oneKeyOrder", "userId=10003");
        long id = n(made.get("order_id"));
        deliver(id);
        api("confirmOrderStatus", "orderId=" + id + "&userId=10003&shujuId=5");
        OrderNewActivity orders = build(OrderNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderNewActivity.class).putExtra("position", 3));
        TextView action = fragment(orders, ReturnedOrderFragment.class).getView().findViewById(R.id.tvAction);
        Backend.waitUntil(() -> "一键归还".contentEquals(action.getText()));
        action.performClick();
        Backend.waitUntil(() -> Backend.dialogText() != null && Backend.dialogText().startsWith("申请成功"));
        for (Object it : (List<?>) order(id).get("detailsList")) {
            assertEquals(7, n(((Map<?, ?>) it).get("status")));
        }
    }

    @Test
    public void orderDetailsShowTheOrderAndConfirmReceipt() throws Exception {
        long id = placeOrder(101);
        deliver(id);
        TwoDetailActivity two = build(TwoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TwoDetailActivity.class).putExtra("orderId", id + ""));
        Backend.waitUntil(() -> "确认收货".contentEquals(((TextView) two.findViewById(R.id.tvAction)).getText()));
        assertEquals("待收货", text(two, R.id.tvStatus));
        assertEquals("订单编号：NO" + id, text(two, R.id.tvOrderNumber));
        assertEquals(1, ((ListView) two.findViewById(R.id.listview)).getAdapter().getCount());
        two.findViewById(R.id.tvAction).performClick();
        sure("确认已收到图书吗？");
        Backend.waitUntil(() -> Backend.shown("操作成功"));
        assertEquals(5, status(id));

        ThreeDetailActivity three = build(ThreeDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ThreeDetailActivity.class).putExtra("orderId", id + ""));
        Backend.waitUntil(() -> three.findViewById(R.id.tvAction).getVisibility() == View.VISIBLE);
        three.findViewById(R.id.tvAction).performClick();
        assertEquals(3, nextIntent(three, OrderNewActivity.class).getIntExtra("position", 0));

        FourDetailActivity four = build(FourDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), FourDetailActivity.class)
                .putExtra("orderId", id + "").putExtra("statusTitle", "已完成"));
        Backend.waitUntil(() -> text(four, R.id.tvStatus).length() > 0);
        assertEquals("已完成", text(four, R.id.tv_title));
        assertEquals(View.GONE, four.findViewById(R.id.tvAction).getVisibility());
    }

    @Test
    public void completedOrderIsReviewedWithAPhotoAndTheReviewIsListed() throws Exception {
        user(10004, 4);
        OrderNewActivity orders = build(OrderNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderNewActivity.class).putExtra("position", 4));
        ListView list = fragment(orders, CompletedFragment.class).getView().findViewById(R.id.listView);
        Backend.waitUntil(() -> list.getAdapter().getCount() > 0);
        int at = 0;
        while (((OrderPageBean.ListBeanX) list.getAdapter().getItem(at)).is_evaluated != 0) {
            at++;
        }
        TextView evaluate = row(list, at).findViewById(R.id.tvPingjia);
        assertEquals("去评价", evaluate.getText().toString());
        evaluate.performClick();
        ToevaluateActivity review = next(orders, ToevaluateActivity.class);
        ListView lines = review.findViewById(R.id.listview);
        Backend.waitUntil(() -> lines.getAdapter() != null);
        ((EditText) row(lines, 0).findViewById(R.id.etContent)).setText("孩子很喜欢");

        review.getAdaptetPosition(0);
        ActionSheetFragment sheet = fragment(review, ActionSheetFragment.class);
        Backend.waitUntil(() -> sheet.getDialog() != null);
        ((ViewGroup) sheet.getDialog().findViewById(R.id.llSheetItems)).getChildAt(1).performClick();
        Intent pick = shadowOf(review).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        com.soldetia.app.bean.PingjiaBeab.ListBean line = (com.soldetia.app.bean.PingjiaBeab.ListBean) lines.getAdapter().getItem(0);
        Backend.waitUntil(() -> line.getUrls() != null && line.getUrls().size() == 1);

        review.findViewById(R.id.llFabu).performClick();
        Backend.waitUntil(() -> Backend.shown("恭喜您,评价成功"));

        MyCommentMainActivity mine = build(MyCommentMainActivity.class, null);
        RecyclerView comments = mine.findViewById(R.id.v_recycler);
        Backend.waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 0);

        ProductCommentActivity product = build(ProductCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductCommentActivity.class).putExtra("goods_id", "103"));
        ListView all = product.findViewById(R.id.listview);
        Backend.waitUntil(() -> all.getAdapter().getCount() > 0);
        MyCommentBean.ListBean newest = (MyCommentBean.ListBean) all.getAdapter().getItem(0);
        assertEquals("孩子很喜欢", newest.getEvaluate());
        assertEquals(1, newest.getPiclist().size());
    }

    @Test
    public void collectionsRowOfThePersonalCentreListsCollectedGoods() throws Exception {
        Map<String, List<Map<String, Object>>> mine = api("collection_goodsList", "userId=" + U + "&currpage=1&pagesize=100");
        if (mine.get("collectionsList").stream().noneMatch(g -> n(g.get("goods_id")) == 107)) {
            api("insertCollection", "userId=" + U + "&goodsId=107");
        }
        MainActivity main = build(MainActivity.class, null);
        main.findViewById(R.id.ll4).performClick();
        fragment(main, CenterFragment.class).getView().findViewById(R.id.llSoucang).performClick();
        MyCollectionActivity collections = next(main, MyCollectionActivity.class);
        ListView list = collections.findViewById(R.id.listView);
        Backend.waitUntil(() -> list.getAdapter().getCount() > 0);
        int at = 0;
        while (n(((MyCollectBean.CollectionsListBean) list.getAdapter().getItem(at)).getGoods_id()) != 107) {
            at++;
        }
        row(list, at).performClick();
        assertEquals("107", nextIntent(collections, ProductDetailActivity.class).getStringExtra("goods_id"));
    }
}
