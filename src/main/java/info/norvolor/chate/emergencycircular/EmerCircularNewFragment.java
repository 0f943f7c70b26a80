/*
 * Lets an admin publish an emergency circular. The screen loads mediums, standards, and either
 * divisions or batches from the web service into spinners, then sends the typed title and
 * description together with the chosen targets. onCreateView reads the user's stored identity from
 * shared preferences and, when online, starts AsyncCallDATA, whose background step fetches the
 * lists and posts the spinner setup to the UI thread. The spinner listeners write the selected*
 * fields, and a Publish click fills Title and Description, validates them and starts AsyncCallWS,
 * which reads all of these fields to build the insert call. Both tasks share the progressDialog
 * field.
 */
package info.norvolor.chate.emergencycircular;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.notice.NoticeItems;
import info.norvolor.chate.notice.RecyclerAdapter;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmerCircularNewFragment extends Fragment {
    /**
     * Source lists for the spinners. onCreateView creates them fresh, and AsyncCallDATA's
     * background step appends to them. Each adapter then inserts its "All ..." placeholder at
     * position 0.
     */
    private ArrayList<String> std;
    private ArrayList<String> div;
    private ArrayList<String> batch;
    private ArrayList<String> medium;
    private RecyclerAdapter adapter;
    private List<NoticeItems> noticeList = new ArrayList();
    EditText edttitle, edtdesc;
    /**
     * Form state that crosses threads. The spinner listeners set the selected* values, the Publish
     * click sets Title and Description, and AsyncCallWS reads all of them on its background
     * thread. Each selected* value stays null until its spinner reports a selection.
     */
    String Title, Description, UID, B_Code, selecteddiv, selectedcircularfor, selectedbatch, selectedstd, Div, Batch, Std, Admin_name, B_Name, Type, selectedmedium, Medium, Org_name;
    private Button Publish;
    /**
     * Set once in onCreateView and refreshed on every Publish click, so each check reflects the
     * connection at that moment.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    String jsonstrstd, jsonstrdiv, jsonstrbatch, jsonStrmedium, jsonStr;
    Spinner dropstd, dropbatch, dropdiv, dropcircularfor, dropmedium;
    /**
     * Shared by both tasks. Each onPreExecute replaces it with a new non-cancelable dialog, so
     * this field only ever refers to the dialog of the most recently started task.
     */
    ProgressDialog progressDialog;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the private preferences file the user's UID, BCode, Type, BName and Admin Name are
     * read from.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Fixed choices for the circular-for spinner. The "Faculty" entry is compared by exact text in
     * its listener, so renaming it changes which spinners get hidden.
     */
    String[] spcircularforValue = new String[]{"Students/Parents", "Faculty"};

    private String mParam1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment EmerCircularNewFragment.
     */
    public static EmerCircularNewFragment newInstance(String param1) {
        // The parameter is passed through the arguments Bundle so that the framework can hand it
        // back in onCreate when it recreates the fragment.
        EmerCircularNewFragment fragment = new EmerCircularNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built without newInstance, and in that case
        // mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title here means it is reapplied every time the fragment resumes, including
        // on return from another screen.
        String Title = getActivity().getResources().getString(R.string.admin_emergency);
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.admin_emergency_circular_new, container, false);
        // Every value is read with an empty-string default. A missing Type is therefore "", which
        // takes the non-School branch below and hides the division spinner.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropstd = (Spinner) v.findViewById(R.id.spstd);
        dropdiv = (Spinner) v.findViewById(R.id.spdiv);
        dropbatch = (Spinner) v.findViewById(R.id.spbatch);
        dropcircularfor = (Spinner) v.findViewById(R.id.spcircularfor);

        // New empty lists are created on each view creation before the load task starts. Because
        // the task only appends, a recreated view does not show entries from an earlier load.
        medium = new ArrayList();
        std = new ArrayList();
        div = new ArrayList();
        batch = new ArrayList();


        // Initial visibility depends only on Type. For example, "School" hides batch and keeps
        // div, while "Classes" (or any other value) hides div. The circular-for listener later
        // adjusts these again.
        if (Type.equals("School")) {
            dropbatch.setVisibility(View.GONE);
        } else {
            dropdiv.setVisibility(View.GONE);
        }

        // Connectivity is checked once here. When offline, no lists are loaded, and the dialog's
        // OK button leaves the screen.
        if (isInternetPresent) {
            AsyncCallDATA task = new AsyncCallDATA();
            task.execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        Publish = (Button) v.findViewById(R.id.btn_submit);
        edttitle = (EditText) v.findViewById(R.id.noticetitle);
        edtdesc = (EditText) v.findViewById(R.id.noticedescription);

        Publish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-checked on each click, because the connection may have dropped or returned
                // since the view was created.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {

                    Title = edttitle.getText().toString();
                    Description = edtdesc.getText().toString();

                    // Validation failure only shows a toast plus the per-field errors set by
                    // validate(). No request is sent.
                    if (!validate()) {
                        onFailed();

                    } else {
                        onSuccess();


                    }
                } else {
                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });

        return v;

    }

    /**
     * Reads both fields again and marks each invalid one with an error, so both messages can
     * appear at once. A title needs at least 3 characters and a description at least 10. For
     * example, "Hi" fails and "Fee" passes, while a 9-character description fails and a
     * 10-character one passes. Valid fields have their earlier error cleared.
     */
    public boolean validate() {
        boolean valid = true;
        Title = edttitle.getText().toString();
        Description = edtdesc.getText().toString();

        if (Title.isEmpty() || Title.length() < 3) {
            edttitle.setError("Enter Valid Title");
            valid = false;
        } else {
            edttitle.setError(null);
        }

        if (Description.isEmpty() || Description.length() < 10) {
            edtdesc.setError("Enter Description More than 10 Characters");
            valid = false;
        } else {
            edtdesc.setError(null);
        }

        return valid;
    }

    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * Starts the insert task without waiting. The task reads Title, Description and the selected*
     * fields when its background step runs.
     */
    public void onSuccess() {
        Publish.setEnabled(true);
        AsyncCallWS task = new AsyncCallWS();
        task.execute();
    }

    /**
     * Generic result dialog. status picks the success or fail icon, and the OK button only closes
     * the dialog.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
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
     * Unlike showAlertDialog, OK here calls onBackPressed on the host activity, so the user leaves
     * this screen whenever connectivity is missing.
     */
    public void NoInternet(Context context, String title, String message,
                           Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // getActivity() is looked up at click time, not when the dialog is built.
                getActivity().onBackPressed();

            }
        });

        // Showing Alert Message


        alertDialog.show();
    }


    /**
     * Sends the circular. onPreExecute shows a blocking progress dialog, and doInBackground calls
     * the service with the current form state and then reports the outcome through one of three
     * dialogs.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {

            ServiceSetAdmin serv = new ServiceSetAdmin();
            // Spinner values are sent exactly as displayed. For example, leaving the standard
            // spinner on its first entry sends "All Std". Spinners hidden for a Faculty circular
            // still pass whatever value they last held.
            jsonStr = serv.JSONINSERTCIRCULARNEW(UID, B_Code, B_Name, Type, selectedmedium, Org_name, selectedcircularfor, selectedbatch, selectedstd, selecteddiv, Title, Description, Admin_name, "InsertCircularNew");

            Log.i("Response Insert", jsonStr);

            int le = jsonStr.length();
            System.out.println(le);

            // The service reply is compared as a JSON-encoded string, so the quote characters are
            // part of the match: the reply must be exactly "Success" with surrounding quotes.
            if (jsonStr.equals("\"Success\"")) {

                // Only the success branch clears the title and description. The other branches
                // keep the text so the user can retry without retyping.
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        edttitle.setText("");
                        edtdesc.setText("");
                        showAlertDialog(getActivity(), "SUCCESS", "Circular Published Sucessfully", true);
                    }
                });

            } else if (jsonStr.equals("\"Unsucessful\"")) {
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again", false);
                    }
                });
            } else {
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                    }
                });
            }

            progressDialog.dismiss();
            return null;
        }

        protected void onPostExecute(String message) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the spinner contents. The network calls and JSON parsing run in the background, then a
     * single Runnable on the UI thread binds every list to its spinner and wires the listeners.
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            Log.i("Calling Backgrund", "Service Starting");

            Log.i("UID", UID);
            Log.i("BCODE", B_Code);

            // Lists are loaded in order: medium, std, then div for School or batch for Classes. An
            // exception at any step skips the remaining lists and all spinner setup below, and
            // shows an error.
            try {

                ServiceSetAdmin serv = new ServiceSetAdmin();
                jsonStrmedium = serv.JSONGETMEDIUM(UID, "GetMedium");
                // Each response must be a JSON array of objects carrying a "Medium" key. A missing
                // key or non-array body throws a JSONException, which lands in the catch below.
                JSONArray arr = new JSONArray(jsonStrmedium);
                Log.i("Response Medium", jsonStrmedium);

                JSONObject obj;
                for (int i = 0; i < arr.length(); i++) {
                    obj = arr.getJSONObject(i);
                    medium.add(obj.getString("Medium"));

                }

                jsonstrstd = serv.JSONGETSTD(UID, B_Code, "GetStd");
                JSONArray arr1 = new JSONArray(jsonstrstd);
                Log.i("Response Std", jsonstrstd);
                for (int i = 0; i < arr1.length(); i++) {
                    obj = arr1.getJSONObject(i);
                    std.add(obj.getString("Std"));
                }

                // Only the list that this Type uses is requested. With a Type other than "School"
                // or "Classes", neither the div nor the batch list is fetched.
                if (Type.equals("School")) {
                    jsonstrdiv = serv.JSONGETDIV(UID, B_Code, "GetDiv");
                    JSONArray arr2 = new JSONArray(jsonstrdiv);
                    Log.i("Response Div", jsonstrdiv);
                    for (int i = 0; i < arr2.length(); i++) {
                        obj = arr2.getJSONObject(i);
                        div.add(obj.getString("Div"));
                    }
                }

                if (Type.equals("Classes")) {
                    jsonstrbatch = serv.JSONGETBATCH(UID, B_Code, "GetBatch");
                    JSONArray arr3 = new JSONArray(jsonstrbatch);
                    Log.i("Response Batch", jsonstrbatch);
                    for (int i = 0; i < arr3.length(); i++) {
                        obj = arr3.getJSONObject(i);
                        batch.add(obj.getString("Batch"));
                    }
                }

                Log.i("Medium", medium.toString());
                Log.i("std", std.toString());
                Log.i("div", div.toString());
                Log.i("Batch", batch.toString());

                // Spinner adapters must be set on the UI thread. The Runnable checks getActivity()
                // again because it runs later, after the fragment may have detached.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }

                        ArrayAdapter adapter1 = new ArrayAdapter(getActivity(), R.layout.spinnertextcolor, medium);

                        adapter1.setDropDownViewResource(R.layout.spinnertextcolor);
                        // The placeholder at position 0 is the default selection. For example, a
                        // response of English and Marathi yields "All Mediums", "English",
                        // "Marathi", and picking position 1 sets selectedmedium to "English".
                        adapter1.insert("All Mediums", 0);

                        dropmedium.setAdapter(adapter1);
                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                // Only writer of selectedmedium. The value is the displayed text,
                                // not an index.
                                selectedmedium = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED MEDIUM", selectedmedium);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });


                        // No placeholder is added here, so "Students/Parents" at position 0 is the
                        // default choice.
                        ArrayAdapter adapter2 = new ArrayAdapter(getActivity(), R.layout.spinnertextcolor, spcircularforValue);
                        dropcircularfor.setAdapter(adapter2);
                        dropcircularfor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                selectedcircularfor = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED Circular For", selectedcircularfor);

                                // Faculty circulars need no class targeting, so std, batch and div
                                // are all hidden. Otherwise std and the one of batch/div that this
                                // Type uses are shown, and the other is kept hidden.
                                if (selectedcircularfor.equals("Faculty")) {
                                    dropstd.setVisibility(View.GONE);
                                    dropbatch.setVisibility(View.GONE);
                                    dropdiv.setVisibility(View.GONE);
                                } else {
                                    dropstd.setVisibility(View.VISIBLE);
                                    if (Type.equals("School")) {
                                        dropbatch.setVisibility(View.GONE);
                                        dropdiv.setVisibility(View.VISIBLE);
                                    } else {
                                        dropdiv.setVisibility(View.GONE);
                                        dropbatch.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });


                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinnertextcolor, std);
                        // Same placeholder pattern as mediums. "All Std" sits at position 0, ahead
                        // of the standards returned by GetStd.
                        adapter.insert("All Std", 0);

                        dropstd.setAdapter(adapter);
                        dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                selectedstd = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED STD", selectedstd);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        // The div adapter is bound only for School and the batch adapter only for
                        // Classes, matching which list was fetched. The other spinner keeps no
                        // adapter.
                        if (Type.equals("School")) {
                            ArrayAdapter adapter3 = new ArrayAdapter(getActivity(), R.layout.spinnertextcolor, div);
                            adapter3.insert("All Div", 0);
                            dropdiv.setAdapter(adapter3);
                            dropdiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.i("Event ", "Fired");
                                    selecteddiv = parent.getItemAtPosition(position).toString();
                                    Log.i("SELECTED DIV", selecteddiv);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }

                        if (Type.equals("Classes")) {
                            ArrayAdapter adapter4 = new ArrayAdapter(getActivity(), R.layout.spinnertextcolor, batch);
                            adapter4.insert("All Batches", 0);

                            dropbatch.setAdapter(adapter4);
                            dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.i("Event ", "Fired");
                                    selectedbatch = parent.getItemAtPosition(position).toString();
                                    Log.i("SELECTED BATCH", selectedbatch);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }

                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                // Any failure in the fetch or parse skips all spinner binding. The user only sees
                // the error dialog, and the progress dialog is closed by onPostExecute.
                Log.e("CIRCULAR", "Loading the lists failed", e);
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // Guards against the fragment having detached while the requests ran,
                        // since showAlertDialog needs a live Context.
                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "ERROR", "Unable to load the lists. Please Try Again", false);
                        }
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i("EDUCARE", "STD: Post Request Closed");
            // Runs after both the success path and the exception path, so the progress dialog is
            // dismissed even when the lists failed to load.
            progressDialog.dismiss();
        }
    }
}
