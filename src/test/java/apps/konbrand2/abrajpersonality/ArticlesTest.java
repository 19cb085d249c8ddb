/*
 * Drives the article screens through Robolectric against the bundled database: the paged list, the
 * article page, search, and the options menu that three activities share. Each test first starts
 * the launcher so that MainActivity.PACKAGE_NAME is set. Navigation is checked by reading the next
 * Intent queued on an activity's shadow; the target screen is never run.
 */
package apps.konbrand2.abrajpersonality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import apps.konbrand2.abrajpersonality.ListView.DataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @Before
    public void appStartsAtTheLauncher() {
        // PACKAGE_NAME is static and is set in MainActivity.onCreate, and the launcher's own doc
        // ties it to the database path, so the helpers need it set before they run.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static Intent article(String numberX) {
        return new Intent(RuntimeEnvironment.getApplication(), article_show.class).putExtra("NumberX", numberX);
    }

    /**
     * Checks the last queued Intent by target class name and by the NumberX extra, which carries
     * the article ID as a string.
     */
    private static void assertOpensArticle(Activity from, String numberX) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(article_show.class.getName(), started.getComponent().getClassName());
        assertEquals(numberX, started.getStringExtra("NumberX"));
    }

    @Test
    public void listShowsSixtyNumberedRowsAPageAndOpensTheTappedArticle() {
        ListArticlesActivity activity = Robolectric.buildActivity(ListArticlesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listArticle);
        TextView pages = activity.findViewById(R.id.textPageNumber);
        // 72 articles in pages of 60 give 60 rows on page 1 and 12 on page 2. The label reads
        // total/current, so "2/1" means page 1 of 2.
        assertEquals(60, list.getAdapter().getCount());
        assertEquals("2/1", pages.getText().toString());
        DataModel first = (DataModel) list.getAdapter().getItem(0);
        assertEquals("1-صفات مولود برج الحمل", first.gettxtTitle());
        assertNotNull(first.getimageArticleBitmap());
        // A row opens its article from the title and from the image alike; the ID matches the
        // number in front of the title ("1-" opens 1, "61-" opens 61).
        list.getAdapter().getView(0, null, list).findViewById(R.id.txtTitle).performClick();
        assertOpensArticle(activity, "1");

        // The second Next press must not go past the last page, so the list stays on page 2 with
        // 12 rows.
        activity.findViewById(R.id.btnNext).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("2/2", pages.getText().toString());
        assertTrue(((DataModel) list.getAdapter().getItem(0)).gettxtTitle().startsWith("61-"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageArticle).performClick();
        assertOpensArticle(activity, "61");

        // Two Prev presses likewise stop at page 1, which shows 60 rows again.
        activity.findViewById(R.id.btnPrev).performClick();
        activity.findViewById(R.id.btnPrev).performClick();
        assertEquals(60, list.getAdapter().getCount());
        assertEquals("2/1", pages.getText().toString());
    }

    @Test
    public void articlePageWrapsTheArticleAndStepsToBothEnds() {
        article_show page = Robolectric.buildActivity(article_show.class, article("1")).setup().get();
        WebView web = page.findViewById(R.id.WebView1);
        TextView position = page.findViewById(R.id.textLessonNumber);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The page is expected to wrap the title in a red h2, follow it with the image from its
        // img/ path and the article text, and close the centre block before the body end. It loads
        // against the asset base URL so that relative image paths resolve.
        assertTrue(html, html.contains("<h2 style='margin:0px;color:red'>صفات مولود برج الحمل</h2><center><img src=\"img/aries.png\""));
        assertTrue(html, html.contains("<p>من أبرز ما يميز مولود برج الحمل"));
        assertTrue(html, html.contains("</center></body>"));
        assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        // The counter reads total / current. Prev on article 1 leaves it at 1; Next moves to 2 and
        // sets the activity title to article 2's title.
        assertEquals("72 / 1", position.getText().toString());

        page.findViewById(R.id.btnPrev).performClick();
        assertEquals("72 / 1", position.getText().toString());
        page.findViewById(R.id.btnNext).performClick();
        assertEquals("72 / 2", position.getText().toString());
        assertEquals("صفات مولود برج الثور", page.getTitle().toString());

        // At the other end, Next on article 72 stays on 72.
        page = Robolectric.buildActivity(article_show.class, article("72")).setup().get();
        page.findViewById(R.id.btnNext).performClick();
        assertEquals("72 / 72", ((TextView) page.findViewById(R.id.textLessonNumber)).getText().toString());

        web = page.findViewById(R.id.WebView1);
        // The WebViewClient must claim HTTP links and hand them to an ACTION_VIEW intent instead
        // of loading them in the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.appservice.example/more"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.appservice.example/more", view.getDataString());

        // With checkActivities(true), Robolectric throws when an intent matches no activity. The
        // tel: link therefore passes only if the client returns true without letting that failure
        // escape.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:123"));
    }

    @Test
    public void listWithFewerThanSixtyArticlesShowsThemAll() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A first query through the helper makes the database file exist at its path; the test
        // then opens that file directly and keeps only IDs 1 to 5.
        new DataBaseHelper(app).GetArticlesByName("");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ab521.info").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM Articles WHERE ID > 5");
        db.close();

        ListArticlesActivity activity = Robolectric.buildActivity(ListArticlesActivity.class).setup().get();
        // Five articles fit on one page, so all five are listed and the label reads "1/1".
        assertEquals(5, ((ListView) activity.findViewById(R.id.listArticle)).getAdapter().getCount());
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.textPageNumber)).getText().toString());
    }

    @Test
    public void searchFiltersTitlesAndOpensTheTappedOne() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        ListView list = search.findViewById(R.id.List1);
        // Before anything is typed, all 72 titles are listed.
        assertEquals(72, list.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.editText)).setText("الثور");
        list = search.findViewById(R.id.List1);
        // Six titles match this query. The title at position 1 belongs to article 14, so the click
        // must send the article's ID, not the list position.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("برج الثور في الحب", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        assertOpensArticle(search, "14");

        ((EditText) search.findViewById(R.id.editText)).setText("zzz");
        // A query with no matches must leave an empty list.
        assertEquals(0, ((ListView) search.findViewById(R.id.List1)).getAdapter().getCount());
    }

    @Test
    public void menusShareOpenLinksAndSearch() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // BorjResault needs a sign in its Borj extra; the first sign returned by GetAllAbraj is
        // used.
        Intent sign = new Intent(app, BorjResault.class)
                .putExtra("Borj", new DataBaseHelper(app).GetAllAbraj(app).get(0));
        Activity[] screens = {
                Robolectric.buildActivity(ListArticlesActivity.class).setup().get(),
                Robolectric.buildActivity(article_show.class, article("3")).setup().get(),
                Robolectric.buildActivity(BorjResault.class, sign).setup().get(),
        };
        for (Activity screen : screens) {
            // The PopupMenu only supplies an empty Menu; each screen fills it through its own
            // onCreateOptionsMenu.
            Menu menu = new PopupMenu(screen, null).getMenu();
            screen.onCreateOptionsMenu(menu);

            // Share must send ACTION_SEND with the app name as subject and the ShareContent string
            // as text.
            screen.onOptionsItemSelected(menu.findItem(R.id.action_Share));
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(app.getString(R.string.app_name), share.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
            assertEquals(app.getString(R.string.ShareContent), share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

            // Like, My Work and Privacy each open their string resource as an ACTION_VIEW URI.
            // Like reuses ShareContent as its link.
            int[] links = {R.id.action_Like, R.id.action_myWork, R.id.action_myPrivacy};
            int[] targets = {R.string.ShareContent, R.string.MyWork, R.string.PrivacyPolicyLnk};
            for (int i = 0; i < links.length; i++) {
                screen.onOptionsItemSelected(menu.findItem(links[i]));
                Intent view = shadowOf(screen).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals(app.getString(targets[i]), view.getDataString());
            }

            // The sign result screen has no Search item; the other two screens open the Search
            // activity from it.
            if (screen instanceof BorjResault) {
                assertNull(menu.findItem(R.id.action_Search));
            } else {
                screen.onOptionsItemSelected(menu.findItem(R.id.action_Search));
                assertEquals(Search.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
