/*
 * Shows the faculty home menu as a grid of tiles and opens the screen that matches a tapped tile.
 * onCreateView loads the labels from a string-array resource and pairs them with the fixed
 * drawable array through FacultyCustomGridViewActivity. A click on positions 0 to 10 replaces the
 * contents of R.id.frame in the host MainActivityFaculty with a new fragment, position 11 starts
 * an external ACTION_VIEW intent, and any other position shows a toast. The label array, the
 * drawable array and the switch cases must stay in the same order.
 */
package info.norvolor.chate.gridfaculty;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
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

import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.SupportFragment;
import info.norvolor.chate.adminbarchart.AdminBarchart;
import info.norvolor.chate.adminclickshare.AdminClickShareFragment;
import info.norvolor.chate.adminfeesreport.AdminFeesReportFragment;
import info.norvolor.chate.adminholiday.AdminHolidayFragment;
import info.norvolor.chate.adminlecture.AdminLectureFragment;
import info.norvolor.chate.adminnotice.AdminNoticeFragment;
import info.norvolor.chate.adminorgfees.AdminOrgFeesReport;
import info.norvolor.chate.adminremarks.AdminRemarksFragment;
import info.norvolor.chate.adminsearchstudent.AdminSearchStudent;
import info.norvolor.chate.adminsuggestion.ViewSuggestionFragment;
import info.norvolor.chate.admintod.AdminTodFragment;
import info.norvolor.chate.chatadminlist.AdminChatListFragment;
import info.norvolor.chate.emergencycircular.EmergencyCircularFragment;
import info.norvolor.chate.adminviewlectures.LectFacultyFragment;
import info.norvolor.chate.facultyattendance.FacultyAttendance;
import info.norvolor.chate.facultyleave.FacultyLeaveFragment;
import info.norvolor.chate.gallery.GalleryFragment;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.viewemergencycircular.ViewEmergencyFragment;

