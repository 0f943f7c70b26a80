/*
 * Runs the main screen of a student-information app for the signed-in account. A navigation drawer
 * and an optional "Menu" intent extra choose which fragment fills the frame container. A spinner
 * switches between the account's students, and a floating action menu offers account switching,
 * calling, rating and logout. Nearly all state lives in the "MyPrefs" shared preferences: onCreate
 * reads it, and it is rewritten when a student is fetched, an account switch starts or the user
 * logs out. Picking a student starts AsyncCallWSDATA, which fetches that student's details and
 * saves them on the UI thread, and every pause starts AsyncCallLastseen, which reports the current
 * student to the web service.
 */
package info.norvolor.chate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import info.norvolor.chate.Tests.TestsFragment;
import info.norvolor.chate.attendance.AttendanceFragment;
import info.norvolor.chate.bus.BusFragment;
import info.norvolor.chate.exam.ExamFragment;
import info.norvolor.chate.fees.FeesFragment;
import info.norvolor.chate.gallery.GalleryFragment;
import info.norvolor.chate.gridhome.GridhomeFragment;
import info.norvolor.chate.intro.IntroActivity;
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
import info.norvolor.chate.userselection.UserSelectionActivityNew;
import info.norvolor.chate.viewemergencycircular.ViewEmergencyStudentFragment;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that owns the drawer, the student spinner, the action menu and the two background
 * tasks; both tasks read and write its fields directly, so those fields double as shared state
 * between the UI thread and the worker threads.
 */
public class MainActivity extends AppCompatActivity {
    FragmentTransaction fragmentTransaction;
    ConnectionDetector cd;
    /**
     * Holds the result of the most recent connectivity check only. It is refreshed in onCreate, by
     * the Switch button and by the action_search item, so the spinner handler acts on whichever
     * reading came last, not on a fresh one.
     */
    Boolean isInternetPresent = false;
    /**
     * Each screen fragment here is built once with the activity and reused by every replace into
     * R.id.frame, so returning to a screen shows the same instance. The test and exam screens that
     * need a mode argument are instead built fresh with newInstance at the point of use.
     */
    DevelopmentFragment develop = new DevelopmentFragment();
    OverviewFragment over = new OverviewFragment();
    NoticeFragment not = new NoticeFragment();
    RemarksFragment rem = new RemarksFragment();
    ViewPagerFragment lect = new ViewPagerFragment();
    ExamFragment exm = new ExamFragment();
    AttendanceFragment atten = new AttendanceFragment();
    ResultFragment res = new ResultFragment();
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
    TestsFragment tests = new TestsFragment();
    TestAttendanceFragment testatt = new TestAttendanceFragment();
    private DrawerLayout drawerLayout;
    TextView TVOrgname,TVStudentname,TVClass,TVDiv,TVGrno,TVSID;
    /**
     * Parallel to stdid: the spinner position indexes both lists, so the name and ID of one
     * student must sit at the same index.
     */
    private ArrayList<String> students;
    private ArrayList<String> stdid;
    String lecttype;
    String SName,Address,CallPhone,Appname;
    /**
     * Raw web service responses, written by the background threads; jsonStr by the student fetch,
     * jsonStr1 by the last-seen report.
     */
    String jsonStr,jsonStr1;
    String Orgname,UID;
    String Srno,Role,Mobile;
    String B_Code,B_Name,Type,Medium,Grno,Rollno,Batch,Std,Div;
    String stdname,stdtype,stdclass,stddiv,stdgrno,stdbatch,stdrollno;
    private SharedPreferences registrationPreferences;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Name of the shared preferences file that holds login, selection and student details for this
     * activity and its tasks.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    String Org_Name;
    private FloatingActionButton fab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
                 toolbar = (Toolbar) findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
        lecttype = getApplicationContext().getResources().getString(R.string.lect_type);

