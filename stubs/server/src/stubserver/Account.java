// Part of the stand-in for the app's backend server (stubs/server): accounts, sessions, SMS codes
// (stand-in: codes are kept per phone and read back only through the test-only GET /test/sms),
// WeChat sign-in (stand-in), regions and kindergartens, profile, content pages and
// version info.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Row;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.first;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.Store.where;

class Account {

    static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.api("login", Account::login);
        s.api("wechatLogin", Account::wechatLogin);
        s.api("bindMobile", Account::bindMobile);
        s.api("sendSms", Account::sendSms);
        s.api("register", Account::registerUser);
        s.api("logout", r -> {
            r.endSession();
            return null;
        });
        s.api("regionList", Account::regionList);
        s.api("kindergarten", Account::kindergarten);
        s.api("personalData", Account::personalData);
        s.api("updatePersonal", Account::updatePersonal);
        s.api("updatePassword", Account::updatePassword);
        s.api("updateMobilesVerify", r -> {
            checkSms(r.store, r.s("mobile"), r.s("sms"), false);
            return null;
        });
        s.api("forgetPassword", Account::forgetPassword);
        s.api("updateMobileSave", Account::updateMobileSave);
        s.api("questionOfList", r -> r.store.text("questionOfList"));
        s.api("registrationAgreementDate", r -> r.store.text("registrationAgreementDate"));
        s.api("noviceGuideDate", r -> r.store.text("noviceGuideDate"));
        s.api("damageIntroduce", r -> r.store.text("damageIntroduce"));
        s.api("checkVersion", Account::checkVersion);
        s.routes.put("/test/sms", r -> {
            String code = r.store.smsCodes.get(r.s("phone"));
            if (code == null) {
                throw new Fail(-1, "no code for " + r.s("phone"));
            }
            return code;
        });
    }

    /** The LoginUser view of a user row. */
    static Row loginUser(Map<String, Object> u) {
        return new Row().with("userId", lng(u, "userId")).with("userName", str(u, "userName"))
                .with("mobile", lng(u, "mobile")).with("type", num(u, "type"))
                .with("member_type", num(u, "member_type")).with("prefer_type", str(u, "prefer_type"));
    }

    static Row byMobile(Store st, String mobile) {
        return first(new ArrayList<>(st.users.values()), u -> str(u, "mobile").equals(mobile));
    }

    static Object login(Req r) {
        Row u = byMobile(r.store, r.s("userName"));
        if (u == null || !str(u, "password").equals(r.s("passWord"))) {
            throw new Fail(-1, "用户名或密码错误");
        }
        u.put("deviceToken", r.s("deviceToken"));
        r.startSession(u);
        return loginUser(u);
    }

    /** WeChat sign-in stand-in: the openId names the account; a new openId gets a new account. */
    static Object wechatLogin(Req r) {
        if (!r.has("openId")) {
            throw new Fail(-1, "缺少openId");
        }
        Row u = first(new ArrayList<>(r.store.users.values()), x -> str(x, "openId").equals(r.s("openId")));
        if (u == null) {
            u = newUser(r.store, 0, r.s("nickName"), "");
            u.put("openId", r.s("openId"));
            u.put("photo", r.s("headImg"));
        }
        r.startSession(u);
        return loginUser(u);
    }

    static Object bindMobile(Req r) {
        Row u = r.user("userId");
        String mobile = r.s("mobile");
        Row other = byMobile(r.store, mobile);
        if (other != null && other != u) {
            throw new Fail(-1, "该手机号已被绑定");
        }
        checkSms(r.store, mobile, r.s("sms"), true);
        u.put("mobile", Long.parseLong(mobile));
        u.put("openId", r.s("openId"));
        r.startSession(u);
        return loginUser(u);
    }

    static Object sendSms(Req r) {
        String mobile = r.s("username");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(-1, "手机号格式不正确");
        }
        r.store.smsCodes.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return null;
    }

    static void checkSms(Store st, String mobile, String code, boolean consume) {
        String want = st.smsCodes.get(mobile);
        if (want == null || !want.equals(code)) {
            throw new Fail(-1, "验证码错误");
        }
        if (consume) {
            st.smsCodes.remove(mobile);
        }
    }

    static Row newUser(Store st, long mobile, String name, String password) {
        Row u = new Row().with("userId", st.id()).with("userName", name).with("mobile", mobile)
                .with("password", password).with("type", 0).with("member_type", 0).with("prefer_type", "")
                .with("sex", "").with("photo", st.base + "avatar.png");
        st.users.put(lng(u, "userId"), u);
        return u;
    }

    static Object registerUser(Req r) {
        String mobile = r.s("username");
        if (byMobile(r.store, mobile) != null) {
            throw new Fail(-1, "该手机号已注册");
        }
        if (r.s("password").isEmpty() || !r.s("password").equals(r.s("rePassword"))) {
            throw new Fail(-1, "两次输入的密码不一致");
        }
        Row kg = Store.byId(r.store.kindergartens, "id", r.l("nurseryId"), "幼儿园");
        checkSms(r.store, mobile, r.s("sms"), true);
        Row u = newUser(r.store, Long.parseLong(mobile), r.s("parentName"), r.s("password"));
        u.with("nurseryId", lng(kg, "id")).with("regionId", r.s("regionId")).with("regionType", r.s("regionType"))
                .with("parentRelation", r.s("parentRelation")).with("genderType", r.s("genderType"))
                .with("babyId", r.s("babyId"));
        r.store.addresses.add(new Row().with("id", r.store.id()).with("user_id", lng(u, "userId"))
                .with("name", r.s("parentName")).with("mobile", mobile).with("address", str(kg, "address"))
                .with("nurseryId", lng(kg, "id")).with("isDefault", 1));
        r.startSession(u);
        String tips = str(kg, "forbidTips");
        return new Row().with("userId", lng(u, "userId")).with("forbidPurchase", tips.isEmpty() ? "0" : "1")
                .with("forbidTips", tips);
    }

    /** No ids: provinces; a province: its cities; a city: its counties. */
    static Object regionList(Req r) {
        long parent = r.has("cityId") ? r.l("cityId") : r.has("provinceId") ? r.l("provinceId") : 0;
        return new Row().with("list", where(r.store.regions, x -> lng(x, "parentId") == parent));
    }

    static Object kindergarten(Req r) {
        long county = r.l("countyId");
        return new Row().with("list", where(r.store.kindergartens, k -> lng(k, "countyId") == county));
    }

    static Object personalData(Req r) {
        Row u = r.user("userId");
        return new Row().with("userId", lng(u, "userId")).with("userName", str(u, "userName"))
                .with("photo", str(u, "photo")).with("sex", str(u, "sex")).with("mobile", str(u, "mobile"))
                .with("babyName", str(u, "babyName"));
    }

    static Object updatePersonal(Req r) {
        Row u = r.user("userId");
        if (r.has("photo")) {
            u.put("photo", r.s("photo"));
        }
        if (r.has("name")) {
            u.put("userName", r.s("name"));
        }
        if (r.has("sex")) {
            u.put("sex", r.s("sex"));
        }
        return null;
    }

    static Object updatePassword(Req r) {
        Row u = r.user("userId");
        if (!str(u, "password").equals(r.s("oldPassword"))) {
            throw new Fail(-1, "原密码错误");
        }
        setPassword(u, r.s("newPassword"), r.s("rePassword"));
        return null;
    }

    static void setPassword(Row u, String password, String again) {
        if (password.isEmpty() || !password.equals(again)) {
            throw new Fail(-1, "两次输入的密码不一致");
        }
        u.put("password", password);
    }

    static Object forgetPassword(Req r) {
        Row u = byMobile(r.store, r.s("mobile"));
        if (u == null) {
            throw new Fail(-1, "该手机号未注册");
        }
        checkSms(r.store, r.s("mobile"), r.s("sms"), true);
        setPassword(u, r.s("password"), r.s("rePassword"));
        return null;
    }

    static Object updateMobileSave(Req r) {
        Row u = r.user("userId");
        if (byMobile(r.store, r.s("mobile")) != null) {
            throw new Fail(-1, "该手机号已被使用");
        }
        checkSms(r.store, r.s("mobile"), r.s("sms"), true);
        u.put("mobile", Long.parseLong(r.s("mobile")));
        return null;
    }

    static List<Row> addressesOf(Store st, long userId) {
        return where(st.addresses, a -> lng(a, "user_id") == userId);
    }

    static Row defaultAddressOf(Store st, long userId) {
        List<Row> all = addressesOf(st, userId);
        Row a = first(all, x -> num(x, "isDefault") == 1);
        return a != null ? a : all.isEmpty() ? null : all.get(0);
    }

    /** Code 1 with the update's text and links when the app's version is older than the latest. */
    static Object checkVersion(Req r) {
        Map<String, Object> v = r.store.section("version");
        if (compare(r.s("appVersion"), str(v, "latest")) >= 0) {
            return new StubServer.Result(0, "已是最新版本", null);
        }
        return new StubServer.Result(1, "发现新版本", new Row().with("content", v.get("content"))
                .with("download_url", r.store.base + "app-update.apk").with("link_url", v.get("link_url")));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
