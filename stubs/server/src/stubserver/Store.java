// Part of the stand-in for the app's backend server (stubs/server): the in-memory state, seeded
// from stubs/server/seed.json, and the generated placeholder pictures served under /files/.
package stubserver;

import com.google.gson.reflect.TypeToken;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Holds all of the server's state as lists and maps of Row maps, loaded from the seed JSON when it
 * is built, and writes generated solid-colour PNGs, activity pages and an update file into a
 * temporary directory whose URLs it puts on users and goods. The constructor's order matters:
 * users, goods and addresses are loaded before the seeded orders are replayed through Shop,
 * Account, Courier and ClockIn, which read and append to these same collections. Static helpers
 * turn JSON values into numbers or strings, filter lists and cut them into pages, and id() hands
 * out increasing ids starting at 1001.
 */
public class Store {

    /** Rows are plain maps whose keys are the JSON names the app reads. */
    public static class Row extends LinkedHashMap<String, Object> {
        public Row() {
        }

        public Row(Map<String, Object> m) {
            super(m);
        }

        public Row with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    final String base;
    final File filesDir;
    final Map<String, Object> seed;
    long nextId = 1000;

    final Map<Long, Row> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final List<Row> regions;
    final List<Row> kindergartens;
    final List<Row> goodsTypes;
    final List<Row> goods;
    final List<Row> box = new ArrayList<>();
    final List<Row> orders = new ArrayList<>();
    final List<Row> reviews = new ArrayList<>();
    final List<Row> collections = new ArrayList<>();
    final List<Row> payments = new ArrayList<>();
    final List<Row> deposits = new ArrayList<>();
    final List<Row> damages;
    final List<Row> addresses;
    final List<Row> searches = new ArrayList<>();
    final List<Row> vipTypes;
    final List<Row> batches = new ArrayList<>();
    final List<Row> classes;
    final List<Row> members;
    final List<Row> entries = new ArrayList<>();
    final Map<String, String> pendingOrderUuids = new LinkedHashMap<>();