        // Mode 0 is MODE_PRIVATE. The single editor kept here is reused by the Switch button, the
        // options menu and AsyncCallWSDATA, and each of them commits its own changes.
        registrationPreferences = getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();
        Appname = getApplicationContext().getResources().getString(R.string.app_name);
        Address = getApplicationContext().getResources().getString(R.string.address);
        CallPhone = getApplicationContext().getResources().getString(R.string.phonecall);
        
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();

         final View Switch = findViewById(R.id.switch_user);
         final View Call = findViewById(R.id.call);
         final View Rate = findViewById(R.id.rate);
         final View Logout = findViewById(R.id.logout);
        final FloatingActionsMenu menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);

        menuMultipleActions.collapse();
        // A missing key reads as an empty string, which does not equal "0", so only an explicit
        // "0" written by an account-switch path sends the user to the selection screen. finish()
        // and startActivity do not return from onCreate, so the rest of the setup below still runs
        // in that case.
        String UserSS = registrationPreferences.getString("UserSelection","");
        String UserDEFAULT = UserSS.toString();
        if(UserDEFAULT.equals("0"))
        {
            Intent i = new Intent(MainActivity.this,UserSelectionActivityNew.class);
            finish();
            startActivity(i);
        }

        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // Background alpha ranges from 0 (clear) to 255 (opaque); the frame serves as a dimming
        // layer that stays invisible until the action menu opens.
        frameLayout.getBackground().setAlpha(0);

        final FloatingActionsMenu fabMenu = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // 240 of 255 makes the layer nearly opaque. The touch listener returns true for
                // every touch, so a tap outside the open menu only collapses it and reaches
                // nothing underneath.
                frameLayout.getBackground().setAlpha(240);
                frameLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        fabMenu.collapse();
                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                // Dropping the listener lets touches reach the content again once the menu has
                // closed.
                frameLayout.getBackground().setAlpha(0);
                frameLayout.setOnTouchListener(null);
            }
        });

        Switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                // Writing "0" before finishing makes the next launch of this activity redirect to
                // the selection screen. commit() writes synchronously, so the value is stored
                // before the activity goes away.
                if (isInternetPresent) {
                    registerationPrefsEditor.putString("UserSelection", "0");
                    registerationPrefsEditor.commit();
                    Intent i = new Intent(MainActivity.this, UserSelectionActivityNew.class);
                    menuMultipleActions.collapse();
                    finish();
                    startActivity(i);
                }
                else
                {
                    Toast.makeText(MainActivity.this,"No Internet Connection - Can't Switch Accounts",Toast.LENGTH_LONG).show();
                    menuMultipleActions.collapse();
                }
            }
        });

        Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // ACTION_DIAL only puts the R.string.phonecall number into the dialer; the
                    // user still places the call, so no call permission is required.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + CallPhone));
                    menuMultipleActions.collapse();
                    startActivity(intent);
                }
          });

        Rate.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                  /* -------------------------------------------Google Play Store Link----------------------------------------------------*/
                 Intent intent = new Intent(Intent.ACTION_VIEW);
                 intent.setData(Uri.parse("market://details?id=info.norvolor.chate&hl=en"));
                 menuMultipleActions.collapse();
                 // A market: URI needs an installed store app to handle it; without one,
                 // startActivity throws ActivityNotFoundException, which becomes a short toast.
                 try {
                     startActivity(intent);
                 } catch (ActivityNotFoundException e) {
                     Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                 }
             }
        });
        Logout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 menuMultipleActions.collapse();
                 AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                 alertDialog.setTitle("Warning...");
                 alertDialog.setMessage("Do you really want to Log Out ?");
                 alertDialog.setIcon(R.drawable.exit);
                 alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                         // clear() removes every key in the file, including UserSelection and the
                         // indexed student lists, so IntroActivity starts with no stored login.
                         registrationPreferences.edit().clear().commit();
                         Intent i = new Intent(MainActivity.this, IntroActivity.class);
                         menuMultipleActions.collapse();
                         finish();
                         startActivity(i);
                     }
             });
             // The handler is empty; dialog buttons dismiss the dialog on their own, so NO just
             // closes it.
             alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog,
                                         int which) {}
             });
                 alertDialog.show();

            }
       });

        // These are the stored identity values for the current student. Srno, B_Code and Medium
        // are later overwritten by the spinner and the student fetch, and AsyncCallLastseen sends
        // whatever they hold when it runs.
        Orgname =  registrationPreferences.getString("Org", "");
        Role = registrationPreferences.getString("Role","").toString();
        Mobile = registrationPreferences.getString("Username","").toString();
        Srno = registrationPreferences.getString("SrNo","").toString();
        B_Code = registrationPreferences.getString("BCode","").toString();
        Medium = registrationPreferences.getString("Medium","").toString();
        UID = getApplicationContext().getResources().getString(R.string.uid);
        // Getting Students
        students = new ArrayList<>();
        stdid = new ArrayList<>();

        students.clear();
        // Lists are stored as a count plus indexed keys: with Studentnames_size 2, the names come
        // from Studentnames_0 and Studentnames_1. A missing count reads as 0 and leaves the list
        // empty, and a missing indexed key adds null.
        int size = registrationPreferences.getInt("Studentnames_size", 0);
        for (int i = 0; i < size; i++) {
            students.add(registrationPreferences.getString("Studentnames_" + i, null));
        }
        stdid.clear();
        // Same count-plus-index scheme for the IDs, read independently, so the two lists line up
        // only if both were stored in the same order.
        int size1 =  registrationPreferences.getInt("Studentids_size",0);
        for(int i=0;i<size1;i++)
        {
            stdid.add(registrationPreferences.getString("Studentids_"+i,null));
        }
        Log.i("SH PREF STUDENT SIZE", Integer.toString(size));
        Log.i("SH PREF STUDENT NAME", students.toString());
        Log.i("SH PREF STUDENT NAME", stdid.toString());

        navigationView = (NavigationView) findViewById(R.id.navigationView);
        TVOrgname = (TextView) navigationView.findViewById(R.id.orgname);
        TVStudentname = (TextView) navigationView.findViewById(R.id.tvstdname);
        TVClass = (TextView) navigationView.findViewById(R.id.tvstdclass);
        TVDiv = (TextView) navigationView.findViewById(R.id.tvstddiv);
        TVGrno = (TextView) navigationView.findViewById(R.id.tvstdgrno);
        TVOrgname.setText(Orgname);

        stdname = registrationPreferences.getString("Student Name","");
        stdtype = registrationPreferences.getString("Type","");
        stdclass = registrationPreferences.getString("Std","");
        stddiv= registrationPreferences.getString("Div","");
        stdgrno = registrationPreferences.getString("GrNo","");
        stdbatch = registrationPreferences.getString("Batch","");
        stdrollno = registrationPreferences.getString("Rollno","");

        // Only the exact value "School" gets the class, division and GR number labels; any other
        // type, including an empty one, shows the batch and shows the roll number labelled as
        // student ID.
        if(stdtype.equals("School")) {
            TVStudentname.setText(stdname);
            TVClass.setText("Class: " + stdclass);
            TVDiv.setText("Div: " + stddiv);
            TVGrno.setText("GR No: " + stdgrno);
        }
        else
        {
            TVStudentname.setText(stdname);
            TVClass.setText("Class: " + stdclass);
            TVDiv.setText("Batch: " + stdbatch);
            TVGrno.setText("Student ID: " + stdrollno);
        }

        Spinner spinner = (Spinner) findViewById(R.id.spusername);
        TVSID = (TextView) findViewById(R.id.tvid);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, students);
        spinner.setAdapter(adapter);
        // indexOf returns the first matching name, so with duplicate names the first one is
        // chosen, and it returns -1 when the stored name is not in the list.
        int ind = students.indexOf(stdname);
        Log.i("INDEX",Integer.toString(ind));
        spinner.setSelection(ind);
        // A Spinner usually reports its initial selection to this listener as well, so a fetch can
        // run right after onCreate, not only when the user picks a student.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Log.i("Event ","Fired");
                SName = parent.getItemAtPosition(position).toString();
                // Needs stdid to have at least as many entries as students. The ID at the chosen
                // position is shown in TVSID and then read back as the new Srno, which both
                // background tasks use.
                TVSID.setText(stdid.get(position).toString());
                Srno = TVSID.getText().toString();
                Log.i("SNAME",SName);

                Toast.makeText(getApplication(), SName, Toast.LENGTH_SHORT).show();

                // Without a connection nothing is fetched, but Srno already holds the new ID. A
                // later pause would then report that ID together with the branch code and medium
                // still held from before.
                if (isInternetPresent) {
                    AsyncCallWSDATA task = new AsyncCallWSDATA();
                    task.execute();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Toggles the item's checked mark on each tap, so a second tap on the same item
                // clears it.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);
                // drawerLayout is assigned further down in onCreate, but this listener runs only
                // after onCreate has returned, so the field is set by then.
                drawerLayout.closeDrawers();
                switch (menuItem.getItemId()) {
                    case R.id.Support:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, sup);
                        fragmentTransaction.commit();
                        break;
                    case R.id.Rate:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=info.norvolor.chate&hl=en"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.overview:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,over);
                        fragmentTransaction.commit();
                        break;
                    case R.id.notice:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,not);
                        fragmentTransaction.commit();
                        break;
                    case R.id.fees:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,fees);
                        fragmentTransaction.commit();
                        break;
                    case R.id.daily:
                        Intent i = new Intent(MainActivity.this,DailyActivity.class);
                        startActivity(i);
                        break;
                    case R.id.attendance:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,atten);
                        fragmentTransaction.commit();
                        break;
                    case R.id.lect:
                        // lecttype comes from R.string.lect_type. Only the exact value "Daywise"
                        // picks the day-wise fragment, and any other value picks the pager.
                        if (lecttype.equals("Daywise")) {
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame,lectday);
                            fragmentTransaction.commit();
                        }
                        else
                        {
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame,lect);
                            fragmentTransaction.commit();
                        }
                        break;
                    case R.id.testschedule:
                        // newInstance builds a new fragment on every selection, so the "Schedule"
                        // mode argument travels with that instance.
                        TestsFragment test2 = TestsFragment.newInstance("Schedule");
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,test2);
                        fragmentTransaction.commit();
                        break;
                    case R.id.testattendance:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,testatt);
                        fragmentTransaction.commit();
                        break;
                    case R.id.testresults:
                        TestsFragment test3 = TestsFragment.newInstance("Results");
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,test3);
                        fragmentTransaction.commit();
                        break;
                    case R.id.gallery:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,gal);
                        fragmentTransaction.commit();
                        break;
                    case R.id.notes:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,notes);
                        fragmentTransaction.commit();
                        break;
                    case R.id.emergency:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,viewemer);
                        fragmentTransaction.commit();
                        break;
                    case R.id.remarks:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,rem);
                        fragmentTransaction.commit();
                        break;
                    case R.id.Suggestion:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame,sug);
                        fragmentTransaction.commit();
                        break;
                    // Any menu id without a case, including one added to the menu resource but not
                    // here, ends in this toast.
                    default:
                        Toast.makeText(getApplicationContext(),"Somethings Wrong",Toast.LENGTH_SHORT).show();
                }
                return true;
            }

        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Both overrides only defer to the superclass, so the toggle behaves as the standard
        // drawer toggle with the given open and close labels.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.lbl_open,R.string.lbl_close)
        {
                    @Override
                    public void onDrawerClosed(View drawerView)
                    {
                    super.onDrawerClosed(drawerView);
                    }

                    @Override
                    public void onDrawerOpened(View drawerView)
                    {
                     super.onDrawerOpened(drawerView);
                    }
        };
        // syncState aligns the toolbar's drawer icon with the drawer's current state; it needs the
        // listener attached first.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // The "Menu" extra lets a caller open a given screen directly. For example, "Homework"
        // starts DailyActivity with Tab=Homework, and this branch puts no fragment into the frame.
        String s = getIntent().getStringExtra("Menu");
        if (s!=null) {
            Log.i("Extra",s);
            if (s.equals("Notice")) {
                Log.i("Extra","1");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, not);
                fragmentTransaction.commit();
            } else if (s.equals("Homework")) {
                Log.i("Extra","2");
                Intent i7 = new Intent(MainActivity.this,DailyActivity.class);
                i7.putExtra("Tab","Homework");
                startActivity(i7);
            }
            else if (s.equals("Classwork")) {
                Log.i("Extra","3");
                Intent i7 = new Intent(MainActivity.this,DailyActivity.class);
                i7.putExtra("Tab","Classwork");
                startActivity(i7);
            }
            else if (s.equals("Assignment")) {
                Log.i("Extra","4");
                Intent i7 = new Intent(MainActivity.this,DailyActivity.class);
                i7.putExtra("Tab","Assignment");
                startActivity(i7);
            }
            else if (s.equals("Attendance")) {
                Log.i("Extra","5");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,atten);
                fragmentTransaction.commit();
            }
            else if (s.equals("Remarks")) {
                Log.i("Extra","6");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,rem);
                fragmentTransaction.commit();
            }
            else if (s.equals("Results")) {
                Log.i("Extra","7");
                // Three extras map onto ExamFragment modes: "Results" and "Syllabus" keep their
                // names, while "Exam Timetable" becomes the "Examination" mode.
                ExamFragment exm3 = ExamFragment.newInstance("Results");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,exm3);
                fragmentTransaction.commit();
            }
            else if (s.equals("Syllabus")) {
                Log.i("Extra","8");
                ExamFragment exm3 = ExamFragment.newInstance("Syllabus");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,exm3);
                fragmentTransaction.commit();
            }
            else if (s.equals("Exam Timetable")) {
                Log.i("Extra","9");
                ExamFragment exm3 = ExamFragment.newInstance("Examination");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,exm3);
                fragmentTransaction.commit();
            }
            else if (s.equals("Fees")) {
                Log.i("Extra","10");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,fees);
                fragmentTransaction.commit();
            }
            else if (s.equals("Gallery")) {
                Log.i("Extra","11");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,gal);
                fragmentTransaction.commit();
            }
            else if (s.equals("Bus Route")) {
                Log.i("Extra","12");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,bus);
                fragmentTransaction.commit();
            }
            else if (s.equals("Meal Calendar")) {
                Log.i("Extra","13");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,meal);
                fragmentTransaction.commit();
            }
            else if (s.equals("Notes")) {
                Log.i("Extra","14");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,notes);
                fragmentTransaction.commit();
            }
            else if (s.equals("TOD")) {
                Log.i("Extra","15");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,over);
                fragmentTransaction.commit();
            }
            else if (s.equals("Emergency")) {
                Log.i("Extra","16");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,viewemer);
                fragmentTransaction.commit();
            }
            else if (s.equals("Lecture-Daywise")) {
                Log.i("Extra","17");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,lectday);
                fragmentTransaction.commit();
            }
            else if (s.equals("Lecture-Fixed")) {
                Log.i("Extra","18");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,lect);
                fragmentTransaction.commit();
            }
            else if (s.equals("Test Schedule")) {
                Log.i("Extra", "19");
                TestsFragment test1 = TestsFragment.newInstance("Schedule");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, test1);
                fragmentTransaction.commit();
            }
            else if (s.equals("Test Result")) {
                Log.i("Extra","20");
                TestsFragment test = TestsFragment.newInstance("Results");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, test);
                fragmentTransaction.commit();
            }
            else if (s.equals("Test Attendance")) {
                Log.i("Extra","21");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, testatt);
                fragmentTransaction.commit();
            }
            else {
                // Any other non-null value, including an empty string, falls back to the reused
                // grid field.
                Log.i("Extra","Last");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame,grid);
                fragmentTransaction.commit();
            }
        }
        else {
            Log.i("Extra","EMPTY");
            // With no extra a fresh grid is built. These locals shadow the grid and
            // fragmentTransaction fields, which stay unchanged.
            GridhomeFragment grid = new GridhomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, grid);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Sets the toolbar title back to the app name each time the activity returns to the
        // foreground.
        String Title = getResources().getString(R.string.app_name);
        setTitle(Title);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Log.i("Paused","Called");
        // Runs on every pause, including when DailyActivity, the dialer or a store app comes to
        // the front. It sends whatever Srno, Role, B_Code and Medium hold when the background
        // thread reads them.
        AsyncCallLastseen task1 = new AsyncCallLastseen();
        task1.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // action_sort opens an about dialog built from the app name and address resources; its
        // single button opens the developer profile screen.
        if (id == R.id.action_sort) {
            int versionCode = 1;
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this,R.style.AppTheme_Dark_Dialog).create();
            alertDialog.setTitle(Appname);
            alertDialog.setMessage(" " + Address + "\n Version: " + Integer.toString(versionCode) + "\n\n Developed by: Northwind Apps");
            alertDialog.setIcon(R.drawable.logo);
            alertDialog.setButton("Show Developer Profile",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(MainActivity.this, NorvoLorActivity.class);
                    startActivity(i);
                }
            });
            alertDialog.show();
        } else
        if (id == R.id.action_search) {
            // Same switch-account steps as the Switch button in the action menu, minus collapsing
            // that menu.
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                registerationPrefsEditor.putString("UserSelection", "0");
                registerationPrefsEditor.commit();
                Intent i = new Intent(MainActivity.this, UserSelectionActivityNew.class);
                finish();
                startActivity(i);
            }
            else
            {
                Toast.makeText(MainActivity.this,"No Internet Connection - Can't Switch Accounts",Toast.LENGTH_LONG).show();
            }
        } else {
            // Unhandled ids go to the superclass, while both handled branches fall through to
            // return true and consume the event.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Static, so one timestamp is shared by every instance and outlives a recreated activity
     * within the same process.
     */
    private static long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // First press within a second returns to the home grid; a quick second press exits
        if (lastBackPressTime < System.currentTimeMillis() - 1000) {
            Log.i("EDUCARE", "im inside if condition");
            lastBackPressTime = System.currentTimeMillis();
            // Worked example: a press at t=5000 ms with the stored time 0 shows the grid and
            // stores 5000. A press at 5600 tests 5000 < 4600, which is false, so it goes back. A
            // press at 6200 instead tests 5000 < 5200, which is true, and shows the grid again.
            // Each first press builds a new grid fragment rather than reusing the grid field.
            GridhomeFragment grid = new GridhomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, grid);
            fragmentTransaction.commit();
        } else {
            super.onBackPressed();
    }

}

    /**
     * Fetches one student's details, keyed by the Srno and Role held when it runs. Results go into
     * the activity's fields and preferences, not into the task's own return value.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void>
    {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            // Any failure here, whether network, JSON parsing or a missing key, restores the
            // stored student values and tells the user.
            // Nothing is written to preferences in that case, because the save is posted only
            // after the loop finishes.
            try {
                    //Fetching with Student ID and Role
                    Log.i("srno",Srno);
                    Log.i("role",Role);
                    ServiceSetPara serv = new ServiceSetPara();
                    // The raw response must parse as a JSON array, or the JSONArray constructor
                    // throws into the catch below.
                    jsonStr = serv.JSONGETDATA(Srno,Role,"GetData");
                    JSONArray arr = new JSONArray(jsonStr);
                    Log.i("Response Login", jsonStr);

                    // le is the character count of the response text, not the number of array
                    // entries.
                    int le = jsonStr.length();
                    System.out.println(le);
                    // Every element overwrites the same nine fields, so only the last object's
                    // values survive. For example, with two objects whose Std values are 5 and 6,
                    // Std ends as 6. An empty array leaves the earlier values in place, and they
                    // are saved as they stand.
                    for(int i=0;i<arr.length();i++) {

                        JSONObject obj = arr.getJSONObject(i);
                        B_Code = obj.getString("B_Code");
                        B_Name = obj.getString("B_Name");
                        Type = obj.getString("Type");
                        Medium = obj.getString("Medium");
                        Grno = obj.getString("GR_No");
                        Rollno = obj.getString("Roll_No");
                        Batch = obj.getString("Batch");
                        Std = obj.getString("Std");
                        Div = obj.getString("Div");
                    }
                Log.i("Students",students.toString());
                Log.i("SID",stdid.toString());
                // The save runs on the UI thread after the loop has set every field. Writing "1"
                // under UserSelection keeps later launches from taking the redirect in onCreate,
                // which fires only on "0". SName is the name the spinner listener captured.
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("Success","Saving Default User and entering");
                        registerationPrefsEditor.putString("UserSelection", "1");
                        registerationPrefsEditor.putString("Student Name", SName);
                        registerationPrefsEditor.putString("SrNo", Srno);
                        registerationPrefsEditor.putString("Role", Role);
                        registerationPrefsEditor.putString("BCode", B_Code);
                        registerationPrefsEditor.putString("BName", B_Name);
                        registerationPrefsEditor.putString("Type", Type);
                        registerationPrefsEditor.putString("Medium", Medium);
                        registerationPrefsEditor.putString("GrNo", Grno);
                        registerationPrefsEditor.putString("Rollno", Rollno);
                        registerationPrefsEditor.putString("Batch", Batch);
                        registerationPrefsEditor.putString("Std", Std);
                        registerationPrefsEditor.putString("Div", Div);
                        registerationPrefsEditor.commit();
                        Log.i("Success", "Saving Complete");
                    }
                });
            }
            catch(Exception e)
            {
                Log.e("GetData", "Loading student details failed", e);
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Only Srno, B_Code and Medium go back to their stored values, so the next
                        // last-seen report uses the saved student. Role and the display fields
                        // keep whatever they held in memory.
                        Srno = registrationPreferences.getString("SrNo","");
                        B_Code = registrationPreferences.getString("BCode","");
                        Medium = registrationPreferences.getString("Medium","");
                        Toast.makeText(MainActivity.this, "Could not load student details", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }
        protected void onPostExecute(String message) {
            if (message != null) {
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Reports the current student on each pause. It keeps no result, and any exception, including
     * a failed call, is caught and ignored, so a failure leaves no mark beyond a missing response
     * log line.
     */
    private class AsyncCallLastseen extends AsyncTask<String, Void, Void>
    {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("Pause","Webservice Started");
        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                Log.i("srno",Srno);
                Log.i("role",Role);
                Log.i("bcode",B_Code);
                Log.i("medium",Medium);
                ServiceSetPara serv = new ServiceSetPara();
                // UID comes from R.string.uid and is the same on every call, while the other four
                // arguments are the activity's in-memory values at this moment.
                jsonStr1 = serv.JSONINSERTLASTSEEN(Srno, Role, UID, B_Code, Medium, "InsertLastseen");
                Log.i("Response Lastseen",jsonStr1);

            }
            catch(Exception e)
            {

            }
            return null;
        }
        protected void onPostExecute(String message) {
            if (message != null) {
                Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Shows a one-button message dialog in the given context. status picks the icon, success for
     * true and fail for false, and it is unboxed, so a null status throws before the dialog
     * appears. The OK handler is empty because the button dismisses the dialog itself.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    public void showLogoutDialog(){
    }
}
