/*
 * Hosts the administrator's home screen: a toolbar with a navigation drawer whose items swap
 * fragments into the R.id.frame container, plus a floating action menu for the validity check,
 * dialing support, rating the app and logging out. onCreate wires every listener, reads the
 * logged-in admin's name and designation from the shared preferences file, and picks the first
 * fragment from the "Menu" intent extra, falling back to the grid home fragment. The validity
 * action runs AsyncCallWSDATA, which fetches organization start and end dates from the web service
 * off the main thread and posts a dialog back through runOnUiThread. A back press first returns to
 * the grid home and leaves the activity only on a quick second press.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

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
import info.norvolor.chate.gridadmin.AdminGridhomeFragment;
import info.norvolor.chate.intro.IntroActivity;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivityAdmin extends AppCompatActivity
{
    private Toolbar toolbar;
    private NavigationView navigationView;
    private FloatingActionButton fab;
    FragmentTransaction fragmentTransaction;
    private DrawerLayout drawerLayout;
    /**
     * Name of the private preferences file that onCreate reads for organization, role, username,
     * admin name and designation; the logout action clears every key in it.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Filled in onCreate: Appname, Address, CallPhone and UID come from string resources, and the
     * rest come from preferences, defaulting to an empty string when a key is missing.
     */
    String Srno,Type,SName,UID,Appname,Address,CallPhone,Org_Name,Medium,Std,Div,Batch,B_Code,B_Name,Orgname,Role,Mobile,Rollno,Grno,Adminname,AdminDesignation;
    TextView TVStudentname,TVSID,TVAdminname,TVAdminDesig,TVOrgname,TVClass,TVDiv,TVGrno;
    private ArrayList<String> stdid;
    private ArrayList<String> students;
    String stdname;
    String stdrollno;
    String stdgrno;
    String stdclass;
    String stddiv;
    String stdtype;
    String stdbatch;
    String startdate,enddate,jsonStr;
    /**
     * isInternetPresent is refreshed on each validity click, so that check reflects connectivity
     * at tap time rather than at startup.
     */
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * These fragments are created once per activity and reused by the drawer and intent-extra
     * handlers, so choosing the same item again puts the same object back into the container; the
     * faculty list screens are the exception and get a fresh instance each time.
     */
    AdminGridhomeFragment grid=new AdminGridhomeFragment();
    AdminTodFragment tod=new AdminTodFragment();
    AdminNoticeFragment adminnotice=new AdminNoticeFragment();
    AdminHolidayFragment adminholiday=new AdminHolidayFragment();
    AdminSearchStudent adminsearch=new AdminSearchStudent();
    AdminRemarksFragment adminremarks=new AdminRemarksFragment();
    AdminOrgFeesReport adminorgfees=new AdminOrgFeesReport();
    ViewSuggestionFragment adminsuggestion=new ViewSuggestionFragment();
    EmergencyCircularFragment circular=new EmergencyCircularFragment();
    AdminClickShareFragment clickshare=new AdminClickShareFragment();
    FacultyLeaveAction leave=new FacultyLeaveAction();
    FacultyChatListFragment fac=new FacultyChatListFragment();
    AdminLectureFragment lect=new AdminLectureFragment();
    SupportFragment sup = new SupportFragment();
    EmerCircularNewFragment circularnew=new EmerCircularNewFragment();
    ViewLecturesFilterFragment lectfilter=new ViewLecturesFilterFragment();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_activity_main);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        registrationPreferences = this.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Read once here; UID is what the validity task sends to the service, and CallPhone is the
        // number the call action dials.
        Appname = getApplicationContext().getResources().getString(R.string.app_name);
        Address = getApplicationContext().getResources().getString(R.string.address);
        CallPhone = getApplicationContext().getResources().getString(R.string.masyssupport);
        UID= getApplicationContext().getResources().getString(R.string.uid);
        cd=new ConnectionDetector(this);
        isInternetPresent=cd.isConnectingToInternet();
        View Validity = findViewById(R.id.app_validity);
        View Call = findViewById(R.id.call);
        View Rate = findViewById(R.id.rate);
        View Logout = findViewById(R.id.logout);
        final FloatingActionsMenu menuMultipleActions = (FloatingActionsMenu)findViewById(R.id.multiple_actions);
        // Starts collapsed so the dimming overlay below begins hidden.
        menuMultipleActions.collapse();
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // Alpha runs from 0 to 255, so 0 leaves the overlay frame's background fully transparent
        // until the menu opens.
        frameLayout.getBackground().setAlpha(0);
        // fabMenu and menuMultipleActions refer to the same view, found by the same id.
        final FloatingActionsMenu fabMenu = (FloatingActionsMenu)findViewById(R.id.multiple_actions);
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener()
        {
            @Override
            public void onMenuExpanded()
            {
                // At 240 of 255 the content is almost fully dimmed while the menu is open, and the
                // touch listener consumes any tap on the overlay and collapses the menu, which in
                // turn triggers onMenuCollapsed.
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
                // Undoes both effects of expansion: it clears the dim and drops the listener so
                // the frame no longer swallows touches.
                frameLayout.getBackground().setAlpha(0);
                frameLayout.setOnTouchListener(null);
            }
        });
        Validity.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Re-checked on every tap; when offline the click does nothing visible, so the
                // menu stays open and no task starts.
                isInternetPresent=cd.isConnectingToInternet();
                Log.i("Clicked", "OK");
                if (isInternetPresent) {
                    menuMultipleActions.collapse();
                    // A new task object is needed each time, because an AsyncTask instance can
                    // execute only once.
                    new AsyncCallWSDATA().execute();

                }
            }
        });
        Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                intent.setData(Uri.parse("tel:" + CallPhone));
                menuMultipleActions.collapse();
                startActivity(intent);
            }
        });
        Rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=info.norvolor.chate&hl=en"));
                menuMultipleActions.collapse();
                // The catch covers devices that have no app able to open the store link scheme.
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
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivityAdmin.this);
                alertDialog.setTitle("Warning...");
                alertDialog.setMessage("Do you really want to Log Out ?");
                alertDialog.setIcon(R.drawable.exit);
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // commit() writes synchronously, so the cleared login is stored before the
                        // activity finishes; every key in the file is removed, not just the admin
                        // fields.
                        registrationPreferences.edit().clear().commit();
                        Intent i = new Intent(MainActivityAdmin.this, IntroActivity.class);
                        menuMultipleActions.collapse();
                        // finish() drops this screen, so going back from IntroActivity does not
                        // return to the admin home.
                        finish();
                        startActivity(i);
                    }
                });
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });

        Orgname=registrationPreferences.getString("Org","");
        // toString on a String returns the same string; these values are empty when the key is
        // absent.
        Role=registrationPreferences.getString("Role","").toString();
        Mobile=registrationPreferences.getString("Username","").toString();
        navigationView=(NavigationView)findViewById(R.id.navigationView);
        TVAdminname=(TextView)navigationView.findViewById(R.id.tvadminname);
        TVAdminDesig=(TextView)navigationView.findViewById(R.id.tvadmindesignation);
        Adminname=registrationPreferences.getString("Admin Name","");
        AdminDesignation=registrationPreferences.getString("Designation","");
        TVAdminname.setText(Adminname);
        // The "Designation: " prefix is shown even when the stored value is empty.
        TVAdminDesig.setText("Designation: "+AdminDesignation);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem)
            {
                // The tapped item's check state flips on each tap, so tapping the same item twice
                // leaves it unchecked even though its fragment is still shown.
                if (menuItem.isChecked())
                {
                    menuItem.setChecked(false);
                }
                else
                {
                    menuItem.setChecked(true);
                }
                // The drawer closes before the switch, so it also closes for Rate and for unknown
                // ids.
                drawerLayout.closeDrawers();
                switch (menuItem.getItemId())
                {
                    case R.id.admintod:
                      // Each case starts a fresh transaction because a FragmentTransaction can be
                      // committed only once; replace removes whatever fragment currently sits in
                      // R.id.frame.
                      fragmentTransaction = getSupportFragmentManager().beginTransaction();
                      fragmentTransaction.replace(R.id.frame, tod);
                      fragmentTransaction.commit();
                      break;
                    case R.id.adminnotice:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminnotice);
                        fragmentTransaction.commit();
                        break;
                    case R.id.adminholiday:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminholiday);
                        fragmentTransaction.commit();
                        break;
                    case R.id.adminstddetails:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminsearch);
                        fragmentTransaction.commit();
                        break;
                    case R.id.adminstdremarks:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminremarks);
                        fragmentTransaction.commit();
                        break;
                    case R.id.Lecture:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, lect);
                        fragmentTransaction.commit();
                        break;
                    case R.id.adminfacdetails:
                        // newInstance gets "Details" here and "Chat" in the next case, so one
                        // fragment class serves both the faculty details item and the faculty
                        // message item.
                        FacultyChatListFragment faclist1 = FacultyChatListFragment.newInstance("Details");
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, faclist1);
                        fragmentTransaction.commit();
                        break;
                    case R.id.adminfacmessage:
                        FacultyChatListFragment faclist = FacultyChatListFragment.newInstance("Chat");
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, faclist);
                        fragmentTransaction.commit();
                        break;
                    case R.id.adminfacleave:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, leave);
                        fragmentTransaction.commit();
                        break;
                    case R.id.adminsuggestion:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, adminsuggestion);
                        fragmentTransaction.commit();
                        break;
                    case R.id.adminemergency:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, circularnew);
                        fragmentTransaction.commit();
                        break;
                    case R.id.adminclickshare:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, clickshare);
                        fragmentTransaction.commit();
                        break;
                    case R.id.adminviewlecture:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, lectfilter);
                        fragmentTransaction.commit();
                        break;
                    case R.id.Support:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, sup);
                        fragmentTransaction.commit();
                        break;
                    case R.id.Rate:
                    // Same store-opening logic as the floating Rate action, including the fallback
                    // toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=info.norvolor.chate&hl=en"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), "No app found to open this link", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        // Reached for any menu id not handled by the cases above.
                        Toast.makeText(getApplicationContext(), "Somethings Wrong", Toast.LENGTH_SHORT).show();
                        break;
                }

                // Returning true tells NavigationView the selection was handled, for every id
                // including the default case.
                return true;
            }
        });
        // drawerLayout is assigned after the item listener is set, but the listener reads it only
        // when an item is tapped, which happens after onCreate returns.
        drawerLayout=(DrawerLayout)findViewById(R.id.drawerLayout);
        // The toggle draws the drawer icon in the toolbar and opens the drawer from it; both
        // overrides only call super.
        ActionBarDrawerToggle actionBarDrawerToggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.lbl_open,R.string.lbl_close)
        {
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
        // syncState aligns the toolbar icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        // The "Menu" extra picks the starting screen; for example, "Admin-Faculty Leave" opens the
        // leave fragment, while any other non-null value such as "Admin-Notice" falls through to
        // the grid home.
        String val=getIntent().getStringExtra("Menu");
        if (val != null)
        {
            Log.i("Extra", val);
            if (val.equals("Admin-Suggestion"))
            {
                Log.i("Extra", "1");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, adminsuggestion);
                fragmentTransaction.commit();
            } else if (val.equals("Admin-Faculty Leave"))
            {
                Log.i("Extra", "2");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, leave);
                fragmentTransaction.commit();
            }else if (val.equals("Admin-Chat"))
            {
                Log.i("Extra", "3");
                FacultyChatListFragment faclist = FacultyChatListFragment.newInstance("Chat");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, faclist);
                fragmentTransaction.commit();
            } else
            {
                Log.i("Extra", "Last");
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, grid);
                fragmentTransaction.commit();
            }
        } else
        {
            Log.i("Extra", "EMPTY");
            // These locals shadow the fields, so this grid instance is not the grid field and the
            // field fragmentTransaction is left untouched.
            AdminGridhomeFragment grid = new AdminGridhomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame,grid);
            fragmentTransaction.commit();
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Resets the title to the app name each time the activity comes back to the foreground.
        String Title=getResources().getString(R.string.app_name);
        setTitle(Title);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.admin_menu_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result=false;
        int id = item.getItemId();
        if (id == R.id.action_sort)
        {
            // The version shown in the dialog is fixed at 1 rather than read from the installed
            // package.
            int versionCode = 1;

            // The action_sort item opens a dialog with the address resource and the version, and
            // its single button starts NorvoLorActivity.
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppTheme_Dark_Dialog).create();
            alertDialog.setTitle(Appname);
            alertDialog.setMessage(" "+Address+"\n Version: " + Integer.toString(versionCode) + "\n\n Developed by: Northwind Apps");
            alertDialog.setIcon(R.drawable.logo);
            alertDialog.setButton("Show Developer Profile", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {

                    Intent i = new Intent(MainActivityAdmin.this, NorvoLorActivity.class);
                    startActivity(i);
                }
            });
            alertDialog.show();
            result=true;
        }else
        {
            // Any other item falls back to the default handling and its result.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    /**
     * Being static, the last-press time is kept across instances of this activity within the
     * process, starting at 0.
     */
    private static long back_pressed;
    @Override
    public void onBackPressed() {
        // Example: a first press at t=5000 ms with back_pressed 0 passes 0 < 4000, records 5000
        // and shows the grid home; a second press at t=5600 fails 5000 < 4600 and leaves through
        // super; a press at t=6200 would instead reset to the grid again.
        if (back_pressed < System.currentTimeMillis() - 1000) {
            Log.i("EDUCARE", "im inside if condition");
            back_pressed = System.currentTimeMillis();
            AdminGridhomeFragment grid = new AdminGridhomeFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame, grid);
            fragmentTransaction.commit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a titled dialog in the dark theme; status true picks the success icon and false the
     * no-internet icon, and OK only dismisses it.
     */
    public void NoInternet(Context context,String title,String message,Boolean status)
    {

        AlertDialog alertDialog = new AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();

    }


    /**
     * Runs the validity lookup off the main thread, and both the success path and the failure path
     * report back through dialogs posted with runOnUiThread.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void>
    {
        protected void onPreExecute() {
            super.onPreExecute();
        }
        boolean failure = false;

        @Override
        protected Void doInBackground(String... params)
        {
            try
            {
                ServiceSetAdmin serv=new ServiceSetAdmin();
                // Sends UID with the operation name; the reply is parsed as a JSON array of
                // objects carrying Start_Date and End_Date.
                jsonStr=serv.JSONGETORGDETAILS(UID,"GetOrgDetails");
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("Org Details", jsonStr);
                int le=jsonStr.length();
                System.out.println(le);
                // Each element overwrites the two fields, so with several rows the dates of the
                // last one are shown.
                for (int i = 0; i < arr.length(); i++)
                {
                    JSONObject obj = arr.getJSONObject(i);
                    startdate= obj.getString("Start_Date");
                    enddate=obj.getString("End_Date");

                }
                // If the array is empty and no earlier run set these fields, toString throws here
                // and control jumps to the catch, which shows the failure dialog.
                Log.i("START DATE",startdate.toString());
                Log.i("END DATE",enddate.toString());
                // Dialogs must be created on the main thread, so the result is posted there
                // instead of shown from the background thread.
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        Log.i("Success", "Showing Popup");
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivityAdmin.this,R.style.AppTheme_Dark_Dialog).create();
                        alertDialog.setTitle(Appname);
                        // The dates appear exactly as the raw strings returned by the service.
                        alertDialog.setMessage(" "+Orgname+"\n Start Date: "+startdate+"\n End Date: "+enddate+" ");
                        alertDialog.setIcon(R.drawable.logo);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        });
                        alertDialog.show();
                    }
                });
            }catch (Exception e){
                // Any exception in the fetch or the parse, such as a network failure or malformed
                // JSON, is logged and then reported through the no-internet style dialog.
                Log.e("Org Details", "Validity check failed", e);
                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        NoInternet(MainActivityAdmin.this, Appname, "Unable to load validity details. Please try again.", false);
                    }
                });
            }
            return null;
        }
        protected void onPostExecute(String message)
        {
            if (message != null)
            {
                Toast.makeText(MainActivityAdmin.this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
