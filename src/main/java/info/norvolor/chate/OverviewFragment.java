package info.norvolor.chate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Overview screen: three menu titles with descriptions, a banner image and the thought of the day.
 * When online the thought is fetched from the web service; otherwise it comes from saved
 * preferences.
 */
public class OverviewFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    TextView menu1, menu2, menu3, desc1, desc2, desc3, tod;

    ImageView banner;

    Boolean isInternetPresent = false;

    ConnectionDetector cd;
    ProgressDialog progressDialog;
    private SharedPreferences registrationPreferences;
    String jsonStr;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs" ;

    Bitmap Image;

    String UID,B_Code,Medium,Thought,TOD;

    private final String PATH = "/data/data/info.norvolor.chate/";


    /**
     * The argument goes into a Bundle so it survives when the framework recreates the fragment
     * through the empty constructor.
     */
    public static OverviewFragment newInstance(String param1) {
        OverviewFragment fragment = new OverviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public OverviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title comes back after another screen in the same activity
        // has changed it.
        String Title=getActivity().getResources().getString(R.string.overview);
        getActivity().setTitle(Title);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_overview,container,false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();
        // Opening this screen resets its unread counter, which PushNotificationService raises for
        // "TOD" messages. commit() writes before returning.
        registerationPrefsEditor.putInt("Overviewcount",0);
        registerationPrefsEditor.commit();

        tod = (TextView)v.findViewById(R.id.tvtod);

        banner = (ImageView)v.findViewById(R.id.imgoverview);
        menu1 = (TextView)v.findViewById(R.id.tvmenu1);
        menu2 = (TextView)v.findViewById(R.id.tvmenu2);
        menu3 = (TextView)v.findViewById(R.id.tvmenu3);
        desc1 = (TextView)v.findViewById(R.id.tvmenu1desc);
        desc2 = (TextView)v.findViewById(R.id.tvmenu2desc);
        desc3 = (TextView)v.findViewById(R.id.tvmenu3desc);
        cd=new ConnectionDetector(getActivity());
        isInternetPresent=cd.isConnectingToInternet();

        // Missing keys read as empty strings. The first three values are the request parameters
        // for the thought query.
        UID=registrationPreferences.getString("UID", "");
        B_Code=registrationPreferences.getString("BCode","");
        Medium=registrationPreferences.getString("Medium","");
        Thought=registrationPreferences.getString("Thought","");

        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
        Log.i("Medium",Medium);
        Log.i("Thought",Thought);

        // Saved menu texts are applied only when "Overviewset" is exactly "1"; otherwise the
        // layout's texts stay.
        if(registrationPreferences.getString("Overviewset","").toString().equals("1"))
        {
            menu1.setText(registrationPreferences.getString("Menu1",""));
            menu2.setText(registrationPreferences.getString("Menu2",""));
            menu3.setText(registrationPreferences.getString("Menu3",""));
            desc1.setText(registrationPreferences.getString("Desc1",""));
            desc2.setText(registrationPreferences.getString("Desc2",""));
            desc3.setText(registrationPreferences.getString("Desc3",""));
        }
        String path = "/data/data/info.norvolor.chate/overview.jpg";
        File file = new File(path);
        Log.i("PATH",path);
        Log.i("Checking Img","start");
        // The banner changes only when the cached file exists. If it exists but getThumbnail
        // returns null, the image is cleared.
        if(file.exists())
        {
            Log.i("Img Found","Setting");
            Image = getThumbnail("overview.jpg");
            banner.setImageBitmap(Image);
        }

        // Online, the background task sets the thought. Offline, the last saved thought is shown,
        // or the default string when none was saved.
        if (isInternetPresent) {

            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        }
        else
        {
            if(!(Thought.isEmpty()) && !(Thought.equals(null)))
            {
                tod.setText(Thought.toString());
            }
            else {
                tod.setText(getActivity().getResources().getString(R.string.tod_default));
            }
            // The action listener is empty; tapping CLOSE only dismisses the snackbar.
            Snackbar snackbar = Snackbar.make(v, "No internet connection!", Snackbar.LENGTH_SHORT)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();

        }

        return v;

    }

    /**
     * Modal message whose icon is picked by status; OK just closes it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Fetches the thought of the day for UID, B_Code and Medium, saves it under "Thought" and
     * shows it in tod.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure =false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The task is only started when online, so the dialog exists before doInBackground
            // dismisses it.
            if(isInternetPresent) {
                progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("TOD", "Registration: pre-execute completed");
            }
        }


        @Override
        protected Void doInBackground(String... params) {
            try {

                ServiceSetPara serv = new ServiceSetPara();
                jsonStr = serv.JSONGETTOD(UID,B_Code,Medium,"TOD");
                Log.i("RESULT", jsonStr);

                // The response is a JSON array, and only the first element's "Thoughts_Day" is
                // read. optString gives "" when the key is absent. On an empty array TOD keeps its
                // previous value.
                JSONArray arr = new JSONArray(jsonStr);
                if (arr.length() > 0) {
                    JSONObject obj = arr.optJSONObject(0);
                    TOD = obj.optString("Thoughts_Day");

                }
                else
                {
                    progressDialog.dismiss();
                }

                Log.i("TOD", TOD);

                // View and preference updates are posted from the worker thread. An empty TOD
                // leaves both the saved thought and the text unchanged.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if((TOD == null) || (TOD.isEmpty()))
                        {

                        }
                        else {
                            Log.i("SAVING TOD", TOD);
                            registerationPrefsEditor.putString("Thought", TOD);
                            registerationPrefsEditor.commit();
                            Log.i("TOD", registrationPreferences.getString("Thought", ""));
                            tod.setText(TOD.toString());
                        }

                        }
                });

            }
            catch(Exception e)
            {
                failure = true;


            }
            // Exceptions from the request or parsing mark the task as failed; onPostExecute reports it.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            String message = null;
            if(failure)
            {
                progressDialog.dismiss();
                message = "Unable to load the thought of the day";
            }
            if(jsonStr == null)
            {

            }
            Log.i("SMG", "Login: Post Request Closed");
            if (message != null && getActivity() != null) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Loads a bitmap from the app data directory and falls back to getFileStreamPath(filename).
     * Returns null when both attempts fail.
     */
    public Bitmap getThumbnail(String filename) {

        String fullPath = PATH;
        Bitmap thumbnail=null;

        try {
            // PATH already ends in "/", so the path contains "//", which file paths tolerate.
            thumbnail =  BitmapFactory.decodeFile(fullPath +"/"+ filename);}catch (Exception e)
        {
            Log.i("INTERNAL STORAGE ERROR", "ERROR");
        }
        // decodeFile returns null instead of throwing for a missing or undecodable file, so this
        // check, not the catch, triggers the fallback.
        if( thumbnail == null)
        {

            try {
                File filePath = getActivity().getFileStreamPath(filename);
                FileInputStream fi = new FileInputStream(filePath);
                thumbnail = BitmapFactory.decodeStream(fi);
                fi.close();
            }catch (Exception e)
            {
                Log.i("EXTERNAL STORAGE ERROR","ERROR");

            }
        }
        return thumbnail;

    }

}
