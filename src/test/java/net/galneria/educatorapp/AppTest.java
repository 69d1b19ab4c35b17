/*
 * Drives the real activities under Robolectric against a WordPressServer started fresh for each
 * test. AppConfig's static URLs are pointed at that server before every test. Results from
 * background threads appear only after the paused main looper runs, so every check waits through
 * idle or idleUntil. The static helpers find the RecyclerView inside the loadMoreView container,
 * read row texts and follow taps to the activity that a tap starts. Most tests build on
 * mathematics(), the common path from the start grid to the first category's post list.
 */
package net.galneria.educatorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mindorks.placeholderview.InfinitePlaceHolderView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.galneria.educatorapp.activities.CategoryPostsActivity;
import net.galneria.educatorapp.activities.MainActivity;
import net.galneria.educatorapp.activities.SpecificCategoryActivity;
import net.galneria.educatorapp.activities.SpecificPostActivity;
import net.galneria.educatorapp.adapter.PostContentItemView;
import net.galneria.educatorapp.hazemhamadaqa.Http.Util;
import net.galneria.educatorapp.hazemhamadaqa.activity.BaseActivity;
import net.galneria.educatorapp.hazemhamadaqa.app.AppConfig;
import net.galneria.educatorapp.model.Posts;
import net.galneria.educatorapp.util.PostsLoadMoreView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wordpress.WordPressServer;

