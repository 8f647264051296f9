// Part of the stand-in for the app's backend server (stubs/server): class clock-in (entries,
// likes, comments, per-period statistics and rankings) and file uploads served under /files/.
package stubserver;

import com.google.gson.reflect.TypeToken;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Row;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Store.first;
import static stubserver.Store.lng;
import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.Store.where;

class ClockIn {

    static final int STUDENT = 1, TEACHER = 2, PAGE_SIZE = 10;

    static void register(StubServer s) {
        s.clockIn("submitClockIn", ClockIn::submit);
        s.clockIn("clockInDoLike", ClockIn::like);
        s.clockIn("clockInCancelLike", r -> {
            for (Row e : r.store.entries) {
                Row like = first(likes(e), l -> lng(l, "id") == r.l("like_id"));
                if (like != null) {
                    return likes(e).remove(like);
                }
            }
            throw new Fail(-1, "点赞不存在");
        });
        s.clockIn("clockInPostComment", ClockIn::comment);
        s.clockIn("clockInClassMemberStatistics", r -> classStatus(r.store, klass(r.store, r.l("class_id")), null));
        s.clockIn("clockInMemberStatistics", r -> {
            Row m = member(r.store, r.l("member_id"));
            return classStatus(r.store, klass(r.store, lng(m, "class_id")), m);
        });
        s.clockIn("clockInClassDateStatistics", ClockIn::classDates);
        s.clockIn("clockInRankingList", ClockIn::ranking);
        s.clockIn("clockInPageByMember", r -> page(r.store, where(r.store.entries, e -> lng(e, "member_id") == r.l("member_id")), r.i("page", 1)));
        s.clockIn("clockInPageByClass", r -> page(r.store, where(r.store.entries, e -> lng(e, "clock_in_class_id") == r.l("class_id")
                && num(e, "type") == r.i("type", STUDENT)), r.i("page", 1)));
        s.routes.put("/fr/upload", ClockIn::upload);
    }

    static Row klass(Store st, long id) {
        return Store.byId(st.classes, "id", id, "打卡班级");
    }

    static Row member(Store st, long id) {
        return Store.byId(st.members, "id", id, "班级成员");
    }

    @SuppressWarnings("unchecked")
    static List<Row> likes(Row entry) {
        return (List<Row>) entry.get("likes");
    }

