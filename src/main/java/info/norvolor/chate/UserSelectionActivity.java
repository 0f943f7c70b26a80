/*
 * Chooses which student record the app uses after login and saves it to the "MyPrefs" preferences.
 * onCreate reads Role, Username and Status. When Status is "1" and UserSelection is not "0", it
 * finishes and starts MainActivity, but the rest of onCreate still runs. AsyncCallWS fetches the
 * students for the stored mobile and role, caches their names and IDs in preferences, and fills
 * the spinner, whose selection sets SName and Srno. The Enter button then runs AsyncCallWSDATA,
 * which fetches that student's details, saves them with UserSelection "1" and opens MainActivity.
 */
package info.norvolor.chate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSelectionActivity extends AppCompatActivity {
    private static final int REQUEST_SIGNUP = 0;
    private static final String TAG = "Educare - Login";
    /**
     * This is a snapshot taken once in onCreate. The Enter handler relies on it without checking
     * again, so a connection gained or lost afterwards is not seen.
     */
    Boolean isInternetPresent = false;  //Variable To hold Boolean Value of Internet Connection
    /**
     * These fields are shared by onCreate, both tasks and the spinner listener. The tasks write
     * several of them on background threads, and the UI Runnables read them afterwards.
     */
    String jsonStr,SName,B_Code,B_Name,Medium,Grno,Rollno,Batch,Std,Div,Srno,Role,UID,Org_Name,Type,Mobile;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private Button Enter;
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * students and stdid are parallel lists: index i in each refers to the same student, and the
     * spinner position indexes both.
     */
    private ArrayList<String> students;
    /**
     * Rebuilt from preferences after saving, and used only for logging.
     */
    private ArrayList<String> studentsshared;
    private ArrayList<String> stdid;
    TextView TVSID;

    ConnectionDetector cd; //Connection Detector Class Object


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);


         final Spinner spinner = (Spinner) findViewById(R.id.spinnerusers);
        cd = new ConnectionDetector(getApplicationContext());
        //to check Boolean Value of Internet Connection from ConnectionDetector Class
        isInternetPresent = cd.isConnectingToInternet();

        // UID, Org_Name and Type start out as string resources. AsyncCallWSDATA later overwrites
        // Type with the value from the server.
        UID = getApplicationContext().getResources().getString(R.string.uid);
        Org_Name = getApplicationContext().getResources().getString(R.string.org_name);
        Type = getApplicationContext().getResources().getString(R.string.type);

        // This only shows a warning. The list request below still starts, and if it fails the
        // catch block's toast is shown.
        if (!isInternetPresent) {
            Snackbar.make(findViewById(android.R.id.content), "No Internet Connection", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();

        }
        // Retriving Data from Sharedpreferences

        Enter = (Button) findViewById(R.id.btn_enter);


        // Mode 0 is MODE_PRIVATE. The editor is kept in a field and shared by both tasks, and
        // nothing it holds is saved until commit().
        registrationPreferences = getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();
        Role = registrationPreferences.getString("Role", "").toString();
        Mobile = registrationPreferences.getString("Username", "").toString();
        // Missing keys default to "", so a stored Status "1" with no UserSelection key counts as a
        // selection already made, because "" is not "0", and goes to MainActivity.
        if(registrationPreferences.getString("Status", "").toString().equals("1")){

            if(!registrationPreferences.getString("UserSelection", "").toString().equals("0")) {
                Intent i = new Intent(UserSelectionActivity.this, MainActivity.class);
                Log.i(TAG, "Logged in got data from preferences");
                // finish() does not return from onCreate, so the statements below, including the
                // student-list request, still run afterwards.
                finish();
                startActivity(i);
            }


        }else if (registrationPreferences.getString("Status", "").toString().equals("2")){


        }
       // Both lists must exist before the task starts, because the task appends to them.
       students = new ArrayList<String >();
       stdid = new ArrayList<String>();

            AsyncCallWS task = new AsyncCallWS();
            task.execute();



        Enter = (Button) findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Srno stays null until the spinner reports a selection, for example when the list
                // came back empty or failed to load.
                if (Srno == null) {
                    Toast.makeText(UserSelectionActivity.this, "Please select a student", Toast.LENGTH_LONG).show();
                    return;
                }
                // Uses the connectivity snapshot taken in onCreate.
                if (isInternetPresent) {

                    AsyncCallWSDATA task = new AsyncCallWSDATA();
                    task.execute();
                }else{
                    showAlertDialog(UserSelectionActivity.this, "No Internet Connection",
                            "You don't have internet connection.", false);

                }

            }
        });



    }


    @Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so Back never returns to an
        // earlier screen such as login.
        moveTaskToBack(true);

    }


    public void showAlertDialog(Context context, String title, String message, Boolean status) {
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


    public void SaveDefaultUser(){

    }
    /**
     * Fetches the chosen student's details with Srno and Role, then saves them and opens
     * MainActivity. Any failure, such as a null reply, text that is not a JSON array, or a missing
     * key, ends in the catch block, and nothing is saved then.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            Log.i("Mobile",Mobile);
            Log.i("UID",UID);
            Log.i("Orgname",Org_Name);

            try {
                ServiceSetPara serv = new ServiceSetPara();
                jsonStr = serv.JSONGETDATA(Srno,Role,"GetData");
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("Response Login",jsonStr);
                int le = jsonStr.length();
                System.out.println(le);
                // If the array has several objects, the fields keep the values of the last one.
                // For two rows, the second row wins. An empty array leaves the fields unchanged
                // but still saves them and enters.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    // getString throws when a key is absent, which abandons the whole save.
                    B_Code = obj.getString("B_Code");
                    B_Name = obj.getString("B_Name");
                    Type  = obj.getString("Type");
                    Medium = obj.getString("Medium");
                    Grno = obj.getString("GR_No");
                    Rollno = obj.getString("Roll_No");
                    Batch = obj.getString("Batch");
                    Std = obj.getString("Std");
                    Div = obj.getString("Div");

                }
                Log.i("Students",students.toString());
                Log.i("SID",stdid.toString());


                // The save runs in a Runnable passed to runOnUiThread. commit() writes
                // synchronously, so MainActivity finds the new values already stored when it
                // starts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       Log.i("Success","Saving Default User and entering");

                        // Setting UserSelection to "1" is what lets onCreate bypass this screen on
                        // the next launch.
                        registerationPrefsEditor.putString("UserSelection", "1");
                        // Keys such as "Student Name", with its space, must be spelled exactly the
                        // same by any code that reads them.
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
                        registerationPrefsEditor.commit();
                        Log.i("Success","Saving Complete");
                        Intent intent = new Intent(UserSelectionActivity.this, MainActivity.class);
                        Log.i(TAG, "Logged in got data from preferences");
                        // Calling finish() before startActivity removes this screen from the back
                        // stack.
                        finish();
                        startActivity(intent);

                    }
                });


            } catch (Exception e) {
                Log.e(TAG, "GetData failed", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserSelectionActivity.this, "Could not load student details", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String message) {
            //process message
            Log.i(TAG, "Login: Post Request Closed");
            if (message != null) {
                Toast.makeText(UserSelectionActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * Loads the student list for the stored mobile number, caches it in preferences and builds the
     * spinner. If an exception occurs partway through the loop, the lists keep whatever entries
     * were added and the spinner is not set up.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("SMG", "Registration: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            Log.i("Calling Backgrund","Service Starting");
            Log.i("Mobile",Mobile);
            Log.i("UID",UID);
            Log.i("Orgname",Org_Name);

            try {
                ServiceSetPara serv = new ServiceSetPara();
                // Mobile comes from the "Username" preference, and it is "" when that key is
                // missing.
                jsonStr = serv.JSONGETSTUDENTS(Mobile,Role,UID,"GetStudents");
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("Response Login",jsonStr);
                int le = jsonStr.length();
                System.out.println(le);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    // The name and ID are appended in the same pass, which keeps the two lists
                    // aligned by index.
                    students.add(obj.getString("Name"));
                    stdid.add(obj.getString("ID"));

                }
                Log.i("Students",students.toString());
                Log.i("SID",stdid.toString());

                Log.i("Studentnames_size","Committed STARTS");
                // Lists are stored flattened as a size key plus one key per index. For example,
                // three students give Studentnames_size 3 and Studentnames_0 through
                // Studentnames_2. Entries left from a longer earlier list stay stored, but readers
                // stop at the size.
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
                // Committing before the read-back below makes that read-back see the values just
                // written.
                registerationPrefsEditor.commit();
                Log.i("Studentnames_size","Committed");

                studentsshared = new ArrayList<String>();

                studentsshared.clear();
                // A default of 0 makes an absent size key read as an empty list.
                int size = registrationPreferences.getInt("Studentnames_size", 0);

                for (int i = 0; i < size; i++) {
                    studentsshared.add(registrationPreferences.getString("Studentnames_" + i, null));
                }

                Log.i("SH PREF STUDENT SIZE",Integer.toString(size));
                Log.i("SH PREF STUDENT NAME",studentsshared.toString());




                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The views are looked up and changed inside the runOnUiThread Runnable,
                        // because the doInBackground thread must not touch them.
                        final  Spinner spinner = (Spinner) findViewById(R.id.spinnerusers);
                        TVSID = (TextView)findViewById(R.id.tvid);
                        // The adapter is built directly on the students list.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>( UserSelectionActivity.this, android.R.layout.simple_spinner_dropdown_item, students);
                        spinner.setAdapter(adapter);

                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                Log.i("Event ", "Fired");
                                SName = parent.getItemAtPosition(position).toString();
                                // position indexes stdid in parallel with the names. The ID passes
                                // through the TextView and is read back into Srno, so Srno matches
                                // what is displayed.
                                TVSID.setText(stdid.get(position).toString());
                                Srno = TVSID.getText().toString();


                                Log.i("SNAME", SName);
                                Toast.makeText(getApplication(), SName, Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }
                });


            } catch (Exception e) {
                Log.e(TAG, "GetStudents failed", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserSelectionActivity.this, "Could not load student list", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String message) {
            //process message
            Log.i(TAG, "Login: Post Request Closed");
            if (message != null) {
                Toast.makeText(UserSelectionActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

    }

}
