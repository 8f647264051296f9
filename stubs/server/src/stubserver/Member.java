// Part of the stand-in for the app's backend server (stubs/server): memberships and the free
// trial, deposits (payment and refund through the billing stand-in) and damage records.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Row;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.dbl;
import static stubserver.Store.first;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.Store.where;

class Member {

    static final long DAY = 24L * 3600 * 1000;

    static void register(StubServer s) {
        s.api("queryVipType", Member::vipTypes);
        s.api("queryFreeVipType", Member::freeVip);
        s.api("requestExperience", Member::requestExperience);
        s.api("requestDeposit", Member::deposit);
        s.api("payDeposit", Member::payDeposit);
        s.api("depositRefundInit", r -> {
            Store.byId(r.store.deposits, "id", r.l("userId"), "押金记录");
            return new Row().with("tips", str(r.store.section("deposit"), "refundTips"));
        });
        s.api("refundDeposit", Member::refundDeposit);
        s.api("damageList", Member::damageList);
        s.api("damageDetails", r -> damageDetail(r.store, Store.byId(r.store.damages, "id", r.l("goodsDamageId"), "损坏记录")));
        s.api("damageGoodsPurchase", Member::buyDamaged);
        s.api("homePage", Member::centre);
        s.api("checkMemberOverflow", r -> {
            checkOverflow(r.store, r.user("userId"));
            return null;
        });
        s.api("addOrder", Member::addVipOrder);
        s.api("applyMemberRefund", Member::memberRefund);
        s.api("queryPayMethod", Member::payMethods);
        s.api("wechatPayBefore", r -> new Row().with("prepayId", "wx" + lng(payable(r), "orderId")).with("paid", payable(r).get("paid")));
        s.api("alipayBefore", r -> new Row().with("orderInfo", "out_trade_no=" + lng(payable(r), "orderId") + "&total_amount="
                + dbl(payable(r), "amount")).with("paid", payable(r).get("paid")));
    }

    static final long PAY_MINUTES = 30;

    static Row payment(Req r) {
        return Store.byId(r.store.payments, "orderId", r.l("orderId"), "支付订单");
    }

    /** The caller's payment request (billing stand-in: never paid, unless a test marks it paid). */
    static Row payable(Req r) {
        Row p = payment(r);
        if (lng(p, "user_id") != r.l("userId")) {
            throw new Fail(-1, "支付订单不存在");
        }
        return p;
    }

    static Object payMethods(Req r) {
        Row p = payment(r);
        long left = lng(p, "time") + PAY_MINUTES * 60000 - System.currentTimeMillis();
        if (Boolean.TRUE.equals(p.get("paid"))) {
            throw new Fail(-1, "该订单已支付");
        }
        if (left <= 0) {
            throw new Fail(-1, "订单已超时");
        }
        List<Row> methods = new ArrayList<>();
        methods.add(new Row().with("code", "wechat").with("name", "微信支付"));
        methods.add(new Row().with("code", "alipay").with("name", "支付宝"));
        return new Row().with("remainTime", left).with("payMethods", methods);
    }

    /** Changing membership needs every rented book returned. */
    static void checkOverflow(Store st, Row u) {
        if (Shop.held(st, lng(u, "userId")) > 0) {
            throw new Fail(-1, "请先归还所持图书再开通或变更会员");
        }
    }

    static Object addVipOrder(Req r) {
        Row u = r.user("userId");
        Row tier = Store.byId(r.store.vipTypes, "id", r.l("vipPriceId"), "会员套餐");
        if (num(u, "member_type") == num(tier, "member_type")) {
            throw new Fail(-1, "您已是该等级会员");
        }
        checkOverflow(r.store, u);
        Row p = r.store.payment("vip", lng(u, "userId"), lng(tier, "id"), dbl(tier, "price"));
        return new Row().with("orderId", lng(p, "orderId")).with("amount", dbl(p, "amount"));
    }

    /** Refund request of the paid membership the user holds; it waits for review. */
    static Object memberRefund(Req r) {
        Row u = r.user("userId");
        if (!java.util.Arrays.asList(1, 4, 5).contains(num(u, "member_type")) || Boolean.TRUE.equals(u.get("memberRefund"))) {
            throw new Fail(-1, "您没有可退的会员");
        }
        checkOverflow(r.store, u);
        u.put("memberRefund", true);
        return null;
    }

    static Row damageDetail(Store st, Row d) {
        Row g = st.goods(lng(d, "goods_id"));
        return new Row().with("goodsDamageId", lng(d, "id")).with("goodsName", str(g, "goods_name")).with("picUrl", g.get("pic_url"))
                .with("reason", str(d, "reason")).with("price", dbl(g, "goods_price"))
                .with("purchasePrice", discounted(st, dbl(g, "goods_price"))).with("status", num(d, "status"));
    }