    @SuppressWarnings("unchecked")
    static List<Row> comments(Row entry) {
        return (List<Row>) entry.get("comments");
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Stores an entry with its contents; a student clocks in at most once a day. */
    static Row add(Store st, Row m, String title, int type, List<Map<String, Object>> contents, long time) {
        LocalDate d = day(time);
        long id = st.id();
        List<Row> rows = new ArrayList<>();
        for (Map<String, Object> c : contents) {
            rows.add(new Row().with("id", st.id()).with("gmt_create", time).with("version", 0).with("clock_in_id", id)
                    .with("type", num(c, "type")).with("url", str(c, "url")).with("thumb_image", c.get("thumb_image"))
                    .with("idx", rows.size()).with("duration", num(c, "duration")));
        }
        Row e = new Row().with("id", id).with("gmt_create", time).with("version", 0).with("member_id", num(m, "id"))
                .with("nameInClass", str(m, "nameInClass")).with("title", title)
                .with("month_idx", d.getDayOfMonth() - 1).with("week_idx", d.getDayOfWeek().getValue() - 1)
                .with("clock_in_class_id", num(m, "class_id")).with("contents", rows)
                .with("likes", new ArrayList<Row>()).with("type", type).with("comments", new ArrayList<Row>());
        st.entries.add(e);
        return e;
    }

    @SuppressWarnings("unchecked")
    static void seedEntries(Store st, List<Row> seeds) throws IOException {
        long now = System.currentTimeMillis();
        for (Row s : seeds) {
            List<Map<String, Object>> contents = new ArrayList<>();
            String name = "clockin" + st.id();
            st.picture(name + ".png", Store.colour(s.get("color")), 160, 120);
            st.picture(name + "_thumb.jpg", Store.colour(s.get("color")), 80, 60);
            contents.add(new Row().with("type", 1).with("url", st.base + name + ".png").with("thumb_image", st.base + name + "_thumb.jpg"));
            Row e = add(st, member(st, lng(s, "member_id")), str(s, "title"), num(s, "type"), contents, now - lng(s, "daysAgo") * Member.DAY);
            for (Object liker : (List<Object>) s.getOrDefault("likedBy", new ArrayList<>())) {
                Row l = member(st, ((Number) liker).longValue());
                likes(e).add(new Row().with("id", st.id()).with("member_id", num(l, "id")).with("nameInClass", str(l, "nameInClass")));
            }
        }
    }

    static Object submit(Req r) {
        Map<String, Object> in = StubServer.GSON.fromJson(r.body, new TypeToken<Map<String, Object>>() { }.getType());
        Row m = member(r.store, lng(in, "member_id"));
        int type = num(in, "type");
        if (type == STUDENT && str(in, "title").trim().isEmpty()) {
            throw new Fail(-1, "请填写标题");
        }
        if (lng(m, "class_id") != lng(in, "clock_in_class_id") || num(m, "type") != type) {
            throw new Fail(-1, "您不能在该班级提交此类内容");
        }
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> contents = (List<Map<String, Object>>) in.getOrDefault("contents", new ArrayList<>());
        if (contents.isEmpty()) {
            throw new Fail(-1, "请添加图片、音频或视频");
        }
        LocalDate today = LocalDate.now();
        if (type == STUDENT && first(r.store.entries, e -> lng(e, "member_id") == lng(m, "id") && num(e, "type") == STUDENT
                && day(lng(e, "gmt_create")).equals(today)) != null) {
            throw new Fail(-1, "今日已打卡");
        }
        return num(add(r.store, m, str(in, "title"), type, contents, System.currentTimeMillis()), "id");
    }

    static Row entry(Store st, long id) {
        return Store.byId(st.entries, "id", id, "打卡");
    }

    static Object like(Req r) {
        Row e = entry(r.store, r.l("clockinId"));
        Row m = member(r.store, r.l("member_id"));
        Row mine = first(likes(e), l -> lng(l, "member_id") == lng(m, "id"));
        if (mine == null) {
            mine = new Row().with("id", (int) r.store.id()).with("member_id", num(m, "id")).with("nameInClass", str(m, "nameInClass"));
            likes(e).add(mine);
        }
        return mine;
    }

    static Object comment(Req r) {
        Row e = entry(r.store, r.l("clockinId"));
        Row m = member(r.store, r.l("member_id"));
        if (r.s("content").trim().isEmpty()) {
            throw new Fail(-1, "评论内容不能为空");
        }
        Row c = new Row().with("id", (int) r.store.id()).with("member_id", num(m, "id")).with("content", r.s("content"))
                .with("nameInClass", str(m, "nameInClass"));
        comments(e).add(c);
        return c;
    }

    static Row page(Store st, List<Row> list, int page) {
        List<Row> all = new ArrayList<>(list);
        Collections.reverse(all);
        Row p = Store.page(all, page, PAGE_SIZE);
        return new Row().with("total", all.size()).with("size", PAGE_SIZE).with("current", Math.max(page, 1))
                .with("pages", Math.max(1, num(p, "pages"))).with("records", p.get("list"));
    }

    static List<Row> recent(Store st, long classId, int n) {
        List<Row> all = where(st.entries, e -> lng(e, "clock_in_class_id") == classId && num(e, "type") == STUDENT);
        Collections.reverse(all);
        return new ArrayList<>(all.subList(0, Math.min(n, all.size())));
    }

    /** The four periods, in tab order: this month, this week, last month, last week. */
    static LocalDate[] periodStart() {
        LocalDate today = LocalDate.now();
        LocalDate month = today.withDayOfMonth(1);
        LocalDate week = today.minusDays(today.getDayOfWeek().getValue() - 1);
        return new LocalDate[]{month, week, month.minusMonths(1), week.minusWeeks(1)};
    }

    static int length(int period, LocalDate start) {
        return period % 2 == 0 ? start.lengthOfMonth() : 7;
    }

    static String idxName(int period, LocalDate start) {
        return period % 2 == 0 ? start.getMonthValue() + "月" : "周";
    }

    /** 0-based index of today in the period; past periods give their length. */
    static int todayIdx(LocalDate start, int total) {
        long d = LocalDate.now().toEpochDay() - start.toEpochDay();
        return (int) Math.min(d, total);
    }

    /** Bit i set = the member clocked in on day i of the period. */
    static int doneMask(Store st, Row m, LocalDate start, int total) {
        int mask = 0;
        for (Row e : where(st.entries, x -> lng(x, "member_id") == lng(m, "id") && num(x, "type") == STUDENT)) {
            long d = day(lng(e, "gmt_create")).toEpochDay() - start.toEpochDay();
            if (d >= 0 && d < total) {
                mask |= 1 << d;
            }
        }
        return mask;
    }

    static List<Row> students(Store st, Row klass) {
        return where(st.members, m -> lng(m, "class_id") == lng(klass, "id") && num(m, "type") == STUDENT);
    }

    /** PeriodStatus[4] for every student of the class, or for one member. */
    static Object classStatus(Store st, Row klass, Row only) {
        List<Row> out = new ArrayList<>();
        LocalDate[] starts = periodStart();
        for (int p = 0; p < 4; p++) {
            int total = length(p, starts[p]);
            List<Row> indices = new ArrayList<>();
            for (Row m : only != null ? Collections.singletonList(only) : students(st, klass)) {
                indices.add(new Row().with("member_id", num(m, "id")).with("member_name", str(m, "nameInClass"))
                        .with("status", doneMask(st, m, starts[p], total)));
            }
            out.add(new Row().with("idxName", idxName(p, starts[p])).with("indices", indices)
                    .with("todayIdx", todayIdx(starts[p], total)).with("total", total));
        }
        return out;
    }

    static Object classDates(Req r) {
        Store st = r.store;
        Row k = klass(st, r.l("class_id"));
        List<Row> students = students(st, k);
        List<Row> out = new ArrayList<>();
        LocalDate[] starts = periodStart();
        for (int p = 0; p < 4; p++) {
            int total = length(p, starts[p]);
            int today = todayIdx(starts[p], total);
            int[] done = new int[total];
            for (int i = 0; i < total; i++) {
                done[i] = i > today ? -1 : 0;
            }
            for (Row m : students) {
                int mask = doneMask(st, m, starts[p], total);
                for (int i = 0; i < total; i++) {
                    done[i] += done[i] >= 0 && (mask & 1 << i) != 0 ? 1 : 0;
                }
            }
            out.add(new Row().with("doneCount", done).with("total", total).with("todayIdx", today).with("idxName", idxName(p, starts[p])));
        }
        return new Row().with("indices", out).with("memberCount", students.size());
    }

    /** Per period, students by days clocked in; equal counts share a position. */
    static Object ranking(Req r) {
        Store st = r.store;
        Row k = klass(st, r.l("class_id"));
        List<List<Row>> out = new ArrayList<>();
        LocalDate[] starts = periodStart();
        for (int p = 0; p < 4; p++) {
            int total = length(p, starts[p]);
            int days = Math.max(1, Math.min(todayIdx(starts[p], total) + 1, total));
            List<Row> rows = new ArrayList<>();
            for (Row m : students(st, k)) {
                int count = Integer.bitCount(doneMask(st, m, starts[p], total));
                rows.add(new Row().with("member_id", num(m, "id")).with("count", count).with("name", str(m, "nameInClass"))
                        .with("percent", count * 100 / days));
            }
            rows.sort((a, b) -> num(b, "count") - num(a, "count"));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("position", i > 0 && num(rows.get(i), "count") == num(rows.get(i - 1), "count")
                        ? num(rows.get(i - 1), "position") : i + 1);
            }
            out.add(rows);
        }
        return out;
    }

    /** Stores part "file" as /files/<id>.<ext> with a /files/<id>_thumb.jpg cover. */
    static Object upload(Req r) throws IOException {
        byte[] data = r.files.get("file");
        if (data == null || data.length == 0) {
            throw new Fail(-1, "没有上传文件");
        }
        String original = r.fileNames.get("file");
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.') + 1).toLowerCase() : "bin";
        String id = String.valueOf(r.store.id());
        Files.write(new File(r.store.filesDir, id + "." + ext).toPath(), data);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
        BufferedImage thumb = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, 120, 90);
        if (img != null) {
            g.drawImage(img, 0, 0, 120, 90, null);
        }
        g.dispose();
        ImageIO.write(thumb, "jpg", new File(r.store.filesDir, id + "_thumb.jpg"));
        List<String> urls = new ArrayList<>();
        urls.add(r.store.base + id + "." + ext);
        return urls;
    }
}
