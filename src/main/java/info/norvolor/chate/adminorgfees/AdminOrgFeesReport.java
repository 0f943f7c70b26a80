/*
 * Shows an organisation's fees report as a grouped bar chart of paid and balance amounts, filtered
 * by a medium chosen in a spinner. When the view is created it reads UID, BCode and Type from
 * shared preferences, checks connectivity once, and starts AsyncCallDATA, which fills the spinner
 * with "All Mediums" followed by the fetched mediums. The spinner listener stores the chosen text
 * in selectedmedium, and the submit button starts AsyncCallWS, which sends that value to the
 * report service and draws one Paid and one Balance bar per row. Both tasks share the
 * progressDialog field and set their own failure flag, which onPostExecute turns into an error
 * dialog.
 */
package info.norvolor.chate.adminorgfees;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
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

public class AdminOrgFeesReport extends Fragment {
    /**
     * Bundle key under which newInstance stores its argument and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Name of the private shared preferences file that holds the UID, BCode and Type read in
     * onCreateView.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private ArrayList<String> medium;
    private ArrayList<String> std, div, batch;
    Spinner dropmedium;
    BarChart barChart;
    ArrayList<BarEntry> group1;
    ArrayList<BarEntry> group2;
    ArrayList<String> xAxis;
    ConnectionDetector cd;
    /**
     * Set once in onCreateView; the button's click handler reuses this value and does not check
     * connectivity again.
     */
    Boolean isInternetPresent = false;
    /**
     * Each task's onPreExecute assigns a new dialog here, so every later dismiss acts on whichever
     * dialog was assigned last.
     */
    ProgressDialog progressDialog;
    String UID, jsonStr, jsonstr1, jsonStrmedium, jsonstrdiv, jsonstrbatch, jsonstrstd, Admin_name, B_Code, B_Name, Div, Batch,
            Medium, Std, Org_name, Type, selectedmedium, Description, Title, selectedstd, selecteddiv, selectedbatch;
    private Button Publish;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private String mParam1;
    private RecyclerAdapter adapter;
    private List<NoticeItems> noticeList = new ArrayList<>();

    public AdminOrgFeesReport() {
    }