    static double discounted(Store st, double price) {
        return Math.round(price * num(st.section("damage"), "discount")) / 100.0;
    }

    /** Buys a damaged book (goodsDamageId) or a never returned one (dispatchingId) at the discount. */
    static Object buyDamaged(Req r) {
        Store st = r.store;
        long userId = lng(r.user("userId"), "userId");
        Row p;
        if (r.has("goodsDamageId")) {
            Row d = Store.byId(st.damages, "id", r.l("goodsDamageId"), "损坏记录");
            if (lng(d, "user_id") != userId || num(d, "status") != 0) {
                throw new Fail(-1, "该损坏记录无需购买");
            }
            p = st.payment("damage", userId, lng(d, "id"), discounted(st, dbl(st.goods(lng(d, "goods_id")), "goods_price")));
        } else {
            Row it = null;
            for (Row o : where(st.orders, x -> lng(x, "user_id") == userId)) {
                Row found = first(Shop.items(o), x -> lng(x, "id") == r.l("dispatchingId"));
                it = found != null ? found : it;
            }
            if (it == null || num(it, "status") != 2) {
                throw new Fail(-1, "该图书无需购买");
            }
            p = st.payment("lost", userId, lng(it, "id"), discounted(st, dbl(it, "goods_price")));
        }
        return new Row().with("orderId", lng(p, "orderId")).with("amount", dbl(p, "amount"));
    }

    static Object centre(Req r) {
        Store st = r.store;
        Row u = r.user("userId");
        long userId = lng(u, "userId");
        int[] counts = new int[101];
        for (Row o : where(st.orders, x -> lng(x, "user_id") == userId)) {
            counts[num(o, "status")]++;
        }
        Row member = first(st.members, m -> lng(m, "userId") == userId);
        return new Row().with("user_name", str(u, "userName")).with("user_pic", str(u, "photo"))
                .with("member_type", num(u, "member_type")).with("member_end_time", lng(u, "member_end"))
                .with("deposit_status", depositStatus(st, userId)).with("wait_deliver_num", counts[0])
                .with("wait_receive_num", counts[1]).with("wait_return_num", counts[5]).with("completed_num", counts[6])
                .with("damage_num", where(st.damages, d -> lng(d, "user_id") == userId && num(d, "status") == 0).size())
                .with("clockinMember", member == null ? null : new Row().with("type", num(member, "type"))
                        .with("member_id", num(member, "id")).with("class_id", num(member, "class_id")))
                .with("service_phone", str(st.section("home"), "servicePhone"));
    }

    /** Tiers of the membership the app sells; status = the tier's code when the user holds it. */
    static Object vipTypes(Req r) {
        Row u = r.user("userId");
        List<Row> prices = new ArrayList<>();
        for (Row v : r.store.vipTypes) {
            prices.add(new Row(v).with("status", num(v, "member_type") == num(u, "member_type") ? num(v, "member_type") : 0));
        }
        List<Row> types = new ArrayList<>();
        types.add(new Row().with("name", "季卡").with("vipPriceList", prices));
        return new Row().with("vipTypeList", types);
    }

    static Object freeVip(Req r) {
        Row u = r.user("userId");
        int type = num(u, "member_type");
        Row tier = first(r.store.vipTypes, v -> num(v, "member_type") == type);
        return new Row().with("member_type", type).with("start_time", lng(u, "member_start")).with("end_time", lng(u, "member_end"))
                .with("period", tier == null ? "" : str(tier, "period"))
                .with("holding_books_max", String.valueOf(type == 0 ? 0 : Shop.HOLD_MAX));
    }

    static List<Row> depositsOf(Store st, long userId) {
        List<Row> out = where(st.deposits, d -> lng(d, "user_id") == userId);
        java.util.Collections.reverse(out);
        return out;
    }

    /** 1 paid, -1 refund pending, 0 none. */
    static int depositStatus(Store st, long userId) {
        List<Row> mine = depositsOf(st, userId);
        return mine.isEmpty() ? 0 : num(mine.get(0), "status");
    }

    static Row experienceDesc(Store st, Row u) {
        Map<String, Object> e = st.section("experience");
        return new Row().with("showExperience", num(u, "member_type") == 0 && !Boolean.TRUE.equals(u.get("trialUsed")))
                .with("needDeposit", e.get("needDeposit")).with("depositIntroduce", str(st.section("deposit"), "desc"))
                .with("experienceIntroduce", e.get("introduce")).with("payIntervalId", lng(e, "payIntervalId"))
                .with("depositStatus", depositStatus(st, lng(u, "userId")));
    }

