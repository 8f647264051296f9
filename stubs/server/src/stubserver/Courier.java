// Part of the stand-in for the app's backend server (stubs/server): courier batches (deliver an
// order into a locker box, pick returned books up from one), their task lists and status updates.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Row;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Store.first;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.Store.where;

class Courier {

    static final int DELIVER = 0, PICKUP = 1, DELIVERED = 10, PICKED_UP = 7;

    static void register(StubServer s) {
        s.api("kindergartenWithTasks", Courier::kindergartens);
        s.api("lockboardPackageList", Courier::tasks);
        s.api("selectTobeRepository", Courier::toRepository);
        s.api("sentDispatchingList", r -> books(r.store, batch(r.store, r.l("orderid"))));
        s.api("backDispatchingList", Courier::returnedBooks);
        s.api("updatestatus", Courier::updateStatus);
    }

    /** The courier serving a kindergarten (a user of type 1 listing it in nurseryIds). */
    static Row courierOf(Store st, long nurseryId) {
        return first(new ArrayList<>(st.users.values()), u -> num(u, "type") == 1 && serves(u, nurseryId));
    }

    static boolean serves(Row courier, long nurseryId) {
        Object ids = courier.get("nurseryIds");
        return ids instanceof List && ((List<?>) ids).contains(nurseryId);
    }

    static Row courier(Req r, String field) {
        Row u = r.user(field);
        if (num(u, "type") != 1) {
            throw new Fail(-1, "您不是配送员");
        }
        return u;
    }

    static Row batch(Store st, long id) {
        return Store.byId(st.batches, "batch_id", id, "配送批次");
    }

    static List<Row> batchItems(Store st, Row b) {
        List<Row> out = new ArrayList<>();
        for (Row o : st.orders) {
            for (Row it : Shop.items(o)) {
                if (lng(b, "order_id") == lng(o, "id") && b.get("item_ids") == null
                        || b.get("item_ids") != null && ((List<?>) b.get("item_ids")).contains(lng(it, "id"))) {
                    out.add(it);
                }
            }
        }
        return out;
    }

    /** Box numbers in use: undelivered or untaken orders and returns not yet picked up. */
    static int freeLock(Store st) {
        Set<Integer> used = new HashSet<>();
        for (Row b : st.batches) {
            if (num(b, "status") == 0 || num(b, "type") == DELIVER && num(Store.byId(st.orders, "id", lng(b, "order_id"), "订单"), "status") == 1) {
                used.add(num(b, "lock_idx"));
            }
        }
        int lock = 0;
        while (used.contains(lock)) {
            lock++;
        }
        return lock;
    }

    static void deliverBatch(Store st, Row order) {
        st.batches.add(new Row().with("batch_id", st.id()).with("type", DELIVER).with("status", 0)
                .with("user_id", lng(order, "user_id")).with("order_id", lng(order, "id"))
                .with("nurseryId", lng(order, "nurseryId")).with("lock_idx", freeLock(st)));
    }

    static void pickupBatch(Store st, Row user, List<Row> items, int lock) {
        List<Long> ids = new ArrayList<>();
        for (Row it : items) {
            ids.add(lng(it, "id"));
        }
        Row address = Account.defaultAddressOf(st, lng(user, "userId"));
        st.batches.add(new Row().with("batch_id", st.id()).with("type", PICKUP).with("status", 0)
                .with("user_id", lng(user, "userId")).with("item_ids", ids)
                .with("nurseryId", address == null ? 0 : lng(address, "nurseryId")).with("lock_idx", lock));
    }

    static void dropBatches(Store st, long orderId) {
        st.batches.removeIf(b -> lng(b, "order_id") == orderId && num(b, "status") == 0);
    }

    /** Books whose return was cancelled leave their open pickup batch; a batch left empty is dropped. */
    static void dropCancelledReturns(Store st) {
        for (Row b : where(st.batches, x -> num(x, "type") == PICKUP && num(x, "status") == 0)) {
            List<Long> keep = new ArrayList<>();
            for (Row it : batchItems(st, b)) {
                if (num(it, "status") == 7 || num(it, "status") == 3) {
                    keep.add(lng(it, "id"));
                }
            }
            b.put("item_ids", keep);
        }
        st.batches.removeIf(b -> num(b, "type") == PICKUP && ((List<?>) b.get("item_ids")).isEmpty());
    }

