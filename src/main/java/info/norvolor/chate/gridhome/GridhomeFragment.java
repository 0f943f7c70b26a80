/*
 * Home screen that shows the stored student profile above a 15-cell menu grid, with each cell
 * carrying an unread-count badge. onCreateView reads the profile and the counts from the "MyPrefs"
 * shared preferences and fills the header text views. It then hands the labels, images and counts
 * to CustomGridViewActivity. A tap on a cell replaces the content of R.id.frame in the hosting
 * MainActivity, except position 3, which starts DailyActivity. The grid_menu string array,
 * gridViewImageId, gridNotificationCount and the switch cases must all agree by index.
 */
package info.norvolor.chate.gridhome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import info.norvolor.chate.DailyActivity;
import info.norvolor.chate.DevelopmentFragment;
import info.norvolor.chate.MainActivity;
import info.norvolor.chate.OverviewFragment;
import info.norvolor.chate.R;
import info.norvolor.chate.SupportFragment;
import info.norvolor.chate.Tests.TestsFragment;
import info.norvolor.chate.attendance.AttendanceFragment;
import info.norvolor.chate.bus.BusFragment;
import info.norvolor.chate.exam.ExamFragment;
import info.norvolor.chate.fees.FeesFragment;
import info.norvolor.chate.gallery.GalleryFragment;
import info.norvolor.chate.lecture.ViewPagerFragment;
import info.norvolor.chate.lecturedaywise.LectdaywiseFragment;
import info.norvolor.chate.meal.MealFragment;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.notes.NotesFragment;
import info.norvolor.chate.notice.NoticeFragment;
import info.norvolor.chate.remarks.RemarksFragment;
import info.norvolor.chate.results.ResultFragment;
import info.norvolor.chate.suggestion.SuggestionFragment;
import info.norvolor.chate.testattendance.TestAttendanceFragment;
import info.norvolor.chate.viewemergencycircular.ViewEmergencyStudentFragment;

public class GridhomeFragment extends Fragment {
    GridView androidGridView;
    FragmentTransaction fragmentTransaction;
    String[] gridViewString;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String lecttype;
     String stdname,stdclass,stddiv,stdgrno,stdbatch,stdtype,stdrollno,B_Code,jsonStr;
     TextView TVStudentname,TVClass,TVDiv,TVGrno,TVSID;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private static final String ARG_PARAM1 = "param1";
    private final String PATH = "/data/data/info.norvolor.chate/";
    RecyclerView recyclerView;
    String Overviewimage,Splashimage,Menu1,Menu2,Menu3,Menu_Desc1,Menu_Desc2,Menu_Desc3;


    /**
     * Fifteen icons in cell order: position 0 is overview, 3 is daily, 5 is lecture and 14 is
     * support, and this order matches the switch cases below.
     */
    int[] gridViewImageId = {
            R.drawable.grid_overview,R.drawable.grid_notice,R.drawable.grid_fees,R.drawable.grid_daily,
            R.drawable.grid_calendar,R.drawable.grid_lecture,
            R.drawable.grid_exam,R.drawable.grid_testattendance,R.drawable.grid_result, R.drawable.grid_gallery,R.drawable.grid_notes,R.drawable.grid_emergency,R.drawable.grid_remarks,R.drawable.grid_suggestion,
            R.drawable.grid_support
    };
    /**
     * Fixed at 15 slots. Each slot is filled from a preference key in onCreateView, and slot n is
     * the badge of cell n.
     */
    int[] gridNotificationCount=new int[15];
    private String mParam1;
    @Override
    public void onResume() {
        // Sets the window title back to the app name each time this screen returns to the
        // foreground.
        super.onResume();

        String Title = getActivity().getResources().getString(R.string.app_name);
        getActivity().setTitle(Title);

    }

        /**
         * Puts param1 into the arguments bundle, which the framework keeps when it recreates the
         * fragment. onCreate reads it back into mParam1.
         */
        public static GridhomeFragment newInstance(String param1) {
           GridhomeFragment fragment = new GridhomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public GridhomeFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was built without arguments, mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.fragment_gridhome,container,false);

