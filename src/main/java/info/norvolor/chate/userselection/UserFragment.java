/*
 * Loads one set of results for the stored user selection and shows them in a two-column grid.
 * newInstance stores a single string argument, which onCreate reads into mParam1. onCreateView
 * reads the saved selection from MyPrefs, checks connectivity once, prepares the grid and starts
 * AsyncCallWS. The task sends the selection plus mParam1 to JSONGETRESULTS and turns each array
 * element into a ResultItems. In a block passed to zzid.runOnUiThread, it then closes the progress
 * dialog and attaches a results RecyclerAdapter over the list. Failures close the dialog and
 * report through showAlertDialog.
 */
package info.norvolor.chate.userselection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.results.ResultItems;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFragment extends Fragment  {

    private static final String ARG_PARAM1 = "param1";
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String jsonStr,UID,Type,B_Code,Medium,Std,Div,Batch,Rollno,Grno,Exam;
    private GridLayoutManager lLayout;
    ProgressDialog progressDialog;
    public static final String MyPREFERENCES = "MyPrefs";
    RecyclerView recyclerView;
    /**
     * The list lives as long as the fragment, so it outlives each view. onCreateView clears it
     * before every load so a recreated view does not show old rows twice.
     */
    private List<ResultItems> resultList = new ArrayList<>();
    private info.norvolor.chate.results.RecyclerAdapter adapter;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private String mParam1;
    /**
     * Putting the value in the arguments Bundle rather than a field lets it survive the system
     * recreating the fragment; onCreate reads it back.
     */
    public static UserFragment newInstance(String param1)
    {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, mParam1 stays null.
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View v = inflater.inflate(R.layout.fragment_results_demo, container, false);

        registrationPreferences =getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked once here; the task's onPreExecute and its error block use this
        // saved value, not a fresh check.
        isInternetPresent = cd.isConnectingToInternet();
        // Keys such as BCode, GrNo and Rollno are the ones the user selection task saves. A
        // missing key reads as an empty string and is sent as such.
        Type=registrationPreferences.getString("Type", "");
        UID=registrationPreferences.getString("UID","");
        B_Code=registrationPreferences.getString("BCode","");
        Medium=registrationPreferences.getString("Medium","");
        Std=registrationPreferences.getString("Std","");
        Div=registrationPreferences.getString("Div","");
        Batch=registrationPreferences.getString("Batch","");
        Rollno=registrationPreferences.getString("Rollno","");
        Grno=registrationPreferences.getString("GrNo","");
        Log.i("Type",Type);
        Log.i("UID",UID);
        Log.i("B_Code",B_Code);
        Log.i("Medium",Medium);
        Log.i("Std",Std);
        Log.i("Batch",Batch);
        Log.i("Div",Div);
        Log.i("Exam",mParam1);

        // Two columns place results side by side; setHasFixedSize lets the RecyclerView skip
        // re-measuring itself when items change.
        lLayout = new GridLayoutManager(getActivity(), 2);
        recyclerView = (RecyclerView)v.findViewById(R.id.recycler_view_result);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lLayout);
        resultList.clear();
        AsyncCallWS task = new AsyncCallWS();
        task.execute();

        return v;

    }

    /**
     * Fetches results with the stored selection and shows them. A failure closes the progress
     * dialog and says so.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void>
    {

        boolean failure = false;


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The progress dialog is created only when online. Offline, the user gets an alert
            // instead, and doInBackground still runs.
            if (isInternetPresent) {

                progressDialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                Log.i("SMG", "Registration: pre-execute completed");
            } else {
                showAlertDialog(getActivity(), "No Internet Connection",
                        "You don't have internet connection.", false);
            }

        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetPara serv = new ServiceSetPara();

                // Twelve arguments in a fixed order: the stored selection, then mParam1, then the
                // two fixed strings "Text" and "Results".
                jsonStr = serv.JSONGETRESULTS(Type,UID,B_Code,Medium,Std,Div,Batch,Grno,Rollno,mParam1,"Text","Results");

                Log.i("RESULT",jsonStr);
                // A response that is not a JSON array throws and goes to the catch.
                JSONArray arr = new JSONArray(jsonStr);

               // If the list were null, a fresh empty one is made and the response is not read.
               if (resultList == null)
                {
                    resultList = new ArrayList<ResultItems>();
                }
                else
                {
                    for (int i = 0; i < arr.length(); i++) {
                        // optString returns an empty string for a missing key, so a row lacking,
                        // say, Total_Marks still appears, with that field blank instead of
                        // failing.
                        JSONObject obj = arr.optJSONObject(i);

                        ResultItems res = new ResultItems();
                        // The item is added before its fields are set; because the list holds the
                        // reference, the values set next are what the adapter shows.
                        resultList.add(res);

                        res.setSubject(obj.optString("Subject"));
                        res.setMarksobtained(obj.optString("Marks_Obtained"));
                        res.setTotalmarks(obj.optString("Total_Marks"));
                    }

                }

                // The adapter is created and attached only after the whole array is read, so the
                // RecyclerView never sees the list while it is being filled.
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                    // Returns early if the fragment is no longer attached, since getActivity()
                    // would then be null for the dialog and the adapter's context.
                    if (getActivity() == null) {
                        return;
                    }

                    progressDialog.dismiss();
                    adapter = new info.norvolor.chate.results.RecyclerAdapter(getActivity(), resultList);
                    recyclerView.setAdapter(adapter);
                     }});


            }
            catch (Exception e)
            {
                Log.e("RESULTS", "Loading the results failed", e);
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // Offline, onPreExecute has already said so and opened no dialog.
                        if (getActivity() == null || !isInternetPresent) {
                            return;
                        }
                        progressDialog.dismiss();
                        showAlertDialog(getActivity(), "Error", "Unable to load the results.", false);
                    }
                });
            }
            return null;
        }

        protected void onPostExecute(String message) {
            adapter.notifyDataSetChanged();
            if (!jsonStr.equals(null))
                Log.i("ADAPTER","BINDING AGAIN");

            Log.i("SMG", "Login: Post Request Closed");
            if (message != null) {

                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // Builds a one-button alert in the app's dark dialog style; status picks the success or
        // fail icon, and every call here passes false.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);


        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // Empty handler: pressing OK only closes the dialog, which AlertDialog buttons do by
            // default.
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
}
