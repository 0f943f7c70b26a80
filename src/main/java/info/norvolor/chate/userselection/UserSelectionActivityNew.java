/*
 * Picks the student profile to use after login, or skips straight to MainActivity when the
 * "MyPrefs" preferences show a logged-in user with a profile already picked. Otherwise onCreate
 * starts AsyncCallWS, which fetches the student list on a background thread, shows it in a
 * RecyclerView and stores the names and ids under indexed preference keys. AsyncCallWSDATA fetches
 * details for the Srno field, saves them with UserSelection set to "1" and opens MainActivity,
 * which makes onCreate forward directly next time. Both tasks share the activity's fields and one
 * preferences editor, touching views only through runOnUiThread.
 */
package info.norvolor.chate.userselection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSelectionActivityNew extends AppCompatActivity {
    private static final String TAG = "Educare - Login";
    private static final int REQUEST_SIGNUP = 0;
    /**
     * Name passed to getSharedPreferences; every key this class reads or writes lives in this one
     * file.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    /**
     * One editor is created in onCreate and reused by both tasks, so edits from either are
     * committed together by whichever calls commit next.
     */
    private SharedPreferences.Editor registerationPrefsEditor;
    TextView TVSID;
    ConnectionDetector cd;
    RecyclerView recyclerView;
    Boolean isInternetPresent = false;
    private Toolbar toolbar;
    ProgressDialog progressDialog;
    /**
     * Read from string resources in onCreate; Type decides which JSON fields AsyncCallWS uses, and
     * AsyncCallWSDATA overwrites it with the server's value.
     */
    String UID, Org_Name, Type;
    String jsonStr;
    /**
     * Mobile and Role come from preferences, while SName and Srno are the identity AsyncCallWSDATA
     * sends and saves.
     */
    String SName, Mobile, Role, Srno;
    /**
     * Filled by AsyncCallWSDATA from the response and copied into preferences on the UI thread.
     */
    String B_Code, B_Name, Medium, Grno, Rollno, Batch, Std, Div;

    /**
     * The adapter receives this same list instance, so the items added in the background are what
     * the RecyclerView shows.
     */
    private List<UserItems> userList = new ArrayList<>();
    private RecyclerAdapter adapter;

    /**
     * students, stdid, std, div and grno are parallel: index i in each comes from the same JSON
     * element.
     */
    private ArrayList<String> students;
    /**
     * Rebuilt by reading the saved Studentnames_ keys back from preferences, to log what was
     * stored.
     */
    private ArrayList<String> studentsshared;

    private ArrayList<String> stdid;
    private ArrayList<String> std;
    private ArrayList<String> div;
    private ArrayList<String> grno;

    private GridLayoutManager lLayout;

    private Button Enter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userselection);

        Spinner spinner = (Spinner) findViewById(R.id.spinnerusers);
        cd = new ConnectionDetector(getApplicationContext());
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar1);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // Resource values, so they are fixed for the build rather than coming from the server.
        UID = getApplicationContext().getResources().getString(R.string.uid);
        Org_Name = getApplicationContext().getResources().getString(R.string.org_name);
        Type = getApplicationContext().getResources().getString(R.string.type);

        Enter = (Button) findViewById(R.id.btn_enter);
        registrationPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // The "" default means a missing key yields an empty string, not null, so the equals calls
        // below cannot throw.
        Role = registrationPreferences.getString("Role", "").toString();
        Mobile = registrationPreferences.getString("Username", "").toString();
        String login_status = registrationPreferences.getString("Status", "").toString();
        // With Status "1", any UserSelection other than "0" forwards, including the "" default
        // when the key was never written; only an explicit "0" keeps the user on this screen.
        if (login_status.equals("1")) {
            String n = registrationPreferences.getString("UserSelection", "").toString();
            if (!n.equals("0")) {
                Intent i = new Intent(UserSelectionActivityNew.this, MainActivity.class);
                Log.i(TAG, "Logged in got data from preferences");
                // finish drops this screen so Back from MainActivity won't return here, and return
                // keeps the list setup and network call from running.
                finish();
                startActivity(i);
                return;
            }
        } else if (login_status.equals("2")) {

        }
        // If the layout also has R.id.toolbar, it replaces toolbar1 as the action bar.
        setToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.users_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The lists must exist before execute, because doInBackground appends to them without
        // checking for null.
        userList.clear();
        students = new ArrayList<String>();
        stdid = new ArrayList<String>();
        std = new ArrayList<String>();
        div = new ArrayList<String>();
        grno = new ArrayList<String>();

        // The connectivity result is read once here and reused by the task's onPreExecute.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();

        } else {
            // No task runs in this case, so the list stays empty until the activity is recreated.
            Snackbar.make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this screen stays
        // alive and is shown again on return.
        moveTaskToBack(true);
    }

    /**
     * Loads the student list: onPreExecute shows a progress dialog, doInBackground calls the
     * service, fills the lists and adapter and saves names and ids, and both its success and
     * failure paths dismiss the dialog on the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;


        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            if (isInternetPresent) {
                // The dialog is kept in a field so the runnables posted from doInBackground can
                // dismiss it.
                progressDialog = new ProgressDialog(UserSelectionActivityNew.this, R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                Log.i("SMG", "Registration: pre-execute completed");
            } else {
                showAlertDialog(UserSelectionActivityNew.this, "No Internet Connection", "You don't have internet connection.", false);
            }
            Log.i("SMG", "Registration: pre-execute completed");

        }

        @Override
        protected Void doInBackground(String... params) {
            JSONObject obj;
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("Mobile", Mobile);
            Log.i("UID", UID);
            Log.i("Orgname", Org_Name);


            try {
                ServiceSetPara serv = new ServiceSetPara();
                // The response must parse as a JSON array; a network error or non-array text
                // throws and goes to the catch below.
                jsonStr = serv.JSONGETSTUDENTS(Mobile, Role, UID, "GetStudents");
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("Response Login", jsonStr);
                int p = jsonStr.length();
                System.out.println(p);

                // For "School" the Div and GR_No fields are used; otherwise Batch goes into the
                // div list and the item's grno gets Roll_No, so a row {Batch:"B1", Roll_No:"12",
                // GR_No:"900"} yields div "B1" and item grno "12" while the grno list still gets
                // "900".
                if (Type.equals("School")) {

                    Log.i("Type",Type);
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        // getString throws when a key is missing, which aborts the whole load; the
                        // optString calls below then never see a missing key, except Roll_No in
                        // the other branch, which becomes "".
                        students.add(obj.getString("Name"));
                        stdid.add(obj.getString("ID"));
                        std.add(obj.getString("Std"));
                        div.add(obj.getString("Div"));
                        grno.add(obj.getString("GR_No"));


                        UserItems res = new UserItems();
                        // The item is added before its setters run; the list holds the reference,
                        // so the later values are still what the adapter shows.
                        userList.add(res);
                        res.setUser(obj.optString("Name"));
                        res.setId(obj.optString("ID"));
                        res.setStd(obj.optString("Std"));
                        res.setDiv(obj.optString("Div"));
                        res.setGrno(obj.optString("GR_No"));

                    }

                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        students.add(obj.getString("Name"));
                        stdid.add(obj.getString("ID"));
                        std.add(obj.getString("Std"));
                        div.add(obj.getString("Batch"));
                        grno.add(obj.getString("GR_No"));


                        UserItems res = new UserItems();
                        userList.add(res);
                        res.setUser(obj.optString("Name"));
                        res.setId(obj.optString("ID"));
                        res.setStd(obj.optString("Std"));
                        res.setDiv(obj.optString("Batch"));
                        res.setGrno(obj.optString("Roll_No"));
                    }
                }


                // Views may only be touched on the main thread, so the dialog is dismissed and the
                // adapter set through runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        adapter = new RecyclerAdapter(getApplicationContext(), userList);
                        recyclerView.setAdapter(adapter);
                    }
                });

                Log.i("Students", students.toString());
                Log.i("SID", stdid.toString());
                Log.i("GRNO", grno.toString());
                Log.i("STD", std.toString());
                Log.i("DIV", div.toString());


                Log.i("Studentnames_size", "Committed STARTS");
                // Lists are stored as a count plus indexed keys: three students give
                // Studentnames_size 3 and Studentnames_0 to Studentnames_2; keys left from an
                // earlier longer list stay stored but are skipped because readers stop at the
                // count.
                registerationPrefsEditor.putInt("Studentnames_size", students.size());
                for (int i = 0; i < students.size(); i++) {
                    registerationPrefsEditor.remove("Studentnames_" + i);
                    registerationPrefsEditor.putString("Studentnames_" + i, students.get(i));
                }

                registerationPrefsEditor.putInt("Studentids_size", stdid.size());
                for (int i = 0; i < stdid.size(); i++) {
                    registerationPrefsEditor.remove("Studentids_" + i);
                    registerationPrefsEditor.putString("Studentids_" + i, stdid.get(i));
                }

                // commit writes synchronously, which is acceptable on this background thread and
                // guarantees the read-back below sees the new values.
                registerationPrefsEditor.commit();
                Log.i("Studentnames_size", "Committed");

                studentsshared = new ArrayList<String>();
                studentsshared.clear();


                // A missing count reads as 0, so no names are read.
                int size = registrationPreferences.getInt("Studentnames_size", 0);

                for (int i = 0; i < size; i++) {
                    studentsshared.add(registrationPreferences.getString("Studentnames_" + i, null));
                }

                Log.i("SH PREF STUDENT SIZE", Integer.toString(size));
                Log.i("SH PREF STUDENT NAME", studentsshared.toString());


            } catch (Exception e) {
                // Any failure, network or parse, lands here; the lists and userList may already
                // hold the rows parsed before the error.
                Log.e(TAG, "Loading students failed", e);
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(UserSelectionActivityNew.this, "Unable to load students. Please try again.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        protected void onPostExecute(String message) {
            Log.i(TAG, "Login: Post Request Closed");

            if (message != null) {
                Toast.makeText(UserSelectionActivityNew.this, message, Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Fetches details for the current Srno and Role, stores them as the selected user and opens
     * MainActivity; it has no progress dialog of its own.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;


        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            JSONObject obj;
            Log.i("Mobile", Mobile);
            Log.i("UID", UID);
            Log.i("Orgname", Org_Name);


            try {
                ServiceSetPara serv = new ServiceSetPara();
                // Srno must be set before this task runs, since it is the key sent to the service.
                jsonStr = serv.JSONGETDATA(Srno, Role, "GetData");
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("Response Login", jsonStr);
                int p = jsonStr.length();
                System.out.println(p);

                // Each element overwrites the same fields, so only the last element's values are
                // saved; an empty array leaves the fields as they were and still saves and
                // proceeds.
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    B_Code = obj.getString("B_Code");
                    B_Name = obj.getString("B_Name");
                    // Replacing Type here changes which branch a later AsyncCallWS run in this
                    // activity takes.
                    Type = obj.getString("Type");
                    Medium = obj.getString("Medium");
                    Grno = obj.getString("GR_No");
                    Rollno = obj.getString("Roll_No");
                    Batch = obj.getString("Batch");
                    Std = obj.getString("Std");
                    Div = obj.getString("Div");

                }

                Log.i("Students", students.toString());
                Log.i("SID", stdid.toString());

                runOnUiThread(new Runnable() {
                    public void run() {

                        Log.i("Success", "Saving Default User and entering");
                        // UserSelection "1" is what makes onCreate forward straight to
                        // MainActivity on the next launch.
                        registerationPrefsEditor.putString("UserSelection", "1");
                        registerationPrefsEditor.putString("Student Name", SName);
                        registerationPrefsEditor.putString("SrNo", Srno);
                        registerationPrefsEditor.putString("Role", Role);
                        registerationPrefsEditor.putString("BCode", B_Code);
                        registerationPrefsEditor.putString("BName", B_Name);
                        registerationPrefsEditor.putString("Type", Type);
                        registerationPrefsEditor.putString("Medium", Medium);
                        registerationPrefsEditor.putString("GrNo", Grno);
                        registerationPrefsEditor.putString("Rollno", Rollno);
                        registerationPrefsEditor.putString("Batch", Batch);
                        registerationPrefsEditor.putString("Std", Std);
                        registerationPrefsEditor.putString("Div", Div);
                        // Committed before leaving so MainActivity can read these keys right away.
                        registerationPrefsEditor.commit();
                        Log.i("Success", "Saving Complete");

                        Intent i = new Intent(UserSelectionActivityNew.this, MainActivity.class);
                        Log.i(TAG, "Logged in got data from preferences");
                        finish();
                        startActivity(i);
                    }
                });
            } catch (Exception e) {
            }

            return null;
        }

        protected void onPostExecute(String message) {
            Log.i(TAG, "Login: Post Request Closed");

            if (message != null) {
                Toast.makeText(UserSelectionActivityNew.this, message, Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Shows a dialog whose icon is chosen by status (success when true, fail when false); the
     * empty OK handler means the click only dismisses the dialog.
     */
    public void showAlertDialog(Context context, String title,
                                String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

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
     * Same dialog as showAlertDialog, except that OK also finishes this activity.
     */
    public void NoDataFound(Context context, String title,
                            String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Only acts when the layout contains R.id.toolbar; it then becomes the action bar and shows
     * the up arrow.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
    }


}
