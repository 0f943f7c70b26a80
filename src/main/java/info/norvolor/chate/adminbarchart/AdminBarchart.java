/*
 * Shows a grouped bar chart of two fixed series, "Paid" and "Balance", across six class labels
 * inside a support Fragment. onCreateView inflates the layout, reads the stored user details from
 * the "MyPrefs" preferences and takes one connectivity reading. It then merges getXAxisValues and
 * getDataSet into one BarData that is set on the chart and animated. The two helpers must stay
 * aligned, because the second argument of each BarEntry is a position in the label list. onResume
 * resets the activity title each time the fragment returns to the foreground.
 */
package info.norvolor.chate.adminbarchart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.notice.NoticeItems;
import info.norvolor.chate.notice.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdminBarchart extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreate reads back, so the two must use the same
     * constant.
     */
    private static final String ARG_PARAM1 = "param1";
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Preferences file name shared with AdminChatsFragment and the chat RecyclerAdapter, so all of
     * them see the same stored login values.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    String UID, B_Code, B_Name, Std, Div, Batch, Medium,Type,Admin_name,Org_name;
    private Button Publish;
    String Title, Description;
    String selectedmedium,selectedstd,selecteddiv,selectedbatch;
    String jsonStr,jsonStrmedium,jsonstrstd,jsonstrdiv,jsonstrbatch;
    private String mParam1;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private ArrayList<String> medium;
    private ArrayList<String> std;
    private ArrayList<String> div;
    private ArrayList<String> batch;
    private RecyclerAdapter adapter;
    private List<NoticeItems> noticeList = new ArrayList<NoticeItems>();
    private PieChart mChart;
    /**
     * Parallel arrays: yData[i] is the value for label xData[i]; for example 25000 goes with
     * "Paid".
     */
    private float[] yData = {25000.0f, 50000.0f};
    private String[] xData = {"Paid", "Balance"};



    /**
     * Puts the parameter in the arguments Bundle instead of a field, because Android keeps
     * fragment arguments when it re-creates the fragment.
     */
    public static AdminBarchart newInstance(String param1) {
        AdminBarchart fragment = new AdminBarchart();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public AdminBarchart() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the title comes back whenever the fragment becomes visible
        // again.
        String Title = getActivity().getResources().getString(R.string.admin_notice);
        getActivity().setTitle(Title);

    }

    /**
     * Builds two series of six entries each, with x indexes 0 to 5 matching getXAxisValues. For
     * example, index 2 ("1st") gets Paid 50000 and Balance 0. Paid is added first, so it comes
     * first inside each group.
     */
    private ArrayList<IBarDataSet> getDataSet() {
        ArrayList<IBarDataSet> dataSets = null;

        ArrayList<BarEntry> group1 = new ArrayList<>();
        group1.add(new BarEntry(20000f, 0));
        group1.add(new BarEntry(30000f, 1));
        group1.add(new BarEntry(50000f, 2));
        group1.add(new BarEntry(35000f, 3));
        group1.add(new BarEntry(45000f, 4));
        group1.add(new BarEntry(12000f, 5));

        ArrayList<BarEntry> group2 = new ArrayList<>();
        group2.add(new BarEntry(5000f, 0));
        group2.add(new BarEntry(10000f, 1));
        group2.add(new BarEntry(0f, 2));
        group2.add(new BarEntry(1000f, 3));
        group2.add(new BarEntry(2000f, 4));
        group2.add(new BarEntry(25000f, 5));

        BarDataSet barDataSet1 = new BarDataSet(group1, "Paid");
        // The two series get different colours so the legend can tell them apart.
        barDataSet1.setColor(Color.rgb(0, 155, 0));
        BarDataSet barDataSet2 = new BarDataSet(group2, "Balance");
        barDataSet2.setColor(Color.rgb(255, 165, 0));

        dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);

        return dataSets;
    }

    /**
     * The label at position i names the entries whose x index is i. Adding or removing a label
     * needs a matching change in both groups of getDataSet.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("Jr.Kg");
        xAxis.add("Sr.Kg");
        xAxis.add("1st");
        xAxis.add("2nd");
        xAxis.add("3rd");
        xAxis.add("4th");
        return xAxis;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.admin_barchart, container, false);
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        cd = new ConnectionDetector(getActivity());
        // Connectivity is read only once, when the view is created, and is not refreshed later.
        isInternetPresent = cd.isConnectingToInternet();
        UID = (registrationPreferences.getString("UID", ""));
        B_Code = (registrationPreferences.getString("BCode", ""));
        Type = (registrationPreferences.getString("Type", ""));
        B_Name = (registrationPreferences.getString("BName", ""));
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        BarChart barChart = (BarChart) v.findViewById(R.id.chart);

        // Because both data sets share the same x indexes, BarData draws them side by side as
        // grouped bars, one pair per label.
        BarData data = new BarData(getXAxisValues(), getDataSet());
        barChart.setData(data);
        barChart.setDescription("Fees Report");
        // Animates both axes over 2000 ms when the chart is first shown.
        barChart.animateXY(2000, 2000);
        // Forces a redraw so the newly set data is drawn at once.
        barChart.invalidate();

        return v;

    }

    /**
     * status picks the success or fail icon. The OK listener is empty, so pressing it only closes
     * the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(status ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
    }


}
