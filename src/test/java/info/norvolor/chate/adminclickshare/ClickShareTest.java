/*
 * Covers the admin photo-sharing form and what parents then see. openForm taps grid cell 11 and
 * waits for the batch spinner's adapter; the test then picks medium, standard and batch, enters a
 * title, feeds a photo through pickPhoto and submits. The shared image's name is read back from
 * the test server's request log to build its media URL. gallery() opens the parent shell's gallery
 * from the drawer and collects its tiles once a GetSharedImage request is logged and rows exist.
 * The second test checks that a short title and a missing photo stop the form before any request.
 */
package info.norvolor.chate.adminclickshare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClickShareTest extends AppTest {

    @Test
    public void aSharedPhotoShowsInTheGalleryOfThatClassOnly() throws Exception {
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        AdminClickShareFragment form = openForm(admin);
        choose(admin, R.id.spmedium, "English");
        choose(admin, R.id.spstd, "5th");
        choose(admin, R.id.spbatch, "Morning");
        ((EditText) admin.findViewById(R.id.imagetitle)).setText("Tree planting");
        pickPhoto(admin, form);
        admin.findViewById(R.id.btn_submit).performClick();
        // ProgressDialog is a subclass of AlertDialog, so the wait skips the progress dialog and
        // stops only at the result alert.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
            }
        });
        assertEquals("Photo Shared Sucessfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        String name = null;
        for (String line : server.log()) {
            if (line.contains("Shareimage")) {
                // The pattern keeps the text after Imagename= up to the next comma or closing
                // brace, so "{Imagename=a.png, Title=x}" gives "a.png"; if several Shareimage
                // lines exist, the last one sets the name.
                name = line.replaceFirst(".*Imagename=([^,}]*).*", "$1");
                assertTrue(line.contains("Title=Tree planting"));
            }
        }
        // Gallery tiles carry their image URL as their tag, which is what the tiles are matched on
        // below.
        String url = "http://media.example/clickshare/" + name;

        // Aarav (English 5th Morning) finds it in the gallery, loaded from the server.
        signInParent();
        List<ImageView> tiles = gallery();
        ImageView tile = null;
        for (ImageView t : tiles) {
            // If several tiles carried this URL, the last one found would be kept.
            tile = url.equals(t.getTag()) ? t : tile;
        }
        assertNotNull(tile);
        final ImageView shown = tile;
        // The drawable is set only once the image has loaded, so a tile that is merely listed does
        // not pass.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown.getDrawable() != null;
            }
        });

        // Kabir (Marathi 5th Evening) does not.
        prefs().edit().putString("SrNo", "S103").putString("GrNo", "GR1003").putString("Rollno", "502")
                .putString("Medium", "Marathi").putString("Batch", "Evening").putString("Div", "B").commit();
        // The preferences now describe a pupil of another medium, batch and division, so a newly
        // built shell's gallery must show no tile with the shared URL.
        for (ImageView t : gallery()) {
            assertFalse(url.equals(t.getTag()));
        }
    }

    @Test
    public void shareNeedsATitleAndAPhoto() throws Exception {
        signInAdmin();
        MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        openForm(admin);
        EditText title = (EditText) admin.findViewById(R.id.imagetitle);
        title.setText("ab");
        // The request count taken before submitting lets the test prove validation sent nothing.
        int calls = server.log().size();
        admin.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "ab" is too short for the title check, and the photo check still toasts on the same tap,
        // so both checks run before any request.
        assertEquals("Enter Valid Title", title.getError().toString());
        assertTrue(ShadowToast.showedToast("Choose a Photo"));
        assertEquals(calls, server.log().size());
    }

    private static AdminClickShareFragment openForm(final MainActivityAdmin admin) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 11, 11);
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A set adapter on the batch spinner means the form's choices are filled, so the
                // selections made next exist.
                return ((Spinner) admin.findViewById(R.id.spbatch)).getAdapter() != null;
            }
        });
        return (AdminClickShareFragment) admin.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Answers the photo picker with a small PNG that the content resolver can open. */
    private static void pickPhoto(Activity activity, AdminClickShareFragment form) {
        // An 8x8 green bitmap compressed to PNG gives real image bytes the form can decode.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the bytes with the shadow resolver lets the fragment open the content URI as
        // if the media store held it.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Calling onActivityResult directly hands the fragment request code 1, RESULT_OK and the
        // URI without going through a picker.
        form.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Opens the reader's gallery from the parent shell's drawer and returns its tiles. */
    private static List<ImageView> gallery() throws Exception {
        final MainActivity shell = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((NavigationView) shell.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.gallery, 0);
        // Counting log lines after the drawer tap limits the wait to a GetSharedImage request made
        // for this gallery, not one logged by an earlier shell.
        final int calls = server.log().size();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(shell);
                for (String line : server.log().subList(calls, server.log().size())) {
                    if (line.contains("GetSharedImage")) {
                        // Once that request is logged, the wait ends only when the grid has bound
                        // at least one row.
                        return ((RecyclerView) shell.findViewById(R.id.gallery_recycler_view)).getChildCount() > 0;
                    }
                }
                return false;
            }
        });
        RecyclerView grid = (RecyclerView) shell.findViewById(R.id.gallery_recycler_view);
        List<ImageView> tiles = new ArrayList<ImageView>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            tiles.add((ImageView) grid.getChildAt(i).findViewById(R.id.gallery_item_img));
        }
        return tiles;
    }
}