        //grid view code ------------------------------------

        //Setup grid from string array from values
        gridViewString = getResources().getStringArray(R.array.grid_menu);
        // The value of this string resource decides which lecture screen position 5 opens.
        lecttype = getActivity().getResources().getString(R.string.lect_type);

        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        //preferences of counter

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES,0);
        // Mode 0 is Context.MODE_PRIVATE. This uses the same "MyPrefs" file name as the adapter's
        // constant.
        registerationPrefsEditor = registrationPreferences.edit();

        // Counts are read again every time the view is created, so returning to this screen shows
        // the latest stored values. A key that was never written gives 0, which hides that cell's
        // badge.
        gridNotificationCount[0]=registrationPreferences.getInt("Overviewcount",0);
        gridNotificationCount[1]= registrationPreferences.getInt("Noticecount",0);
        gridNotificationCount[2]= registrationPreferences.getInt("Feescount",0);
        gridNotificationCount[3]= registrationPreferences.getInt("Dailycount",0);
        gridNotificationCount[4]= registrationPreferences.getInt("Attendancecount",0);
        gridNotificationCount[5]= registrationPreferences.getInt("Lecturecount",0);
        gridNotificationCount[6]= registrationPreferences.getInt("Testschedulecount",0);
        gridNotificationCount[7]= registrationPreferences.getInt("TestAttendancecount",0);
        gridNotificationCount[8]= registrationPreferences.getInt("TestResultscount",0);
        gridNotificationCount[9]= registrationPreferences.getInt("Gallerycount",0);
        gridNotificationCount[10]= registrationPreferences.getInt("Notescount",0);
        gridNotificationCount[11]= registrationPreferences.getInt("Emergencycount",0);
        gridNotificationCount[12]= registrationPreferences.getInt("Remarkscount",0);
        gridNotificationCount[13]= registrationPreferences.getInt("Suggestioncount",0);
        gridNotificationCount[14]= registrationPreferences.getInt("Suportcount",0);

        //Textviews code

        TVStudentname = (TextView) v.findViewById(R.id.tvstdname);
        TVClass= (TextView) v.findViewById(R.id.tvstdclass);
        TVDiv= (TextView) v.findViewById(R.id.tvstddiv);
        TVGrno = (TextView) v.findViewById(R.id.tvstdgrno);

        // Missing keys default to the empty string, so the equals check below never runs on null.
        stdname= registrationPreferences.getString("Student Name","");
        stdtype= registrationPreferences.getString("Type","");
        stdclass = registrationPreferences.getString("Std","");
        stddiv = registrationPreferences.getString("Div","");
        stdgrno = registrationPreferences.getString("GrNo","");
        stdbatch = registrationPreferences.getString("Batch","");
        stdrollno = registrationPreferences.getString("Rollno","");
        B_Code = registrationPreferences.getString("BCode","");


        // Only the exact value "School" shows division and GR number. Any other value, including
        // an empty one, shows batch and roll number, with the roll number labelled as Student ID.
        if (stdtype.equals("School")){
            TVStudentname.setText(stdname);
            TVClass.setText("Class: " +stdclass);
            TVDiv.setText("Div: "+stddiv);
            TVGrno.setText("GR No: "+stdgrno);

        }else {

            TVStudentname.setText(stdname);
            TVClass.setText("Class: " +stdclass);
            TVDiv.setText("Batch: "+stdbatch);
            TVGrno.setText("Student ID: "+stdrollno);

        }

        // Passes the count array by reference, so the badges show the values read just above.
        CustomGridViewActivity adapterViewAndroid = new CustomGridViewActivity(getActivity(), gridViewString, gridViewImageId,gridNotificationCount);
        androidGridView = (GridView) v.findViewById(R.id.grid_view_image_text);
        // The white background shows through the 1-pixel spacing and forms thin lines between the
        // cells, each of which has its own border drawable.
        androidGridView.setBackgroundColor( Color.WHITE );
        androidGridView.setVerticalSpacing(1);
        androidGridView.setHorizontalSpacing(1);
        androidGridView.setScrollingCacheEnabled(false);
        androidGridView.setAdapter(adapterViewAndroid);

       // The position i is the cell index and uses the same numbering as gridViewImageId and
       // gridNotificationCount.
       androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Each tap creates a new instance of every destination, but only the one for the
                // chosen case is committed.
                DevelopmentFragment dev = new DevelopmentFragment();

                OverviewFragment over = new OverviewFragment();
                NoticeFragment not = new NoticeFragment();
                RemarksFragment rem = new RemarksFragment();
                ViewPagerFragment lect = new ViewPagerFragment();
                ExamFragment exam = new ExamFragment();
                AttendanceFragment atten = new AttendanceFragment();
                ResultFragment result = new ResultFragment();
                SuggestionFragment sug = new SuggestionFragment();
                SupportFragment sup = new SupportFragment();
                FeesFragment fees = new FeesFragment();
                BusFragment bus = new BusFragment();
                MealFragment meal = new MealFragment();

                GridhomeFragment grid = new GridhomeFragment();
                GalleryFragment gal = new GalleryFragment();
                ViewEmergencyStudentFragment viewemer = new ViewEmergencyStudentFragment();
                NotesFragment notes = new NotesFragment();
                LectdaywiseFragment lectday = new LectdaywiseFragment();
                TestAttendanceFragment testatt = new TestAttendanceFragment();
                // Each fragment case casts the host to MainActivity, so hosting this fragment in
                // any other activity throws ClassCastException on tap.
                switch (i) {
                    case 0:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        // The replace is not added to the back stack, so pressing back does not
                        // bring the grid back through the fragment manager.
                        fragmentTransaction.replace(R.id.frame, over);
                        fragmentTransaction.commit();
                        break;

                    case 1:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, not);
                        fragmentTransaction.commit();
                        break;

                    case 2:

                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fees);
                        fragmentTransaction.commit();
                        break;
                    case 3:
                        // Starts a separate activity instead of swapping fragments, so the grid
                        // stays in R.id.frame underneath.
                        Intent in = new Intent(getActivity(),DailyActivity.class);
                        startActivity(in);
                        break;
                    case 4:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, atten);
                        fragmentTransaction.commit();
                        break;

                    case 5:

                        // "Daywise" opens LectdaywiseFragment, and any other resource value opens
                        // ViewPagerFragment.
                        if (lecttype.equals("Daywise")){
                            fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, lectday);
                            fragmentTransaction.commit();
                        }else{
                            fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, lect);
                            fragmentTransaction.commit();
                        }


                        break;
                    case 6:

                        // The same TestsFragment class serves positions 6 and 8 and is told apart
                        // by its argument: "Schedule" here and "Results" at position 8.
                        TestsFragment test2 = TestsFragment.newInstance("Schedule");
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, test2);
                        fragmentTransaction.commit();
                        break;
                    case 7:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, testatt);
                        fragmentTransaction.commit();

                        break;
                    case 8:
                    TestsFragment test3 = TestsFragment.newInstance("Results");
                    fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, test3);
                    fragmentTransaction.commit();
                    break;
                    case 9:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, gal);
                        fragmentTransaction.commit();
                        break;
                    case 10:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, notes);
                        fragmentTransaction.commit();

                        break;
                    case 11:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, viewemer);
                        fragmentTransaction.commit();

                        break;
                    case 12:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, rem);
                        fragmentTransaction.commit();

                        break;
                    case 13:


                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, sug);
                        fragmentTransaction.commit();

                        break;
                    case 14:
                        fragmentTransaction = ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, sup);
                        fragmentTransaction.commit();

                        break;
                    default:
                        // Reached only for a position above 14.
                        Toast.makeText(getActivity(), "Somethings Wrong", Toast.LENGTH_SHORT).show();

                        break;
                }

            }
        });


        return v;
    }

}//class ends here
