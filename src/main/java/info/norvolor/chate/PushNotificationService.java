package info.norvolor.chate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * Handles GCM messages. Each one raises a per-section unread counter in MyPrefs and posts a
 * notification that opens the activity for the stored role.
 */
public class PushNotificationService extends GcmListenerService {

    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    int countNotification=0;

    String Role;

    String TAG = getClass().getName();

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // "message" is the notification text. "open" names the target section and may be null.
        String msg = data.getString("message");
        String open=data.getString("open");
        Log.i(TAG, "GCM Open received is "+open);
        Log.d(TAG, "GCM Message received is " + msg);

        notifyUser(getApplicationContext(),msg,open);
    }

    public void notifyUser(Context context, String data,String openfrag) {

        registrationPreferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, 0);
        registerationPrefsEditor = registrationPreferences.edit();
        int Count;
        // Counters change only when "open" is present. Homework, Classwork and Assignment share
        // "Dailycount". Unknown names change no counter, but commit still runs.
        if (openfrag != null) {

            Log.i("Extra",openfrag);

            if(openfrag.equals("Notice"))
            {
                Count=registrationPreferences.getInt("Noticecount",0);
                registerationPrefsEditor.putInt("Noticecount",Count+1);
            }
            else if(openfrag.equals("Homework"))
            {
                Count=registrationPreferences.getInt("Dailycount",0);
                registerationPrefsEditor.putInt("Dailycount",Count+1);
            }
            else if(openfrag.equals("Classwork"))
            {
                Count=registrationPreferences.getInt("Dailycount", 0);
                registerationPrefsEditor.putInt("Dailycount",Count+1);
            }
            else if(openfrag.equals("Assignment"))
            {
                Count=registrationPreferences.getInt("Dailycount", 0);
                registerationPrefsEditor.putInt("Dailycount",Count+1);
            }
            else if(openfrag.equals("Attendance"))
            {
                Count=registrationPreferences.getInt("Attendancecount", 0);
                registerationPrefsEditor.putInt("Attendancecount",Count+1);
            }
            else if(openfrag.equals("Remarks"))
            {
                Count=registrationPreferences.getInt("Remarkscount", 0);
                registerationPrefsEditor.putInt("Remarkscount",Count+1);
            }
            else if(openfrag.equals("Results"))
            {
                Count=registrationPreferences.getInt("Resultscount", 0);
                registerationPrefsEditor.putInt("Resultscount",Count+1);
            }
            else if(openfrag.equals("Syllabus"))
            {
                Count=registrationPreferences.getInt("Syllabuscount", 0);
                registerationPrefsEditor.putInt("Syllabuscount",Count+1);
            }
            else if(openfrag.equals("Exam Timetable"))
            {
                Count=registrationPreferences.getInt("Examtimetablecount", 0);
                registerationPrefsEditor.putInt("Examtimetablecount",Count+1);
            }
            else if(openfrag.equals("Fees"))
            {
                Count=registrationPreferences.getInt("Feescount", 0);
                registerationPrefsEditor.putInt("Feescount",Count+1);
            }
            else if(openfrag.equals("Gallery"))
            {
                Count=registrationPreferences.getInt("Gallerycount", 0);
                registerationPrefsEditor.putInt("Gallerycount",Count+1);
            }
            else if(openfrag.equals("Bus Route"))
            {
                Count=registrationPreferences.getInt("Buscount", 0);
                registerationPrefsEditor.putInt("Buscount",Count+1);
            }
            else if(openfrag.equals("Meal Calendar"))
            {
                Count=registrationPreferences.getInt("Mealcount", 0);
                registerationPrefsEditor.putInt("Mealcount",Count+1);
            }
            else if(openfrag.equals("Notes"))
            {
                Count=registrationPreferences.getInt("Notescount", 0);
                registerationPrefsEditor.putInt("Notescount",Count+1);
            }
            else if(openfrag.equals("TOD"))
            {
                Count=registrationPreferences.getInt("Overviewcount", 0);
                registerationPrefsEditor.putInt("Overviewcount",Count+1);
            }
            else if(openfrag.equals("Emergency"))
            {
                Count=registrationPreferences.getInt("Emergencycount", 0);
                registerationPrefsEditor.putInt("Emergencycount",Count+1);
            }
            else if(openfrag.equals("Test Schedule"))
            {
                Count=registrationPreferences.getInt("Testschedulecount", 0);
                registerationPrefsEditor.putInt("Testschedulecount",Count+1);
            }
            else if(openfrag.equals("Test Result"))
            {
                Count=registrationPreferences.getInt("TestResultscount", 0);
                registerationPrefsEditor.putInt("TestResultscount",Count+1);
            }
            else if(openfrag.equals("Test Attendance"))
            {
                Count=registrationPreferences.getInt("TestAttendancecount", 0);
                registerationPrefsEditor.putInt("TestAttendancecount",Count+1);
            }
            else if(openfrag.equals("Lecture-Daywise"))
            {
                Count=registrationPreferences.getInt("Lecturecount", 0);
                registerationPrefsEditor.putInt("Lecturecount",Count+1);
            }
            registerationPrefsEditor.commit();
        }

        // Role picks the activity to open. Anything other than "Admin" or "Faculty", including an
        // empty role, goes to MainActivity.
        Role =registrationPreferences.getString("Role", "").toString();

        int icon = R.mipmap.ic_launcher;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, data, when);
        String title = context.getString(R.string.app_name);

        if(Role.equals("Admin"))
        {

            Intent notificationIntent = new Intent(context, MainActivityAdmin.class);

            notificationIntent.putExtra("Menu", openfrag);

            // CLEAR_TOP closes a running instance of the activity, and whatever lies above it, and
            // starts it anew with this intent, so that onCreate routes its "Menu" extra.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // A time-based request code keeps PendingIntents distinct. Without it,
            // FLAG_UPDATE_CURRENT would overwrite the "Menu" extra of earlier notifications still
            // showing. The int cast keeps the low 32 bits and may be negative.
            int randomid = (int)System.currentTimeMillis();

            PendingIntent intent = PendingIntent.getActivity(context, randomid, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(context, title, data, intent);
            // The notification is removed once tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Emergency messages play the raw/ring resource instead of the default sound.
            if("Emergency".equals(openfrag))
            {

                Uri alarmSound = Uri.parse("android.resource://"+ context.getPackageName() + "/raw/ring");

                notification.sound = alarmSound;

            }
            else
            {
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.sound = Uri.parse("android.resource://"+ context.getPackageName() + "Alcoholic");
            }
            // A time-based id gives each message its own notification rather than replacing the
            // last one. Two messages in the same millisecond would share an id.
            int id = (int)System.currentTimeMillis();
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            notificationManager.notify(id, notification);

        }
        else if(Role.equals("Faculty"))
        {
            Intent notificationIntent = new Intent(context, MainActivityFaculty.class);

            notificationIntent.putExtra("Menu", openfrag);

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int randomid = (int)System.currentTimeMillis();

            PendingIntent intent = PendingIntent.getActivity(context, randomid, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(context, title, data, intent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if("Emergency".equals(openfrag))
            {

                Uri alarmSound = Uri.parse("android.resource://"+ context.getPackageName() + "/raw/ring");

                notification.sound = alarmSound;

            }
            else
            {
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.sound = Uri.parse("android.resource://"+ context.getPackageName() + "Alcoholic");
            }
            int id = (int)System.currentTimeMillis();
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            notificationManager.notify(id, notification);
        }
        else {

            Intent notificationIntent = new Intent(context, MainActivity.class);

            notificationIntent.putExtra("Menu", openfrag);

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            int randomid = (int)System.currentTimeMillis();

            PendingIntent intent = PendingIntent.getActivity(context, randomid, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(context, title, data, intent);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if("Emergency".equals(openfrag))
            {

                Uri alarmSound = Uri.parse("android.resource://"+ context.getPackageName() + "/raw/ring");

                notification.sound = alarmSound;

            }
            else
            {
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.sound = Uri.parse("android.resource://"+ context.getPackageName() + "Alcoholic");
            }
            int id = (int)System.currentTimeMillis();
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            notificationManager.notify(id, notification);

        }
    }

}
