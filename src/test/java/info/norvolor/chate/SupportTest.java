package info.norvolor.chate;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SupportTest extends AppTest {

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
        assertEquals("tel:" + admin.getString(R.string.phonecall), dial.getDataString());

        ((NavigationView) admin.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.adminnotice, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) admin.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.Support, 0);
        shadowOf(Looper.getMainLooper()).idle();
        admin.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:" + admin.getString(R.string.phonecall), shadowOf(admin).getNextStartedActivity().getDataString());
    }
}
