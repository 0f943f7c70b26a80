/*
 * Shows a list of faculty members fetched from a web service for the user and branch stored in
 * shared preferences. onCreateView reads the stored identifiers, checks connectivity, and then
 * either starts AsyncCallWS or shows a no-connection alert. The task parses the JSON array into
 * facultyList. A runnable then either shows a no-data dialog or hands the list to a
 * RecyclerAdapter, whose tap behaviour depends on the mParam1 string given to newInstance. The
 * progress dialog created in onPreExecute is shared state, and the success, empty and failure
 * paths each dismiss it.
 */
package info.norvolor.chate.chatfacultylist;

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
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacultyChatListFragment extends Fragment {

    /**
     * Key under which newInstance stores its argument and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Preference file name; RecyclerAdapter opens the same file name.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private String mParam1;
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    String Std, Medium, Div, Batch, B_Code, B_Name, Type;
    String UID;
    String Filter, Value;
    String Admin_name, Org_name;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    String jsonStr;
    private RecyclerAdapter adapter;
    /**
     * Created eagerly and refilled in place by the task; the adapter receives this same list
     * reference.
     */
    private List<FacultylistItems> facultyList = new ArrayList<FacultylistItems>();

    private ArrayList<String> medium, batch,std,div,filter;

    /**
     * The single argument becomes mParam1 and is passed to RecyclerAdapter as its Forward value,
     * so "Chat" or "Details" chooses where a tapped row leads.
     */
    public static FacultyChatListFragment newInstance(String param1) {
        FacultyChatListFragment fragment = new FacultyChatListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public FacultyChatListFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Medium, Batch, Std, Div, Filter and Value are read from keys that newInstance does not
        // set, so they stay null unless the caller adds them to the arguments.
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

    public void onResume(){
        super.onResume();
        // Set on every resume, so the title is restored whenever this fragment becomes visible
        // again, for example after coming back from the details screen.
        String Title="Faculty List";
        getActivity().setTitle(Title);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_adminchatlist, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd=new ConnectionDetector(getActivity());
        // Connectivity is checked once, when the view is created; without it no request is made at
        // all.
        isInternetPresent = cd.isConnectingToInternet();
        recyclerView = (RecyclerView) v.findViewById(R.id.adminchatlist_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Missing keys default to an empty string, which is then sent as it is to the web service.
        UID=registrationPreferences.getString("UID","");
        B_Code=registrationPreferences.getString("BCode","");
        Type=registrationPreferences.getString("Type","");
        B_Name=registrationPreferences.getString("BName","");
        Admin_name=registrationPreferences.getString("Admin Name","");
        Org_name=getResources().getString(R.string.org_name);
        if (isInternetPresent) {
            AsyncCallWS task = new AsyncCallWS();
            task.execute();
        } else {
            showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }
        return v;

    }


    /**
     * Loads and parses the faculty list in the background; failure records whether anything in
     * doInBackground threw, so that onPostExecute can report it.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user must wait until one of the task's paths closes it.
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
                // UID and B_Code come from the preferences read in onCreateView; the third
                // argument names the server operation.
                jsonStr = serv.JSONGETFACULTY(UID, B_Code, "GetFacultyList");
                Log.i("RESULT", jsonStr);

                // A response that is not a JSON array throws here, and the catch turns that into
                // failure and an Error alert.
                JSONArray arr = new JSONArray(jsonStr);
                if(facultyList==null){
                    facultyList = new ArrayList<>();
                }else{
                    // Cleared before refilling so that a repeated load does not duplicate rows.
                    facultyList.clear();
                    for(int i = 0;i<arr.length();i++){
                        // optJSONObject gives null for an element that is not an object; the
                        // optString calls below then throw, and the whole load counts as failed.
                        JSONObject obj = arr.optJSONObject(i);

                        FacultylistItems fac = new FacultylistItems();
                        // Added before its fields are set; the list holds the same reference, so
                        // the setters still reach the stored item.
                        facultyList.add(fac);
                        fac.setSrno(obj.optString("FAC_ID"));
                        fac.setId(obj.optString("Username"));
                        // optString yields an empty string for a missing key, so a record with
                        // First_Name "X" and no Last_Name shows as "X " with a trailing space.
                        fac.setName(obj.optString("First_Name")+" "+obj.optString("Last_Name"));
                        //chat count
                        fac.setCount("0");

                    }
                }

                // Showing the list or a dialog touches views, so that work goes into the runnable
                // handed to zzid.runOnUiThread rather than being done directly here.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty array dismisses the progress dialog and shows NoDataFound,
                        // whose OK button leaves this screen.
                        if (facultyList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                            NoDataFound(getActivity(), "No Data Found", "No Data Found.", false);
                        } else {
                            Log.i("SUCESS", "STORED IN LOCAL");
                            // mParam1 becomes the adapter's Forward value, which decides which
                            // screen a row tap opens.
                            adapter = new RecyclerAdapter(mParam1,getActivity(), facultyList);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);

                            // Calls the String overload of onPostExecute directly, which only
                            // dismisses the progress dialog; it is not the AsyncTask callback.
                            onPostExecute("START");
                        }
                    }
                });
                progressDialog.dismiss();
            } catch (Exception e) {
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (failure) {
                progressDialog.dismiss();
                if (getActivity() != null) {
                    showAlertDialog(getActivity(), "Error", "Unable to load the faculty list.", false);
                }
            }
        }

        protected void onPostExecute(String message) {
            progressDialog.dismiss();
        }
    }

    /**
     * status picks the success or fail icon; the OK button has an empty handler, so tapping it
     * just closes the dialog.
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
     * Unlike showAlertDialog, this uses the default dialog theme, and its OK button calls
     * onBackPressed to leave the empty list screen.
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

        // Showing Alert Message
        alertDialog.show();

    }
}
