// Part of the stand-in for the app's backend server (stubs/server): home page, goods and goods
// types, collections, the delivery box, orders and their statuses, returns, the locker unlock
// (hardware stand-in), payments (billing stand-in: always unpaid; only the tests' own code,
// src/test/java/stubserver/Billing.java, marks one paid) and reviews.
package stubserver;

import com.google.gson.reflect.TypeToken;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.Result;
import stubserver.Store.Row;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static stubserver.Store.dbl;
import static stubserver.Store.first;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.Store.where;

class Shop {

    static final int HOLD_MAX = 7;
    static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.api("queryContentAdvertisementsByHome", Shop::home);
        s.api("queryGoodsType", r -> new Row().with("goodsTypeList",
                where(r.store.goodsTypes, t -> str(t, "type").equals(r.s("type")))));
        s.api("querydayGoodsByRand", Shop::goodsPage);
        s.api("queryGoodsByRand", Shop::randomGoods);
        s.api("queryAccountSearch", r -> searchHistory(r, null));
        s.api("addAccountSearch", r -> searchHistory(r, r.s("searchName").trim()));
        s.api("updatePreferType", r -> {
            r.user("userId").put("prefer_type", r.s("cid"));
            return null;
        });
        s.api("queryGoodsDetails", r -> detail(r.store, r.store.goods(r.l("goodsId")), userIdOrZero(r)));
        s.api("findNextGoodsBySort", Shop::nextGoods);
        s.api("insertCollection", Shop::toggleCollection);
        s.api("collection_goodsList", Shop::collections);
        s.api("joinDistributionBox", Shop::joinBox);
        s.api("queryDispatching", Shop::queryBox);
        s.api("deleteDispatching", r -> r.store.box.remove(boxEntry(r, r.l("id"))));
        s.api("affirmDispatching", Shop::affirmBox);
        s.api("addGoodsOrderInitApp", Shop::orderInit);
        s.api("addGoodsOrder", Shop::addOrder);
        s.api("oneKeyOrder", Shop::oneKeyOrder);
        s.api("queryOrderPage", Shop::orderPage);
        s.api("myOrderDetailsApp", Shop::orderDetail);
        s.api("confirmOrderStatus", Shop::confirmStatus);
        s.api("applyReturn", r -> applyReturn(r, items(r)));
        s.api("applyPackageReturn", Shop::applyPackageReturn);
        s.api("cancelReturn", Shop::cancelReturn);
        s.api("lockboardUnlock", Shop::unlock);
        s.api("queryPayOrder", Shop::payOrder);
        s.api("goForEvaluate", Shop::toEvaluate);
        s.api("addOrderEvaluate", Shop::addEvaluate);
        s.api("myOrderEvaluate", r -> {
            Row page = Store.page(where(r.store.reviews, v -> lng(v, "user_id") == r.l("userId")), 1, 1000);
            return page.with("list", reviewRows(r.store, page.get("list")));
        });
        s.api("queryOrderEvaluate", Shop::goodsReviews);
    }

    static long userIdOrZero(Req r) {
        return r.has("userId") ? r.l("userId") : 0;
    }

    static Object home(Req r) {
        Store st = r.store;
        Map<String, Object> home = st.section("home");
        long userId = userIdOrZero(r);
        List<Row> banners = new ArrayList<>();
        for (Object url : (List<?>) home.get("bannerLinks")) {
            banners.add(new Row().with("url", url.toString().isEmpty() ? "" : st.base + url).with("image_filename", st.base + "banner.png"));
        }
        List<Row> notices = new ArrayList<>();
        for (Object text : (List<?>) home.get("notices")) {
            notices.add(new Row().with("content", text));
        }
        List<Row> lease = new ArrayList<>(), sell = new ArrayList<>();
        for (Row g : st.goods) {
            (num(g, "sale") == 0 ? lease : sell).add(listGoods(g));
        }
        Row nav = new Row();
        for (String key : new String[]{"goRend", "randRecommend", "newbieGuide", "videoIntro"}) {
            nav.put(key, st.base + "banner.png");
        }
        Row out = new Row().with("banner", banners).with("collectionsList", notices)
                .with("leaseGoodsList", lease.subList(0, Math.min(6, lease.size())))
                .with("sellGoodsList", sell.subList(0, Math.min(6, sell.size())))
                .with("navigationPic", nav).with("clockIns", new ArrayList<>());
        Row user = st.users.get(userId);
        if (user != null) {
            out.put("experienceDesc", Member.experienceDesc(st, user));
            Row member = first(st.members, m -> lng(m, "userId") == userId);
            if (member != null) {
                out.put("clockinMember", new Row().with("type", num(member, "type"))
                        .with("member_id", num(member, "id")).with("class_id", num(member, "class_id")));
                out.put("clockIns", ClockIn.recent(st, num(member, "class_id"), 3));
            }
        }
        return out;
    }

    /** A goods row as the lists show it. */
    static Row listGoods(Row g) {
        return new Row().with("id", lng(g, "goods_id")).with("goods_id", lng(g, "goods_id"))
                .with("goods_name", str(g, "goods_name")).with("goods_price", dbl(g, "goods_price"))
                .with("sale", num(g, "sale")).with("goods_type", lng(g, "goods_type"))
                .with("pic_url", g.get("pic_url")).with("thumb_pic_url", g.get("thumb_pic_url"));
    }

    static Object goodsPage(Req r) {
        List<Row> all = new ArrayList<>();
        for (Row g : r.store.goods) {
            if ((!r.has("goodsTypeId") || lng(g, "goods_type") == r.l("goodsTypeId"))
                    && str(g, "goods_name").contains(r.s("goodsName"))
                    && (!r.has("sale") || num(g, "sale") == r.i("sale"))) {
                all.add(listGoods(g));
            }
        }
        return Store.page(all, r.i("currPage", 1), r.i("pageSize", 20));
    }

    /** The user's distinct search words, newest first, at most 10; a new word moves to the front. */
    static Object searchHistory(Req r, String word) {
        List<String> words = new ArrayList<>();
        if (r.has("userId")) {
            long userId = lng(r.user("userId"), "userId");
            Row h = first(r.store.searches, x -> lng(x, "user_id") == userId);
            if (h == null) {
                r.store.searches.add(h = new Row().with("user_id", userId).with("searchList", words));
            }
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>) h.get("searchList");
            if (word != null && !word.isEmpty()) {
                list.remove(word);
                list.add(0, word);
                list.subList(Math.min(10, list.size()), list.size()).clear();
            }
            words = list;
        }
        return new Row().with("searchList", words);
    }

    static Object randomGoods(Req r) {
        List<Row> pool = where(r.store.goods, g -> num(g, "sale") == 0
                && (!r.has("preferType") || str(g, "goods_type").equals(r.s("preferType"))));
        if (pool.isEmpty()) {
            throw new Fail(-1, "该分类暂无图书");
        }
        Row g = pool.get(RANDOM.nextInt(pool.size()));
        Row type = first(r.store.goodsTypes, t -> lng(t, "id") == lng(g, "goods_type"));
        return listGoods(g).with("goods_type_name", type == null ? "" : str(type, "goods_type_name"));
    }

    /** The ProductBean of a goods for a user (0 = logged out). */
    static Row detail(Store st, Row g, long userId) {
        long goodsId = lng(g, "goods_id");
        List<Row> pics = new ArrayList<>();
        pics.add(new Row().with("pic_url", g.get("pic_url")));
        List<Row> reviews = where(st.reviews, v -> lng(v, "goods_id") == goodsId);
        Row evaluate = new Row().with("evaluate_num", reviews.size());
        if (!reviews.isEmpty()) {
            Row last = reviews.get(reviews.size() - 1);
            Row author = st.users.get(lng(last, "user_id"));
            evaluate.with("piclist", pictures(last)).with("user_pic", str(author, "photo"))
                    .with("evaluate", str(last, "evaluate")).with("user_name", str(author, "userName"));
        }
        boolean collected = first(st.collections, c -> lng(c, "user_id") == userId && lng(c, "goods_id") == goodsId) != null;
        return new Row().with("goods_id", goodsId).with("goods_name", str(g, "goods_name"))
                .with("goods_type", lng(g, "goods_type")).with("sortIdx", lng(g, "sortIdx"))
                .with("goods_price", dbl(g, "goods_price")).with("sale", num(g, "sale"))
                .with("share_url", "goods/" + goodsId).with("currHoldNum", held(st, userId))
                .with("collectionStatus", collected ? 1 : 0).with("picList", pics)
                .with("details", str(g, "details")).with("evaluate", evaluate);
    }

    static Object nextGoods(Req r) {
        long type = r.l("goodsType");
        int idx = r.i("sortIdx");
        boolean next = r.i("dir") == 1;
        Row best = null;
        for (Row g : where(r.store.goods, x -> lng(x, "goods_type") == type)) {
            int gi = num(g, "sortIdx");
            if ((next ? gi > idx : gi < idx) && (best == null || (next ? gi < num(best, "sortIdx") : gi > num(best, "sortIdx")))) {
                best = g;
            }
        }
        return best == null ? null : detail(r.store, best, userIdOrZero(r));
    }

    static Object toggleCollection(Req r) {
        long userId = lng(r.user("userId"), "userId");
        long goodsId = lng(r.store.goods(r.l("goodsId")), "goods_id");
        Row c = first(r.store.collections, x -> lng(x, "user_id") == userId && lng(x, "goods_id") == goodsId);
        if (c != null) {
            r.store.collections.remove(c);
        } else {
            r.store.collections.add(new Row().with("user_id", userId).with("goods_id", goodsId));
        }
        return null;
    }

    static Object collections(Req r) {
        List<Row> mine = new ArrayList<>();
        for (Row c : where(r.store.collections, x -> lng(x, "user_id") == r.l("userId"))) {
            mine.add(listGoods(r.store.goods(lng(c, "goods_id"))));
        }
        Row page = Store.page(mine, r.i("currpage", 1), r.i("pagesize", 10));
        return page.with("collectionsList", page.remove("list"));
    }

    // ---- delivery box ----

    static List<Row> boxOf(Store st, long userId) {
        return where(st.box, b -> lng(b, "user_id") == userId);
    }

    static Row boxEntry(Req r, long id) {
        Row e = Store.byId(r.store.box, "id", id, "配送箱商品");
        if (lng(e, "user_id") != r.l("userId")) {
            throw new Fail(-1, "配送箱商品不存在");
        }
        return e;
    }

    /** Rented books the user holds or has on the way (orders not cancelled or being cancelled). */
    static int held(Store st, long userId) {
        int n = 0;
        for (Row o : where(st.orders, x -> lng(x, "user_id") == userId && num(x, "status") != 98 && num(x, "status") != 99)) {
            for (Row it : items(o)) {
                if (num(it, "sale") == 0 && num(it, "status") != 5 && num(it, "status") != 6) {
                    n += num(it, "goods_num");
                }
            }
        }
        return n;
    }

    static int boxedRent(Store st, long userId) {
        int n = 0;
        for (Row b : boxOf(st, userId)) {
            n += num(b, "sale") == 0 ? num(b, "goods_num") : 0;
        }
        return n;
    }

    static Object joinBox(Req r) {
        Store st = r.store;
        Row u = r.user("userId");
        long userId = lng(u, "userId");
        Row g = st.goods(r.l("goodsId"));
        long goodsId = lng(g, "goods_id");
        int type = num(u, "member_type");
        if (num(g, "sale") == 0) {
            if (type == 0) {
                throw new Fail(-10, "您还不是会员，请先开通会员");
            }
            if (type == 3 || type == 5) {
                throw new Fail(-1, "您当前为普通用户，不用选书，可在首页一键下单！");
            }
        }
        if (first(boxOf(st, userId), b -> lng(b, "goods_id") == goodsId) != null) {
            throw new Fail(-1, "该书已在配送箱中");
        }
        if (num(g, "sale") == 0 && held(st, userId) + boxedRent(st, userId) >= HOLD_MAX) {
            throw new Fail(-1, "对不起，您当前已达到单次图书租赁上限！");
        }
        if (r.s("confirm").equals("true") && hasRead(st, userId, goodsId)) {
            return new Result(2, "您已经借阅过这本书了，确定还要再借阅吗？", null);
        }
        st.box.add(new Row().with("id", st.id()).with("user_id", userId).with("goods_id", goodsId)
                .with("sale", num(g, "sale")).with("goods_num", 1).with("confirmed", false));
        return new Result(0, "添加成功", null);
    }

    static boolean hasRead(Store st, long userId, long goodsId) {
        for (Row o : where(st.orders, x -> lng(x, "user_id") == userId && num(x, "status") != 98 && num(x, "status") != 99)) {
            if (first(items(o), it -> lng(it, "goods_id") == goodsId) != null) {
                return true;
            }
        }
        return false;
    }

    /** A box entry as the box and fill-order lists show it. */
    static Row boxRow(Store st, Row b) {
        Row g = st.goods(lng(b, "goods_id"));
        return new Row().with("id", lng(b, "id")).with("goods_id", lng(g, "goods_id"))
                .with("goods_name", str(g, "goods_name")).with("goods_pic", g.get("pic_url"))
                .with("thumb_pic_url", g.get("thumb_pic_url")).with("goods_price", dbl(g, "goods_price"))
                .with("goods_num", num(b, "goods_num"));
    }

    static Object queryBox(Req r) {
        long userId = lng(r.user("userId"), "userId");
        List<Row> sale = new ArrayList<>(), rent = new ArrayList<>();
        for (Row b : boxOf(r.store, userId)) {
            (num(b, "sale") == 1 ? sale : rent).add(boxRow(r.store, b));
        }
        return new Row().with("goods_books_num", held(r.store, userId)).with("holding_books_max", String.valueOf(HOLD_MAX))
                .with("dispatchingOrderList", sale).with("dispatchingRentList", rent);
    }

    static Object affirmBox(Req r) {
        long userId = lng(r.user("userId"), "userId");
        List<Map<String, Object>> wanted = StubServer.GSON.fromJson(r.s("json"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (wanted == null || wanted.isEmpty()) {
            throw new Fail(-1, "没数据,请先添加配送箱");
        }
        int rent = 0;
        for (Map<String, Object> w : wanted) {
            Row b = boxEntry(r, lng(w, "id"));
            if (num(w, "goods_num") < 1) {
                throw new Fail(-1, "数量错误");
            }
            rent += num(b, "sale") == 0 ? num(w, "goods_num") : 0;
        }
        if (held(r.store, userId) + rent > HOLD_MAX) {
            throw new Fail(-1, "对不起，您当前已达到单次图书租赁上限！");
        }
        for (Row b : boxOf(r.store, userId)) {
            b.put("confirmed", false);
        }
        for (Map<String, Object> w : wanted) {
            boxEntry(r, lng(w, "id")).with("goods_num", num(w, "goods_num")).put("confirmed", true);
        }
        return new Row().with("url", "");
    }

    static Object orderInit(Req r) {
        Store st = r.store;
        long userId = lng(r.user("user_id"), "userId");
        List<Row> sale = new ArrayList<>(), rent = new ArrayList<>();
        for (Row b : where(boxOf(st, userId), b -> Boolean.TRUE.equals(b.get("confirmed")))) {
            (num(b, "sale") == 1 ? sale : rent).add(boxRow(st, b));
        }
        if (sale.isEmpty() && rent.isEmpty()) {
            throw new Fail(-1, "没数据,请先添加配送箱");
        }
        String uuid = UUID.randomUUID().toString();
        st.pendingOrderUuids.put(uuid, String.valueOf(userId));
        Row a = Account.defaultAddressOf(st, userId);
        return new Row().with("addr", a).with("uuid", uuid).with("dispatchingOrderList", sale).with("dispatchingRentList", rent);
    }

    static Row newOrder(Store st, Row user, Row address, List<Row> lines) {
        long orderId = st.id();
        Row o = new Row().with("id", orderId).with("order_num", "NO" + orderId).with("user_id", lng(user, "userId"))
                .with("time", System.currentTimeMillis()).with("is_evaluated", 0).with("sale", 0)
                .with("name", str(address, "name")).with("mobile", str(address, "mobile"))
                .with("address", str(address, "address")).with("nurseryId", lng(address, "nurseryId"));
        double price = 0;
        List<Row> items = new ArrayList<>();
        for (Row line : lines) {
            Row g = st.goods(lng(line, "goods_id"));
            long id = st.id();
            items.add(new Row().with("id", id).with("dispatching_id", id).with("goods_id", lng(g, "goods_id"))
                    .with("goods_name", str(g, "goods_name")).with("goods_price", dbl(g, "goods_price"))
                    .with("goods_num", num(line, "goods_num")).with("sale", num(g, "sale")).with("status", 1)
                    .with("pic_url", g.get("pic_url")).with("thumb_pic_url", g.get("thumb_pic_url")).with("remark", ""));
            if (num(g, "sale") == 1) {
                o.put("sale", 1);
                price += dbl(g, "goods_price") * num(line, "goods_num");
            }
        }
        o.with("items", items).with("order_price", Math.round(price * 100) / 100.0);
        st.orders.add(o);
        return o;
    }

    static Object addOrder(Req r) {
        Store st = r.store;
        Row user = r.user("userId");
        long userId = lng(user, "userId");
        String uuid = r.s("id");
        if (!String.valueOf(userId).equals(st.pendingOrderUuids.get(uuid))) {
            Row done = first(st.orders, o -> uuid.equals(o.get("uuid")));
            if (done != null) {
                return submitted(done);
            }
            throw new Fail(-1, "订单已失效，请重新提交");
        }
        Row address = Store.byId(Account.addressesOf(st, userId), "id", r.l("addressId"), "收货地址");
        List<Row> lines = where(boxOf(st, userId), b -> Boolean.TRUE.equals(b.get("confirmed")));
        if (lines.isEmpty()) {
            throw new Fail(-1, "没数据,请先添加配送箱");
        }
        Row o = newOrder(st, user, address, lines).with("uuid", uuid);
        st.pendingOrderUuids.remove(uuid);
        st.box.removeAll(lines);
        if (num(o, "sale") == 1) {
            o.put("status", 100);
            st.payment("goods", userId, lng(o, "id"), dbl(o, "order_price"));
        } else {
            o.put("status", 0);
            Courier.deliverBatch(st, o);
        }
        return submitted(o);
    }

    static Row submitted(Row o) {
        return new Row().with("order_id", lng(o, "id")).with("orderId", num(o, "sale") == 1 ? lng(o, "id") : 0)
                .with("amount", dbl(o, "order_price")).with("time", lng(o, "time")).with("sale", num(o, "sale"));
    }

    /** LIMIT/TASTE members: seven rental books the user has not read yet, as one package order. */
    static Object oneKeyOrder(Req r) {
        Store st = r.store;
        Row user = r.user("userId");
        long userId = lng(user, "userId");
        int type = num(user, "member_type");
        if (type == 0) {
            return new Result(-10, "您还不是会员，请先开通会员", null);
        }
        if (type != 3 && type != 5) {
            return new Result(-1, "会员请自行选书加入配送箱", null);
        }
        if (held(st, userId) > 0) {
            return new Result(-1, "请先归还已借阅的图书再下单", null);
        }
        Row address = Account.defaultAddressOf(st, userId);
        if (address == null) {
            return new Result(-1, "请先设置收货地址", null);
        }
        List<Row> lines = new ArrayList<>();
        for (Row g : st.goods) {
            if (num(g, "sale") == 0 && lines.size() < HOLD_MAX && !hasRead(st, userId, lng(g, "goods_id"))) {
                lines.add(new Row().with("goods_id", lng(g, "goods_id")).with("goods_num", 1));
            }
        }
        if (lines.isEmpty()) {
            return new Result(-1, "暂无可借阅的新书", null);
        }
        Row o = newOrder(st, user, address, lines).with("status", 0).with("book_package_id", st.id());
        Courier.deliverBatch(st, o);
        return new Result(0, "下单成功", submitted(o));
    }

    @SuppressWarnings("unchecked")
    static List<Row> items(Row order) {
        return (List<Row>) order.get("items");
    }

    static final String[][] STATUS = {{"0", "待发货"}, {"1", "待收货"}, {"5", "待归还"}, {"6", "已完成"},
            {"98", "取消审核中"}, {"99", "已取消"}, {"100", "待支付"}};

    static String statusStr(int status) {
        for (String[] s : STATUS) {
            if (s[0].equals(String.valueOf(status))) {
                return s[1];
            }
        }
        return "";
    }

    static Row orderRow(Row o) {
        List<Row> list = new ArrayList<>();
        int num = 0;
        for (Row it : items(o)) {
            Row copy = new Row(it);
            copy.put("goods_price", dbl(it, "goods_price"));
            list.add(copy);
            num += num(it, "goods_num");
        }
        return new Row().with("id", lng(o, "id")).with("is_evaluated", num(o, "is_evaluated")).with("status", num(o, "status"))
                .with("statusStr", statusStr(num(o, "status"))).with("order_num", str(o, "order_num"))
                .with("user_id", lng(o, "user_id")).with("list", list).with("book_package_id", o.get("book_package_id"))
                .with("goods_name", list.isEmpty() ? "" : str(list.get(0), "goods_name")).with("goods_num", num)
                .with("listNum", list.size()).with("order_price", dbl(o, "order_price"))
                .with("delivery_status", num(o, "delivery_status")).with("time", lng(o, "time"));
    }

    static Object orderPage(Req r) {
        long userId = r.l("userId");
        int status = r.i("timeType", -1);
        List<Row> out = new ArrayList<>();
        for (int i = r.store.orders.size() - 1; i >= 0; i--) {
            Row o = r.store.orders.get(i);
            if (lng(o, "user_id") == userId && (status == -1 || num(o, "status") == status)) {
                out.add(orderRow(o));
            }
        }
        return Store.page(out, r.i("start", 1), r.i("end", 10));
    }

    static Row order(Req r) {
        return Store.byId(r.store.orders, "id", r.l("orderId"), "订单");
    }

    static Object orderDetail(Req r) {
        Row o = order(r);
        List<Row> lines = new ArrayList<>();
        int damaged = 0;
        for (Row it : items(o)) {
            lines.add(new Row(it).with("dispatching_id", str(it, "id")));
            damaged += num(it, "status") == 6 ? 1 : 0;
        }
        Row courier = Courier.courierOf(r.store, lng(o, "nurseryId"));
        Row d = new Row().with("id", lng(o, "id")).with("order_num", str(o, "order_num")).with("time", lng(o, "time"))
                .with("order_price", dbl(o, "order_price")).with("status", num(o, "status"))
                .with("statusStr", statusStr(num(o, "status"))).with("user_id", lng(o, "user_id"))
                .with("user_name", str(o, "name")).with("mobile", str(o, "mobile")).with("address", str(o, "address"))
                .with("detailsList", lines).with("damagenum", damaged)
                .with("delivery_name", courier == null ? "" : str(courier, "userName"))
                .with("delivery_mobile", courier == null ? "" : str(courier, "mobile"))
                .with("delivery_status", num(o, "delivery_status"))
                .with("is_show_giveBack", num(o, "status") == 5 ? 1 : 0);
        return new Row().with("orderDetails", d);
    }

    /** "99" cancels an unpaid order, "98" asks to cancel one not yet delivered, "5" confirms receipt of a delivered one. */
    static Object confirmStatus(Req r) {
        Row o = order(r);
        if (lng(o, "user_id") != r.l("userId")) {
            throw new Fail(-1, "订单不存在");
        }
        int from = num(o, "status");
        int to = r.i("shujuId");
        if (to == 98 && from == 0) {
            Courier.dropBatches(r.store, lng(o, "id"));
        } else if (to == 99 && from == 100) {
            r.store.payments.removeIf(p -> lng(p, "ref") == lng(o, "id") && str(p, "kind").equals("goods"));
        } else if (to == 5 && from == 1) {
            receive(r.store, o);
        } else {
            throw new Fail(-1, "订单状态不允许此操作");
        }
        o.put("status", to);
        return null;
    }

    /** The user has taken the delivered books out of the locker. */
    static void receive(Store st, Row o) {
        o.put("status", 5);
        o.put("delivery_status", 2);
        for (Row it : items(o)) {
            it.put("status", num(it, "sale") == 1 ? 5 : 2);
            it.remove("lock_idx");
        }
    }

    /** Orders waiting for return whose books are all back (or bought, or damaged) are completed. */
    static void completeOrders(Store st) {
        for (Row o : st.orders) {
            if (num(o, "status") == 5 && where(items(o), it -> num(it, "status") != 5 && num(it, "status") != 6).isEmpty()) {
                o.put("status", 6);
            }
        }
    }

    /** Items named by "0:a-b-c" that belong to the user. */
    static List<Row> items(Req r) {
        String ids = r.s("ids");
        ids = ids.startsWith("0:") ? ids.substring(2) : ids;
        List<Row> out = new ArrayList<>();
        for (String id : ids.split("-")) {
            if (id.isEmpty()) {
                continue;
            }
            Row found = null;
            for (Row o : where(r.store.orders, x -> lng(x, "user_id") == r.l("userId"))) {
                Row it = first(items(o), x -> str(x, "id").equals(id));
                found = it != null ? it : found;
            }
            if (found == null) {
                throw new Fail(-1, "图书不存在");
            }
            out.add(found);
        }
        return out;
    }

    static Object applyReturn(Req r, List<Row> list) {
        if (list.isEmpty() || list.size() > HOLD_MAX) {
            throw new Fail(-1, "每次可归还1到7本书");
        }
        for (Row it : list) {
            if (num(it, "status") != 2 || num(it, "sale") != 0) {
                throw new Fail(-1, "《" + str(it, "goods_name") + "》当前不能归还");
            }
        }
        int lock = Courier.freeLock(r.store);
        for (Row it : list) {
            it.put("status", 7);
            it.put("lock_idx", lock);
        }
        Courier.pickupBatch(r.store, r.user("userId"), list, lock);
        return "申请成功，请到幼儿园货柜扫码还书，为您分配的" + lockInfo(lock);
    }

    static String lockInfo(int lock) {
        return "柜子为" + (lock / 30 + 1) + "号柜" + (lock % 30 + 1) + "号箱";
    }

    static Object applyPackageReturn(Req r) {
        Row o = order(r);
        if (lng(o, "user_id") != r.l("userId") || o.get("book_package_id") == null) {
            throw new Fail(-1, "该订单不是包本订单");
        }
        return applyReturn(r, where(items(o), it -> num(it, "status") == 2));
    }

    static Object cancelReturn(Req r) {
        List<Row> list = items(r);
        for (Row it : list) {
            if (num(it, "status") != 7) {
                throw new Fail(-1, "《" + str(it, "goods_name") + "》没有待入箱的归还申请");
            }
        }
        for (Row it : list) {
            it.put("status", 2);
            it.remove("lock_idx");
        }
        Courier.dropCancelledReturns(r.store);
        return null;
    }

    /** Locker stand-in: opens the box holding delivered books (take) or the box for books to return. */
    static Object unlock(Req r) {
        Store st = r.store;
        long userId = lng(r.user("userId"), "userId");
        List<Row> toTake = where(st.orders, o -> lng(o, "user_id") == userId && num(o, "status") == 1);
        List<Row> toReturn = new ArrayList<>();
        for (Row o : where(st.orders, x -> lng(x, "user_id") == userId)) {
            toReturn.addAll(where(items(o), it -> num(it, "status") == 7));
        }
        Boolean take = r.has("take") ? Boolean.valueOf(r.s("take")) : null;
        if (take == null) {
            if (!toTake.isEmpty() && !toReturn.isEmpty()) {
                return new Result(2, "您此次操作是要取书还是还书？", null);
            }
            if (toTake.isEmpty() && toReturn.isEmpty()) {
                throw new Fail(-1, "您没有待取或待归还的图书");
            }
            take = !toTake.isEmpty();
        }
        if (take && !toTake.isEmpty()) {
            for (Row o : toTake) {
                receive(st, o);
            }
        } else if (!take && !toReturn.isEmpty()) {
            for (Row it : toReturn) {
                it.put("status", 3);
            }
        } else {
            throw new Fail(-1, take ? "您没有待取的图书" : "您没有待归还的图书");
        }
        return new Result(1, "开锁成功", true);
    }

    static Object payOrder(Req r) {
        Row o = order(r);
        if (lng(o, "user_id") != r.l("userId") || num(o, "status") != 100) {
            throw new Fail(-1, "该订单无需支付");
        }
        return new Row().with("sale", 1).with("orderId", lng(o, "id")).with("amount", dbl(o, "order_price"));
    }

    // ---- reviews ----

    static Object toEvaluate(Req r) {
        Row o = order(r);
        if (lng(o, "user_id") != r.l("userId") || num(o, "status") != 6 || num(o, "is_evaluated") != 0) {
            throw new Fail(-1, "该订单不能评价");
        }
        List<Row> list = new ArrayList<>();
        for (Row it : items(o)) {
            list.add(new Row().with("dispatch_id", lng(it, "id")).with("goods_id", lng(it, "goods_id"))
                    .with("evaluate", "").with("stars", 5).with("order_num", str(o, "order_num"))
                    .with("thumb_pic_url", it.get("thumb_pic_url")).with("pic_url", it.get("pic_url"))
                    .with("goods_num", num(it, "goods_num")).with("urls", new ArrayList<>()));
        }
        return new Row().with("user_id", lng(o, "user_id")).with("order_num", str(o, "order_num")).with("list", list);
    }

    @SuppressWarnings("unchecked")
    static Object addEvaluate(Req r) {
        Map<String, Object> in = StubServer.GSON.fromJson(r.s("json"), new TypeToken<Map<String, Object>>() { }.getType());
        if (in == null) {
            throw new Fail(-1, "评价内容为空");
        }
        Row o = first(r.store.orders, x -> str(x, "order_num").equals(str(in, "order_num")) && lng(x, "user_id") == lng(in, "user_id"));
        if (o == null || num(o, "status") != 6 || num(o, "is_evaluated") != 0) {
            throw new Fail(-1, "该订单不能评价");
        }
        Set<String> goodsOfOrder = new HashSet<>();
        for (Row it : items(o)) {
            goodsOfOrder.add(str(it, "goods_id"));
        }
        for (Map<String, Object> line : (List<Map<String, Object>>) in.get("list")) {
            if (!goodsOfOrder.contains(str(line, "goods_id"))) {
                throw new Fail(-1, "商品不在该订单中");
            }
            r.store.reviews.add(new Row().with("id", r.store.id()).with("user_id", lng(o, "user_id"))
                    .with("goods_id", lng(line, "goods_id")).with("order_id", lng(o, "id"))
                    .with("evaluate", str(line, "evaluate")).with("stars", dbl(line, "stars"))
                    .with("urls", line.get("urls") == null ? new ArrayList<>() : line.get("urls"))
                    .with("create_date", System.currentTimeMillis()));
        }
        o.put("is_evaluated", 1);
        return null;
    }

    static List<Row> pictures(Row review) {
        List<Row> out = new ArrayList<>();
        for (Object url : (List<?>) review.get("urls")) {
            out.add(new Row().with("pic_url", url));
        }
        return out;
    }

    static List<Row> reviewRows(Store st, Object reviews) {
        List<Row> out = new ArrayList<>();
        for (Object o : (List<?>) reviews) {
            Row v = (Row) o;
            Row g = st.goods(lng(v, "goods_id"));
            Row u = st.users.get(lng(v, "user_id"));
            out.add(new Row().with("id", lng(v, "id")).with("goods_id", lng(g, "goods_id")).with("goods_name", str(g, "goods_name"))
                    .with("goods_pic", g.get("pic_url")).with("goods_price", dbl(g, "goods_price")).with("sale", num(g, "sale"))
                    .with("user_name", str(u, "userName")).with("user_pic", str(u, "photo"))
                    .with("create_date", lng(v, "create_date")).with("evaluate", str(v, "evaluate"))
                    .with("stars", dbl(v, "stars")).with("piclist", pictures(v)));
        }
        return out;
    }

    static Object goodsReviews(Req r) {
        Row g = r.store.goods(r.l("goodsId"));
        List<Row> all = where(r.store.reviews, v -> lng(v, "goods_id") == lng(g, "goods_id"));
        all.sort(Comparator.comparingLong((Row v) -> lng(v, "create_date")).reversed());
        Row page = Store.page(all, r.i("currpage", 1), r.i("pagesize", 10));
        return page.with("list", reviewRows(r.store, page.get("list"))).with("goods_pic", g.get("pic_url"));
    }
}
