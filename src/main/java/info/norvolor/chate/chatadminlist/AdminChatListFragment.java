/*
 * Shows the signed-in user's list of admins in a RecyclerView, loaded from a web service on a
 * background task. onCreateView reads the user ID and branch code from the "MyPrefs" shared
 * preferences and checks connectivity. If there is a connection it starts AsyncCallWS; if not, it
 * shows a no-connection dialog. The task refills the shared adminList field, then on the UI thread
 * either shows a "No Data Found" dialog that navigates back or binds a new RecyclerAdapter to the
 * list. The progressDialog field is created in onPreExecute and dismissed by whichever path ends
 * the task.
 */
package info.norvolor.chate.chatadminlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminChatListFragment extends Fragment {
    /**
     * Key for the single argument that newInstance stores and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the shared preferences file; RecyclerAdapter uses the same name, so both see the
     * same stored login values.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    RecyclerView recyclerView;
    String UID, jsonStr, B_Code, B_Name, Type;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private RecyclerAdapter adapter;
    /**
     * Shared between the background task, which clears and refills it, and the adapter, which is
     * given this same list object to display.
     */
    private List<AdminlistItems> adminList = new ArrayList<>();
    ProgressDialog progressDialog;
    String Org_name;
    String Admin_name, Filter, Medium, Std, Div, Batch, Value;
    private String mParam1;
    private ArrayList<String> filter;
    private ArrayList<String> std;
    private ArrayList<String> div;

    private ArrayList<String> batch;
    private ArrayList<String> medium;

    public AdminChatListFragment() {
    }

    /**
     * Only param1 goes into the bundle here; the other keys read in onCreate (Medium, Batch, Std,
     * Div, Filter, Value) are set only if a caller adds them to the arguments itself.
     */
    public static AdminChatListFragment newInstance(String param1) {
        AdminChatListFragment fragment = new AdminChatListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the no-arg constructor and no
        // setArguments call; then every field below stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            Medium = getArguments().getString("Medium");
            Batch = getArguments().getString("Batch");
            Std = getArguments().getString("Std");
            Div = getArguments().getString("Div");
            Filter = getArguments().getString("Filter");
            Value = getArguments().getString("Value");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String Title = "Messages";
        // onResume runs each time the fragment returns to the foreground, so the title is set to
        // "Messages" again after another screen has changed it.
        getActivity().setTitle(Title);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_adminchatlist, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once per view creation; the list is not reloaded later if a
        // connection appears.
        isInternetPresent = cd.isConnectingToInternet();

        recyclerView = (RecyclerView) v.findViewById(R.id.adminchatlist_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Missing keys yield empty strings, and these are still passed to the web service
        // unchanged.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");

        Org_name = getActivity().getResources().getString(R.string.org_name);


        // Without a connection no task runs, so no progress dialog is created and the list stays
        // empty.
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            //Call execute
            task.execute();
        } else {
            showAlertDialog(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }

        return v;
    }

    /**
     * The status flag picks the success or fail icon, and the OK button only closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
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
        alertDialog.show();
    }

    /**
     * Works like showAlertDialog but with the default theme, and its OK button calls onBackPressed
     * so the user leaves the empty screen.
     */
    public void NoDataFound(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }



    //WEB SERVICES
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;


        public AsyncCallWS() {
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user waits until one of the task's dismiss
            // calls closes it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }


        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                // The response must be a JSON array. Anything else throws into the catch below,
                // which closes the progress dialog and shows an error.
                jsonStr = serv.JSONGETADMIN(UID,B_Code,"GetAdminList");
                Log.i("RESULT", jsonStr);
                JSONArray arr = new JSONArray(jsonStr);


                // adminList is set when declared and is never set to null here, so the else branch
                // runs: it drops the previous results and adds one item per array element.
                if (adminList == null) {
                    adminList = new ArrayList<AdminlistItems>();
                } else {
                    adminList.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        // optJSONObject returns null for an element that is not an object, which
                        // makes the optString calls throw and sends control to the catch block.
                        JSONObject obj = arr.optJSONObject(i);
                        AdminlistItems admin = new AdminlistItems();
                        // The item is added before its fields are set, which works because the
                        // list holds the same reference; for
                        // {"Sr_No":"1","Username":"a1","Name":"Office"} the row shows Office, a1,
                        // 1 and a count of "0".
                        adminList.add(admin);
                        admin.setSrno(obj.optString("Sr_No"));
                        admin.setId(obj.optString("Username"));
                        admin.setName(obj.optString("Name"));
                        admin.setCount("0");

                    }
                }
                // getActivity returns null once the fragment is detached, for example when the
                // user leaves during the request; the task then only closes the dialog and stops.
                final Activity activity = getActivity();
                if (activity == null) {
                    progressDialog.dismiss();
                    return null;
                }
                // doInBackground runs on a worker thread, but views and dialogs may only be
                // touched on the UI thread, so the results are posted there.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (adminList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found", "No Admin Found.", false);

                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // Create an instance of our RecyclerAdapter
                            adapter = new RecyclerAdapter(getActivity(), adminList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            // This onPostExecute takes a String and so does not override
                            // AsyncTask's Void callback; it runs only when called here, and it
                            // closes the progress dialog.
                            AsyncCallWS.this.onPostExecute("START");
                        }
                    }

                });
                // This call comes right after the runnable is posted, so the dialog can close
                // before the list or the empty-data dialog appears.
                progressDialog.dismiss();
            } catch (Exception ex) {
                // Network, parsing and null-element failures all end here; the stack trace is
                // logged and the user sees a generic error dialog.
                Log.e("RESULT", "Admin list request failed", ex);
                progressDialog.dismiss();
                final Activity failedActivity = getActivity();
                // The same detached check as above: with no activity there is nothing to show the
                // error on.
                if (failedActivity != null) {
                    failedActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            showAlertDialog(failedActivity, "Error", "Unable to load admin list.", false);
                        }
                    });
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {

            progressDialog.dismiss();

        }

    }


}
