package info.norvolor.chate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The developer profile, opened from the About dialog of each home screen. Static text only.
 */
public class NorvoLorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norvolor);
        setTitle("Developer Profile");
    }
}
