/*
 * Drives the app's network layer end to end under Robolectric. Each test calls a presenter or
 * RequestClient the way a screen would, lets the server started by Backend answer, and checks what
 * reaches the view callback. Results arrive asynchronously, so every test stores them in an
 * AtomicReference from inside the callback and waits in Backend.waitUntil until the reference is
 * set before asserting. The later tests launch MainActivity itself to walk the startup update
 * dialog, its download and install paths, and the push alias. Tests that stop the server restart
 * it in a finally block so the tests after them still have one.
 */
package com.soldetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldetia.app.bean.AddVipBean;
import com.soldetia.app.bean.DeliverInfo;
import com.soldetia.app.bean.Deposit;
import com.soldetia.app.bean.HomeBean;
import com.soldetia.app.bean.PesisongBean;
import com.soldetia.app.bean.QueryGoodsByRandBean;
import com.soldetia.app.bean.SureBean;
import com.soldetia.app.bean.User;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.callback.IDepositView;
import com.soldetia.app.callback.IHomeView;
import com.soldetia.app.callback.ILoginView;
import com.soldetia.app.callback.IPeisongView;
import com.soldetia.app.clockIn.model.Clockin;
import com.soldetia.app.clockIn.model.Page;
import com.soldetia.app.common.api.ApiException;
import com.soldetia.app.common.api.HttpResult;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.api.RequestClient;
import com.soldetia.app.common.utils.Preferences;
import com.soldetia.app.common.utils.ExtensionsKt;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.DepositPresenter;
import com.soldetia.app.presenter.DistributionPresenter;
import com.soldetia.app.presenter.HomePresenter;
import com.soldetia.app.presenter.LoginPresenter;
import com.soldetia.app.presenter.PeisongPresenter;
import com.soldetia.app.presenter.VersioncheckPresenter;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each client area through the presenter or RequestClient call a screen makes, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Bare Activity built fresh for each test; it is passed as the context that presenters and
     * ProgressSubscriber take.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts against a running server, including one that
        // runs right after a test that stopped it.
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * No-op IHomeView base, so a test's anonymous subclass overrides just the callback it waits
     * for.
     */
    abstract static class HomeView implements IHomeView {
        public void onFinish() {}
        public void queryContentAdvertisementsByHome(HomeBean bean) {}
        public void queryGoodsByRand(QueryGoodsByRandBean bean) {}
        public void joinDistributionBox(Object obj) {}
        public void onLockboardUnlock(HttpResult<Boolean> obj) {}
    }

    @Test
    public void accountLogInStoresTheUserAndAWrongPasswordIsShown() {
        AtomicReference<LoginUser> got = new AtomicReference<>();
        ILoginView view = new ILoginView() {
            public void onLoginSucceed(LoginUser b) { got.set(b); }
            public void onWXLoginSucceed(User b) {}
            public void bindMobile(User b) {}
        };
        // The wrong password comes first: the test waits until an error dialog has text and then
        // checks that onLoginSucceed never ran, so a failed login must not reach the view.
        new LoginPresenter(activity, view).login("13800000000", "wrong", "");
        Backend.waitUntil(() -> Backend.dialogText() != null);
        assertNull(got.get());
        new LoginPresenter(activity, view).login("13800000000", "123456", "");
        Backend.waitUntil(() -> got.get() != null);
        // Both the callback's user and the AppData singleton are checked, so the presenter has to
        // store the logged-in user as well as report it.
        assertEquals(10000, got.get().getUserId());
        assertEquals(10000, AppData.getInstance().getUser().getUserId());
    }

    @Test
    public void homePageAndGoods() {
        AtomicReference<HomeBean> home = new AtomicReference<>();
        new HomePresenter(activity, new HomeView() {
            @Override public void queryContentAdvertisementsByHome(HomeBean bean) { home.set(bean); }
        }).queryContentAdvertisementsByHome("10001");
        Backend.waitUntil(() -> home.get() != null);
        assertFalse(home.get().getBanner().isEmpty());
        assertFalse(home.get().getLeaseGoodsList().isEmpty());
    }

    @Test
    public void bookJoinsTheDeliveryBox() {
        AtomicReference<HttpResult<Object>> joined = new AtomicReference<>();
        AtomicReference<PesisongBean> box = new AtomicReference<>();
        new HomePresenter(activity, new HomeView() {
            // The payload is not inspected; a fresh HttpResult is stored only to mark that the
            // callback ran.
            @Override public void joinDistributionBox(Object obj) { joined.set(new HttpResult<>()); }
        }).joinDistributionBox("103", "10001");
        Backend.waitUntil(() -> joined.get() != null);
        new PeisongPresenter(activity, new IPeisongView() {
            public void queryDispatching(PesisongBean bean) { box.set(bean); }
            public void onFinish() {}
            public void deleteDispatching(int pos) {}
            public void affirmDispatching(SureBean bean) {}
        }).queryDispatching("10001");
        // The box is queried only after the join callback fired, so goods 103 must by then be in
        // user 10001's rent list.
        Backend.waitUntil(() -> box.get() != null);
        assertTrue(box.get().getDispatchingRentList().stream().anyMatch(b -> b.getGoods_id() == 103));
    }

    @Test
    public void depositIsShownAndItsPaymentStaysUnpaid() {
        AtomicReference<Deposit> deposit = new AtomicReference<>();
        AtomicReference<AddVipBean> order = new AtomicReference<>();
        DepositPresenter presenter = new DepositPresenter(activity, new IDepositView() {
            public void onDepositRefundInit(Map<String, Object> b) {}
            public void onDeposit(Deposit b) { deposit.set(b); }
            public void onPayDeposit(AddVipBean b) { order.set(b); }
            public void onRefundDeposit() {}
        });
        presenter.requestDeposit("10000");
        Backend.waitUntil(() -> deposit.get() != null);
        // The payment order is created with the amount the deposit query returned, so the two
        // requests have to run in this order.
        presenter.payDeposit("10000", deposit.get().getAmount());
        Backend.waitUntil(() -> order.get() != null);
        AtomicReference<Boolean> paid = new AtomicReference<>();
        // wechatPayBefore is called on RequestClient directly, with the order id turned into a
        // string; nothing has paid this order, so isPaid must come back false.
        RequestClient.getInstance().wechatPayBefore(order.get().getOrderId() + "", "10000")
                .subscribe(new ProgressSubscriber<com.soldetia.app.bean.WeChatPayBean>(activity) {
                    @Override public void onNext(com.soldetia.app.bean.WeChatPayBean bean) { paid.set(bean.isPaid()); }
                });
        Backend.waitUntil(() -> paid.get() != null);
        assertFalse(paid.get());
    }

    @Test
    public void courierSeesKindergartensWithTasks() {
        AtomicReference<List<DeliverInfo>> list = new AtomicReference<>();
        // list::set receives the task list for courier 20001; the other callback is left empty.
        new DistributionPresenter(activity, () -> {}, list::set).acquireKindergartenTaskInfo("20001");
        Backend.waitUntil(() -> list.get() != null);
        assertFalse(list.get().isEmpty());
    }

    @Test
    public void clockInPageOfAClass() {
        AtomicReference<Page<Clockin>> page = new AtomicReference<>();
        // asyncAndMap0 wraps the raw server call so the subscriber receives a Page directly; the
        // test then checks page number 1 and a non-empty record array.
        ExtensionsKt.asyncAndMap0(RequestClient.serverApi().clockInPageByClass(1, 1, 1))
                .subscribe(new ProgressSubscriber<Page<Clockin>>(activity) {
                    @Override public void onNext(Page<Clockin> p) { page.set(p); }
                });
        Backend.waitUntil(() -> page.get() != null);
        assertEquals(1, page.get().getCurrent());
        assertTrue(page.get().getRecords().length > 0);
    }

    @Test
    public void uploadIsServedBackWithItsCover() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        // The content is three arbitrary bytes; the test checks only the URLs served back, not the
        // image.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        AtomicReference<String[]> urls = new AtomicReference<>();
        RequestClient.getInstance().uploadFiles(file, MediaType.parse("image/jpeg"), new Callback<HttpResult<String[]>>() {
            public void onResponse(Call<HttpResult<String[]>> call, Response<HttpResult<String[]>> response) { urls.set(response.body().data); }
            public void onFailure(Call<HttpResult<String[]>> call, Throwable t) {}
        });
        Backend.waitUntil(() -> urls.get() != null);
        String url = urls.get()[0];
        // The cover URL replaces everything from the last dot of the upload URL: …/abc.jpg becomes
        // …/abc_thumb.jpg. Both URLs must answer HTTP 200.
        String thumb = url.substring(0, url.lastIndexOf('.')) + "_thumb.jpg";
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        assertEquals(200, ((HttpURLConnection) new URL(thumb).openConnection()).getResponseCode());
    }

    @Test
    public void olderVersionIsOfferedAnUpdate() {
        AtomicReference<HttpResult<Map<String, Object>>> result = new AtomicReference<>();
        // Checking as version "1.0" must yield result code 1 together with a download_url, which
        // is what counts as an update being offered.
        new VersioncheckPresenter(activity, result::set).checkVersion("1.0");
        Backend.waitUntil(() -> result.get() != null);
        assertEquals(1, result.get().code);
        assertNotNull(result.get().data.get("download_url"));
    }

    @Test
    public void silentErrorShowsNoDialogAndARefusedConnectionIsShown() {
        // The false flag marks the subscriber as silent; onError is called directly, without a
        // request, and no dialog text may appear.
        new ProgressSubscriber<Object>(activity, false) {
            @Override public void onNext(Object o) {}
        }.onError(new ApiException("-100", "silent"));
        assertNull(Backend.dialogText());

        // With the server stopped the request cannot connect. onFinish must still be called and
        // the dialog text must start with 网络中断. The finally block restarts the server even if an
        // assertion fails.
        Backend.stop();
        try {
            AtomicReference<Boolean> finished = new AtomicReference<>();
            new PeisongPresenter(activity, new IPeisongView() {
                public void queryDispatching(PesisongBean bean) {}
                public void onFinish() { finished.set(true); }
                public void deleteDispatching(int pos) {}
                public void affirmDispatching(SureBean bean) {}
            }).queryDispatching("10004");
            Backend.waitUntil(() -> finished.get() != null);
            assertTrue(Backend.dialogText().startsWith("网络中断"));
        } finally {
            Backend.start();
        }
    }

    /**
     * True once the most recent dialog's title reads 软件版本更新, the prompt MainActivity shows at
     * start in these tests.
     */
    private static boolean updateOffered() {
        return Backend.lastDialog() != null
                && "软件版本更新".contentEquals(((TextView) Backend.lastDialog().findViewById(R.id.tvTitle)).getText());
    }

    @Test
    public void updateAtStartIsDownloadedAndInstalled() {
        // With install permission granted, tapping 确定 must download the package, start an install
        // Intent for a package archive whose Uri uses the app's provider authority, and leave the
        // progress bar at 100.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitUntil(NetworkTest::updateOffered);
        Backend.lastDialog().findViewById(R.id.sure).performClick();
        Backend.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.soldetia.app.provider", install.getData().getAuthority());
        assertEquals(100, ((ProgressBar) Backend.lastDialog().findViewById(R.id.progress)).getProgress());
    }

    @Test
    public void refusedInstallPermissionOpensTheUnknownSourcesSetting() {
        // Without install permission the tap leads to a permission request. The test answers it as
        // denied under request code 3, and the screen must then open the unknown-sources setting
        // for a result.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitUntil(NetworkTest::updateOffered);
        Backend.lastDialog().findViewById(R.id.sure).performClick();
        Backend.waitUntil(() -> shadowOf(main).getLastRequestedPermission() != null);
        main.onRequestPermissionsResult(3, shadowOf(main).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void failedUpdateDownloadClosesTheProgressAndIsShown() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitUntil(NetworkTest::updateOffered);
        // The prompt is captured before the server stops. Its 确定 starts the download, and once
        // that fails the dialog must no longer be showing and a 网络中断 message must appear.
        TipsDialog progress = Backend.lastDialog();
        Backend.stop();
        try {
            progress.findViewById(R.id.sure).performClick();
            Backend.waitUntil(() -> Backend.dialogText().startsWith("网络中断"));
            assertFalse(progress.isShowing());
        } finally {
            Backend.start();
        }
    }

    @Test
    public void loggedInUserGetsItsPushAliasAtStart() {
        // A logged-in user set before MainActivity starts makes startup store the push alias,
        // which the test reads back from Preferences as "10001".
        LoginUser user = new LoginUser();
        user.setUserId(10001);
        AppData.getInstance().setUser(user);
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.waitUntil(() -> "10001".equals(Preferences.getString(MyPushMessageReceiver.PushAliasName)));
    }
}
