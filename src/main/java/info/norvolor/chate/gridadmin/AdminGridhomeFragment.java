/*
 * Shows the admin home screen as a grid of menu tiles and replaces the activity's frame container
 * with the matching screen when a tile is tapped. Each tile pairs a label from the admin_grid_menu
 * string array with the icon at the same index of gridViewImageId. onCreateView inflates the
 * layout, loads the labels, records connectivity, opens preferences and builds the adapter. It
 * then installs a click listener whose switch maps tile positions 0 to 13 to fragment replacements
 * and position 14 to an external store intent, so the label order, the icon order and the case
 * numbers must stay aligned. onResume sets the activity title to the app name each time the screen
 * comes back to the foreground.
 */
package info.norvolor.chate.gridadmin;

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

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;
import info.norvolor.chate.SupportFragment;
import info.norvolor.chate.adminclickshare.AdminClickShareFragment;
import info.norvolor.chate.adminfacleaveaction.FacultyLeaveAction;
import info.norvolor.chate.adminholiday.AdminHolidayFragment;
import info.norvolor.chate.adminlecture.AdminLectureFragment;
import info.norvolor.chate.adminnotice.AdminNoticeFragment;
import info.norvolor.chate.adminorgfees.AdminOrgFeesReport;
import info.norvolor.chate.adminremarks.AdminRemarksFragment;
import info.norvolor.chate.adminsearchstudent.AdminSearchStudent;
import info.norvolor.chate.adminsuggestion.ViewSuggestionFragment;
import info.norvolor.chate.admintod.AdminTodFragment;
import info.norvolor.chate.adminviewlectures.ViewLecturesFilterFragment;
import info.norvolor.chate.chatfacultylist.FacultyChatListFragment;
import info.norvolor.chate.emergencycircular.EmerCircularNewFragment;
import info.norvolor.chate.emergencycircular.EmergencyCircularFragment;
import info.norvolor.chate.network.ConnectionDetector;

/**
 * Must be hosted by MainActivityAdmin, because the click handler casts getActivity() to that
 * class; any other host throws ClassCastException on the first tap of tiles 0 to 13.
 */
public class AdminGridhomeFragment extends Fragment {
    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it back, so
     * both must use this same constant.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Holds the argument passed to newInstance; it stays null when the fragment is built with the
     * plain constructor.
     */
    private String mParam1;

    /**
     * Set once in onCreateView from ConnectionDetector and not refreshed afterwards, so it
     * reflects connectivity only at the time the view was built.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    GridView androidGridView;

    String jsonStr;
    /**
     * Name of the private SharedPreferences file opened in onCreateView; other code must use this
     * exact name to see the same settings.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    String stdname, stdclass, stddiv, stdgrno, stdtype, stdbatch, stdrollno;

    TextView TVStudentname, TVClass, TVDiv, TVSID, TVGrno;

    String Menu1, Menu_Desc1, Menu2, Menu_Desc2, Menu3, Menu_Desc3;
    String Splashimage, Overviewimage, B_Code;
    RecyclerView recyclerView;

    /**
     * Reassigned on every tap; each transaction is committed right away, so the field only ever
     * holds the most recent one.
     */
    FragmentTransaction fragmentTransaction;

    /**
     * Filled from resources in onCreateView; entry n should describe the screen opened by case n
     * of the click switch and sit beside icon n.
     */
    String[] gridViewString;


    @Override
    public void onResume() {
        super.onResume();
        // Setting the title here rather than in onCreateView restores it whenever the fragment
        // resumes, not only when its view is first created.
        String Title = getActivity().getResources().getString(R.string.app_name);
        getActivity().setTitle(Title);
    }


