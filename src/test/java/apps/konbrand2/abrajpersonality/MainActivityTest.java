/*
 * Starts the launcher and checks three things: it stores the package name in the static
 * PACKAGE_NAME, btnBorj queues customDialog, and btnArticles queues ListArticlesActivity. Both
 * intents are read from the activity's shadow, so neither screen starts.
 */
package apps.konbrand2.abrajpersonality;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherKeepsPackageNameAndOpensBothScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("apps.konbrand2.abrajpersonality", MainActivity.PACKAGE_NAME);

        main.findViewById(R.id.btnBorj).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(customDialog.class.getName(), started.getComponent().getClassName());

        main.findViewById(R.id.btnArticles).performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(ListArticlesActivity.class.getName(), started.getComponent().getClassName());
    }
}