    Store(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/files/";
        filesDir = Files.createTempDirectory("stubserver-files").toFile();
        seed = StubServer.GSON.fromJson(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        for (Row u : rows("users")) {
            users.put(lng(u, "userId"), u.with("photo", base + "avatar.png"));
        }
        regions = rows("regions");
        kindergartens = rows("kindergartens");
        goodsTypes = rows("goodsTypes");
        goods = rows("goods");
        damages = rows("damages");
        addresses = rows("addresses");
        vipTypes = rows("vipTypes");
        classes = rows("clockInClasses");
        members = rows("clockInMembers");
        for (Row g : goods) {
            String name = "goods" + g.get("goods_id");
            picture(name + ".png", colour(g.get("color")), 120, 160);
            picture(name + "_thumb.png", colour(g.get("color")), 60, 80);
            g.put("pic_url", base + name + ".png");
            g.put("thumb_pic_url", base + name + "_thumb.png");
        }
        picture("banner.png", new Color(0x4CAF50), 320, 120);
        picture("avatar.png", new Color(0x9E9E9E), 64, 64);
        for (Map.Entry<String, Object> page : ((Map<String, Object>) section("home").get("activityPages")).entrySet()) {
            Files.write(new File(filesDir, page.getKey()).toPath(), page.getValue().toString().getBytes(StandardCharsets.UTF_8));
        }
        Files.write(new File(filesDir, "app-update.apk").toPath(), "PK stand-in update package".getBytes(StandardCharsets.UTF_8));
        ClockIn.seedEntries(this, rows("clockInEntries"));
        for (Row o : rows("orders")) {
            List<Row> lines = new ArrayList<>();
            for (Object g : (List<?>) o.get("goods")) {
                lines.add(new Row().with("goods_id", g).with("goods_num", 1));
            }
            long userId = lng(o, "user_id");
            Row order = Shop.newOrder(this, users.get(userId), Account.defaultAddressOf(this, userId), lines);
            if (num(o, "status") == 0) {
                // a courier's task from the start: the order is to be delivered into locker box "lock"
                Courier.deliverBatch(this, order.with("status", 0));
                batches.get(batches.size() - 1).put("lock_idx", num(o, "lock"));
                continue;
            }
            order.with("status", num(o, "status")).put("delivery_status", 2);
            for (Row it : Shop.items(order)) {
                it.put("status", num(o, "status") == 5 ? 2 : 5);
            }
            if (o.get("lock") != null) {
                // the books being returned lie in locker box "lock", for the courier to pick up
                for (Row it : Shop.items(order)) {
                    it.with("status", 3).put("lock_idx", num(o, "lock"));
                }
                Courier.pickupBatch(this, users.get(userId), Shop.items(order), num(o, "lock"));
            }
        }
    }

    /** seed.json: -Dstubserver.seed, else stubs/server/seed.json above the classes or the working directory. */
    static File seedFile() throws IOException {
        String p = System.getProperty("stubserver.seed");
        if (p != null) {
            return new File(p);
        }
        List<File> starts = new ArrayList<>();
        try {
            starts.add(new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | NullPointerException ignored) {
        }
        starts.add(new File("").getAbsoluteFile());
        for (File dir : starts) {
            for (File d = dir; d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/server/seed.json");
                if (f.isFile()) {
                    return f;
                }
            }
        }
        throw new IOException("stubs/server/seed.json not found");
    }

    @SuppressWarnings("unchecked")
    List<Row> rows(String key) {
        List<Row> out = new ArrayList<>();
        Object list = seed.get(key);
        if (list != null) {
            for (Object o : (List<Object>) list) {
                out.add(new Row((Map<String, Object>) o));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> section(String key) {
        return (Map<String, Object>) seed.get(key);
    }

    static Color colour(Object hex) {
        return new Color(Integer.parseInt(hex == null ? "888888" : hex.toString(), 16));
    }

    /** Writes a solid-colour picture into the files directory. */
    void picture(String name, Color c, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", new File(filesDir, name));
    }

    long id() {
        return ++nextId;
    }

    static long lng(Map<String, Object> row, String key) {
        Object v = row.get(key);
        if (v == null) {
            return 0;
        }
        return v instanceof Number ? ((Number) v).longValue() : (long) Double.parseDouble(v.toString());
    }

    static int num(Map<String, Object> row, String key) {
        return (int) lng(row, key);
    }

    static double dbl(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? 0 : v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString());
    }

    static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v.toString();
    }

    static <T> List<T> where(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static <T> T first(List<T> list, Predicate<T> p) {
        for (T t : list) {
            if (p.test(t)) {
                return t;
            }
        }
        return null;
    }

    static <T extends Map<String, Object>> T byId(List<T> list, String key, long id, String what) {
        T t = first(list, r -> lng(r, key) == id);
        if (t == null) {
            throw new StubServer.Fail(-1, what + "不存在");
        }
        return t;
    }

    Row goods(long goodsId) {
        return byId(goods, "goods_id", goodsId, "商品");
    }

    /** One page of a list: {currPage, pageSize, total, pages, list}. */
    static Row page(List<?> all, int page, int size) {
        page = Math.max(page, 1);
        size = Math.max(size, 1);
        int from = Math.min((page - 1) * size, all.size());
        return new Row().with("currPage", page).with("pageSize", size).with("total", all.size())
                .with("pages", (all.size() + size - 1) / size)
                .with("list", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
    }

    /** A payment request (a goods order is paid under its own id); unpaid here (only the tests mark one paid). */
    Row payment(String kind, long userId, long ref, double amount) {
        Row p = new Row().with("orderId", kind.equals("goods") ? ref : id()).with("kind", kind).with("user_id", userId).with("ref", ref)
                .with("amount", amount).with("paid", false).with("time", System.currentTimeMillis());
        payments.add(p);
        return p;
    }

    Row text(String key) {
        Map<String, Object> pages = section("contents");
        return new Row().with("content", pages.get(key));
    }
}
