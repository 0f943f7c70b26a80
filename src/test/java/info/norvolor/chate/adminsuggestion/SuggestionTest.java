package info.norvolor.chate.adminsuggestion;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuggestionTest extends AppTest {

    @Test
    public void replyingToAPendingSuggestionChangesItsStatus() throws Exception {
        signInAdmin();
        final MainActivityAdmin admin = Robolectric.buildActivity(MainActivityAdmin.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) admin.findViewById(R.id.grid_view_image_text)).performItemClick(null, 9, 9);
        View card = waitForCard(admin);
        String shown = texts(card);
        assertTrue(shown.contains("More library periods please"));
        assertTrue(shown.contains("Aarav Patil"));
        assertTrue(shown.contains("Status: Pending"));

        card.findViewById(R.id.imgsendmsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("One more period from January.");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Sucessfully Replied".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        card = waitForCard(admin);
        assertTrue(texts(card).contains("Status: Replied"));

        // Answered once: the reply icon now only says so.
        card.findViewById(R.id.imgsendmsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Already Reverted For This Suggestion",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Offline, the screen shows the copy it saved.
        shadowOf((ConnectivityManager) admin.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        admin.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new ViewSuggestionFragment()).commit();
        card = waitForCard(admin);
        assertTrue(texts(card).contains("Status: Replied"));
    }

    private static View waitForCard(final Activity admin) throws Exception {
        final View[] card = new View[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout(admin);
                RecyclerView list = (RecyclerView) admin.findViewById(R.id.viewsuggestion_recycler_view);
                card[0] = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0);
                return card[0] != null;
            }
        });
        return card[0];
    }

    private static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                sb.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }
}
