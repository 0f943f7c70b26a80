/*
 * Publishes notices from the admin form and reads them back from parent accounts. The first test
 * targets a class and batch and checks that a child in another standard sees a general notice but
 * not this one. The second checks field validation and, in school mode, a notice aimed at a
 * division. Parent text is read through notices() after the stored child or division has been
 * changed in preferences.
 */
package info.norvolor.chate.adminnotice;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;
import info.norvolor.chate.gridadmin.AdminJobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdminNoticeTest extends AdminJobTest {

    @Test
    public void noticeForAClassAndBatchShowsInThoseStudentsNotices() throws Exception {
        MainActivityAdmin admin = adminGrid(1);
        // In the default mode the division dropdown is hidden; the school case below hides the
        // batch instead.
        assertEquals(View.GONE, admin.findViewById(R.id.spdiv).getVisibility());
        select((Spinner) admin.findViewById(R.id.spmedium), "English");
        select((Spinner) admin.findViewById(R.id.spstd), "5th");
        select((Spinner) admin.findViewById(R.id.spbatch), "Morning");
        ((EditText) admin.findViewById(R.id.noticetitle)).setText("Picnic");
        ((EditText) admin.findViewById(R.id.noticedescription)).setText("Picnic to the lake on Friday.");
        admin.findViewById(R.id.btn_submit).performClick();
        waitForDialog("Notice Published Sucessfully");

        signInParent();
        // Still signed in as the first child, whose class and batch match the notice.
        assertTrue(notices().contains("Picnic to the lake on Friday."));
        // Diya, in the 8th, gets the notice for all but not this one.
        prefs().edit().putString("Std", "8th").putString("SrNo", "S102").putString("Rollno", "801").commit();
        String diya = notices();
        // The general notice shows the second child's notices did load, so the missing picnic text
        // is a real exclusion.
        assertTrue(diya.contains("Winter Vacation"));
        assertFalse(diya.contains("Picnic"));
    }

    @Test
    public void noticeFormChecksItsFieldsAndSchoolShowsDivisions() throws Exception {
        MainActivityAdmin admin = adminGrid(1);
        EditText title = (EditText) admin.findViewById(R.id.noticetitle);
        EditText desc = (EditText) admin.findViewById(R.id.noticedescription);
        // Two characters for the title and nine for the description both fail; the description
        // message asks for more than ten.
        title.setText("Hi");
        desc.setText("Too short");
        admin.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Valid Title", String.valueOf(title.getError()));
        assertEquals("Enter Description More than 10 Characters", String.valueOf(desc.getError()));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        // A school picks a division, not a batch: a notice for 5th A reaches Aarav.
        prefs().edit().putString("Type", "School").commit();
        admin = openGrid(1);
        assertEquals(View.GONE, admin.findViewById(R.id.spbatch).getVisibility());
        select((Spinner) admin.findViewById(R.id.spmedium), "English");
        select((Spinner) admin.findViewById(R.id.spstd), "5th");
        select((Spinner) admin.findViewById(R.id.spdiv), "A");
        ((EditText) admin.findViewById(R.id.noticetitle)).setText("Division A test");
        ((EditText) admin.findViewById(R.id.noticedescription)).setText("Division A writes a test on Monday.");
        admin.findViewById(R.id.btn_submit).performClick();
        waitForDialog("Notice Published Sucessfully");
        signInParent();
        // Type is stored again after parent sign-in so notices are filtered by division.
        prefs().edit().putString("Type", "School").commit();
        assertTrue(notices().contains("Division A writes a test on Monday."));
        prefs().edit().putString("Div", "B").commit();
        // With the stored division set to B, the division A notice title must not appear.
        assertFalse(notices().contains("Division A test"));
    }
}
