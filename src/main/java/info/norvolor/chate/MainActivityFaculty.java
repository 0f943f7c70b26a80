/*
 * Runs the faculty home screen: a toolbar and navigation drawer whose items swap fragments into
 * the R.id.frame container, and a floating action menu with app-validity, dial, rate and logout
 * actions. onCreate reads the faculty's identity and organisation from the "MyPrefs" shared
 * preferences, wires every listener, and picks the first fragment from the "Menu" intent extra.
 * The fragments are kept in fields created with the activity and reused each time their item is
 * picked. Two AsyncTasks call ServiceSetAdmin off the main thread: one fetches the organisation's
 * start and end dates for a popup, and the other records a last-seen entry on every pause. Both
 * tasks read FAC_ID, B_Code and UID, which onCreate must set before either task can run.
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
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import info.norvolor.chate.adminclickshare.AdminClickShareFragment;
import info.norvolor.chate.adminlecture.AdminLectureFragment;
import info.norvolor.chate.adminnotice.AdminNoticeFragment;
import info.norvolor.chate.adminremarks.AdminRemarksFragment;
import info.norvolor.chate.adminsearchstudent.AdminSearchStudent;
import info.norvolor.chate.adminsuggestion.ViewSuggestionFragment;
import info.norvolor.chate.admintod.AdminTodFragment;
import info.norvolor.chate.chatadminlist.AdminChatListFragment;
import info.norvolor.chate.adminviewlectures.LectFacultyFragment;
import info.norvolor.chate.facultyattendance.FacultyAttendance;
import info.norvolor.chate.facultyleave.FacultyLeaveFragment;
import info.norvolor.chate.gridfaculty.FacultyGridhomeFragment;
import info.norvolor.chate.intro.IntroActivity;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.viewemergencycircular.ViewEmergencyFragment;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivityFaculty extends AppCompatActivity  {

    /**
     * Name of the shared-preferences file. Every login value read in onCreate comes from this one
     * file, and the YES button in the logout dialog clears all of it.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * jsonStr holds the org-details response and jsonStr1 the last-seen response; both are written
     * from background threads by the AsyncTasks below.
     */
    String jsonStr,jsonStr1,Appname,Address,CallPhone;
    String  UID,Mobile,Type;
    String Std,Div,Batch,stdgrno, stdname,stdrollno,stdclass,stddiv,stdbatch,stdtype,Role,Medium;
    String B_Name,Grno,Rollno,SName,Srno;
    TextView TVAdminname, TVAdminDesig;
    TextView TVClass,TVDiv,TVGrno,TVOrgname,TVSID,TVStudentname;
    String Adminname, AdminDesignation,Orgname;
    String FAC_ID,B_Code;
    /**
     * Filled by AsyncCallWSDATA from the last object in the org-details array, then read by the
     * popup it posts to the main thread.
     */
    String startdate,enddate;
    String Org_Name;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private FloatingActionButton fab;
    ConnectionDetector cd;
    /**
     * Read again just before each network action instead of trusting the value from onCreate,
     * because connectivity can change while the activity is open.
     */
    Boolean isInternetPresent = false;
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    private NavigationView navigationView;
    private ArrayList<String> students;
    private ArrayList<String> stdid;
    /**
     * Shared by the drawer listener and the intent-extra branches. Each use begins a new
     * transaction, so this field only holds the most recent one.
     */
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faculty_activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Log.i("REDIRECT","FACULTY SUCCESS");
        // MODE_PRIVATE limits the file to this app. Every preference below is read once here, so
        // later changes to the file are not seen until the activity is created again.
        registrationPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Appname=getApplicationContext().getResources().getString(R.string.app_name);
        Address=getApplicationContext().getResources().getString(R.string.address);
        CallPhone=getApplicationContext().getResources().getString(R.string.masyssupport);
        UID=getApplicationContext().getResources().getString(R.string.uid);
        // Both default to the empty string when the key is absent, and AsyncCallLastseen sends and
        // logs them exactly as read here.
        B_Code=registrationPreferences.getString("BCode", "");
        FAC_ID=registrationPreferences.getString("Faculty ID", "");
        cd = new ConnectionDetector(this);
        // Initial value only; the Validity click and onPause each read it again before making a
        // request.
        isInternetPresent = cd.isConnectingToInternet();
        View Validity=findViewById(R.id.app_validity);
        View Call=findViewById(R.id.call);
        View Rate=findViewById(R.id.rate);
        View Logout=findViewById(R.id.logout);
        final FloatingActionsMenu menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        // Starts the action menu closed so that it matches the overlay frame, which the next lines
        // make fully transparent.
        menuMultipleActions.collapse();
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // setAlpha takes 0 to 255; 0 hides the overlay's background while the menu is closed.
        frameLayout.getBackground().setAlpha(0);
        // Looks up the same multiple_actions view as menuMultipleActions, so both names refer to
        // one menu object.
        final FloatingActionsMenu fabMenu = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        // While the menu is open the overlay dims to alpha 240 of 255 and takes every touch,
        // closing the menu instead of letting the touch reach the views underneath. Closing the
        // menu sets alpha back to 0 and removes the touch listener so touches pass through again.
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                frameLayout.getBackground().setAlpha(240);
                frameLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        fabMenu.collapse();
                        // Returning true consumes the event, so nothing behind the overlay reacts
                        // to the tap that closes the menu.
                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                frameLayout.getBackground().setAlpha(0);
                frameLayout.setOnTouchListener(null);
            }
        });
        Validity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at click time. Only a positive result starts the
                // org-details task; otherwise the no-internet dialog is shown and no request is
                // made.
                isInternetPresent = cd.isConnectingToInternet();
                Log.i("Clicked", "OK");
                if (isInternetPresent) {
                    menuMultipleActions.collapse();
                    // An AsyncTask instance can run only once, so each click builds a new one.
                    AsyncCallWSDATA task = new AsyncCallWSDATA();
                    task.execute();

                } else {
                    NoInternet(MainActivityFaculty.this, "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });
        Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the support number filled in but does not
                // place the call, so no call permission is needed.
                intent.setData(Uri.parse("tel:" +CallPhone));
                menuMultipleActions.collapse();
                startActivity(intent);


            }
        });
        Rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=info.norvolor.chate&hl=en"));
                menuMultipleActions.collapse();
                // If no installed app handles the market scheme, startActivity throws
                // ActivityNotFoundException; catching it shows a toast instead of crashing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                }

            }
        });
        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuMultipleActions.collapse();
                android.app.AlertDialog.Builder alertDialog=new android.app.AlertDialog.Builder(MainActivityFaculty.this);
                alertDialog.setTitle("Warning...");
                alertDialog.setMessage("Do you really want to Log Out ?");
                alertDialog.setIcon(R.drawable.exit);
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick (DialogInterface dialog, int which) {
                        // commit writes synchronously, so the preferences are already empty before
                        // IntroActivity starts. finish removes this activity, so Back cannot
                        // return to the faculty screen.
                        registrationPreferences.edit().clear().commit();
                        Intent i = new Intent(MainActivityFaculty.this,IntroActivity.class);
                        menuMultipleActions.collapse();
                        finish();
                        startActivity(i);
                    }
                });
                // NO has an empty listener, so pressing it only dismisses the dialog.
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
                {
                    public void onClick (DialogInterface dialog, int which)
                    {

                    }
                }) ;
                alertDialog.show();
            }
        });

        // Org is shown later in the validity popup. Role and Mobile are read with empty defaults.
        Orgname=registrationPreferences.getString("Org", "");
        Role=registrationPreferences.getString("Role", "").toString();
        Mobile=registrationPreferences.getString("Username","").toString();

        navigationView = (NavigationView) findViewById(R.id.navigationView);
        TVAdminname=(TextView)navigationView.findViewById(R.id.tvadminname);
        TVAdminDesig=(TextView)navigationView.findViewById(R.id.tvadmindesignation);
        // Faculty Name and Qualification fill the drawer header; absent keys give empty text, and
        // the qualification line then shows only its fixed label.
        Adminname=registrationPreferences.getString("Faculty Name","");
        AdminDesignation=registrationPreferences.getString("Qualification", "");
        TVAdminname.setText(Adminname);
        TVAdminDesig.setText("Qualification: "+AdminDesignation);


        // Each drawer item either replaces the content frame with its stored fragment or, for
        // Rate, opens the store page; an unknown id shows a toast. drawerLayout is assigned
        // further down in onCreate, which works because this callback only runs after onCreate has
        // returned.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Flips the tapped item's checked mark: a checked item becomes unchecked, and an
                // unchecked one becomes checked.
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);

                // Closes the drawer before the swap so that the new screen is not left behind it.
                drawerLayout.closeDrawers();

                switch (menuItem.getItemId()) {

                   case R.id.Lecture:
                       fragmentTransaction = getSupportFragmentManager().beginTransaction();
                       // replace removes whatever fragment is in R.id.frame and adds this field's
                       // instance. The same object comes back every time this item is picked
                       // during the activity's life.
                       fragmentTransaction.replace(R.id.frame, lectfac);
                       fragmentTransaction.commit();
                       break;
                    case R.id.Support:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, sup);
                        fragmentTransaction.commit();
                        break;
                    // Same store intent and ActivityNotFoundException fallback as the floating
                    // Rate action, without collapsing the floating menu.
                    case R.id.Rate:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=info.norvolor.chate&hl=en"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.factod:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, tod);
                        fragmentTransaction.commit();
                        break;
                    case R.id.facnotice:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminnotice);
                        fragmentTransaction.commit();
                        break;
                    case R.id.fac_clickshare:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, clickshare);
                        fragmentTransaction.commit();
                        break;
                    case R.id.facstdremarks:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminremarks);
                        fragmentTransaction.commit();
                        break;
                    case R.id.facstddetails:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminsearch);
                        fragmentTransaction.commit();
                        break;
                    case R.id.fac_attendance:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fac_att);
                        fragmentTransaction.commit();
                        break;
                    case R.id.fac_leaveapplication:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fac_leave);
                        fragmentTransaction.commit();
                        break;
                    case R.id.facaadminmessage:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminlist);
                        fragmentTransaction.commit();
                        break;
                    case R.id.fac_emergency:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, viewemer);
                        fragmentTransaction.commit();
                        break;

                    default:
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                }

                // Returning true tells the navigation view the item was handled, so it is shown as
                // selected.
                return true;
            }
        });

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The toggle links the toolbar's drawer icon to the drawer layout. The overridden
        // callbacks only call the base class.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.lbl_open, R.string.lbl_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState sets the icon to match whether the drawer is currently open or closed.
        actionBarDrawerToggle.syncState();
        //Checking Extras...
        String menuFragment = getIntent().getStringExtra("Menu");
        // The "Menu" extra chooses the first screen: emergency circulars, lectures, suggestions,
        // attendance or chat. Any other non-null value falls back to the home grid. The suggestion
        // fragment is reachable only through this extra, since the drawer switch has no case for
        // it.
        if(menuFragment != null){
            Log.i("Extra", menuFragment);
            if((menuFragment.equals("Faculty-Emergency"))){
                Log.i("Extra", "1");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, viewemer);
                fragmentTransaction.commit();
            }
            else   if((menuFragment.equals("Faculty-Lecture"))){
                Log.i("Extra", "2");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, lectfac);
                fragmentTransaction.commit();
            }
            else if((menuFragment.equals("Faculty-Suggestion"))){
                Log.i("Extra", "2");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, adminsuggestion);
                fragmentTransaction.commit();
            }
            else if((menuFragment.equals("Faculty-Attendance"))){
                Log.i("Extra", "3");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fac_att);
                fragmentTransaction.commit();
            }
            else  if((menuFragment.equals("Faculty-Chat"))){
                Log.i("Extra", "4");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, adminlist);
                fragmentTransaction.commit();
            }

       else
            {
                Log.i("Extra", "Last");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, grid);
                fragmentTransaction.commit();
            }

        }
        else {
            Log.i("Extra", "EMPTY");
            // With no extra, a new local grid fragment is created here. It shadows the grid field,
            // so the field's instance is not the one shown on this path.
            FacultyGridhomeFragment grid = new FacultyGridhomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, grid);
            fragmentTransaction.commit();
        }
    }

    /**
     * Field initializers run when the activity object is constructed, before onCreate, so every
     * fragment below already exists when onCreate and the drawer listener use it.
     */
    FacultyGridhomeFragment grid = new FacultyGridhomeFragment();
    AdminTodFragment tod = new AdminTodFragment();
    AdminNoticeFragment adminnotice = new AdminNoticeFragment();
    AdminSearchStudent adminsearch = new AdminSearchStudent();
    AdminRemarksFragment adminremarks = new AdminRemarksFragment();
    ViewSuggestionFragment adminsuggestion = new ViewSuggestionFragment();
    AdminClickShareFragment clickshare = new AdminClickShareFragment();
    AdminChatListFragment adminlist = new AdminChatListFragment();
    FacultyAttendance fac_att = new FacultyAttendance();
    FacultyLeaveFragment fac_leave = new FacultyLeaveFragment();

    ViewEmergencyFragment viewemer = new ViewEmergencyFragment();
    SupportFragment sup = new SupportFragment();
    AdminLectureFragment lect = new AdminLectureFragment();

    LectFacultyFragment lectfac = new LectFacultyFragment();

    @Override
    public void onResume() {
        super.onResume();
        String Title = getResources().getString(R.string.app_name);
        // Sets the app name as the title each time the activity returns to the foreground.
        setTitle(Title);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu; onOptionsItemSelected handles only the action_sort item.
        getMenuInflater().inflate(R.menu.admin_menu_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // action_sort opens an about dialog built from the app name and address string resources.
        // The version shown is the local versionCode, which is 1, and is not read from the
        // installed package.
        if (item.getItemId() == R.id.action_sort) {
            int versionCode = 1;
            final AlertDialog alertDialog;
            alertDialog = new AlertDialog.Builder(this,R.style.AppTheme_Dark_Dialog).create();
            // Setting Dialog Title
            alertDialog.setTitle(Appname);

            // Setting Dialog Message
            alertDialog.setMessage(" "+Address+"\n Version: "+Integer.toString(versionCode) + "\n\n Developed by: Acme Apps");
            // Setting Icon to Dialog
            alertDialog.setIcon(R.drawable.logo);

            // Setting developer profile button
            alertDialog.setButton("Show Developer Profile", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(MainActivityFaculty.this, NorvoLorActivity.class);
                    startActivity(i);
                }
            });
            // Showing Alert Message
            alertDialog.show();
            return true;
        }
        // Any other item goes to the base class, which returns false for items it does not handle.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so the timestamp outlives one activity instance and is shared by every
     * MainActivityFaculty in the process.
     */
    private static long lastBackPressTime = 0;
    @Override
    public void onBackPressed( ) {
        // The first Back press, or any press more than 1000 ms after the last recorded one,
        // records the time and shows the home grid. A second press within the second leaves the
        // activity. Example: a press at t=5000 ms with a stored 0 passes 0 < 4000 and shows the
        // grid; a press at 5600 checks 5000 < 4600, which is false, so super.onBackPressed runs.
        if ( lastBackPressTime < System.currentTimeMillis( ) - 1000 ) {
            Log.i("EDUCARE","im inside if condition");
            lastBackPressTime = System.currentTimeMillis( );
            FacultyGridhomeFragment grid = new FacultyGridhomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, grid);
            fragmentTransaction.commit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * General message dialog: status picks the success or fail icon, and the OK button's empty
     * listener only dismisses it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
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

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("Paused","Called");
        // Runs on every pause, including when the activity finishes on logout or Back. If
        // connected, the last-seen update is posted in the background; if not, the no-internet
        // dialog is shown instead.
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            AsyncCallLastseen task1 = new AsyncCallLastseen();
            task1.execute();
        }
        else
        {
            NoInternet(MainActivityFaculty.this, "No Internet Connection", "You don't have internet connection.", false);
        }

    }

    /**
     * Same dialog pattern as showAlertDialog, but with the dark dialog theme and the no-internet
     * icon when status is false, which is what every caller here passes.
     */
    public void  NoInternet(Context context, String title, String message, Boolean status)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Sends the faculty's last-seen record. It takes no arguments, returns null, and discards any
     * failure.
     */
    private class AsyncCallLastseen extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("Pause","Webservice Started");

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Logs the ids before the call; both come from preferences with an empty default.
                Log.i("facid", FAC_ID);
                Log.i("bcode",B_Code);
                //Call WebService
                ServiceSetAdmin serv = new ServiceSetAdmin();

                // Passes FAC_ID, UID from the string resources, B_Code and the fixed operation
                // name "InsertLastseen". The response is only logged. Any exception from the call
                // or the logging lands in the empty catch, and the task ends silently.
                jsonStr1 = serv.JSONFACULTYLASTSEEN(FAC_ID,UID,B_Code,"InsertLastseen");
                Log.i("Response Lastseen",jsonStr1);

            } catch (Exception e) {
            }
            return null;
        }
        protected void onPostExecute(String message) {
            if (message != null) {
                Toast.makeText(MainActivityFaculty.this, message, Toast.LENGTH_LONG).show();

            }

        }
    }

    /**
     * Fetches organisation details for the validity popup. It is started only from the Validity
     * action, and only after a successful connectivity check.
     */
    private class AsyncCallWSDATA extends
            AsyncTask<String, Void, Void> {
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(String... params) {
            try {
                //Call WebService
                ServiceSetAdmin serv = new ServiceSetAdmin();
                // The response must parse as a JSON array. If it does not, the JSONArray
                // constructor throws, the catch swallows the exception, and no popup appears.
                jsonStr = serv.JSONGETORGDETAILS(UID,"GetOrgDetails");
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("Org Details",jsonStr);
                // le is the character count of the raw response, not the number of array entries.
                int le = jsonStr.length();
                System.out.println(le);
                // Each iteration overwrites both dates, so only the last object's Start_Date and
                // End_Date remain; with two entries, the second one wins. An object missing either
                // key throws JSONException, which ends the task without a popup.
                for (int i1 = 0; i1 < arr.length(); i1++) {
                    JSONObject obj = arr.getJSONObject( i1 );
                    startdate = obj.getString("Start_Date");
                    enddate = obj.getString("End_Date");
                }
                // For an empty array the dates keep their earlier values. On a first run they are
                // still null, so toString throws NullPointerException and the catch suppresses the
                // popup.
                Log.i("START DATE",startdate.toString());
                Log.i("END DATE",enddate.toString());


                // doInBackground runs off the main thread, but dialogs must be built and shown on
                // it, so the popup is posted with runOnUiThread. The dates it reads were set
                // above, before the post.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("Success","Showing Popup");
                        final android.app.AlertDialog alertDialog;
                        // The dark-themed dialog combines Orgname, read from the "Org" preference
                        // in onCreate, with the two dates from this response.
                        alertDialog = new android.app.AlertDialog.Builder(MainActivityFaculty.this,R.style.AppTheme_Dark_Dialog).create();
                        // Setting Dialog Title
                        alertDialog.setTitle(Appname);
                        // Setting Dialog Message
                        alertDialog.setMessage(" "+Orgname+"\n Start Date: "+startdate+"\n End Date: "+enddate+" ");
                        // Setting Icon to Dialog
                        alertDialog.setIcon(R.drawable.logo);

                        // Setting OK Button
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // Showing Alert Message
                        alertDialog.show();
                    }
                });

            } catch (Exception e) {
            }
            // null is the only result, since the popup has already been posted to the main thread.
            return null;
        }
        protected void onPostExecute(String message) {
            if (message != null) {
                Toast.makeText(MainActivityFaculty.this, message, Toast.LENGTH_LONG).show();

            }

        }
    }


}
