/*
 * Robolectric tests that drive the clock-in screens the way a user reaches them from MainActivity,
 * against the stub server that Backend.start brings up before each test. Each test logs in a user
 * by id, builds MainActivity, taps through to a screen, and then builds the next started activity
 * with follow. The view helpers find, texts, cell, tab and pick locate widgets by type and visible
 * text anywhere in a view tree. Server replies arrive asynchronously, so assertions on loaded data
 * go through Backend.waitUntil, which runs the main looper until the condition holds or ten
 * seconds pass. Some tests stop the server on purpose to make a request fail, then start it again.
 */
package com.soldetia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.clockIn.ClockInClassPagesActivity;
import com.soldetia.app.clockIn.ClockInIndividualPagesActivity;
import com.soldetia.app.clockIn.ClockInRankingListActivity;
import com.soldetia.app.clockIn.ClockInStatisticsActivity;
import com.soldetia.app.clockIn.ClockInStudentProfileActivity;
import com.soldetia.app.clockIn.ClockInSubmitActivity;
import com.soldetia.app.clockIn.ClockInTeacherProfileActivity;
import com.soldetia.app.clockIn.VideoRecorderActivity;
import com.soldetia.app.clockIn.model.AudioPlayer;
import com.soldetia.app.clockIn.model.Clockin;
import com.soldetia.app.clockIn.model.ClockinContent;
import com.soldetia.app.clockIn.model.MemberDateState;
import com.soldetia.app.clockIn.model.Page;
import com.soldetia.app.clockIn.view.AudioBtn;
import com.soldetia.app.clockIn.view.ClockInTab;
import com.soldetia.app.clockIn.view.ClockInTableHolderLayout;
import com.soldetia.app.clockIn.view.ClockinCell;
import com.soldetia.app.clockIn.view.ImageItem;
import com.soldetia.app.clockIn.view.CommentDialog;
import com.soldetia.app.clockIn.view.RecordAudioView;
import com.soldetia.app.common.api.RequestClient;
import com.soldetia.app.common.widget.ActionSheetFragment;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.ui.activity.ImageBrowseActivity;
import com.soldetia.app.ui.activity.VideoPlayActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The class clock-in screens from their entries on the main screen, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {
    /**
     * Image bytes kept inline as base64; the tests store them as the album pick and write them
     * into the camera's output URI.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Before
    public void setUp() {
        // Runs before every test: it clears FileProvider's cached paths, re-enables ButterKnife's
        // click debounce and starts the stub server only when none is running, so a test that
        // stopped the server gets a new one here.
        Backend.start();
    }

    private static MainActivity main(long userId) {
        // The user is put into AppData's singleton before the activity is built, so MainActivity's
        // setup already sees it; in these tests 10001 reaches the student profile and 30001 the
        // teacher profile.
        LoginUser user = new LoginUser();
        user.setUserId(userId);
        AppData.getInstance().setUser(user);
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the personal centre tab and taps its clock-in row. */
    private static Activity profile(MainActivity main) {
        // The clock-in row may not exist or be visible until the tab's content is in place, so the
        // wait checks for null before isShown.
        main.findViewById(R.id.ll4).performClick();
        Backend.waitUntil(() -> main.findViewById(R.id.llClockIn) != null && main.findViewById(R.id.llClockIn).isShown());
        main.findViewById(R.id.llClockIn).performClick();
        return follow(main);
    }

    /** Builds the activity the given one started last. */
    private static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each start can be followed only
        // once; a second follow for the same start fails assertNotNull.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> find(View root, Class<T> type, Predicate<T> which) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root) && which.test((T) root)) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type, which));
            }
        }
        return out;
    }

    private static String texts(View root) {
        // Joins the text of every TextView under root, root included, each followed by '|'; for
        // two views "A" and "B" the result is "A|B|", and callers match with contains() on that
        // string.
        StringBuilder b = new StringBuilder();
        find(root, TextView.class, t -> true).forEach(t -> b.append(t.getText()).append('|'));
        return b.toString();
    }

    private static ClockinCell cell(View root, String title) {
        // Waits until a cell whose text contains the title has loaded, then searches again because
        // the lambda cannot hand its result out.
        Backend.waitUntil(() -> !find(root, ClockinCell.class, c -> texts(c).contains(title)).isEmpty());
        return find(root, ClockinCell.class, c -> texts(c).contains(title)).get(0);
    }

    private static void tab(Activity activity, String name) {
        // Clicks the first ClockInTab whose text contains the name; it does not wait, so the tabs
        // must already be laid out.
        find(activity.getWindow().getDecorView(), ClockInTab.class, t -> texts(t).contains(name)).get(0).performClick();
    }

    private static void pick(FragmentActivity activity, int item) {
        // The action sheet is a fragment added through a transaction, so the wait lets the looper
        // commit it before its dialog is read.
        Backend.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ActionSheetFragment));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActionSheetFragment) {
                ((LinearLayout) ((DialogFragment) f).getDialog().findViewById(R.id.llSheetItems)).getChildAt(item).performClick();
            }
        }
        // Running the looper lets the click's work, such as starting a picker activity, finish
        // before the test reads the next started intent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Uri file(String name, byte[] data) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Files land in the app cache folder; writing the same name again replaces the earlier
        // content.
        Files.write(f.toPath(), data);
        return Uri.fromFile(f);
    }

    @Test
    public void homeFeedLikeThenUnlikeAndComment() {
        MainActivity main = main(10001);
        View feed = main.findViewById(R.id.clockins);
        // A cell whose text lacks the name shown for user 10001 has not been liked by that user,
        // so the first tap adds a like.
        Backend.waitUntil(() -> !find(feed, ClockinCell.class, c -> !texts(c).contains("王小明")).isEmpty());
        ClockinCell cell = find(feed, ClockinCell.class, c -> !texts(c).contains("王小明")).get(0); // someone else's, not liked by me

        // Like and unlike are checked by the name appearing and then disappearing in the same
        // cell, so the cell must update in place.
        cell.findViewById(R.id.likeBtn).performClick();
        Backend.waitUntil(() -> texts(cell).contains("王小明"));
        cell.findViewById(R.id.likeBtn).performClick();
        Backend.waitUntil(() -> !texts(cell).contains("王小明"));

        cell.findViewById(R.id.commentBtn).performClick();
        // Idling commits the comment dialog fragment so it can be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CommentDialog dialog = (CommentDialog) main.getSupportFragmentManager().findFragmentByTag("comment-dialog");
        dialog.getView().findViewById(R.id.sureTv).performClick();
        // The empty-text message is asserted without waiting, so that check runs before any
        // request is sent.
        assertTrue(Backend.shown("评论内容不能为空"));
        ((EditText) dialog.getView().findViewById(R.id.contentText)).setText("写得真好");
        dialog.getView().findViewById(R.id.sureTv).performClick();
        Backend.waitUntil(() -> Backend.shown("评论成功"));
        // A posted comment shows in the cell as the commenter's name, a full-width colon, then the
        // text.
        Backend.waitUntil(() -> texts(cell).contains("王小明：写得真好"));
    }

    @Test
    public void commentDialogOutlivesItsScreenBeingRecreated() {
        MainActivity main = main(10001);
        // Waiting for the home feed first keeps the more-clockins tap from racing the feed
        // request.
        cell(main.findViewById(R.id.clockins), "我的第一次打卡");
        main.findViewById(R.id.moreClockins).performClick();
        ActivityController<ClockInClassPagesActivity> pages = Robolectric.buildActivity(ClockInClassPagesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Backend.click idles the looper so the comment dialog is committed before the screen is
        // recreated.
        Backend.click(cell(pages.get().findViewById(R.id.studentTable), "我的第一次打卡").findViewById(R.id.commentBtn));
        pages.recreate(); // the device is turned
        // After recreate the dialog is looked up in the new activity's fragment manager; the
        // comment must still land in the recreated screen's table.
        CommentDialog dialog = (CommentDialog) pages.get().getSupportFragmentManager().findFragmentByTag("comment-dialog");
        ((EditText) dialog.getView().findViewById(R.id.contentText)).setText("再读一遍");
        dialog.getView().findViewById(R.id.sureTv).performClick();
        Backend.waitUntil(() -> texts(cell(pages.get().findViewById(R.id.studentTable), "我的第一次打卡")).contains("王小明：再读一遍"));
    }

    @Test
    public void likeOnAClockInScreenBeforeTheHomeFeedLoaded() {
        // With the server down while MainActivity is built, its home feed request fails; the
        // server returns before the profile is opened.
        Backend.stop(); // the home page request fails
        MainActivity main = main(10001);
        Backend.start();
        ClockInStudentProfileActivity profile = (ClockInStudentProfileActivity) profile(main);
        profile.findViewById(R.id.showClockIns).performClick();
        ClockInIndividualPagesActivity mine = (ClockInIndividualPagesActivity) follow(profile);
        cell(mine.findViewById(R.id.tableView), "和妈妈一起读书").findViewById(R.id.likeBtn).performClick();
        // The like is checked through the screen's data rather than its views: that record must
        // end with exactly one like.
        Backend.waitUntil(() -> mine.getDatas().stream().anyMatch(c -> c.getTitle().equals("和妈妈一起读书") && c.getLikes().size() == 1));
    }

    @Test
    public void individualPagesLoadMoreAfterAFailedRequest() {
        MainActivity main = main(10001);
        Activity profile = profile(main);
        profile.findViewById(R.id.showClockIns).performClick();
        // The server goes down after the tap but before the screen is built, so both its first
        // page and the following pull-up fail.
        Backend.stop(); // the first page and a load-more fail
        ClockInIndividualPagesActivity mine = (ClockInIndividualPagesActivity) follow(profile);
        Backend.pullUp(mine.findViewById(R.id.smartRefresh));
        // Two failure dialogs whose text starts with the network-interruption message are
        // expected, one per failed request.
        Backend.waitUntil(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TipsDialog
                && ((TipsDialog) d).getTv_content().getText().toString().startsWith("网络中断")).count() == 2);
        Backend.start();
        Backend.pullUp(mine.findViewById(R.id.smartRefresh));
        // After the server is back a single pull-up must load records, at least two of them.
        Backend.waitUntil(() -> mine.getDatas().size() >= 2);
    }

    @Test
    public void moreClockinsOpensClassPagesUpToTheLastPage() {
        MainActivity main = main(10001);
        cell(main.findViewById(R.id.clockins), "我的第一次打卡");
        main.findViewById(R.id.moreClockins).performClick();
        Activity pages = follow(main);
        assertTrue(pages instanceof ClockInClassPagesActivity);
        ClockInTableHolderLayout students = pages.findViewById(R.id.studentTable);
        ClockInTableHolderLayout teachers = pages.findViewById(R.id.teacherTable);
        Backend.waitUntil(() -> students.getDatas().size() >= 4 && teachers.getDatas().size() >= 1);
        // Every record in the student table has type 1 and belongs to class 1; the last teacher
        // record carries the expected title.
        assertTrue(students.getDatas().stream().allMatch(c -> c.getType() == 1 && c.getClock_in_class_id() == 1));
        assertEquals("本周推荐书目", teachers.getDatas().get(teachers.getDatas().size() - 1).getTitle());

        tab(pages, "老师上传");
        // Switching tabs shows the teacher table and removes the student table from layout.
        assertEquals(View.VISIBLE, teachers.getVisibility());
        assertEquals(View.GONE, students.getVisibility());
        // Pulling up on the teacher table asks for a page past the end, which shows the last-page
        // message.
        Backend.pullUp(teachers);
        Backend.waitUntil(() -> Backend.shown("已是最后一页了"));
    }

    @Test
    public void teacherProfileStatisticsRankingAndInvite() {
        MainActivity main = main(30001);
        Activity profile = profile(main);
        assertTrue(profile instanceof ClockInTeacherProfileActivity);
        ClockInTeacherProfileActivity teacher = (ClockInTeacherProfileActivity) profile;
        // The teacher profile loads four rows of data; row 1 holds seven entries and the adapter
        // counts three in total.
        Backend.waitUntil(() -> teacher.getDatas().length == 4);
        assertEquals(3, teacher.getAdapter().getTotal());
        assertEquals(7, teacher.getDatas()[1].length);
        tab(profile, "上周");
        // The last-week tab gives the adapter seven items.
        assertEquals(7, teacher.getAdapter().getItems().length);

        profile.findViewById(R.id.showStatistics).performClick();
        ClockInStatisticsActivity statistics = (ClockInStatisticsActivity) follow(profile);
        // The statistics screen adds one child to userNames per member, three here.
        Backend.waitUntil(() -> ((LinearLayout) statistics.findViewById(R.id.userNames)).getChildCount() == 3);
        assertTrue(texts(statistics.findViewById(R.id.userNames)).contains("周小刚"));

        profile.findViewById(R.id.showRanking).performClick();
        ClockInRankingListActivity ranking = (ClockInRankingListActivity) follow(profile);
        Backend.waitUntil(() -> ranking.getAdapter().getRankings().length == 3);
        // The ranking list has three entries, and the first one holds position 1.
        assertEquals(1, ranking.getAdapter().getRankings()[0].getPosition());

        profile.findViewById(R.id.showClockIns).performClick();
        assertTrue(follow(profile) instanceof ClockInClassPagesActivity);

        // Invite must leave the profile open when no app can take the share.
        profile.findViewById(R.id.inviteMember).performClick(); // no WeChat app here: nothing opens
        assertFalse(profile.isFinishing());
    }

    @Test
    public void teacherTabTappedBeforeTheStatisticsArrive() {
        MainActivity main = main(30001);
        main.findViewById(R.id.ll4).performClick();
        Backend.waitUntil(() -> main.findViewById(R.id.llClockIn) != null && main.findViewById(R.id.llClockIn).isShown());
        main.findViewById(R.id.llClockIn).performClick();
        // The server is stopped after the tap but before the profile is built, so the profile's
        // statistics request fails.
        Backend.stop(); // the statistics never arrive
        ClockInTeacherProfileActivity teacher = (ClockInTeacherProfileActivity) follow(main);
        tab(teacher, "上周");
        // Tapping a tab with no statistics loaded must leave the data empty, length 0, rather than
        // fail.
        assertEquals(0, teacher.getDatas().length);
    }

    @Test
    public void studentSubmitsWithEveryKindOfMediaAndTodayTurnsDone() throws Exception {
        MainActivity main = main(10001);
        ClockInStudentProfileActivity profile = (ClockInStudentProfileActivity) profile(main);
        Backend.waitUntil(() -> profile.getDatas().length == 4);
        // Before the submission, today's entry is not done.
        assertFalse(profile.todayDone());

        profile.findViewById(R.id.showClockIns).performClick();
        ClockInIndividualPagesActivity mine = (ClockInIndividualPagesActivity) follow(profile);
        Backend.waitUntil(() -> mine.getDatas().size() >= 2);
        // Every record on the student's own pages belongs to member 1.
        assertTrue(mine.getDatas().stream().allMatch(c -> c.getMember_id() == 1));

        profile.findViewById(R.id.submitClockIn).performClick();
        ClockInSubmitActivity submit = (ClockInSubmitActivity) follow(profile);
        FlexboxLayout media = submit.findViewById(R.id.imageVideosView);

        submit.findViewById(R.id.fromAlbum).performClick();
        // Item 0 of the album sheet opens the image picker, whose intent targets the external
        // images URI.
        pick(submit, 0);
        Intent request = shadowOf(submit).getNextStartedActivity();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());
        // The picked file is handed back as the result's data Uri; each accepted pick adds one
        // child to the media row.
        shadowOf(submit).receiveResult(request, Activity.RESULT_OK, new Intent().setData(file("a.png", PNG)));
        Backend.waitUntil(() -> media.getChildCount() == 1);

        submit.findViewById(R.id.fromAlbum).performClick();
        pick(submit, 1);
        request = shadowOf(submit).getNextStartedActivity();
        assertEquals("video/*", request.getType());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, request.getData());
        shadowOf(submit).receiveResult(request, Activity.RESULT_OK, new Intent().setData(file("b.mp4", new byte[2048])));
        Backend.waitUntil(() -> media.getChildCount() == 2);

        // Camera and microphone permissions are granted first, so the camera choices start their
        // activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        submit.findViewById(R.id.fromCamera).performClick();
        pick(submit, 0);
        request = shadowOf(submit).getNextStartedActivity();
        // The camera choice passes an output URI in EXTRA_OUTPUT; the test writes the image there
        // as a camera app would.
        try (OutputStream out = submit.getContentResolver().openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(PNG);
        }
        // The result carries no data because the photo already sits at the output URI.
        shadowOf(submit).receiveResult(request, Activity.RESULT_OK, null);
        Backend.waitUntil(() -> media.getChildCount() == 3);

        // A cancelled recording adds nothing and the accepted one adds one item, so the row goes
        // from three children to four.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            submit.findViewById(R.id.fromCamera).performClick();
            pick(submit, 1);
            request = shadowOf(submit).getNextStartedActivity();
            assertEquals(VideoRecorderActivity.class.getName(), request.getComponent().getClassName());
            shadowOf(submit).receiveResult(request, result, new Intent().putExtra("videoUri", file("c.mp4", new byte[1024])));
        }
        Backend.waitUntil(() -> media.getChildCount() == 4);

        submit.findViewById(R.id.recordAudio).performClick();
        RecordAudioView recorder = find(submit.findViewById(R.id.activiView), RecordAudioView.class, v -> true).get(0);
        // The first tap starts recording and the second stops it; the file is written in between
        // so the stop finds content.
        recorder.findViewById(R.id.actionBtn).performClick();
        Files.write(recorder.getRecordFile().toPath(), new byte[512]); // what the microphone recorded
        recorder.findViewById(R.id.actionBtn).performClick();
        Backend.waitUntil(() -> ((ViewGroup) submit.findViewById(R.id.audiosView)).getChildCount() == 1);

        ((EditText) submit.findViewById(R.id.titleInput)).setText("读了三只小猪");
        // The title is set last; the submission then carries the five media items added above.
        submit.findViewById(R.id.submitBtn).performClick();
        Backend.waitUntil(() -> Backend.shown("打卡成功"));
        // Tapping the success dialog's button finishes the submit screen.
        Backend.lastDialog().findViewById(R.id.sure).performClick();
        assertTrue(submit.isFinishing());

        // The profile that opened the submit screen updates itself: its button text, todayDone and
        // today's cell state all show the clock-in as done.
        assertEquals("今日已打卡", ((TextView) profile.findViewById(R.id.submitClockIn)).getText().toString());
        assertTrue(profile.todayDone());
        assertEquals(MemberDateState.done, profile.getAdapter().getItems()[profile.getDatas()[0].getTodayIdx()].getState());
        // The stored data is read straight from the API with a blocking call: page 1 of class 1,
        // where the new clock-in comes first.
        Page<Clockin> page = RequestClient.serverApi().clockInPageByClass(1, 1, 1).toBlocking().first().data;
        Clockin mineNow = page.getRecords()[0];
        assertEquals("读了三只小猪", mineNow.getTitle());
        StringBuilder types = new StringBuilder();
        for (ClockinContent c : mineNow.getContents()) {
            types.append(c.getType());
        }
        // One type digit per content in stored order; five digits for the five items added, for
        // example types 1, 3, 1, 3, 2 give "13132".
        assertEquals("13132", types.toString());
    }

    @Test
    public void submitNeedsATitleOfAtMost40AndSomeMedia() throws Exception {
        MainActivity main = main(10004);
        Activity profile = profile(main);
        profile.findViewById(R.id.submitClockIn).performClick();
        ClockInSubmitActivity submit = (ClockInSubmitActivity) follow(profile);
        View button = submit.findViewById(R.id.submitBtn);
        button.performClick();
        // Checks run in order: empty title first, then a title longer than 40 characters, then no
        // content.
        assertEquals("标题不能为空", Backend.dialogText());
        ((EditText) submit.findViewById(R.id.titleInput)).setText(new String(new char[41]).replace('\0', '书'));
        button.performClick();
        assertEquals("标题不能超过40个字", Backend.dialogText());
        ((EditText) submit.findViewById(R.id.titleInput)).setText(new String(new char[40]).replace('\0', '书'));
        button.performClick();
        assertEquals("至少要有一条内容", Backend.dialogText());
        // A failed check must leave the submit button enabled.
        assertTrue(button.isEnabled());

        // no temp file for a recording (the cache folder is unusable): the recorder closes, a new one records
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        File cache = submit.getCacheDir(), moved = new File(cache.getPath() + ".moved");
        // The cache folder is renamed and replaced by a plain file, so the recorder cannot create
        // its temporary file there.
        assertTrue(cache.renameTo(moved) && cache.createNewFile());
        ViewGroup panel = submit.findViewById(R.id.activiView);
        submit.findViewById(R.id.recordAudio).performClick();
        find(panel, RecordAudioView.class, v -> true).get(0).findViewById(R.id.actionBtn).performClick();
        // When the recording file cannot be made, the recorder view is removed from the panel.
        assertTrue(find(panel, RecordAudioView.class, v -> true).isEmpty());
        // The folder is restored, and a new recorder then records normally.
        assertTrue(cache.delete() && moved.renameTo(cache));
        submit.findViewById(R.id.recordAudio).performClick();
        RecordAudioView recorder = find(panel, RecordAudioView.class, v -> true).get(0);
        recorder.findViewById(R.id.actionBtn).performClick();
        assertTrue(recorder.isRecording());
    }

    @Test
    public void teacherUploadPlaysAudioVideoAndBrowsesImages() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "files/";
        String audio = base + "lesson.m4a";
        // a teacher upload (type 2) needs no title
        String body = "{\"title\":\"\",\"member_id\":4,\"clock_in_class_id\":1,\"type\":2,\"contents\":["
                + "{\"type\":3,\"url\":\"" + base + "song.mp4\",\"thumb_image\":\"" + base + "song_thumb.jpg\"},"
                + "{\"type\":2,\"url\":\"" + audio + "\",\"duration\":65}]}";
        assertEquals(0, RequestClient.jsonApi().submitClockIn(RequestBody.create(body, MediaType.parse("application/json")))
                .execute().body().code);
        // Registers the audio URL with ShadowMediaPlayer, 65000 ms long, so the player can prepare
        // it; 65 seconds shows as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(65000, 0));

        MainActivity main = main(30001);
        Activity profile = profile(main);
        profile.findViewById(R.id.showClockIns).performClick();
        Intent toPages = shadowOf(profile).getNextStartedActivity();
        // The controller is kept so this screen can be destroyed at the end of the test.
        ActivityController<ClockInClassPagesActivity> controller = Robolectric.buildActivity(ClockInClassPagesActivity.class, toPages).setup();
        Activity pages = controller.get();
        tab(pages, "老师上传");

        // The teacher cell is found by its audio length label.
        ClockinCell song = cell(pages.findViewById(R.id.teacherTable), "01:05");
        AudioBtn play = find(song, AudioBtn.class, v -> true).get(0);
        assertTrue(texts(play).contains("01:05"));
        // Backend.click idles the looper so playback has started before the check.
        Backend.click(play);
        assertTrue(AudioPlayer.INSTANCE.playing(audio));

        // The video item is the image item whose play icon is visible; opening the video stops the
        // audio.
        find(song, ImageItem.class, v -> v.findViewById(R.id.video_play).getVisibility() == View.VISIBLE).get(0).performClick();
        VideoPlayActivity video = (VideoPlayActivity) follow(pages);
        assertFalse(AudioPlayer.INSTANCE.playing(audio));
        video.findViewById(R.id.shareBtn).performClick();
        assertTrue(Backend.shown("分享成功"));

        play.performClick();
        assertTrue(AudioPlayer.INSTANCE.playing(audio));
        // another clock-in screen closing stops the audio, and the playing cell's animation with it
        ActivityController<ClockInClassPagesActivity> other = Robolectric.buildActivity(ClockInClassPagesActivity.class, toPages).setup();
        tab(other.get(), "老师上传");
        cell(other.get().findViewById(R.id.teacherTable), "01:05");
        other.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(AudioPlayer.INSTANCE.playing(audio));
        assertNull(play.findViewById(R.id.sound_icon).getAnimation());
        // Playback restarts after that stop.
        Backend.click(play);
        assertTrue(AudioPlayer.INSTANCE.playing(audio));
        ClockinCell books = cell(pages.findViewById(R.id.teacherTable), "本周推荐书目");
        find(books, ImageItem.class, v -> true).get(0).performClick();
        ImageBrowseActivity images = (ImageBrowseActivity) follow(pages);
        images.findViewById(R.id.shareBtn).performClick();
        assertEquals("分享成功", Backend.dialogText());

        // Destroying the first screen stops the audio and clears the player's last URL to null.
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(AudioPlayer.INSTANCE.playing(audio));
        assertEquals(null, AudioPlayer.INSTANCE.getOldUrl());
    }
}
