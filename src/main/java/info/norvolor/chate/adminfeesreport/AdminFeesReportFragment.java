/*
 * Shows a pie chart of two fixed amounts above a notice form whose audience is picked from medium,
 * standard, division and batch spinners. onCreateView reads the user's details and Type from
 * shared preferences, builds the chart, hides the spinners that don't apply to that Type and, if a
 * connection was found, starts AsyncCallDATA to fill the spinner lists from the web service. The
 * spinner listeners copy each chosen label into a selected* field, and AsyncCallWS sends those
 * fields with the title and description once validate passes. Both tasks share the single
 * progressDialog field and report their outcome through showAlertDialog.
 */
package info.norvolor.chate.adminfeesreport;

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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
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

public class AdminFeesReportFragment extends Fragment {


    /**
     * Raw web-service replies for the four spinner lists, set and parsed inside AsyncCallDATA.
     */
    String jsonStrmedium, jsonstrstd, jsonstrdiv, jsonstrbatch;

    private PieChart mChart;
    /**
     * Parallel to xData: yData[i] is the amount for label xData[i], so index 0 pairs 25000 with
     * Paid and index 1 pairs 50000 with Balance.
     */
    private float[] yData = {25000, 50000};
    private String[] xData = {"Paid", "Balance"};

    /**
     * Filled from shared preferences in onCreateView; Type decides which spinners are shown and
     * which lists AsyncCallDATA fetches.
     */
    String UID,B_Code,B_Name,Admin_name,Org_name,Type;

    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog, and later dismiss
     * calls act on whichever dialog was created last.
     */
    ProgressDialog progressDialog;


    String Title,Description;

    public static final String MyPREFERENCES = "MyPrefs" ;

    Spinner dropmedium,dropstd,dropdiv,dropbatch;
    /**
     * The selected* fields hold the label last reported by each spinner's listener and stay null
     * until it fires; a spinner hidden for the current Type never gets a listener, so its field
     * stays null.
     */
    String selectedmedium,selectedstd,selecteddiv,selectedbatch,Std,Div,Batch,Medium;
    private ArrayList<String> medium, std, div, batch;

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    private RecyclerAdapter adapter;
    private List<NoticeItems> noticeList = new ArrayList<>();

    private Button Publish;

    EditText edttitle,edtdesc;

    ConnectionDetector cd;
    /**
     * Set once in onCreateView; the Publish click relies on this stored value rather than checking
     * the connection again.
     */
    Boolean isInternetPresent = false;
    String jsonStr;

    /**
     * Keeps param1 in the argument bundle, not a field, so it survives the platform recreating the
     * fragment through the empty constructor; onCreate reads it back into mParam1.
     */
    public static AdminFeesReportFragment newInstance(String param1) {
        AdminFeesReportFragment fragment = new AdminFeesReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AdminFeesReportFragment() {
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
        // Runs on every resume, so the activity title is set again after returning from another
        // screen.
        String Title = getActivity().getResources().getString(R.string.admin_notice);
        getActivity().setTitle(Title);
    }

    /**
     * Turns the parallel yData and xData arrays into pie data, entry i getting x index i so it
     * lines up with label xData[i]. Because onCreateView turns on percent values, slices show
     * shares of the total: 25000 of 75000 draws as 33.3% for Paid and 50000 as 66.7% for Balance.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();


        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "Fees Report");
        // Leaves a gap between slices and sets how far a selected slice is pushed outward.
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5);

        // add many colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Slices take colors from this list in order, so with two entries only the first two
        // VORDIPLOM_COLORS colors are drawn; the rest come into play only if more entries are
        // added.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        // Adds a percent sign to each slice value; the numbers themselves are percentages because
        // the chart has setUsePercentValues(true).
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.GRAY);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        //refresh
        mChart.invalidate();
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.admin_feesreport, container, false);
        // Each getString below falls back to an empty string when its key is absent, so an unset
        // Type matches neither School nor Classes and all four spinners stay visible.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        UID = registrationPreferences.getString("UID","");
        B_Code = registrationPreferences.getString("BCode","");
        Type = registrationPreferences.getString("Type","");
        B_Name = registrationPreferences.getString("BName","");
        Admin_name = registrationPreferences.getString("Admin Name","");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        mChart = (PieChart)  v.findViewById(R.id.pieChart1);
        // Makes the chart draw each slice as its share of the sum of all entries rather than its
        // raw amount.
        mChart.setUsePercentValues(true);
        mChart.setDescription("Fees Report");
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleRadius(25f);
        mChart.setTransparentCircleRadius(10f);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        // Animates the slices in over 1400 ms along an ease-in-out curve.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                if (e == null)
                    return;
                // getXIndex() indexes xData, so tapping the first slice toasts "Paid = 25000.0",
                // the raw amount rather than the percentage drawn on the slice.
                Toast.makeText(getActivity(), xData[e.getXIndex()] + " = " + e.getVal(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Runs only after mChart is found and configured, since addData writes straight into it.
        addData();

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7);
        l.setYEntrySpace(5);


        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropstd = (Spinner) v.findViewById(R.id.spstd);
        dropdiv = (Spinner) v.findViewById(R.id.spdiv);
        dropbatch = (Spinner) v.findViewById(R.id.spbatch);
        medium = new ArrayList<String>();
        std = new ArrayList<String>();
        div = new ArrayList<String>();
        batch = new ArrayList<String>();

        // School hides the batch spinner and Classes hides standard and division; these checks
        // mirror the Type branches in AsyncCallDATA, so a change to one set of checks has to be
        // made in the other.
        if(Type.equals("School")){
            dropbatch.setVisibility(View.GONE);
        }

        if(Type.equals("Classes")){
            dropstd.setVisibility(View.GONE);
            dropdiv.setVisibility(View.GONE);
        }

        // Spinner data is fetched only when a connection was detected; otherwise the spinners stay
        // empty and only the dialog appears.
        if (isInternetPresent) {
            // Internet Connection is Present
            // make HTTP requests
            //Runs Async Task
            AsyncCallDATA task = new AsyncCallDATA();
            //Call execute
            task.execute();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        Publish = (Button) v.findViewById(R.id.btn_submit);
        edttitle = (EditText) v.findViewById(R.id.noticetitle);
        edtdesc = (EditText) v.findViewById(R.id.noticedescription);

        Publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                  if (isInternetPresent) {
                    Title = edttitle.getText().toString();
                    Description = edtdesc.getText().toString();
                // validate marks each failing field with an error; only when both fields pass does
                // onSuccess start the upload.
                if (!validate()) {
                    onFailed();
                } else {
                    onSuccess();
                }
            } else {
                // Internet connection is not present
                // Ask user to connect to Internet
                showAlertDialog(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
            }

            }
        });
        return v;
    }




    /**
     * Title needs at least 3 characters and description at least 10. For example "Exam" with "Fees
     * due by Friday" passes, while "Hi" puts an error on the title field. Both fields are checked
     * before returning so every problem shows at once, and setError(null) clears messages left
     * from an earlier attempt.
     */
    public boolean validate() {
        boolean valid = true;

        Title = edttitle.getText().toString();
        Description = edtdesc.getText().toString();


        if (Title.isEmpty() || Title.length()<3)  {
            edttitle.setError("Enter Valid Title");
            valid = false;
        } else {
            edttitle.setError(null);
        }

        if (Description.isEmpty() || Description.length()<10) {
            edtdesc.setError("Enter Description More than 10 Characters");
            valid = false;
        } else {
            edtdesc.setError(null);
        }


        return valid;
    }

    /**
     * Only a toast; the field errors set by validate show what must change.
     */
    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Publish.setEnabled(true);
    }