    static Object kindergartens(Req r) {
        Row c = courier(r, "userId");
        List<Row> out = new ArrayList<>();
        for (Row k : r.store.kindergartens) {
            if (serves(c, lng(k, "id"))) {
                List<Row> open = where(r.store.batches, b -> lng(b, "nurseryId") == lng(k, "id") && num(b, "status") == 0);
                out.add(new Row().with("id", lng(k, "id")).with("name", str(k, "name")).with("address", str(k, "address"))
                        .with("deliverNum", where(open, b -> num(b, "type") == DELIVER).size())
                        .with("pickupNum", where(open, b -> num(b, "type") == PICKUP).size()));
            }
        }
        return out;
    }

    static Row taskRow(Store st, Row b) {
        Row u = st.users.get(lng(b, "user_id"));
        Row a = Account.defaultAddressOf(st, lng(u, "userId"));
        return new Row().with("batch_id", lng(b, "batch_id")).with("type", num(b, "status") == 0 ? num(b, "type") : -1)
                .with("user_name", str(u, "userName")).with("mobile", str(u, "mobile"))
                .with("address", a == null ? "" : str(a, "address")).with("lock_idx", num(b, "lock_idx"));
    }

    /** Task list of one kindergarten (classno): deliveries, pickups, then done tasks, each under a title row. */
    static Object tasks(Req r) {
        Row c = courier(r, "user_id");
        long nursery = r.l("classno");
        if (!serves(c, nursery)) {
            throw new Fail(-1, "该幼儿园不在您的配送范围");
        }
        List<Row> rows = new ArrayList<>();
        String[] titles = {"待送货", "待取货", "已完成"};
        for (int kind = 0; kind < 3; kind++) {
            final int k = kind;
            List<Row> part = where(r.store.batches, b -> lng(b, "nurseryId") == nursery
                    && (k == 2 ? num(b, "status") != 0 : num(b, "status") == 0 && num(b, "type") == k));
            if (!part.isEmpty()) {
                rows.add(new Row().with("title", titles[kind]));
                for (Row b : part) {
                    rows.add(taskRow(r.store, b));
                }
            }
        }
        Row k = Store.byId(r.store.kindergartens, "id", nursery, "幼儿园");
        return new Row().with("name", str(k, "name")).with("list", rows);
    }

    static List<Row> books(Store st, Row b) {
        List<Row> out = new ArrayList<>();
        for (Row it : batchItems(st, b)) {
            out.add(new Row().with("id", lng(it, "id")).with("goods_name", str(it, "goods_name"))
                    .with("thumb_pic_url", it.get("thumb_pic_url")).with("goods_num", num(it, "goods_num"))
                    .with("sale", num(it, "sale")).with("status", num(it, "status")));
        }
        return out;
    }

    /** Books of a return batch: action 3 = still to pick up, 4 = all of the batch. */
    static Object returnedBooks(Req r) {
        Row b = batch(r.store, r.l("orderid"));
        List<Row> all = books(r.store, b);
        return r.i("action") == 3 ? where(all, x -> num(x, "status") == 7 || num(x, "status") == 3) : all;
    }

    /** Books picked up and not yet back in the warehouse. */
    static Object toRepository(Req r) {
        Row c = courier(r, "user_id");
        List<Row> out = new ArrayList<>();
        for (Row b : where(r.store.batches, x -> num(x, "type") == PICKUP && num(x, "status") == PICKED_UP && serves(c, lng(x, "nurseryId")))) {
            for (Row book : books(r.store, b)) {
                out.add(book.with("batch_id", lng(b, "batch_id")).with("user_name", str(r.store.users.get(lng(b, "user_id")), "userName")));
            }
        }
        return out;
    }

    /** "10": the order is in its locker box; "7": the returned books are taken out of theirs. */
    static Object updateStatus(Req r) {
        Store st = r.store;
        Row b = batch(st, r.l("userid"));
        int to = r.i("songid");
        if (num(b, "status") != 0) {
            throw new Fail(-1, "该任务已完成");
        }
        if (to == DELIVERED && num(b, "type") == DELIVER) {
            Row o = Store.byId(st.orders, "id", lng(b, "order_id"), "订单");
            o.with("status", 1).put("delivery_status", 1);
            for (Row it : Shop.items(o)) {
                it.put("lock_idx", num(b, "lock_idx"));
            }
        } else if (to == PICKED_UP && num(b, "type") == PICKUP) {
            List<Row> items = batchItems(st, b);
            if (first(items, it -> num(it, "status") == 7) != null) {
                throw new Fail(-1, "图书尚未入箱");
            }
            for (Row it : items) {
                if (num(it, "status") == 3) {
                    it.put("status", 5);
                    it.remove("lock_idx");
                }
            }
            Shop.completeOrders(st);
        } else {
            throw new Fail(-1, "状态不正确");
        }
        b.put("status", to);
        return null;
    }
}