public class FacultyGridhomeFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    GridView androidGridView;
    /**
     * Holds the latest transaction; each click case begins and commits a new one before
     * overwriting it.
     */
    FragmentTransaction fragmentTransaction;
    Boolean isInternetPresent = false;
    // connection detector class
    ConnectionDetector cd;
    String gridViewString[];
    RecyclerView recyclerView;
    TextView TVStudentname, TVGrno, TVClass, TVDiv, TVSID;
    String Overviewimage;
    String stdgrno, stdclass, stddiv, stdbatch, stdname, stdtype,
            stdrollno;
    String B_Code;
    String jsonStr;
    String Splashimage;
    String Menu1;
    String Menu2;
    String Menu3;
    String Menu_Desc1;
    String Menu_Desc2;
    String Menu_Desc3;
    private final String PATH = "/data/data/info.norvolor.chate/";
    public static final String MyPREFERENCES = "MyPrefs";
    //Shared Preferences
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private String mParam1;
    /**
     * Twelve drawable ids in tile order, so the string array faculty_grid_menu must have no more
     * than 12 entries and list them in this order.
     */
    int[] gridViewImageId = {

            R.drawable.agridthoughts, R.drawable.agridnotice, R.drawable.agridclickshare, R.drawable.agridremarks, R.drawable.agridstudent,
            R.drawable.agridfaculty, R.drawable.agridattendance, R.drawable.agridleave, R.drawable.agridmessage, R.drawable.agridemergency,
            R.drawable.gridsupport, R.drawable.gridrate,

    };

    @Override
    public void onResume() {

        // Runs on every resume, so the app name is set again as the activity title whenever this
        // fragment returns to the foreground.
        super.onResume();

        String Title = getActivity().getResources().getString(R.string.app_name);
        getActivity().setTitle(Title);
    }

    /**
     * The framework needs an empty public constructor to re-create the fragment, so data has to
     * travel in the arguments Bundle instead.
     */
    public FacultyGridhomeFragment() {

    }

    /**
     * Puts param1 in the arguments Bundle, which is kept when the fragment is re-created, and
     * onCreate reads it back into mParam1.
     */
    public static FacultyGridhomeFragment newInstance(String param1) {
        FacultyGridhomeFragment fragment = new FacultyGridhomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor instead of
        // newInstance, and mParam1 then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        View v = inflater.inflate(R.layout.admin_fragment_gridhome, container, false);

            // Labels come from resources and decide how many tiles exist, since the adapter's
            // getCount returns this array's length.
            gridViewString = getResources().getStringArray(R.array.faculty_grid_menu);

            // Checking for Internet Connection
            cd = new ConnectionDetector(getActivity());

            // Connectivity is sampled once, when the view is created, and the stored value is not
            // refreshed afterwards.
            isInternetPresent = ConnectionDetector.isConnectingToInternet();

            //Here we define the sharedPreferences
            registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            registerationPrefsEditor = registrationPreferences.edit();

            // The adapter keeps these arrays as passed, and position i in a click maps to
            // gridViewString[i] and gridViewImageId[i].
            FacultyCustomGridViewActivity adapterViewAndroid = new FacultyCustomGridViewActivity(getActivity(), gridViewString, gridViewImageId);

            androidGridView = (GridView) v.findViewById(R.id.grid_view_image_text);

            // With 1-pixel spacing, the white grid background shows as thin lines between tiles.
            androidGridView.setBackgroundColor(Color.WHITE);
            androidGridView.setVerticalSpacing(1);
            androidGridView.setHorizontalSpacing(1);
            // Turns off the scrolling drawing cache, so tiles are drawn directly while the grid
            // scrolls.
            androidGridView.setScrollingCacheEnabled(false);
            androidGridView.setAdapter(adapterViewAndroid);

            // Every tap builds a fresh instance of each candidate fragment before the switch picks
            // one, so the chosen screen never reuses state from an earlier tap.
            androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                    FacultyGridhomeFragment gridhome = new FacultyGridhomeFragment();
                    AdminTodFragment tod = new AdminTodFragment();
                    AdminNoticeFragment adminnotice = new AdminNoticeFragment();
                    AdminHolidayFragment holiday = new AdminHolidayFragment();
                    AdminSearchStudent adminsearch = new AdminSearchStudent();
                    AdminRemarksFragment adminremarks = new AdminRemarksFragment();
                    AdminOrgFeesReport adminfees = new AdminOrgFeesReport();
                    ViewSuggestionFragment adminsuggestion = new ViewSuggestionFragment();
                    EmergencyCircularFragment adminemergency = new EmergencyCircularFragment();
                    AdminClickShareFragment clickshare = new AdminClickShareFragment();
                    AdminBarchart adbar = new AdminBarchart();
                    AdminFeesReportFragment adfir = new AdminFeesReportFragment();
                    GalleryFragment gall = new GalleryFragment();
                     FacultyAttendance fac_att=new FacultyAttendance();
                     FacultyLeaveFragment fac_leave=new FacultyLeaveFragment();
                    AdminChatListFragment adminlist = new AdminChatListFragment();
                    ViewEmergencyFragment viewemer = new ViewEmergencyFragment();
                    SupportFragment sup = new SupportFragment();
                      AdminLectureFragment adlect=new AdminLectureFragment();
                       LectFacultyFragment lectfac=new LectFacultyFragment();


                    // Each case from 0 to 10 casts the host to MainActivityFaculty, which throws
                    // ClassCastException under any other activity. It then replaces whatever sits
                    // in R.id.frame, this grid included, and commits without addToBackStack, so
                    // the back stack keeps no entry for the grid. For example, i = 5 shows
                    // LectFacultyFragment and i = 6 shows FacultyAttendance.
                    switch (i) {

                        case 0:


                            // commit() schedules the replacement rather than running it at once,
                            // and it throws IllegalStateException if called after the activity has
                            // saved its state.
                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, tod);
                            fragmentTransaction.commit();

                            break;
                        case 1:

                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, adminnotice);
                            fragmentTransaction.commit();


                            break;
                        case 2:


                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, clickshare);
                            fragmentTransaction.commit();


                            break;
                        case 3:

                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, adminremarks);
                            fragmentTransaction.commit();

                            break;
                        case 4:

                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, adminsearch);
                            fragmentTransaction.commit();

                            break;
                        case 5:

                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, lectfac);
                            fragmentTransaction.commit();
                            break;
                        case 6:

                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, fac_att);
                            fragmentTransaction.commit();
                            break;
                        case 7:

                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, fac_leave);
                            fragmentTransaction.commit();
                            break;
                        case 8:
                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, adminlist);
                            fragmentTransaction.commit();
                            break;
                        case 9:
                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, viewemer);
                            fragmentTransaction.commit();
                            break;
                        case 10:

                            fragmentTransaction = ((MainActivityFaculty) getActivity()).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, sup);
                            fragmentTransaction.commit();
                            break;
                        case 11:
                            // Tile 11 leaves the app through an implicit ACTION_VIEW on a market:
                            // URI. If nothing on the device handles that scheme, startActivity
                            // throws ActivityNotFoundException, which is caught below and shown as
                            // a toast.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=info.norvolor.chate&hl=en"));

                            try {
                                // Called on the fragment, so the intent is started through the
                                // host activity.
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getActivity(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // Only positions from 12 upward reach here, and they open no screen.
                        default:
                            Toast.makeText(getActivity(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
            // The grid is returned with its adapter and click listener already attached, so the
            // tiles respond as soon as they appear.
            return v;
        }


    }