    static Object requestExperience(Req r) {
        Store st = r.store;
        Row u = r.user("userId");
        Map<String, Object> e = st.section("experience");
        if (r.l("intervalId") != lng(e, "payIntervalId")) {
            throw new Fail(-1, "体验套餐不存在");
        }
        if (num(u, "member_type") != 0 || Boolean.TRUE.equals(u.get("trialUsed"))) {
            throw new Fail(-1, "您已不能申请免费体验");
        }
        if (Boolean.TRUE.equals(e.get("needDeposit")) && depositStatus(st, lng(u, "userId")) != 1) {
            throw new Fail(-1, "请先缴纳押金");
        }
        long now = System.currentTimeMillis();
        u.with("member_type", 3).with("trialUsed", true).with("member_start", now)
                .put("member_end", now + lng(e, "days") * DAY);
        return true;
    }

    static Object deposit(Req r) {
        Store st = r.store;
        long userId = lng(r.user("parent_id"), "userId");
        Map<String, Object> d = st.section("deposit");
        int status = depositStatus(st, userId);
        List<Row> records = new ArrayList<>();
        for (Row x : depositsOf(st, userId)) {
            records.add(new Row(x).with("statusStr", num(x, "status") == 1 ? "已缴纳" : num(x, "status") == -1 ? "退款审核中" : "已退还"));
        }
        return new Row().with("desc", str(d, "desc")).with("amount", str(d, "amount")).with("statusCode", status)
                .with("status", status == 1 ? "已缴纳" : status == -1 ? "退款审核中" : "未缴纳").with("records", records);
    }

    static Object payDeposit(Req r) {
        Store st = r.store;
        long userId = lng(r.user("user_id"), "userId");
        Map<String, Object> d = st.section("deposit");
        if (Math.abs(dbl(d, "amount") - Double.parseDouble(r.s("price").isEmpty() ? "0" : r.s("price"))) > 0.001) {
            throw new Fail(-1, "押金金额不正确");
        }
        if (depositStatus(st, userId) != 0) {
            throw new Fail(-1, "您已缴纳押金");
        }
        Row p = st.payment("deposit", userId, 0, dbl(d, "amount"));
        return new Row().with("orderId", lng(p, "orderId")).with("amount", dbl(p, "amount"));
    }

    static Object refundDeposit(Req r) {
        Store st = r.store;
        Row rec = Store.byId(st.deposits, "payment_id", r.l("paymentId"), "押金记录");
        if (num(rec, "status") != 1) {
            throw new Fail(-1, "该押金不能退还");
        }
        Row u = st.users.get(lng(rec, "user_id"));
        if (Shop.held(st, lng(u, "userId")) > 0) {
            throw new Fail(-1, "请先归还所有图书再申请退还押金");
        }
        rec.put("status", -1);
        if (num(u, "member_type") == 3) {
            u.put("member_type", 0);
        }
        return new Row().with("status", -1);
    }

    /** Applies a paid payment other than a goods order. */
    static void paid(Store st, Row p) {
        String kind = str(p, "kind");
        long now = System.currentTimeMillis();
        if (kind.equals("vip")) {
            Row tier = Store.byId(st.vipTypes, "id", lng(p, "ref"), "会员套餐");
            st.users.get(lng(p, "user_id")).with("member_type", num(tier, "member_type")).with("memberRefund", false).with("member_start", now)
                    .put("member_end", now + lng(tier, "days") * DAY);
        } else if (kind.equals("damage")) {
            Store.byId(st.damages, "id", lng(p, "ref"), "损坏记录").put("status", 1);
        } else if (kind.equals("lost")) {
            for (Row o : st.orders) {
                for (Row it : Shop.items(o)) {
                    if (lng(it, "id") == lng(p, "ref")) {
                        it.put("status", 5);
                        it.put("sale", 1);
                    }
                }
            }
            Shop.completeOrders(st);
        } else {
            st.deposits.add(new Row().with("id", st.id()).with("user_id", lng(p, "user_id")).with("payment_id", lng(p, "orderId"))
                    .with("amount", dbl(p, "amount")).with("start_time", now).with("end_time", now + 365 * DAY).with("status", 1));
        }
    }

    static Object damageList(Req r) {
        Store st = r.store;
        long userId = lng(r.user("userId"), "userId");
        List<Row> mine = new ArrayList<>();
        for (Row d : where(st.damages, x -> lng(x, "user_id") == userId)) {
            Row g = st.goods(lng(d, "goods_id"));
            mine.add(new Row().with("goodsDamageId", lng(d, "id")).with("goodsName", str(g, "goods_name"))
                    .with("picUrl", g.get("thumb_pic_url")).with("price", discounted(st, dbl(g, "goods_price")))
                    .with("status", num(d, "status")).with("reason", str(d, "reason")));
        }
        return Store.page(mine, r.i("page", 1), r.i("pageSize", 10)).with("discount", num(st.section("damage"), "discount"));
    }
}
