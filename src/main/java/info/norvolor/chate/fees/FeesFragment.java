/*
 * Shows a student's fees as total, paid and balance text, a list of payments and a pie chart of
 * balance against paid. When the view is created it reads the student's identity values from the
 * MyPrefs preferences and checks connectivity once. Online, AsyncCallWS fetches a JSON array from
 * the web service on a background thread, fills feesList, then on the UI thread caches the rows in
 * SQLite and the totals in preferences before updating the views and chart. Offline, the same
 * views are filled from those caches and a snackbar is shown. The values array carries the two
 * chart amounts from either path into addData.
 */
package info.norvolor.chate.fees;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
import com.google.android.gms.internal.zzid;

import info.norvolor.chate.DividerItemDecoration;
import info.norvolor.chate.R;
import info.norvolor.chate.SQLiteDB;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds its payment rows into feesList and hands that same list to RecyclerAdapter, so the
 * adapter sees rows added later.
 */
public class FeesFragment extends Fragment {
    /**
     * Key under which newInstance stores its argument and onCreate reads it back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Preferences file shared with the rest of the app: it holds the identity values sent to the
     * service and the cached fee totals.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private CoordinatorLayout coordinatorLayout;
    private RecyclerAdapter adapter;
    private SharedPreferences registrationPreferences;
    /**
     * Used both here and in the task's UI-thread runnable, which writes the totals that offline
     * mode reads back.
     */
    private SharedPreferences.Editor registerationPrefsEditor;
    ProgressDialog progressDialog;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    SQLiteDB sqlite_obj;
    TextView tvtotal, tvpaid, tvbalance;
    RecyclerView recyclerView;
    /**
     * The identity strings are sent to JSONGETFEES in this order; Total, Paid and Balance end up
     * holding the fields of the last array element parsed.
     */
    String Type, UID, B_Code, Medium, Std, Div, Batch, rollno, grno, Total, Paid, Balance;
    /**
     * list1 (amounts) and list2 (dates) are filled together, one pair per JSON element, so
     * sqlite() can insert them by a shared index.
     */
    List<String> list1, list2, list3;
    /**
     * The field outlives any one view, so onCreateView clears it before either load path adds
     * rows.
     */
    private List<FeesItems> feesList = new ArrayList<>();
    String jsonStr;
    private PieChart mChart;
    /**
     * Index 0 is Balance and index 1 is Paid; the chart's entry indexes and the selection toast
     * look labels up here.
     */
    private String[] pays = {"Balance", "Paid"};
    private float[] values = new float[2];
    private String mParam1;

