/*
 * Robolectric tests for the member tab, joining and refunding a tier, the deposit screen and
 * damage records, all against the Backend stub server that setUp restarts before each test. server
 * posts a form or sends a GET and asserts the reply's code is 0. freshUser uses it to register a
 * new account through the SMS flow and sign it in. click performs a click and returns the Intent
 * of the screen it opens, and open builds whatever class that Intent names. The tests open
 * MainActivity on a tab, take the visible fragment's view and wait for server-driven visibility or
 * text.
 */
package com.soldetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.common.constains.Constains;
import com.soldetia.app.common.utils.Preferences;
import com.soldetia.app.ui.activity.DamageDetailActivity;
import com.soldetia.app.ui.activity.DamageRecordActivity;
import com.soldetia.app.ui.activity.DepositActivity;
import com.soldetia.app.ui.activity.JoinmemberActivity2;
import com.soldetia.app.ui.activity.MemberActivity;
import com.soldetia.app.ui.activity.MyPayActivity;
import com.soldetia.app.ui.activity.ProblemActivity;
import com.soldetia.app.ui.activity.ProductDetailActivity;
import com.soldetia.app.ui.fragment.MemberFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** M1-M3: member tab and membership, deposit, damage records (the free experience offer is in HomeTest). */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @Before
    public void setUp() {
        Backend.start();
        AppData.getInstance().setUser(null);
    }

    /**
     * Only the id is set; tier, deposit and records come from server replies the screens request.
     */
    static LoginUser signIn(long userId) {
        LoginUser user = new LoginUser();
        user.setUserId(userId);
        AppData.getInstance().setUser(user);
        return user;
    }

    /** Posts a form (or GETs, form null) to the stub server; returns the envelope's data. */
    static Object server(String path, String form) throws Exception {
        // The path is appended as given, so callers include "fr/api/" themselves.
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + path).openConnection();
        // With no output written the connection sends a GET, which is how "test/sms" is fetched.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        JSONObject result = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // A non-zero code fails the test, with the reply's msg as the failure message; opt returns
        // null when data is absent.
        assertEquals(result.optString("msg"), 0, result.getInt("code"));
        return result.opt("data");
    }

    /** A newly registered user (no membership, deposit or books), signed in. */
    static long freshUser() throws Exception {
        // nextInt(89999999) gives 0..89999998, so the suffix runs from 10000000 to 99999998:
        // always 8 digits, making an 11-digit number.
        String phone = "136" + (10000000 + new Random().nextInt(89999999));
        server("fr/api/sendSms", "username=" + phone + "&type=1");
        // The test endpoint returns the code just sent, which register needs as sms.
        Object sms = server("test/sms?phone=" + phone, null);
        JSONObject user = (JSONObject) server("fr/api/register", "username=" + phone + "&sms=" + sms
                + "&password=123456&rePassword=123456&parentName=" + phone + "&nurseryId=301");
        signIn(user.getLong("userId"));
        return user.getLong("userId");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and returns the screen the click opens (after the server's answer, if it asks one). */
    static Intent click(Activity activity, View view) {
        // Any server request the click starts is answered before the wait sees the started
        // activity; getNextStartedActivity then consumes it.
        view.performClick();
        idle(); // lets ButterKnife's debounce take the next click
        Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void sure() {
        // Confirms the latest dialog; idling runs its click handler and any follow-up on the main
        // looper.
        Backend.lastDialog().findViewById(R.id.sure).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component; the unchecked cast means a wrong expected
        // type fails only where the result is assigned.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 clicks ll3 and any other value ll4; idling commits the fragment switch before
        // shownTab looks.
        main.findViewById(tab == 3 ? R.id.ll3 : R.id.ll4).performClick();
        idle();
        return main;
    }

    static View shownTab(MainActivity main) {
        // The first fragment that is not hidden is the selected tab; null if every fragment is
        // hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getView();
            }
        }
        return null;
    }

    static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void memberTabShowsTheOwnedTierAndHidesBuy() {
        // A super member sees only the super "bought" mark; both buy buttons are invisible and the
        // normal mark is gone.
        signIn(10004); // SUPER
        View tab = shownTab(mainOnTab(3));
        Backend.waitUntil(() -> visibility(tab, R.id.superBought) == View.VISIBLE);
        assertEquals(View.INVISIBLE, visibility(tab, R.id.limitBuy));
        assertEquals(View.INVISIBLE, visibility(tab, R.id.superBuy));
        assertEquals(View.GONE, visibility(tab, R.id.normalBought));
    }

    @Test
    public void joiningATierPaysItsOrderThenOffersARefund() throws Exception {
        long userId = freshUser();
        MainActivity main = mainOnTab(3);
        View tab = shownTab(main);
        // A fresh user owns nothing, so the limited tier's bought mark stays gone and its buy
        // button shows.
        Backend.waitUntil(() -> visibility(tab, R.id.limitBought) == View.GONE);
        assertEquals(View.VISIBLE, visibility(tab, R.id.limitBuy));
        Intent join = click(main, tab.findViewById(R.id.limit));
        // The limited card passes memberType 5; its join screen lists one price, and paying opens
        // MyPayActivity for 99.0 with the member pay scene stored.
        assertEquals(5, join.getIntExtra("memberType", 0));
        JoinmemberActivity2 screen = open(join);
        ListView prices = screen.findViewById(R.id.listview);
        Backend.waitUntil(() -> prices.getCount() == 1);
        Intent pay = click(screen, screen.findViewById(R.id.btnPay));
        assertEquals(MyPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("99.0", pay.getStringExtra("amount"));
        assertEquals(Constains.MENBERPAY, Preferences.getString(Constains.PAYSCENE));

        // The test payment marks the order paid; a newly built tab must then show the limited tier
        // as bought.
        server("test/pay", "orderId=" + pay.getStringExtra("orderId"));
        signIn(userId);
        View paid = shownTab(mainOnTab(3));
        Backend.waitUntil(() -> visibility(paid, R.id.limitBought) == View.VISIBLE);
        assertEquals(View.INVISIBLE, visibility(paid, R.id.normalBuy));
        JoinmemberActivity2 owned = open(join);
        TextView button = owned.findViewById(R.id.btnPay);
        // Reopened for an owned tier, the join screen's button becomes the refund request,
        // confirmed through the dialog.
        Backend.waitUntil(() -> "申请退款".contentEquals(button.getText()));
        button.performClick();
        sure();
        Backend.waitUntil(() -> Backend.shown("退款申请已提交，请等待审核"));
    }

    @Test
    public void notVipErrorOpensMemberActivity() throws Exception {
        freshUser();
        Intent product = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("goods_id", "101");
        ProductDetailActivity detail = open(product);
        // Idling lets the product detail finish loading before its add button is used.
        idle();
        detail.findViewById(R.id.tvAdd).performClick();
        // The first confirm triggers the add, the not-a-member message follows, and the second
        // confirm opens MemberActivity.
        sure();
        Backend.waitUntil(() -> Backend.shown("您还不是会员，请先开通会员"));
        sure();
        Intent member = shadowOf(detail).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), member.getComponent().getClassName());

        // 10001 holds a quarterly VIP period, so the free VIP line must show and start with that
        // label.
        signIn(10001); // VIP with a period: the free VIP query shows it above the cards
        MemberActivity screen = open(member);
        TextView period = screen.findViewById(R.id.tvFreeVip);
        Backend.waitUntil(() -> period.getVisibility() == View.VISIBLE);
        assertTrue(period.getText().toString(), period.getText().toString().startsWith("VIP会员（季度）"));
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof MemberFragment);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static DepositActivity deposit(Intent intent, String state) throws ClassNotFoundException {
        // The state text is filled in only after the server replies, so it is waited for before
        // being compared.
        DepositActivity screen = open(intent);
        Backend.waitUntil(() -> text(screen, R.id.tvDepositState).length() > 0);
        assertEquals(state, text(screen, R.id.tvDepositState));
        return screen;
    }

    @Test
    public void depositIsPaidThroughThePayScreenThenRefundWaits() throws Exception {
        freshUser();
        MainActivity main = mainOnTab(4);
        View centre = shownTab(main);
        Intent intent = click(main, centre.findViewById(R.id.llDeposit));
        // Unpaid: no return button; opening the deposit goes to MyPayActivity with the deposit pay
        // scene stored.
        DepositActivity none = deposit(intent, "未缴纳");
        assertEquals(View.GONE, none.findViewById(R.id.btnReturn).getVisibility());
        Intent pay = click(none, none.findViewById(R.id.btnOpen));
        assertEquals(MyPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(Constains.DEPOSIT, Preferences.getString(Constains.PAYSCENE));

        server("test/pay", "orderId=" + pay.getStringExtra("orderId"));
        // the home tab's offer (ExperiencewHandler) is loaded before the refund updates it
        Backend.waitUntil(() -> main.findViewById(R.id.experienceView).getVisibility() == View.VISIBLE);
        // Once paid, only the return button is offered; confirming its warning submits a refund
        // that leaves the screen "退款审核中" with both buttons gone.
        DepositActivity paid = deposit(intent, "已缴纳");
        assertEquals(View.GONE, paid.findViewById(R.id.btnOpen).getVisibility());
        paid.findViewById(R.id.btnReturn).performClick();
        Backend.waitUntil(() -> Backend.shown("退还押金后将不能继续借阅图书，确定申请退还吗？"));
        sure();
        Backend.waitUntil(() -> Backend.shown("退还押金申请已提交，请等待审核"));

        DepositActivity pending = deposit(intent, "退款审核中");
        assertEquals(View.GONE, pending.findViewById(R.id.btnOpen).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.btnReturn).getVisibility());
    }

    @Test
    public void damageRecordsGroupUnpaidAndPaidAndOpenHelp() throws Exception {
        signIn(10001);
        MainActivity main = mainOnTab(4);
        DamageRecordActivity screen = open(click(main, shownTab(main).findViewById(R.id.llSunhuai)));
        ListView list = screen.findViewById(R.id.listView);
        // Rows alternate as header, item: 0 and 1 are returned damaged books (unpaid, with a
        // detail button), 2 and 3 paid ones (no detail button).
        Backend.waitUntil(() -> list.getCount() > 4);
        assertEquals("已归还有损坏图书", text(list, 0, R.id.tvTitle));
        assertEquals("待购买", text(list, 1, R.id.tvStatus));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.btnDetail).getVisibility());
        assertEquals("已支付损坏图书", text(list, 2, R.id.tvTitle));
        assertEquals("已购买", text(list, 3, R.id.tvStatus));
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.btnDetail).getVisibility());

        Intent help = click(screen, screen.findViewById(R.id.base_right)); // 帮助 (pages: CenterTest)
        assertEquals(ProblemActivity.class.getName(), help.getComponent().getClassName());
        // The help button opens ProblemActivity with type "3".
        assertEquals("3", help.getStringExtra("type"));
    }

    static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void damageDetailsOfARecordAndOfAnUnreturnedBookArePaid() throws Exception {
        signIn(10001);
        DamageRecordActivity screen = Robolectric.buildActivity(DamageRecordActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        Backend.waitUntil(() -> list.getCount() > 4);
        // Row 1's detail shows the book and a price of 20.0, and paying it uses the common pay
        // scene with amount "20.0".
        DamageDetailActivity record = open(click(screen, list.getAdapter().getView(1, null, list)));
        Backend.waitUntil(() -> text(record, R.id.tvName).length() > 0);
        assertEquals("小熊很忙", text(record, R.id.tvName));
        assertEquals("¥20.0", text(record, R.id.tvGoumaijia));
        Intent pay = click(record, record.findViewById(R.id.tvPay));
        assertEquals("20.0", pay.getStringExtra("amount"));
        assertEquals(Constains.COMMONPAY, Preferences.getString(Constains.PAYSCENE));

        // Row 3 is already paid, so its detail hides the pay button.
        DamageDetailActivity paidRecord = open(click(screen, list.getAdapter().getView(3, null, list)));
        Backend.waitUntil(() -> text(paidRecord, R.id.tvName).length() > 0);
        assertEquals(View.GONE, paidRecord.findViewById(R.id.tvPay).getVisibility());

        // Row 4 heads the books not yet returned; row 5's detail and payment must carry the same
        // price as the list row, compared as numbers within 0.001.
        assertEquals("本地未归还图书", text(list, 4, R.id.tvTitle));
        DamageDetailActivity book = open(click(screen, list.getAdapter().getView(5, null, list)));
        String price = text(list, 5, R.id.tvPrice);
        assertEquals("¥" + price, text(book, R.id.tvGoumaijia));
        Intent payBook = click(book, book.findViewById(R.id.tvPay));
        assertEquals(Double.parseDouble(price), Double.parseDouble(payBook.getStringExtra("amount")), 0.001);
    }
}
