/*
 * Drives the account screens end to end under Robolectric, against the Backend started before each
 * test with no user logged in. Helpers make accounts and read SMS codes straight from the server
 * through Backend.api. They also build activities and follow the intents those activities start,
 * click views and list dialog items while running the main looper, and wait through
 * Backend.waitUntil for results that arrive later. Each test taps through one job: first the local
 * error toasts in the order the screen checks its fields, then a wrong code or password refused by
 * the server, then the success and its effect on AppData and the server.
 */
package com.soldetia.app;

import static com.soldetia.app.Backend.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.common.constains.Constains;
import com.soldetia.app.common.utils.Preferences;
import com.soldetia.app.ui.activity.CanNotReceiveActivity;
import com.soldetia.app.ui.activity.CanReceiveActivity;
import com.soldetia.app.ui.activity.DistributionActivity;
import com.soldetia.app.ui.activity.ForgetpasswordActivity1;
import com.soldetia.app.ui.activity.ForgetpasswordActivity2;
import com.soldetia.app.ui.activity.LoginActivity;
import com.soldetia.app.ui.activity.PersonActivity;
import com.soldetia.app.ui.activity.RegisterActivity;
import com.soldetia.app.ui.activity.UpdatePaswordActivity;
import com.soldetia.app.ui.activity.UpdatePhoneNumberActivity;
import com.soldetia.app.ui.fragment.HomeFragment;
import com.soldetia.app.ui.fragment.MemberFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, WeChat log in, register, forgotten and changed password, changed phone, personal data and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared source of the random digits used by newPhone.
     */
    private static final Random RANDOM = new Random();

    /**
     * Runs before each test: the backend is started and any user left in AppData by an earlier
     * test is removed, so each test begins logged out.
     */
    @Before
    public void setUp() {
        Backend.start();
        AppData.getInstance().setUser(null);
    }

    // ---- helpers ----

    private static String sms(String phone) throws Exception {
        // Returns the code the server sent to this phone, read from the test endpoint's data
        // field, so a test can type the real code without an SMS.
        return (String) api("/test/sms", "phone=" + phone).get("data");
    }

    private static boolean canLogIn(String phone, String password) throws Exception {
        // Asks the server directly, without the app. A code of 0 means the phone and password pair
        // was accepted.
        return ((Number) api("login", "userName=" + phone + "&passWord=" + password).get("code")).intValue() == 0;
    }

    private static String newPhone() {
        // Eight zero-padded digits after 135 always give 11 digits. For example, nextInt returning
        // 4217 gives 13500004217.
        return "135" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** A new account (password 123456) made at the server, logged in on the app. */
    private static String newAccount() throws Exception {
        String phone = newPhone();
        // The code must be sent first, so that sms(phone) has one to return for the register call.
        api("sendSms", "username=" + phone + "&type=1");
        Map<String, Object> info = api("register", "username=" + phone + "&sms=" + sms(phone) + "&password=123456&rePassword=123456"
                + "&parentName=Lin&nurseryId=301&regionId=111&regionType=3&parentRelation=1&genderType=1");
        // Logs the account in on the app side by putting into AppData a LoginUser with just the
        // reply's user id and the mobile, without using the login screen.
        LoginUser user = new LoginUser();
        user.setUserId(((Number) ((Map<?, ?>) info.get("data")).get("userId")).longValue());
        user.setMobile(Long.parseLong(phone));
        AppData.getInstance().setUser(user);
        return phone;
    }

    private static <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume. A null intent means a plain explicit intent for
        // the class.
        return Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // The next activity is often started only after a server reply, so the test waits for it
        // before taking it.
        Backend.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the screen opened a different activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the started intent keeps its extras for the new activity.
        return build(cls, intent);
    }

    /** Clicks and lets the main looper run (ButterKnife's click debounce is cleared by a posted task). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks an item of the list dialog now showing. */
    private static void pick(int item) {
        // List dialogs may open only after a server reply, as in each step of the region choice,
        // so the test waits for a showing AlertDialog.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item view comes from the dialog's own adapter, and the index is passed as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        // Lets the work posted by the item listener, such as the next region request, get under
        // way.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for an SMS code with the button and answers the code the server sent. */
    private static String code(Activity activity, int button, String phone) throws Exception {
        click(activity, button);
        // A disabled button is taken as the sign that the send succeeded and the countdown began.
        // Only then is the code read from the server.
        Backend.waitUntil(() -> !activity.findViewById(button).isEnabled());
        return sms(phone);
    }

    private static Fragment shown(MainActivity main) {
        // The current tab is taken to be the first fragment that is not hidden. The method returns
        // null if every fragment is hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static PersonActivity personFromCentre() {
        MainActivity main = build(MainActivity.class, null);
        click(main, R.id.ll4);
        click(main, R.id.llSetting);
        PersonActivity person = next(main, PersonActivity.class);
        // The phone field is filled only once the profile has loaded, so tests read the screen
        // after this wait.
        Backend.waitUntil(() -> !text(person, R.id.tvPhoneNumber).isEmpty());
        return person;
    }

    // ---- jobs ----

    @Test
    public void logInFromTheHomeBarOpensTheTabsAndRefusesWrongOrEmptyFields() throws Exception {
        // Relies on the backend's account 13800000000 with password 123456, whose user id is
        // 10000.
        MainActivity main = build(MainActivity.class, null);
        click(main, R.id.tvLogin);
        LoginActivity login = next(main, LoginActivity.class);

        // Empty fields are refused on the device, user name first and then password, each with its
        // own toast.
        click(login, R.id.btnLogin);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etUserName, "13800000000");
        click(login, R.id.btnLogin);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPassword, "654321");
        click(login, R.id.btnLogin);
        // A wrong password gets the server's message and leaves no user in AppData.
        Backend.waitUntil(() -> Backend.shown("用户名或密码错误"));
        assertNull(AppData.getInstance().getUser());

        type(login, R.id.etPassword, "123456");
        click(login, R.id.btnLogin);
        Backend.waitUntil(login::isFinishing);
        assertEquals(10000, AppData.getInstance().getUser().getUserId());
        // After login the home bar is hidden, and the member tab ll3 opens MemberFragment.
        assertEquals(View.GONE, main.findViewById(R.id.llBottom).getVisibility());
        click(main, R.id.ll3);
        assertTrue(shown(main) instanceof MemberFragment);

        // The finishing login screen is still used to check where the forget and register links
        // lead.
        click(login, R.id.tvForget);
        next(login, ForgetpasswordActivity1.class);
        click(login, R.id.tvRegister);
        next(login, RegisterActivity.class);
    }

    @Test
    public void weChatLogInBindsAMobileWithItsSmsCode() throws Exception {
        LoginActivity login = build(LoginActivity.class, null);
        click(login, R.id.tvWechat);
        // A WeChat log-in whose account has no mobile yet shows the bind panel and already sets a
        // user whose mobile is 0.
        Backend.waitUntil(() -> login.findViewById(R.id.llBind).getVisibility() == View.VISIBLE);
        long userId = AppData.getInstance().getUser().getUserId();
        assertEquals(0, AppData.getInstance().getUser().getMobile());

        String phone = newPhone();
        type(login, R.id.etMobile, phone);
        String code = code(login, R.id.tvGetCode, phone);
        // Any code other than the real one is wrong, and choosing 111111 when the real code is
        // 000000 keeps the two different. Later tests repeat this pattern.
        type(login, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btnBind);
        Backend.waitUntil(() -> Backend.shown("验证码错误"));
        type(login, R.id.etCode, code);
        click(login, R.id.btnBind);
        Backend.waitUntil(login::isFinishing);
        assertEquals(userId, AppData.getInstance().getUser().getUserId());
        assertEquals(Long.parseLong(phone), AppData.getInstance().getUser().getMobile());

        // the same WeChat account now has a mobile: signed in at once
        AppData.getInstance().setUser(null);
        LoginActivity again = build(LoginActivity.class, null);
        click(again, R.id.tvWechat);
        Backend.waitUntil(again::isFinishing);
        assertEquals(userId, AppData.getInstance().getUser().getUserId());
    }

    @Test
    public void registerWithSmsCodeRegionAndKindergartenLogsIn() throws Exception {
        MainActivity main = build(MainActivity.class, null);
        click(main, R.id.tvRegister);
        RegisterActivity register = next(main, RegisterActivity.class);
        String phone = newPhone();
        type(register, R.id.etPhone, phone);
        type(register, R.id.etPassword, "abc123");
        type(register, R.id.etRePassword, "abc124");
        // With no code yet, the phone-and-code check fails first, even though the passwords also
        // differ.
        click(register, R.id.btnRegister);
        assertEquals("请输入手机号和验证码", ShadowToast.getTextOfLatestToast());
        String code = code(register, R.id.tvGetCode, phone);
        type(register, R.id.etCode, code);
        click(register, R.id.btnRegister);
        // Now that phone and code are present, the password mismatch is the first failing check.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etRePassword, "abc123");
        type(register, R.id.etParentName, "Wang");
        click(register, R.id.tvRelation);
        // Index 1 picks 妈妈. For the sex below, index 1 picks 女, which is genderType 2.
        pick(1);
        click(register, R.id.tvBabySex);
        pick(1);
        click(register, R.id.btnRegister);
        // The parent info is complete, so the missing kindergarten is now the first failing check.
        assertEquals("请选择幼儿园", ShadowToast.getTextOfLatestToast());
        click(register, R.id.tvRegion);
        // One pick per level: the first province, its first city, then that city's second
        // district. Each pick waits for the dialog opened by the previous reply.
        pick(0);
        pick(0);
        pick(1);
        // The expected names come from the backend's region data, joined without separators.
        Backend.waitUntil(() -> text(register, R.id.tvRegion).equals("北京市北京市朝阳区"));
        click(register, R.id.tvKindergarten);
        pick(0);
        assertEquals("朝阳实验幼儿园", text(register, R.id.tvKindergarten));

        type(register, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btnRegister);
        Backend.waitUntil(() -> Backend.shown("验证码错误"));
        // The server refused the code, so no user was set.
        assertNull(AppData.getInstance().getUser());
        type(register, R.id.etCode, code);
        click(register, R.id.btnRegister);
        Backend.waitUntil(register::isFinishing);
        assertTrue(AppData.getInstance().getUser().getUserId() > 0);
        // The new account is logged in on the app, and its password works at the server.
        assertTrue(canLogIn(phone, "abc123"));
        assertEquals(View.GONE, main.findViewById(R.id.llBottom).getVisibility());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() throws Exception {
        String phone = newAccount();
        // newAccount logs the app in, so the user is cleared to reach the login screen logged out.
        AppData.getInstance().setUser(null);
        LoginActivity login = build(LoginActivity.class, null);
        click(login, R.id.tvForget);
        ForgetpasswordActivity1 first = next(login, ForgetpasswordActivity1.class);
        type(first, R.id.etAccount, phone);
        click(first, R.id.next);
        // The account is filled but the code is not, so the screen refuses before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code = code(first, R.id.tvGetCode, phone);
        type(first, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(first, R.id.next);
        Backend.waitUntil(() -> Backend.shown("验证码错误"));
        type(first, R.id.etCode, code);
        click(first, R.id.next);

        ForgetpasswordActivity2 second = next(first, ForgetpasswordActivity2.class);
        type(second, R.id.etPassword, "new111");
        type(second, R.id.etSurePassword, "new112");
        click(second, R.id.btnSure);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(second, R.id.etSurePassword, "new111");
        click(second, R.id.btnSure);
        Backend.waitUntil(() -> Backend.shown("密码已重置，请重新登录"));
        // After the reset the new password works and the old 123456 is refused.
        assertTrue(canLogIn(phone, "new111"));
        assertFalse(canLogIn(phone, "123456"));
    }

    @Test
    public void passwordIsChangedFromPersonalData() throws Exception {
        String phone = newAccount();
        PersonActivity person = personFromCentre();
        click(person, R.id.llPassword);
        UpdatePaswordActivity change = next(person, UpdatePaswordActivity.class);
        type(change, R.id.etOldpass, "999999");
        type(change, R.id.etNewpass, "abc777");
        type(change, R.id.etNewpass1, "abc778");
        click(change, R.id.btnSure);
        // The mismatch of the two new passwords is caught on the device first. Only after it is
        // fixed does the server reject the wrong old password 999999.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.etNewpass1, "abc777");
        click(change, R.id.btnSure);
        Backend.waitUntil(() -> Backend.shown("原密码错误"));
        type(change, R.id.etOldpass, "123456");
        click(change, R.id.btnSure);
        Backend.waitUntil(() -> Backend.shown("密码修改成功"));
        assertTrue(canLogIn(phone, "abc777"));
    }

    @Test
    public void phoneIsChangedAfterCodesToTheOldAndTheNewNumber() throws Exception {
        String phone = newAccount();
        PersonActivity person = personFromCentre();
        assertEquals(phone, text(person, R.id.tvPhoneNumber));
        click(person, R.id.llPhoneNumber);
        UpdatePhoneNumberActivity ask = next(person, UpdatePhoneNumberActivity.class);
        // llNo leads to CanNotReceiveActivity and llYes leads to CanReceiveActivity, both opened
        // from the same screen.
        click(ask, R.id.llNo);
        next(ask, CanNotReceiveActivity.class);
        click(ask, R.id.llYes);
        CanReceiveActivity change = next(ask, CanReceiveActivity.class);
        assertEquals(phone, text(change, R.id.tvOldPhone));

        String oldCode = code(change, R.id.tvGetOldCode, phone);
        type(change, R.id.etOldCode, oldCode.equals("000000") ? "111111" : "000000");
        click(change, R.id.btnNext);
        Backend.waitUntil(() -> Backend.shown("验证码错误"));
        type(change, R.id.etOldCode, oldCode);
        click(change, R.id.btnNext);
        // The new-number panel llNew appears only after the old number's code was accepted.
        Backend.waitUntil(() -> change.findViewById(R.id.llNew).getVisibility() == View.VISIBLE);

        String newPhone = newPhone();
        type(change, R.id.etNewPhone, newPhone);
        type(change, R.id.etNewCode, code(change, R.id.tvGetNewCode, newPhone));
        click(change, R.id.btnSure);
        Backend.waitUntil(() -> Backend.shown("手机号修改成功"));
        // AppData follows the new number, and the server accepts only the new number with the
        // unchanged password.
        assertEquals(Long.parseLong(newPhone), AppData.getInstance().getUser().getMobile());
        assertTrue(canLogIn(newPhone, "123456"));
        assertFalse(canLogIn(phone, "123456"));
    }

    @Test
    public void personalDataIsShownEditedAndSaved() throws Exception {
        newAccount();
        String userId = AppData.getInstance().getUserId();
        PersonActivity person = personFromCentre();
        // newAccount registered parentName Lin, and the nickname field shows it.
        assertEquals("Lin", text(person, R.id.tvNichen));

        // A single space is refused like an empty nickname.
        type(person, R.id.tvNichen, " ");
        click(person, R.id.btnSave);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        type(person, R.id.tvNichen, "Lin Ma");
        click(person, R.id.llSex);
        pick(1);
        click(person, R.id.llTouxiang);
        // Item 1 of the avatar dialog starts an activity for a result, and its intent is kept so
        // the test can answer it.
        pick(1);
        Intent album = shadowOf(person).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("avatar", ".jpg");
        // A small temp file is handed back as the picked image.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Records the photo stored before the change, for the comparisons below.
        Map<?, ?> before = (Map<?, ?>) api("personalData", "userId=" + userId).get("data");
        shadowOf(person).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The private photo field is read by reflection. A value different from the server's old
        // photo means the upload finished.
        Field uploaded = PersonActivity.class.getDeclaredField("photo");
        uploaded.setAccessible(true);
        Backend.waitUntil(() -> {
            try {
                return !before.get("photo").equals(uploaded.get(person));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        click(person, R.id.btnSave);
        Backend.waitUntil(() -> "保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The server now holds the new name, sex and photo, and AppData's user name was updated
        // too.
        Map<?, ?> saved = (Map<?, ?>) api("personalData", "userId=" + userId).get("data");
        assertEquals("Lin Ma", saved.get("userName"));
        assertEquals("女", saved.get("sex"));
        assertFalse(saved.get("photo").equals(before.get("photo")));
        assertEquals("Lin Ma", AppData.getInstance().getUser().getUserName());
    }

    @Test
    public void courierLogsOutAndTheHomeShowsTheLogInBarAgain() {
        // A controller is kept so the home intent started at logout can be delivered to this same
        // MainActivity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.tvLogin);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.etUserName, "13900000001");
        type(login, R.id.etPassword, "123456");
        click(login, R.id.btnLogin);
        // Logging in with 13900000001 opens DistributionActivity instead of returning to the home
        // screen.
        DistributionActivity courier = next(login, DistributionActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.llBottom).getVisibility());
        click(main, R.id.ll3);
        assertTrue(shown(main) instanceof MemberFragment);

        // base_right logs out, which removes the user from AppData and the stored USER preference.
        click(courier, R.id.base_right);
        Backend.waitUntil(courier::isFinishing);
        assertNull(AppData.getInstance().getUser());
        assertNull(Preferences.getString(Constains.USER));
        Intent home = shadowOf(courier).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // newIntent hands the home intent to the existing MainActivity. After the looper runs, it
        // shows the home tab and the log-in bar again.
        controller.newIntent(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBottom).getVisibility());
        // Once logged out, ll3 no longer switches away from the home tab.
        click(main, R.id.ll3);
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
