package info.norvolor.chate.intro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import info.norvolor.chate.R;

/**
 * The launcher. It hosts LoginFragment, which sends a signed-in user on to the splash screen and
 * otherwise shows the role login form.
 */
public class IntroActivity extends AppCompatActivity {

    LoginFragment loginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        loginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, loginFragment)
                .commit();
    }

    /**
     * Back is handed to the login form, which moves the task to the background.
     */
    @Override
    public void onBackPressed() {
        loginFragment.onBackPressed();
    }
}