    /**
     * Puts param1 into the arguments Bundle so the value survives when the framework recreates the
     * fragment through the empty constructor.
     */
    public static AdminGridhomeFragment newInstance(String param1) {
        AdminGridhomeFragment fragment = new AdminGridhomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public AdminGridhomeFragment() {
        // Required empty public constructor
    }

    // Icons shown in the grid, one per menu entry
    int[] gridViewImageId = {R.drawable.agridthoughts, R.drawable.agridnotice, R.drawable.agridholiday,
            R.drawable.agridstudent, R.drawable.agridremarks, R.drawable.agridfaculty, R.drawable.agridfacicon,
            R.drawable.agridmessage, R.drawable.agridleave, R.drawable.agridsuggestion, R.drawable.agridemergency,
            R.drawable.agridclickshare, R.drawable.agridfaculty, R.drawable.gridsupport, R.drawable.gridrate};

    private final String PATH = "/data/data/info.norvolor.chate/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was created directly with the constructor,
        // so the read is guarded.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.admin_fragment_gridhome, container, false);
        // Loaded before the adapter is built, since the adapter receives this array together with
        // the icon array.
        gridViewString = getResources().getStringArray(R.array.admin_grid_menu);
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // MODE_PRIVATE keeps the preference file readable only by this app; the editor is created
        // once here and kept in a field.
        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        // gridViewImageId holds 15 icons for positions 0 to 14, the same range the click switch
        // handles.
        AdminCustomGridViewActivity adapterViewAndroid = new AdminCustomGridViewActivity(getActivity(), gridViewString, gridViewImageId);
        androidGridView = (GridView) v.findViewById(R.id.grid_view_image_text);
        androidGridView.setBackgroundColor(Color.WHITE);
        // The spacing is in pixels, so a value of 1 leaves a one-pixel gap between neighbouring
        // tiles, where the white grid background set above shows through.
        androidGridView.setVerticalSpacing(1);
        androidGridView.setHorizontalSpacing(1);
        // Turns off the GridView's drawing cache for its children while the grid scrolls.
        androidGridView.setScrollingCacheEnabled(false);
        androidGridView.setAdapter(adapterViewAndroid);


        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Every candidate fragment is constructed on each tap before the switch runs; only
                // the one picked by the case is attached.
                Fragment fragment = new AdminGridhomeFragment();
                AdminTodFragment tod = new AdminTodFragment();
                AdminNoticeFragment adminnotice = new AdminNoticeFragment();
                AdminHolidayFragment adminholiday = new AdminHolidayFragment();
                AdminSearchStudent adminsearch = new AdminSearchStudent();
                AdminRemarksFragment adminremarks = new AdminRemarksFragment();
                AdminOrgFeesReport feesorg = new AdminOrgFeesReport();
                ViewSuggestionFragment adminsuggestion = new ViewSuggestionFragment();
                EmergencyCircularFragment adminfeesnew = new EmergencyCircularFragment();
                AdminClickShareFragment clickshare = new AdminClickShareFragment();
                FacultyLeaveAction leave = new FacultyLeaveAction();
                SupportFragment sup = new SupportFragment();
                AdminLectureFragment lect = new AdminLectureFragment();
                EmerCircularNewFragment circularnew = new EmerCircularNewFragment();
                ViewLecturesFilterFragment lectview = new ViewLecturesFilterFragment();
                switch (i) {
                    case 0:

                        // replace swaps whatever occupies R.id.frame for the target, removing this
                        // grid; no addToBackStack call is made, so the transaction is not placed
                        // on the back stack.
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, tod);
                        fragmentTransaction.commit();
                        break;
                    case 1:
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminnotice);
                        fragmentTransaction.commit();
                        break;
                    case 2:
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminholiday);
                        fragmentTransaction.commit();
                        break;
                    case 3:
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminsearch);
                        fragmentTransaction.commit();
                        break;
                    case 4:

                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminremarks);
                        fragmentTransaction.commit();
                        break;
                    case 5:

                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, lect);
                        fragmentTransaction.commit();
                        break;
                    case 6:
                        // Cases 6 and 7 open the same FacultyChatListFragment and differ only in
                        // the string passed to newInstance, "Details" here and "Chat" in case 7.
                        FacultyChatListFragment faclist1 = FacultyChatListFragment.newInstance("Details");
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, faclist1);
                        fragmentTransaction.commit();
                        break;
                    case 7:
                        FacultyChatListFragment faclist = FacultyChatListFragment.newInstance("Chat");
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, faclist);
                        fragmentTransaction.commit();
                        break;
                    case 8:
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, leave);
                        fragmentTransaction.commit();
                        break;
                    case 9:

                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminsuggestion);
                        fragmentTransaction.commit();
                        break;
                    case 10:

                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        // Tile 10 opens EmerCircularNewFragment.
                        fragmentTransaction.replace(R.id.frame, circularnew);
                        fragmentTransaction.commit();
                        break;
                    case 11:
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, clickshare);
                        fragmentTransaction.commit();
                        break;
                    // Tile 12 opens ViewLecturesFilterFragment, while tile 5 above opens
                    // AdminLectureFragment.
                    case 12:
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.frame, lectview);
                        fragmentTransaction.commit();
                        break;
                    case 13:
                        fragmentTransaction = ((MainActivityAdmin) getActivity()).getSupportFragmentManager()
                                .beginTransaction();
                        // Tile 13 opens SupportFragment inside the same frame as the admin
                        // screens.
                        fragmentTransaction.replace(R.id.frame, sup);
                        fragmentTransaction.commit();
                        break;
                    case 14:
                        // The last entry leaves the app and opens the store listing for the
                        // package info.norvolor.chate, with hl=en asking for the English page.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + "info.norvolor.chate" + "&hl=en"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Reached only for a position above 14, for example if the label array holds
                    // more entries than the switch has cases.
                    default:
                        Toast.makeText(getActivity(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });


        // The inflated view is returned so the fragment manager can place it in the container.
        return v;
    }


}
