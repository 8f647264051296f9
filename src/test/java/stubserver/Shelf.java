// Test-only side of the stub server's goods: tests register POST /test/copyGoods on the server they
// start, to fill a category beyond one page.
package stubserver;

import stubserver.Store.Row;

public final class Shelf {

    /** Adds POST /test/copyGoods?goodsId=&copies= (copies of one book under new ids) to a server that the tests started. */
    public static void register(StubServer s) {
        s.routes.put("/test/copyGoods", r -> {
            for (int i = 0; i < r.i("copies"); i++) {
                r.store.goods.add(new Row(r.store.goods(r.l("goodsId"))).with("goods_id", r.store.id()));
            }
            return null;
        });
    }
}
