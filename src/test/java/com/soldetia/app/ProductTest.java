/*
 * Robolectric tests of the product detail page, run against the Backend test server, which setUp
 * starts before each test. Each test signs in a user or none, then opens ProductDetailActivity
 * through product() or from the home grid. It works the page's controls and checks both the views
 * and the server's records through the HomeTest helpers holds and data. The expected titles,
 * messages and counts come from the server's seeded goods 101 to 109 and users 10000 to 10004. So
 * a change to that seed data can break these tests without any change to the app.
 */
package com.soldetia.app;

import static com.soldetia.app.HomeTest.api;
import static com.soldetia.app.Backend.click;
import static com.soldetia.app.HomeTest.data;
import static com.soldetia.app.HomeTest.holds;
import static com.soldetia.app.HomeTest.next;
import static com.soldetia.app.HomeTest.open;
import static com.soldetia.app.HomeTest.text;
import static com.soldetia.app.HomeTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.ui.activity.ImageBrowseActivity;
import com.soldetia.app.ui.activity.ProductCommentActivity;
import com.soldetia.app.ui.activity.ProductDetailActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The product page as the goods grids open it, and the rules of adding a book to the box. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Before
    public void setUp() {
        Backend.start();
        // Every test begins signed out; product() then signs in the user it needs.
        AppData.getInstance().setUser(null);
    }

    /**
     * The user is set before the page starts so that the page's first detail query already carries
     * that user's id. The method returns only once tvName has text, that is, once the detail has
     * loaded, so callers can read the page's fields at once.
     */
    private static ProductDetailActivity product(LoginUser user, String goodsId) {
        AppData.getInstance().setUser(user);
        ProductDetailActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), goodsId);
        ProductDetailActivity page = open(ProductDetailActivity.class);
        Backend.waitUntil(() -> text(page, R.id.tvName).length() > 0);
        return page;
    }

    /**
     * Presses the sure button of the latest dialog; adding to the box always asks first, so each
     * tvAdd click is followed by this.
     */
    private static void confirm() {
        click(Backend.lastDialog().findViewById(R.id.sure));
    }

    @Test
    public void homeGridOpensTheBookWithPicturesAndDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridview1);
        Backend.waitUntil(() -> grid.getAdapter() != null);
        // Builds the second cell (position 1) fresh from the adapter and clicks its picture view,
        // which must be enough to open that book.
        click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivPic));
        ProductDetailActivity page = open(ProductDetailActivity.class);
        Backend.waitUntil(() -> text(page, R.id.tvName).equals("猜猜我有多爱你"));
        // The seeded book has one picture, so the pager holds one page and its counter reads "1 /
        // 1".
        assertEquals("1 / 1", text(page, R.id.page_text));
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data.contains("大兔子和小兔子"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvNodata).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fl_right).getVisibility());
    }

    @Test
    public void previousAndNextBookStopAtTheFirstAndLastOfTheCategory() {
        // Book 101 is the first of its category and 104 the last, so ivPrev on 101 and ivNext on
        // 104 give only a message. ivNext on 101 loads the next book, "猜猜我有多爱你", into the same
        // page.
        ProductDetailActivity page = product(null, "101");
        click(page.findViewById(R.id.ivPrev));
        Backend.waitUntil(() -> Backend.shown("已经是此分类第一本书了"));
        click(page.findViewById(R.id.ivNext));
        Backend.waitUntil(() -> text(page, R.id.tvName).equals("猜猜我有多爱你"));
        click(product(null, "104").findViewById(R.id.ivNext));
        Backend.waitUntil(() -> Backend.shown("已经是此分类最后一本书了"));
    }

    @Test
    public void collectTogglesTheFavouriteOnTheServer() {
        ProductDetailActivity page = product(user(10000, 0), "105");
        // The starting state is read rather than assumed, so the test passes whether or not book
        // 105 was already collected; one click must flip both the label and the server's record.
        boolean collected = text(page, R.id.tvSoucangStatus).equals("已收藏");
        click(page.findViewById(R.id.ivSoucang));
        Backend.waitUntil(() -> text(page, R.id.tvSoucangStatus).equals(collected ? "收藏" : "已收藏"));
        assertEquals(!collected, holds("collection_goodsList", "userId=10000", "神奇校车").getAsBoolean());
    }

    @Test
    public void addToBoxAsksFirstAndABookReadBeforeAsksAgain() {
        ProductDetailActivity page = product(user(10001, 1), "104");
        // The tvRing count must equal the currHoldNum that the server returns for this user and
        // book.
        assertEquals(data("queryGoodsDetails", "goodsId=104&userId=10001").get("currHoldNum").getAsString(), text(page, R.id.tvRing));
        click(page.findViewById(R.id.tvAdd));
        confirm();
        Backend.waitUntil(() -> Backend.shown("添加成功"));
        assertTrue(holds("queryDispatching", "userId=10001", "小熊很忙").getAsBoolean());

        // Book 101 counts as read before for user 10001, so the first confirm only brings a second
        // question and adds nothing. The second confirm, on a button now labelled "还要借阅", adds it.
        click(product(user(10001, 1), "101").findViewById(R.id.tvAdd));
        confirm();
        Backend.waitUntil(() -> Backend.shown("您已经借阅过这本书了，确定还要再借阅吗？"));
        assertFalse(holds("queryDispatching", "userId=10001", "毛毛虫").getAsBoolean());
        assertEquals("还要借阅", ((TextView) Backend.lastDialog().findViewById(R.id.sure)).getText().toString());
        confirm();
        Backend.waitUntil(holds("queryDispatching", "userId=10001", "毛毛虫"));
    }

    @Test
    public void limitedUsersAndSevenHeldBooksCannotAdd() {
        // The refusal is asserted without any wait, right after the click, and no confirm dialog
        // is pressed.
        click(product(user(10003, 3), "109").findViewById(R.id.tvAdd));
        assertTrue(Backend.shown("您当前为普通用户，不用选书，可在首页一键下单！"));

        // Orders seven books for user 10004, so the page for 109 shows at least 7 held. Adding is
        // then refused and book 109 ("Goodnight") does not reach the box.
        HomeTest.order(10004, 405, 101, 102, 104, 105, 106, 107, 108);
        ProductDetailActivity full = product(user(10004, 4), "109");
        assertTrue(Integer.parseInt(text(full, R.id.tvRing)) >= 7);
        click(full.findViewById(R.id.tvAdd));
        assertTrue(Backend.shown("对不起，您当前已达到单次图书租赁上限！"));
        assertFalse(holds("queryDispatching", "userId=10004", "Goodnight").getAsBoolean());
    }

    @Test
    public void moreMenuSharesOrGoesHome() {
        ProductDetailActivity page = product(user(10000, 0), "106");
        click(page.findViewById(R.id.ivMore));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((ListView) menu.getContentView()).performItemClick(null, 1, 1);
        assertFalse(menu.isShowing());
        click(page.findViewById(R.id.ivMore));
        ((ListView) menu.getContentView()).performItemClick(null, 0, 0);
        assertEquals(1, next(MainActivity.class).getIntExtra(Eventbus.NEW_MAIN_ACTIVITY, 0));
    }

    @Test
    public void latestReviewWithPicturesAndAllComments() {
        String pic = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "files/review.jpg";
        // The runnable evaluates the first order of user 10004 with eleven five-star reviews of
        // book 103, each with the same single picture. The comment list's first page shows 10 of
        // the 11, and the next page brings the 11th.
        Runnable reviews = () -> { // eleven reviews of one book, two pages of comments
            JsonObject order = data("queryOrderPage", "userId=10004&timeType=6&start=1&end=10").getAsJsonArray("list").get(0).getAsJsonObject();
            api("addOrderEvaluate", "json={\"order_num\":\"" + order.get("order_num").getAsString() + "\",\"user_id\":10004,\"list\":["
                    + String.join(",", Collections.nCopies(11, "{\"goods_id\":103,\"evaluate\":\"good\",\"stars\":5,\"urls\":[\"" + pic + "\"]}")) + "]}");
        };
        reviews.run();
        ProductDetailActivity page = product(null, "103");
        assertEquals(View.VISIBLE, page.findViewById(R.id.llHasData).getVisibility());
        assertEquals("good", text(page, R.id.tvContent));
        GridView pictures = page.findViewById(R.id.gridview);
        // Clicking the first review picture must open ImageBrowseActivity with that picture's URL
        // first in "urls"; with one picture the browser's pager has one page.
        click(pictures.getAdapter().getView(0, null, pictures));
        Intent browse = next(ImageBrowseActivity.class);
        assertEquals(pic, browse.getStringArrayListExtra("urls").get(0));
        ImageBrowseActivity browser = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.mViewPager)).getAdapter().getCount());

        click(page.findViewById(R.id.llLookAll));
        ProductCommentActivity comments = open(ProductCommentActivity.class);
        ListView list = comments.findViewById(R.id.listview);
        // A full first page: 10 of the 11 reviews, and the empty view is hidden.
        Backend.waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals(View.GONE, comments.findViewById(R.id.empty).getVisibility());
        // The server is stopped while the list scrolls to its last row, so any load that the
        // scroll starts cannot succeed. The server is then started again and the reviews are
        // posted again before the pull-up asks for the next page, which brings the count to 11.
        Backend.stop();
        HomeTest.scroll(list, 9);
        Backend.ended();
        Backend.start();
        reviews.run();
        Backend.pullUp(comments.findViewById(R.id.smartrefreshlayout));
        Backend.waitUntil(() -> list.getAdapter().getCount() == 11);
    }
}