    /**
     * The task reads Title, Description and the selected* fields from this fragment while running
     * in the background.
     */
    public void onSuccess() {
        Publish.setEnabled(true);

        //Calling Async Task
        AsyncCallWS task = new AsyncCallWS();
        //Call execute
        task.execute();
    }


    //Function to display simple Alert Dialog

    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        // status picks the success or fail icon; the OK listener is empty, so pressing it only
        // closes the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);


        // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Write your code here to execute after dialog closed
            }
        });

        // Showing Alert Message
        alertDialog.show();


    }

    /**
     * Publishes a notice: onPreExecute shows a blocking progress dialog, and doInBackground calls
     * the service with InsertNotice and posts the matching result dialog to the UI thread.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;


        @Override
        protected void onPreExecute() {
            // called on the start
            super.onPreExecute();
            // Not cancelable, so the user cannot close it; it goes away only through a dismiss
            // call.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            //Web Service Called


            ServiceSetAdmin serv = new ServiceSetAdmin();
            // For a School selectedbatch is still null, and for Classes selectedstd and
            // selecteddiv are, because those spinners never get adapters or listeners.
            jsonStr = serv.JSONINSERTNOTICE(UID,B_Code,B_Name,Type,selectedmedium,Org_name,selectedbatch,selectedstd,selecteddiv,Title,Description,Admin_name,"InsertNotice");
            Log.i("Response Login", jsonStr);
            int le = jsonStr.length();
            System.out.println(le);

            // The reply is compared as a JSON string literal, quotes included; anything other than
            // the quoted Success or the quoted Unsucessful falls to the generic error branch.
            if (jsonStr.equals("\"Success\"")) {


                // Dialogs and text changes need the UI thread, so each outcome is wrapped in a
                // Runnable instead of running on this background thread.
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        // Fields are cleared only on success, so a failed notice can be sent again
                        // without retyping.
                        edttitle.setText("");
                        edtdesc.setText("");
                        showAlertDialog(getActivity(), "SUCCESS", "Notice Published Sucessfully", true);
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
     * Loads the spinner choices: medium for every Type, standard and division only for School and
     * batch only for Classes, each reply parsed as a JSON array whose objects supply one field per
     * list entry; adapter setup is then posted to the UI thread.
     */
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {

        boolean failure = false;


        @Override
        protected void onPreExecute() {
            // called on the start
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "GETTING STD: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {
            //Web Service Called
            Log.i("Calling Backgrund", "Service Starting");

            Log.i("UID", UID);
            Log.i("BCODE", B_Code);

            //Medium
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();

                // Each reply must be a JSON array whose objects carry the named key; a non-array
                // reply or a missing key throws, and the catch records it as failure.
                jsonStrmedium = serv.JSONGETMEDIUM(UID,"GetMedium");
                JSONArray arr = new JSONArray(jsonStrmedium);
                Log.i("Response Medium", jsonStrmedium);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    medium.add(obj.getString("Medium"));

                }

                //Standard and Division are Available only for School

                if(Type.equals("School")){
                    //Standard
                    jsonstrstd = serv.JSONGETSTD(UID,B_Code, "GetStd");
                    JSONArray arr1 = new JSONArray(jsonstrstd);
                    Log.i("Response Std", jsonstrstd);
                    for (int i = 0; i < arr1.length(); i++) {
                        JSONObject obj = arr1.getJSONObject(i);
                        std.add(obj.getString("Std"));

                    }

                    //Division
                    jsonstrdiv = serv.JSONGETDIV(UID,B_Code, "GetDiv");
                    JSONArray arr2 = new JSONArray(jsonstrdiv);
                    Log.i("Response Div", jsonstrdiv);
                    for (int i = 0; i < arr2.length(); i++) {
                        JSONObject obj = arr2.getJSONObject(i);
                        div.add(obj.getString("Div"));

                    }
                }

                //Batch is Available only for Classes

                if(Type.equals("Classes")){

                    //Batch
                    jsonstrbatch = serv.JSONGETBATCH(UID,B_Code, "GetBatch");
                    JSONArray arr3 = new JSONArray(jsonstrbatch);
                    Log.i("Response Batch", jsonstrbatch);
                    for (int i = 0; i < arr3.length(); i++) {
                        JSONObject obj = arr3.getJSONObject(i);
                        batch.add(obj.getString("Batch"));

                    }
                }



                Log.i("Medium", medium.toString());
                Log.i("std", std.toString());
                Log.i("div", div.toString());
                Log.i("Batch", batch.toString());


                // Reached only after every fetch parsed, so a failure anywhere above leaves all
                // the spinners without adapters.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {


                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, medium);
                        adapter1.setDropDownViewResource(R.layout.spinnertextcolor);

                        // The inserted label sits at position 0, so it is what the spinner first
                        // selects, and selectedmedium reads "All Mediums" until the user picks a
                        // real medium.
                        adapter1.insert("All Mediums", 0);
                        dropmedium.setAdapter(adapter1);
                        dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                Log.i("Event ", "Fired");
                                selectedmedium = parent.getItemAtPosition(pos).toString();
                                Log.i("SELECTED MEDIUM", selectedmedium);
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                                // Another interface callback
                            }
                        });

                        //Standard and Division are Available only for School

                        if(Type.equals("School")){

                            // Same pattern as medium: "All Std" and "All Div" head their lists and
                            // the listeners copy the picked label into selectedstd or selecteddiv.
                            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),R.layout.spinnertextcolor, std);
                            adapter2.insert("All Std", 0);
                            dropstd.setAdapter(adapter2);
                            dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                    Log.i("Event ", "Fired");
                                    selectedstd = parent.getItemAtPosition(pos).toString();
                                    Log.i("SELECTED STD", selectedstd);
                                }

                                public void onNothingSelected(AdapterView<?> parent) {
                                    // Another interface callback
                                }
                            });



                            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor,div);
                            adapter3.insert("All Div", 0);
                            dropdiv.setAdapter(adapter3);

                            dropdiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                    Log.i("Event ", "Fired");
                                    selecteddiv = parent.getItemAtPosition(pos).toString();
                                    Log.i("SELECTED DIV", selecteddiv);
                                }

                                public void onNothingSelected(AdapterView<?> parent) {
                                    // Another interface callback
                                }
                            });

                        }

                        //Batch is Available only for Classes

                        if(Type.equals("Classes")){



                            // Only for Classes: "All Batches" heads the batch list and the
                            // listener keeps selectedbatch up to date.
                            ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor,batch);
                            adapter4.insert("All Batches", 0);
                            dropbatch.setAdapter(adapter4);

                            dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                    Log.i("Event ", "Fired");
                                    selectedbatch = parent.getItemAtPosition(pos).toString();
                                    Log.i("SELECTED BATCH", selectedbatch);
                                }

                                public void onNothingSelected(AdapterView<?> parent) {
                                    // Another interface callback
                                }
                            });

                        }


                    }
                });



                progressDialog.dismiss();

            } catch (Exception e) {
                // Any exception from the network calls or JSON parsing lands here; the flag tells
                // onPostExecute to show the error dialog.
                Log.e("EDUCARE", "Loading spinner data failed", e);
                failure = true;
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground returns, including when the catch
            // recorded an error.
            Log.i("EDUCARE", "STD: Post Request Closed");

            progressDialog.dismiss();
            if (failure) {
                // The fragment may have been detached while the fetch ran, leaving getActivity()
                // null, and then the dialog is skipped.
                if (getActivity() != null) {
                    showAlertDialog(getActivity(), "ERROR", "Could not load data. Please Try Again", false);
                }
            }
        }
    }


}
