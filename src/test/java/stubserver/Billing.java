// Test-only side of the billing stand-in: the stub server keeps every payment unpaid; tests register
// POST /test/pay on the server they start to mark one paid, as a payment service would report it.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.Store.Row;

import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;

public final class Billing {

    /** Adds POST /test/pay?orderId= to a server that the tests started. */
    public static void register(StubServer s) {
        s.routes.put("/test/pay", r -> pay(r.store, Member.payment(r)));
    }

    /** Marks a payment paid and applies what it pays for. */
    static Object pay(Store st, Row p) {
        if (Boolean.TRUE.equals(p.get("paid"))) {
            throw new Fail(-1, "已支付");
        }
        p.put("paid", true);
        String kind = str(p, "kind");
        if (kind.equals("goods")) {
            Row o = Store.byId(st.orders, "id", lng(p, "ref"), "订单");
            if (num(o, "status") != 100) {
                throw new Fail(-1, "订单状态不允许支付");
            }
            o.put("status", 0);
            Courier.deliverBatch(st, o);
        } else {
            Member.paid(st, p);
        }
        return null;
    }
}
