/*
 * Drives the support screen from both shells and checks the dial intent it sends. A signed-in
 * parent taps grid cell 14 of MainActivity, and an admin taps cell 13 of MainActivityAdmin and
 * later the drawer's Support item. Each path ends by pressing the call button and reading the dial
 * intent that Robolectric recorded instead of starting. The main looper is idled between each tap
 * and each read, so the posted fragment transaction has run.
 */
package info.norvolor.chate;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupportTest extends AppTest {

    @Test
    public void supportShowsTheSchoolsContactAndCallDialsIt() {
        signInParent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((GridView) activity.findViewById(R.id.grid_view_image_text)).performItemClick(null, 14, 14);
        // Idling runs the fragment replacement the click posted; without it R.id.frame would still
        // hold the home fragment and getView would not be the support screen.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        String texts = visibleTexts(screen);
        assertTrue(texts, texts.contains("Norvolor Vidya School, Station Road|1234567890|"));
        assertEquals("Support", activity.getTitle().toString());

        screen.findViewById(R.id.btn_call).performClick();
        // The shadow records the started intent instead of opening a dialer, so the tel: data can
        // be compared with the number the screen listed.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1234567890", dial.getDataString());
    }

    @Test
    public void supportFromTheAdminGridAndDrawerDialsTheSupportNumber() {
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 13, 13);
        shadowOf(Looper.getMainLooper()).idle();
        admin.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(admin).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The admin path expects the number taken from the phonecall string resource.
        assertEquals("tel:" + admin.getString(R.string.phonecall), dial.getDataString());

        ((NavigationView) admin.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.adminnotice, 0);
        // Opening another drawer item first makes choosing Support a real change of screen, so the
        // call button pressed next belongs to a newly opened support fragment.
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) admin.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.Support, 0);
        shadowOf(Looper.getMainLooper()).idle();
        admin.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:" + admin.getString(R.string.phonecall), shadowOf(admin).getNextStartedActivity().getDataString());
    }
}