    /**
     * The argument goes into the arguments bundle, which the framework restores when it recreates
     * the fragment, unlike a constructor parameter.
     */
    public static FeesFragment newInstance(String param1) {
        FeesFragment fragment = new FeesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public FeesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }
    }

    /**
     * Runs on every resume, so the title is set again after returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.fees);
        getActivity().setTitle(Title);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fees, container, false);
        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);
        // MODE_PRIVATE keeps the file readable by this app alone; the editor is created once and
        // reused for every later write.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Feescount is reset to 0 each time the fees view is built; commit writes it synchronously
        // before the view continues loading.
        registerationPrefsEditor.putInt("Feescount", 0);
        registerationPrefsEditor.commit();
        sqlite_obj = new SQLiteDB(getActivity());

        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled once here, so this view stays on the online or offline path even
        // if the network changes later.
        isInternetPresent = cd.isConnectingToInternet();
        tvtotal = (TextView) v.findViewById(R.id.tvtotal);
        tvpaid = (TextView) v.findViewById(R.id.tvpaid);
        tvbalance = (TextView) v.findViewById(R.id.tvbalance);
        // Missing keys read as "", and these values are sent to the service unchanged.
        Type = registrationPreferences.getString("Type", "");
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Medium = registrationPreferences.getString("Medium", "");
        Std = registrationPreferences.getString("Std", "");
        Div = registrationPreferences.getString("Div", "");
        Batch = registrationPreferences.getString("Batch", "");
        rollno = registrationPreferences.getString("Rollno", "");
        grno = registrationPreferences.getString("GrNo", "");
        Log.i("Type", Type);
        Log.i("UID", UID);
        Log.i("B_Code", B_Code);
        Log.i("Medium", Medium);
        Log.i("Std", Std);
        Log.i("Div", Div);
        Log.i("Batch", Batch);
        Log.i("rollno", rollno);
        Log.i("grno", grno);
        recyclerView = (RecyclerView) v.findViewById(R.id.fees_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
       // Without this, returning to the fragment would add a second copy of each row.
       feesList.clear();

        // Online, execute() runs onPreExecute at once on this thread and queues the fetch; the
        // rest of onCreateView still runs before any result arrives.
        if (isInternetPresent) {
            FeesFragment.AsyncCallWS tas = new FeesFragment.AsyncCallWS();
            tas.execute();
        } else if (!isInternetPresent) //if device is in offline mode
        {
            Log.i("TOTAL", registrationPreferences.getString("TotalFees", ""));

            tvtotal.setText(registrationPreferences.getString("TotalFees", ""));
            tvpaid.setText(registrationPreferences.getString("PaidFees", ""));
            tvbalance.setText(registrationPreferences.getString("BalanceFees", ""));
            // values[0] is Balance and values[1] is Paid, the same order as pays, which labels the
            // slices and the toast. Before any online load both read as 0.
            values[0] = Float.parseFloat(registrationPreferences.getString("BalanceFees", "0"));
            values[1] = Float.parseFloat(registrationPreferences.getString("PaidFees", "0"));
            // Loads the cached payment rows into feesList and attaches the adapter if there were
            // any.
            Select_Rows();
            // Clicking the CLOSE action dismisses the snackbar, so the click listener needs no
            // body.
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("CLOSE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            // The snackbar's message view is found by the design library's id so its text color
            // can be set to yellow.
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
        // The chart is configured here on both paths; the task's UI runnable only runs after
        // onCreateView returns, so mChart is already set when it calls addData.
        mChart = (PieChart) v.findViewById(R.id.pieChart1);
        // Slices are labelled as shares of the whole: balance 3000 and paid 7000 show as 30 % and
        // 70 %.
        mChart.setUsePercentValues(true);
        mChart.setDescription("Fees Report");
        mChart.setDrawHoleEnabled(true);
        mChart.setCenterText(generateCenterText());
        mChart.setCenterTextSize(10f);
        mChart.setHoleRadius(45f);
        mChart.setTransparentCircleRadius(50f);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // Offline the cached values are already in values, so the chart can be filled now; online,
        // the task fills it once the data arrives.
        if (!isInternetPresent)
            addData();

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null)
                    return;
                // getXIndex is 0 or 1 and picks the label from pays, while getVal is the raw
                // amount, so tapping a slice of 7000 shows "Paid = 7000.0".
                Toast.makeText(getActivity(), pays[e.getXIndex()] + " = " + e.getVal(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });


        return v;
    }

    /**
     * Replaces the cached rows: every stored fee row is deleted, then each amount/date pair from
     * list1 and list2 is inserted in list order.
     */
    private void sqlite() {
        sqlite_obj.open();
        sqlite_obj.Fees_Delete();
        FeesItems fees = new FeesItems();

        for (int i = 0; i < list1.size(); i++) {
            sqlite_obj.Fees_Insert(list1.get(i).toString(), list2.get(i).toString());
        }
        sqlite_obj.close();
    }

    /**
     * Each cursor row becomes one FeesItems via DisplayFees; the adapter and divider are attached
     * only when at least one row was read, otherwise the list stays empty.
     */
    private void Select_Rows() {

        sqlite_obj.open();
        Cursor c = sqlite_obj.Fees_Get();
        // moveToFirst returns false for an empty table, so the loop body never runs then.
        if (c.moveToFirst()) {
            do {
                DisplayFees(c);
            } while (c.moveToNext());
        }
        sqlite_obj.close();
        if (!feesList.isEmpty())

        {

            adapter = new RecyclerAdapter(getActivity(), feesList);

            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapter);


        } else {
            Log.i("EMPTY", "SHOW TOAST");

        }
    }

    /**
     * Column 0 is the payment and column 1 the date, matching the argument order of Fees_Insert in
     * sqlite().
     */
    private void DisplayFees(Cursor c) {

        Log.i("OFFLINE MODE", "GETTING DATA START");
        FeesItems fees = new FeesItems();
        // The item is added before its fields are set; since the list holds the reference, the
        // later setters still show up in the list.
        feesList.add(fees);
        fees.setPayment(c.getString(0));
        fees.setDate(c.getString(1));

        Log.i("OFFLINE MODE", "GETTING DATA END");
    }

    //Get Fees Using Web Services
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isInternetPresent) {
                // The dialog is dismissed on the empty, success and error paths below.
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

            } else {
                Select_Rows();
            }


        }

        @Override

        protected Void doInBackground(String... params) {
            // Any exception, including network, JSON or a missing key, ends the task with the
            // dialog dismissed and an error shown.
            try {

                ServiceSetPara serv = new ServiceSetPara();
                jsonStr = serv.JSONGETFEES(Type, UID, B_Code, Medium, Std, Div, Batch, rollno, grno, "Fees");
                list1 = new ArrayList<String>();
                list2 = new ArrayList<String>();
                list3 = new ArrayList<String>();
                Log.i("RESULT", jsonStr);
                // The JSONArray constructor throws if the response is not a JSON array, which
                // sends control to the catch block.
                JSONArray arr = new JSONArray(jsonStr);


                if (feesList == null) {
                    feesList = new ArrayList<FeesItems>();
                } else {
                    // Each element is one payment, and each carries the running totals; the totals
                    // are overwritten per element, so the last element's values are the ones
                    // stored and shown.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        FeesItems fees = new FeesItems();
                        feesList.add(fees);
                        fees.setPayment(obj.optString("Amount_Paying").toString());
                        fees.setDate(obj.optString("Payment_On").toString());
                        Total = obj.optString("Total_Fees").toString();
                        Paid = obj.optString("Paid_Fees").toString();
                        Balance = obj.optString("Balance_Fees").toString();
                        // Unlike optString, which returns "" for a missing key, getString throws,
                        // so an element without Amount_Paying or Payment_On aborts the whole load.
                        list1.add(obj.getString("Amount_Paying"));
                        list2.add(obj.getString("Payment_On"));
                    }
                }
                //UI RELATED TASKS HERE
                getActivity().runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        // An empty response leaves the SQLite and preference caches untouched, so
                        // offline mode still shows the previous load.
                        if (feesList.isEmpty()) {
                            Log.i("EMPTY", "SHOW TOAST");
                            progressDialog.dismiss();

                        } else {
                            // Rows go to SQLite and totals to preferences before the views are
                            // updated, so a later offline start shows this same data.
                            sqlite();
                            registerationPrefsEditor.putString("TotalFees", Total);
                            registerationPrefsEditor.putString("PaidFees", Paid);
                            registerationPrefsEditor.putString("BalanceFees", Balance);
                            registerationPrefsEditor.commit();
                            Log.i("SUCESS", "STORED IN LOCAL");
                            progressDialog.dismiss();
                            tvtotal.setText(Total);
                            tvpaid.setText(Paid);
                            tvbalance.setText(Balance);
                            // The amounts are read back from the preferences just committed; for
                            // example Balance "3000" and Paid "7000" give values {3000, 7000}.
                            values[0] = Float.parseFloat(registrationPreferences.getString("BalanceFees", ""));
                            values[1] = Float.parseFloat(registrationPreferences.getString("PaidFees", ""));
                            adapter = new RecyclerAdapter(getActivity(), feesList);
                            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                            recyclerView.setAdapter(adapter);
                            addData();

                            // The legend is styled after addData has given the chart its data.
                            Legend l = mChart.getLegend();
                            l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
                            l.setXEntrySpace(7f);
                            l.setYEntrySpace(5f);
                            progressDialog.dismiss();
                            // Calls the String overload below directly to refresh the adapter.
                            onPostExecute("START");
                        }
                    }
                });


            } catch (Exception e) {
                Log.e("FEES", "Loading the fees failed", e);
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // By the time this runs the fragment may be detached, and getActivity()
                        // then returns null, so nothing is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Unable to load the fees.", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        /**
         * Runs only through the explicit call in the success runnable, because its String
         * parameter does not match the task's Void result type.
         */
        protected void onPostExecute(String message) {
            adapter.notifyDataSetChanged();
            if (!jsonStr.equals(null)) {
                Log.i("ADAPTER", "BINDING AGAIN");
            }
            Log.i("SMG", "Login: Post Request Closed");
        }
    }

    //PIE CHART CALCULATION
    private void addData() {
        // One entry per amount, with the array index as the x index, so entry 0 is Balance and
        // entry 1 is Paid, matching pays.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < values.length; i++)
            yVals1.add(new Entry(values[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < pays.length; i++)
            xVals.add(pays[i]);

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "Fees");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // red for balance, green for paid
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors are applied by entry index: the balance slice is red and the paid slice green.
        colors.add(Color.rgb(255, 0, 0));
        colors.add(Color.rgb(0, 155, 0));

        dataSet.setColors(colors);

        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        // Adds the percent sign to the percentages enabled by setUsePercentValues.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * RelativeSizeSpan(1f) keeps characters 0 to 7 at the size set by setCenterTextSize, and the
     * gray span covers index 8 through the end of the text.
     */
    private SpannableString generateCenterText() {
        SpannableString s = new SpannableString("Fees \n Graphical View");
        s.setSpan(new RelativeSizeSpan(1f), 0, 8, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 8, s.length(), 0);

        return s;
    }


}
