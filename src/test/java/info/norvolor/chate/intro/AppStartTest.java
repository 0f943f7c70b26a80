/*
 * Resolves the launcher intent from the package manager, builds IntroActivity with it, and checks
 * the role login form's widgets. It then walks the view tree to print every visible text, or a
 * field's hint, and renders the decor view at 480 by 800 into a PNG file. Native graphics mode
 * makes draw paint real pixels into the bitmap.
 */
package info.norvolor.chate.intro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import info.norvolor.chate.AppTest;
import info.norvolor.chate.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: launches the app as a phone does, from the launcher entry of the manifest, prints the
 * texts of the first screen and saves a picture of it to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void theLauncherShowsTheRoleLoginForm() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("info.norvolor.chate");
        // Any change to the manifest's launcher entry fails here before the screen is built.
        assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(IntroActivity.class, launch).setup().visible().get();

        assertTrue(activity.findViewById(R.id.spinnerrole) instanceof Spinner);
        assertTrue(activity.findViewById(R.id.username) instanceof EditText);
        // isShown requires the button and all its ancestors to be visible.
        assertTrue(activity.findViewById(R.id.btn_login).isShown());

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("First screen shows:" + texts);

        // Measures and lays out with exact sizes before drawing, since draw uses the view's
        // current bounds. 480 by 800 matches the bitmap, so the whole screen fills the picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory. The target directory must
        // already exist, or FileOutputStream throws.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the first screen: " + file.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Both INVISIBLE and GONE views are skipped, together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint, so an empty field prints its hint in brackets. A field holding
            // text prints only that text.
            if (text != null && text.length() > 0) {
                texts.append("\n  ").append(text);
            } else if (hint != null && hint.length() > 0) {
                texts.append("\n  [").append(hint).append("]");
            }
        }
        // Recursion reaches every child, so nested layouts contribute their texts in drawing
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
