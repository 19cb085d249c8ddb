/*
 * Covers the birth-sign flow. find types a day and month into customDialog, presses Show and
 * returns the Intent queued for BorjResault, which carries the sign in Borj and a Chinese-sign
 * record in BorjCh. The tests cover the dates either side of sign boundaries, and the InvalidDate
 * toast for empty or impossible dates. They then page the result screen with More and Back, and
 * finally query DataBaseHelper directly against the bundled data.
 */
package apps.konbrand2.abrajpersonality;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apps.konbrand2.abrajpersonality.Classes.Abraj;
import apps.konbrand2.abrajpersonality.Classes.AbrajCh;
import apps.konbrand2.abrajpersonality.ListView.DataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignFinderTest {

    /** Types the date into the dialog and presses Show; returns what it started, or null. */
    private static Intent find(String day, String month) {
        customDialog dialog = Robolectric.buildActivity(customDialog.class).setup().get();
        ((EditText) dialog.findViewById(R.id.txtDay)).setText(day);
        ((EditText) dialog.findViewById(R.id.txtMonth)).setText(month);
        dialog.findViewById(R.id.btnShow).performClick();
        Intent started = shadowOf(dialog).getNextStartedActivity();
        // The dialog must finish exactly when it has started something, so a rejected date leaves
        // it open for another try.
        assertEquals(started != null, dialog.isFinishing());
        return started;
    }

    @Test
    public void showFindsTheSignOfEachBirthDate() {
        // Each row holds day, month and expected sign. The pairs sit on each side of the 20/21
        // March and 21/22 December boundaries, and 29 February checks that a leap day is accepted.
        String[][] cases = {
                {"20", "3", "الحوت"}, {"21", "3", "الحمل"},
                {"21", "12", "القوس"}, {"22", "12", "الجدي"},
                {"29", "2", "الحوت"},
        };
        for (String[] c : cases) {
            Intent started = find(c[0], c[1]);
            assertEquals(BorjResault.class.getName(), started.getComponent().getClassName());
            assertEquals(c[0] + "/" + c[1], c[2], ((Abraj) started.getSerializableExtra("Borj")).BorjName);
            AbrajCh ch = (AbrajCh) started.getSerializableExtra("BorjCh");
            // The Chinese-sign record must carry the month that was entered.
            assertEquals(Integer.parseInt(c[1]), ch.BorjChMonth);
            assertNotNull(ch.BorjChName);
        }
    }

    @Test
    public void badOrEmptyDatesStartNothingAndCancelCloses() {
        // An empty day, 31 April, day 0 and 30 February must each start nothing. Resetting the
        // toasts first stops an earlier toast from satisfying the check.
        for (String[] date : new String[][] {{"", "5"}, {"31", "4"}, {"0", "5"}, {"30", "2"}}) {
            ShadowToast.reset();
            assertNull(find(date[0], date[1]));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.InvalidDate),
                    ShadowToast.getTextOfLatestToast());
        }
        customDialog dialog = Robolectric.buildActivity(customDialog.class).setup().get();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertTrue(dialog.isFinishing());
    }

    private static String title(BorjResault page) {
        return ((TextView) page.findViewById(R.id.txt_Borj_Title)).getText().toString();
    }

    private static int image(BorjResault page) {
        return shadowOf(((ImageView) page.findViewById(R.id.imgBorj)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void morePagesThroughSignElementPlanetChineseSignAndArticles() {
        ActivityController<BorjResault> controller =
                Robolectric.buildActivity(BorjResault.class, find("21", "3")).setup();
        BorjResault page = controller.get();
        Button more = page.findViewById(R.id.btnMore);
        Button back = page.findViewById(R.id.btnBack);

        assertEquals("برج : الحمل", title(page));
        String text = ((TextView) page.findViewById(R.id.txtshort_Borj_Desc)).getText().toString();
        assertTrue(text, text.contains("أساسي") && text.contains("موجب") && text.contains("شخصية مندفعة"));
        assertEquals(R.drawable.aries, image(page));
        // Back is hidden on the first step, where there is nothing to return to.
        assertEquals(View.INVISIBLE, back.getVisibility());

        more.performClick();
        assertEquals("العنصر : النار", title(page));
        assertEquals(R.drawable.element_fire, image(page));
        more.performClick();
        assertEquals(" كوكبك هو : المريخ", title(page));
        assertEquals(R.drawable.planet_mars, image(page));
        more.performClick();
        assertEquals(" برجك الصيني هو : الأرنب", title(page));
        assertEquals(R.drawable.ch_rabbit, image(page));
        more.performClick();
        ListView list = page.findViewById(R.id.listArticle);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(6, list.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertTrue(((DataModel) list.getAdapter().getItem(i)).gettxtTitle().contains("الحمل"));
        }
        assertEquals(page.getString(R.string.MainActivity), more.getText().toString());

        back.performClick();
        assertEquals(" برجك الصيني هو : الأرنب", title(page));
        // Back hides the list by collapsing its height to 1 instead of changing its visibility.
        assertEquals(1, list.getLayoutParams().height);
        // From the Chinese sign, one More returns to the articles. A second press, whose label is
        // now the MainActivity string, finishes the activity.
        more.performClick();
        more.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void dataCallsReadTheShippedFile() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // An ID with no row still returns an object, whose title is null.
        assertEquals("صفات مولود برج الأسد", db.GetArticleByID(5).articleTitle);
        assertEquals("img/leo.png", db.GetArticleByID(5).articleImg);
        assertNull(db.GetArticleByID(999).articleTitle);

        // GetOnRecord returns a query's single value as text, or an empty string when no row
        // matches.
        assertEquals("72", db.GetOnRecord("SELECT count(*) FROM Articles"));
        assertEquals("", db.GetOnRecord("SELECT title FROM Articles WHERE ID = 0"));

        // videoInfo returns {1, 2} for ID 2 and {0, 0} for an unknown ID, never null.
        assertArrayEquals(new int[] {1, 2}, db.videoInfo(2));
        assertArrayEquals(new int[] {0, 0}, db.videoInfo(99));

        Cursor found = db.searchInLessons("العناصر");
        // The cursor is already on the first match (id 2 here), so callers read it without moving
        // it. A search with no match returns null, so callers must check for null.
        assertEquals(2, found.getInt(found.getColumnIndex("id")));
        found.close();
        assertNull(db.searchInLessons("لا يوجد"));
    }
}