/**
 * What the app does, its activities started as Android starts them, against the WordPress stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * New for each test on a port of its own, so no served state carries over between tests.
     */
    private WordPressServer server;

    @Before
    public void start() throws Exception {
        server = new WordPressServer();
        // AppConfig's URLs are static and outlive a test, so they are reset here; tests that point
        // them elsewhere rely on this.
        AppConfig.categories = server.apiRoot() + "categories";
        AppConfig.posts = server.apiRoot() + "posts";
    }

    @After
    public void stop() {
        server.close();
    }

    /** Runs the main looper for a while: background threads post their results to it. */
    static void idle(long millis) throws InterruptedException {
        // The paused looper runs only when told to. Each round advances its clock by 20 ms, then
        // sleeps 10 ms of real time so the HTTP and Glide threads can make progress.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before any idling, so one that is already true returns at once;
        // the 10 s limit is real time, not looper time.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); idle(20))
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
    }

    /** The API root of a stand-in that has stopped: nothing answers there. */
    static String noServer() throws Exception {
        // try-with-resources stops the server before the URL is returned, so a request there fails
        // with an IOException and takes the processerror path.
        try (WordPressServer gone = new WordPressServer()) {
            return gone.apiRoot();
        }
    }

    static RecyclerView list(Activity activity) {
        // getChildAt(0) relies on InfinitePlaceHolderView holding its RecyclerView as its first
        // child.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.loadMoreView)).getChildAt(0);
    }

    static ImageView image(Activity activity, int row) {
        // row counts attached child views, not adapter positions, so after a scroll row 0 is the
        // first row shown.
        return list(activity).getChildAt(row).findViewById(R.id.image);
    }

    /** The texts of the shown rows' views with this id. */
    static List<String> texts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            TextView text = list(activity).getChildAt(i).findViewById(id);
            // Rows without a view of that id are skipped, so the list can be shorter than the row
            // count.
            if (text != null)
                texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Taps a row and starts the activity that it asked for, as Android would. */
    static <T extends Activity> T tap(Activity from, int row, Class<T> to) {
        list(from).getChildAt(row).performClick();
        // Robolectric records startActivity instead of launching it. This takes that intent, fails
        // if the tap started another class, and builds the target through create, start and
        // resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    /** Opens Mathematics from the category grid and waits for its first posts. */
    static SpecificCategoryActivity mathematics() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The grid is complete once all three top-level categories are rows; row 0 is Mathematics,
        // first in the server's order.
        idleUntil(() -> list(main).getChildCount() == 3);
        SpecificCategoryActivity category = tap(main, 0, SpecificCategoryActivity.class);
        // An empty title list means the posts request has not answered yet.
        idleUntil(() -> !texts(category, R.id.title).isEmpty());
        return category;
    }

    @Test
    public void startShowsCategoryGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle().toString());
        // A dialog exists right after setup because the categories load showed the progress dialog
        // before its answer came.
        assertNotNull(ShadowDialog.getLatestDialog());
        idleUntil(() -> list(main).getChildCount() == 3);
        assertEquals(Arrays.asList("Mathematics", "Science", "History"), texts(main, R.id.name));
        assertEquals(2, ((GridLayoutManager) list(main).getLayoutManager()).getSpanCount());
        // With the load done, the count fell back to 0 and the dialog was dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Science's icon is false and History's empty: Glide is asked for Mathematics' alone.
        idleUntil(() -> image(main, 0).getDrawable() != null);
        // Glide keeps its request under this tag on the ImageView it loads into, so null shows
        // that no load was started for that row.
        assertNull(image(main, 1).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertNull(image(main, 2).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void failedLoadToastsErrorAndShowsNoGrid() throws Exception {
        // an answer other than 200, a body that is not JSON (a post's page), no server at all
        String api = server.apiRoot();
        // missing hits the server's 404 JSON branch, and the /indices/ path is answered as a post
        // page in HTML. The closed server gives an IOException. So two of these arrive through
        // processFinish and one through processerror, and all must end the same way.
        for (String url : new String[] {api + "missing", api.replace("/wp-json/wp/v2/", "/indices/"), noServer()}) {
            // The next start() resets categories, so this URL does not leak into later tests.
            AppConfig.categories = url;
            // Clears the previous round's toast so that the wait below sees only this activity's
            // toast.
            ShadowToast.reset();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(main.getString(R.string.general_error), ShadowToast.getTextOfLatestToast());
            // The adapter exists but holds no rows.
            assertEquals(0, list(main).getAdapter().getItemCount());
            // The failure paths also bring the progress count back to 0.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void openingCategoryShowsSubcategoriesAndPosts() throws Exception {
        SpecificCategoryActivity category = mathematics();
        assertEquals("Mathematics", category.getSupportActionBar().getTitle().toString());
        // All comes first, then the subcategories whose parent is Mathematics, in the server's
        // order.
        assertEquals(Arrays.asList("All", "Algebra", "Geometry"),
                ((MaterialSpinner) category.findViewById(R.id.sub_category)).getItems());
        // Posts come newest first, because the server sorts them by date.
        assertEquals(Arrays.asList("Indices & powers", "Probability"), texts(category, R.id.title).subList(0, 2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue((category.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home item goes through onSupportNavigateUp, which finishes the activity.
        shadowOf(category).clickMenuItem(android.R.id.home);
        assertTrue(category.isFinishing());
    }

    @Test
    public void spinnerNarrowsToSubcategoryAndBack() throws Exception {
        SpecificCategoryActivity category = mathematics();
        ListView choices = ((MaterialSpinner) category.findViewById(R.id.sub_category)).getListView();
        // performItemClick(view, position, id) uses the list as it is shown. With All chosen the
        // list holds Algebra and Geometry, so 1 is Geometry. After that it holds All and Algebra,
        // so 0 below is All.
        choices.performItemClick(null, 1, 1); // Geometry: the list leaves out the item chosen
        // Old rows stay until the new answer replaces them, so the wait is on the first title
        // changing.
        idleUntil(() -> texts(category, R.id.title).get(0).equals("Area of a circle"));
        assertEquals(Arrays.asList("Area of a circle", "Angles in a triangle"), texts(category, R.id.title));
        // the post with no featured image hides its image
        assertEquals(View.VISIBLE, image(category, 0).getVisibility());
        // The server turns an empty featured_img into an empty string, and that row hides its
        // ImageView.
        assertEquals(View.GONE, image(category, 1).getVisibility());
        choices.performItemClick(null, 0, 0); // All
        idleUntil(() -> texts(category, R.id.title).get(0).equals("Indices & powers"));
    }

    @Test
    @Config(qualifiers = "h3000dp")
    public void loadMoreAppendsNextPageThenStops() throws Exception {
        // The whole first page shows, so its end loads page 2; page 3 is past the last.
        SpecificCategoryActivity category = mathematics();
        // Waits for the page number to read 3 and for all 12 rows: 10 from page 1 and 2 from page
        // 2.
        idleUntil(() -> PostsLoadMoreView.LOAD_VIEW_PAGE_NUMBER == 3 && texts(category, R.id.title).size() >= 12);
        // Extra time in which a further, unwanted load would show up before the count.
        idle(500);
        List<String> titles = texts(category, R.id.title);
        assertEquals(12, titles.size());
        // There are as many distinct titles as rows, so no page was added twice.
        assertEquals(12, new HashSet<>(titles).size());
        list(category).getAdapter().notifyDataSetChanged(); // the end shows again: nothing more loads
        idle(100);
        // Still 12 with no footer, so the rebind of the last row started no further load.
        assertEquals(12, list(category).getAdapter().getItemCount());
    }

    @Test
    public void loadMoreWithNoAnswerEndsLoadingAndTriesAgain() throws Exception {
        SpecificCategoryActivity category = mathematics();
        // Only later requests use the dead URL; the first page is already shown.
        AppConfig.posts = noServer();
        list(category).scrollToPosition(9); // the end of the first page, with the footer
        // 11 is the 10 posts plus the footer row that the load added.
        idleUntil(() -> list(category).getAdapter().getItemCount() == 11);
        // Time for the failed request to end before the URL is restored.
        idle(200);
        // the failed load ended, so once the site answers the end loads page 2
        AppConfig.posts = server.apiRoot() + "posts";
        // 12 rows with no footer means page 2 came from the restored URL.
        idleUntil(() -> PostsLoadMoreView.LOAD_VIEW_PAGE_NUMBER == 3 && list(category).getAdapter().getItemCount() == 12);
    }

    @Test
    public void tappingPostOpensItsPage() throws Exception {
        // Row 0 is the newest post, Indices & powers.
        SpecificPostActivity post = tap(mathematics(), 0, SpecificPostActivity.class);
        assertEquals("Indices & powers", post.getSupportActionBar().getTitle().toString());
        WebView web = post.findViewById(R.id.web_view);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The WebView loads the post's link as the server rewrites it, not the post's content.
        assertEquals(server.apiRoot().replace("/wp-json/wp/v2/", "/indices/"), shadowOf(web).getLastLoadedUrl());
        // with no post chosen it goes to the start screen and closes
        AppConfig.specificPost = null;
        // Started with no extras and no chosen post.
        SpecificPostActivity none = Robolectric.buildActivity(SpecificPostActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(none).getNextStartedActivity().getComponent().getClassName());
        assertTrue(none.isFinishing());
    }

    @Test
    public void categoryPostsScreenOpens() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException unless the manifest declares the activity,
        // so this line alone checks the declaration.
        app.getPackageManager().getActivityInfo(new ComponentName(app, CategoryPostsActivity.class), 0);
        CategoryPostsActivity screen = Robolectric.buildActivity(CategoryPostsActivity.class).setup().get();
        // One root view under the content frame means the screen set its layout.
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void postContentItemShowsHtmlAndImage() throws Exception {
        // A bare BaseActivity, so the test supplies the container itself with the id that list()
        // looks for.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        InfinitePlaceHolderView view = new InfinitePlaceHolderView(activity, null);
        view.setId(R.id.loadMoreView);
        activity.setContentView(view);
        String image = server.apiRoot().replace("/wp-json/wp/v2/", "/images/indices.png");
        // %, # and é would need encoding in a data URL; the check below expects the HTML to reach
        // loadDataWithBaseURL unchanged. The second post's empty featured_img should hide its
        // image.
        for (Posts post : BaseActivity.getGson().fromJson("[{content: {rendered: '<p>50% of #1, caf\u00e9</p>'}, featured_img: '" + image
                + "'}, {content: {rendered: '<p>Two</p>'}, featured_img: ''}]", Posts[].class))
            view.addView(new PostContentItemView(activity, activity, post));
        // Rows appear only after the RecyclerView lays out, which needs the looper to run.
        idleUntil(() -> list(activity).getChildCount() == 2);
        WebView web = list(activity).getChildAt(0).findViewById(R.id.web_view);
        assertEquals("<p>50% of #1, caf\u00e9</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, image(activity, 0).getVisibility());
        assertEquals(View.GONE, image(activity, 1).getVisibility());
    }

    @Test
    public void md5IsZeroPaddedLowerCaseHex() {
        // The MD5 of empty input; its bytes 00 and 04 would lose their leading zero without
        // padding.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Util.md5(""));
    }
}
