package info.norvolor.chate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

/**
 * Shows the splash screen for three seconds, then opens LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    private final String PATH = "/data/data/info.norvolor.chate/";
    Bitmap Image;
    ImageView banner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        banner=(ImageView)findViewById(R.id.imgsplash);

        String path = "/data/data/info.norvolor.chate/splash.jpg";
        File file = new File(path);
        Log.i("PATH",path);
        Log.i("Checking Img","start");
        // A cached splash.jpg replaces the layout image when the file exists.
        if(file.exists())
        {
            Log.i("Img Found","Setting");
            Image = getThumbnail("splash.jpg");
            banner.setImageBitmap(Image);
        }

        // 3000 ms total with 1000 ms ticks, which are ignored. finish() keeps Back from returning
        // to the splash.
        new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                Intent i = new Intent(SplashActivity.this,LoginActivity.class);
                startActivity(i);

                finish();
            }
        }.start();
    }

    /**
     * Same lookup as OverviewFragment: data directory first, then getFileStreamPath. Returns null
     * if both fail.
     */
    public Bitmap getThumbnail(String filename) {

        String fullPath = PATH;
        Bitmap thumbnail=null;

        try {
        thumbnail =  BitmapFactory.decodeFile(fullPath +"/"+ filename);}catch (Exception e)
        {
            Log.i("INTERNAL STORAGE ERROR", "ERROR");
        }
        if( thumbnail == null)
        {

            try {
                File filePath = getApplicationContext().getFileStreamPath(filename);
                FileInputStream fi = new FileInputStream(filePath);
                try {
                    thumbnail = BitmapFactory.decodeStream(fi);
                } finally {
                    fi.close();
                }
            }catch (Exception e)
            {
                Log.i("EXTERNAL STORAGE ERROR","ERROR");

            }
        }
        return thumbnail;

    }
}
