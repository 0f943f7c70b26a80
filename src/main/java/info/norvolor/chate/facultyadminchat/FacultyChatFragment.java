/*
 * Loads the list of admins for the signed-in user and shows them in a RecyclerView, or shows a
 * dialog when there are none or the request fails. onCreate copies the filter values from the
 * arguments bundle. onCreateView inflates the layout, reads UID, BCode and other profile values
 * from the MyPrefs shared preferences, and gives the list a vertical LinearLayoutManager. The
 * nested AsyncCallWS task depends on that setup, because it sends UID and B_Code with the
 * GetAdminList request, refills the shared adminList field in the background and then attaches an
 * adapter to recyclerView inside a runnable given to zzid.runOnUiThread.
 */
package info.norvolor.chate.facultyadminchat;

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

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.chatadminlist.AdminlistItems;
import info.norvolor.chate.chatadminlist.RecyclerAdapter;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacultyChatFragment extends Fragment {
    /**
     * Key under which newInstance stores its single string argument; onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    public static final String MyPREFERENCES = "MyPrefs";
    String UID, B_Code,Medium,Batch,Div,jsonStr,Std,Type, B_Name, Admin_name, Org_name,Value,Filter;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private ArrayList<String> std = null;
    private ArrayList<String> div = null;
    private ArrayList<String> filter = null;
    private ArrayList<String> batch = null;
    private ArrayList<String> medium = null;
    ProgressDialog progressDialog;

    RecyclerView recyclerView;
    private RecyclerAdapter adapter;
    /**
     * Shared between the background task, which refills it, and the UI runnable, which checks it
     * for emptiness and wraps it in the adapter.
     */
    private List<AdminlistItems> adminList = new ArrayList<>();


    public FacultyChatFragment() {
        // Required empty public constructor
    }

    /**
     * Only param1 goes into the bundle, so the Medium, Batch, Std, Div, Filter and Value keys read
     * in onCreate stay null unless the caller adds them to the arguments itself.
     */
    public static FacultyChatFragment newInstance(String param1) {
        FacultyChatFragment fragment = new FacultyChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no bundle was ever set, and all these fields then stay null.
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
        // Setting the title on each resume restores it when the user returns to this fragment from
        // another screen.
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_fac_message, container, false);
        // Same preference file name that AdminFacultyInfo opens, so both fragments read the same
        // UID and BCode.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, getActivity().MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());        // Check for internet connection
        isInternetPresent = cd.isConnectingToInternet();

        recyclerView = (RecyclerView)v.findViewById(R.id.facmsg_recycler_view);
        // A RecyclerView with no layout manager lays out no rows, so this is set before the task
        // supplies an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A missing key yields an empty string rather than null, so UID and B_Code are never null
        // when sent with the request.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        return v;
    }

    /**
     * The OK handler is empty, so pressing it only closes the dialog and the user stays on this
     * screen.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // Create Alert Dialog
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create(); // Setting Dialog
        // Title
        alertDialog.setTitle(title); // Setting Dialog Message
        alertDialog.setMessage(message); // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.success
                : R.drawable.fail); // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }); // Showing Alert Message
        alertDialog.show();
    }
    public void NoDataFound(Context context, String title, String message,
                               Boolean status) {
        // Unlike showAlertDialog this uses the default theme, and OK calls onBackPressed so the
        // user leaves the screen that has nothing to show.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create(); // Setting Dialog
        // Title
        alertDialog.setTitle(title); // Setting Dialog Message
        alertDialog.setMessage(message); // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.success
                : R.drawable.fail); // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        }); // Showing Alert Message
        alertDialog.show();
    }

        /**
         * Every outcome of doInBackground (a filled list, an empty list or an exception) ends with
         * the progress dialog from onPreExecute dismissed.
         */
        private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;
      //FOR WEBSERVER CALL

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so back or an outside tap cannot close the dialog while the request
            // runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "RESULTS: pre-execute completed");
        }
        @Override
        protected Void doInBackground(final String... params) {
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                jsonStr = serv.JSONGETADMIN(UID, B_Code, "GetAdminList");
                Log.i("RESULT", jsonStr);
                // The constructor throws if the response is not a JSON array, sending control to
                // the catch block and its error dialog.
                JSONArray arr = new JSONArray(jsonStr);
                    if (adminList == null) {
                        adminList = new ArrayList<>();
                    } else {
                        // Clearing first means a repeated run replaces the earlier admins instead
                        // of appending duplicates.
                        adminList.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            // optJSONObject returns null for an element that is not an object; the
                            // optString calls below then throw and the whole load ends in the
                            // error dialog.
                            JSONObject obj = arr.optJSONObject(i);
                            AdminlistItems admin = new AdminlistItems();
                            // Adding before the setters run is fine, since the list holds this
                            // same reference.
                            adminList.add(admin);
                            admin.setSrno(obj.optString("Sr_No"));
                            admin.setId(obj.optString("Username"));
                            admin.setName(obj.optString("Name"));
                            // Every admin starts with a count of "0"; nothing in this fragment
                            // changes it.
                            admin.setCount("0");
                        }
                    }
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                    // A response of [] leaves the list empty and lands here, showing the dialog
                    // whose OK sends the user back.
                    if (adminList.isEmpty()) {
                        Log.i("EMPTY", "SHOW TOAST");
                        progressDialog.dismiss();
                        NoDataFound(getActivity(), "No Data Found", "No Admin Found.", false);

                    } else {
                        Log.i("SUCESS", "STORED IN LOCAL");
                        adapter = new RecyclerAdapter(getActivity(), adminList);
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);
                        // Called directly with a String; AsyncTask's own onPostExecute(Void) is
                        // not overridden, so this only dismisses the progress dialog.
                        onPostExecute("START");
                    }
                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("EDUCARE", "Admin list request failed", e);
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        // getActivity() is null if the fragment was detached while the request
                        // ran, and the error dialog is skipped then.
                        if (getActivity() != null) {
                            showAlertDialog(getActivity(), "Error", "Unable to load admin list.", false);
                        }
                    }
                });
             }
            return null;
        }
        protected void onPostExecute(String message) {
            progressDialog.dismiss();//On Post Execute

        }

    }
    }