    /**
     * Puts param1 in the arguments bundle so that onCreate can restore it into mParam1.
     */
    public static AdminOrgFeesReport newInstance(String param1) {
        AdminOrgFeesReport fragment = new AdminOrgFeesReport();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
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
        // Runs on every resume, so the activity title goes back to the fees report title when this
        // fragment is shown again.
        String Title = getActivity().getResources().getString(R.string.admin_feesreport);
        getActivity().setTitle(Title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.admin_orgfees, container, false);
        registrationPreferences = this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        group1 = new ArrayList<>();
        group2 = new ArrayList<>();
        xAxis = new ArrayList<>();
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // Missing keys default to an empty string, so the services and the Type comparison get ""
        // rather than null.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");


        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        barChart = (BarChart) v.findViewById(R.id.chart);
        medium = new ArrayList<String>();


        // Only the medium list is loaded here; the report itself waits for the button, which needs
        // a medium to have been chosen first.
        if (isInternetPresent) {
            AsyncCallDATA task = new AsyncCallDATA();
            task.execute();
        } else {
            showAlertDialog(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }


        //BUTTON
        Publish = (Button) v.findViewById(R.id.btn_submit);
        // The handler uses the connectivity flag captured when the view was created.
        Publish.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                if (isInternetPresent) {

                    AdminOrgFeesReport.AsyncCallWS task = new AdminOrgFeesReport.AsyncCallWS();
                    task.execute();
                } else {
                    showAlertDialog(getActivity(), "No Internet Connection",
                            "You don't have internet connection.", false);
                }
            }

        });
        return v;
    }

    /**
     * status only chooses the icon: true shows the success drawable, false shows the fail
     * drawable.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context,
                R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting icon image
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // Empty handler: the button only closes the dialog.
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    // Creating Async Task Class to Get JSON Data from THE SERVER
    // ///////////////////////////////////////////////////////////////////////////////////////
    // GETTING MEDIUM LIST
    // ///////////////////////////////////////////////////////////////////////////////////////
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        /**
         * Set in doInBackground when any exception is caught, and read in onPostExecute to decide
         * whether to show the error dialog.
         */
        boolean failure = false;

        // Create object for ProgressDialog
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created with the current activity before the background work starts, so the dialog
            // is visible while the medium list loads.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING MEDIUM: pre-execute completed");
        }

        @Override
        // Creating Method for DoInbackground
        protected Void doInBackground(final String... params) {
            Log.i("Calling Backgrund", "Service Starting");
            Log.i("UID", UID);
            Log.i("BCODE", B_Code);
            Log.i("TYPE", Type);

            // Any network or JSON error is caught here. The task still finishes and onPostExecute
            // closes the dialog and shows a message.
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();
                // Fetching the medium list
                jsonStrmedium = serv.JSONGETMEDIUM(UID, "GetMedium");
                // The response must be a JSON array of objects, each with a "Medium" key;
                // getString throws on a missing key, which sends control to the catch block.
                JSONArray arr = new JSONArray(jsonStrmedium);
                Log.i("Response Medium", jsonStrmedium);

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    // Appends to the list created in onCreateView; that same list backs the
                    // spinner adapter built below.
                    medium.add(obj.getString("Medium"));
                }
                Log.i("Medium", medium.toString());
                // The adapter and listener are set in a Runnable passed to runOnUiThread because
                // they touch the spinner view.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, medium);

                        adapter1.setDropDownViewResource(R.layout.spinnertextcolor);
                        // Inserting at index 0 shifts every fetched medium down by one, so
                        // ["English","Hindi"] becomes ["All Mediums","English","Hindi"], and
                        // choosing position 0 stores the text "All Mediums".
                        adapter1.insert("All Mediums", 0);
                        dropmedium.setAdapter(adapter1);
                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Log.i("Event ", "Fired");
                                // Stores the displayed text, not the position, and this text is
                                // what AsyncCallWS sends to the report service.
                                selectedmedium = parent.getItemAtPosition(position).toString();
                                Log.i("SELECTED MEDIUM", selectedmedium);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                });

                progressDialog.dismiss();
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            } catch (Exception e) {
                Log.e("EDUCARE", "GETTING MEDIUM failed", e);
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Closing Progress dialog
            Log.i("EDUCARE", "STD: Post Request Closed");
            // Runs on the main thread after doInBackground returns, whether or not it failed.
            progressDialog.dismiss();
            if (failure) {
                // getActivity() is null once the fragment is detached, and the dialog needs a
                // context.
                if (getActivity() != null) {
                    showAlertDialog(getActivity(), "Error", "Unable to load the medium list.", false);
                }
            }

        }
    }

    /**
     * Fetches the overall fees report for the selected medium and turns each row into a pair of
     * bars on the chart.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Log.i("EDUCARE", "FEESREPORT: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                Log.i("UID", UID);
                Log.i("BCODE", B_Code);
                Log.i("TYPE", Type);
                Log.i("Medium", selectedmedium);

                ServiceSetAdmin serv = new ServiceSetAdmin();
                // Sends the stored UID, branch code and type, the spinner text in selectedmedium,
                // and the operation name "OverallFeesReport".
                jsonStr = serv.JSONGETFEESREPORT(UID, B_Code, Type, selectedmedium, "OverallFeesReport");
                Log.i("RESULT", jsonStr);
                JSONArray arr = new JSONArray(jsonStr);
                // Fresh lists are made on every button press, so the chart keeps drawing the
                // previous report's lists while these are filled, and a second report does not
                // append to the first one's bars and labels.
                group1 = new ArrayList<>();
                group2 = new ArrayList<>();
                xAxis = new ArrayList<>();
                if (group1 == null) {
                    Log.i("NULL", "Got Array Null");
                    group1 = new ArrayList<>();
                    group2 = new ArrayList<>();
                } else {
                    for (int i = 0; i < arr.length(); i++) {
                        // optJSONObject returns null for an element that is not an object;
                        // optString returns "" for a missing key, and parsing "" below throws,
                        // which is caught.
                        JSONObject obj = arr.optJSONObject(i);

                        // The comparison is exact and case-sensitive: only "School" labels bars by
                        // Std, and any other type, including "", labels them by Batch.
                        if (Type.equals("School"))
                            xAxis.add(obj.optString("Std"));
                        else
                            xAxis.add(obj.optString("Batch"));

                        // Paid and Balance arrive as strings and are parsed as whole numbers. A
                        // missing or decimal value throws here, so the chart is not updated, and
                        // onPostExecute still closes the dialog and shows an error. The second
                        // argument i is the bar's x-index: a row {"Paid":"1500","Balance":"500"}
                        // at i = 0 gives a green bar of 1500 and a red bar of 500 over xAxis
                        // label 0.
                        group1.add(new BarEntry(Integer.parseInt(obj.optString("Paid")), i));
                        group2.add(new BarEntry(Integer.parseInt(obj.optString("Balance")), i));
                    }
                }
                // The Runnable reads group1, group2 and xAxis through the fields, so it sees the
                // lists built in the loop above.
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty report draws nothing new, so the chart keeps whatever data it
                        // showed before and only the dialog is closed.
                        if (group1.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();
                        } else {

                            BarDataSet barDataSet1 = new BarDataSet(group1, "Paid");
                            // Color.rgb(0, 128, 0) gives the Paid bars their green, and
                            // Color.rgb(255, 0, 0) below makes the Balance bars red.
                            barDataSet1.setColor(Color.rgb(0, 128, 0));
                            BarDataSet barDataSet2 = new BarDataSet(group2, "Balance");
                            barDataSet2.setColor(Color.rgb(255, 0, 0));
                            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(barDataSet1);
                            dataSets.add(barDataSet2);

                            // Both data sets use the same x-indices, so each xAxis label gets a
                            // Paid bar and a Balance bar side by side.
                            BarData data = new BarData(xAxis, dataSets);
                            barChart.setData(data);
                            barChart.setDescription("Fees Report");
                            // Animates both axes over 2000 ms each before the bars reach full
                            // height.
                            barChart.animateXY(2000, 2000);
                            // Forces a redraw so the new data appears even if the animation does
                            // not trigger one.
                            barChart.invalidate();
                            progressDialog.dismiss();
                        }
                    }
                });

            } catch (Exception e) {
                Log.e("EDUCARE", "FEESREPORT failed", e);
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Closing Progress dialog
            progressDialog.dismiss();
            if (failure) {
                // The fragment may have been detached while the request was running, so the error
                // dialog is shown only if an activity is still attached.
                if (getActivity() != null) {
                    showAlertDialog(getActivity(), "Error", "Unable to load the fees report.", false);
                }
            }
        }
    }


}
