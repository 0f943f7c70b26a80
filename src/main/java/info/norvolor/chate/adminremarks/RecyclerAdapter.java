/*
 * Shows a list of students as cards and lets the user type a remark for one student and send it to
 * a web service. onCreateViewHolder loads session values from the "MyPrefs" preferences into
 * adapter fields. A tap on a card copies that row's shown values into more fields, and the
 * dialog's SEND button stores the typed text and starts AsyncCallWS. The task reads all of these
 * shared fields, calls ServiceSetAdmin.JSONINSERTREMARKS and turns the reply string into a Toast.
 * On success it also puts AdminRemarksFragment into R.id.frame of the hosting admin or faculty
 * activity, so the fields fill in that order: holder creation, then a tap, then SEND.
 */
package info.norvolor.chate.adminremarks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.adminsearchstudent.StudentItems;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.List;

/**
 * Binds StudentItems to RecyclerViewHolder cards, and also holds the state of the remark being
 * sent, because the dialog callbacks and AsyncCallWS read and write the same instance fields.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Rows to show, held by reference: the adapter reads whatever the caller's list contains at
     * bind time.
     */
    private List<StudentItems> StudentItemsItemList;
    private Context mContext;
    LayoutInflater inflater;
    Context context;
    /**
     * Filled at three points: session values in onCreateViewHolder, row values in a click handler,
     * and Remarks in the SEND handler. AsyncCallWS reads them later, so they hold whatever the
     * most recent tap and SEND left.
     */
    String UID, Org_name, B_Code, Type, B_Name, Srno, stdid, Medium, Std, Remarks, Batch, Div, Admin_name, Role;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Starts at -1 so that position 0 already passes the position > lastPosition test in
     * setAnimation.
     */
    private int lastPosition = -1;
    /**
     * Name of the private preferences file that holds the session keys "UID", "BCode", "Type",
     * "BName", "Admin Name" and "Faculty Name".
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Created once per adapter, and the same instance is passed to replace() after each successful
     * send.
     */
    AdminRemarksFragment action = new AdminRemarksFragment();
    FragmentTransaction fragmentTransaction;
    /**
     * Raw reply of the last send, quotes included, for example "\"Success\"" for a success reply.
     */
    String jsonStr;

    /**
     * Kept as a field so onPreExecute, doInBackground and onPostExecute all reach the same dialog.
     */
    ProgressDialog progressDialog;

    String Rollno,SName, Grno, Mobile;


    /**
     * Stores the context used for inflating, preferences, dialogs and Toasts; the success path
     * needs it to be a MainActivityAdmin or MainActivityFaculty to switch fragments.
     */
    public RecyclerAdapter(Context mContext, List<StudentItems> StudentItemsItemList) {
        this.StudentItemsItemList = StudentItemsItemList;
        this.mContext = mContext;

    }



    /**
     * Inflates remarks_student_card with attachToRoot false, since RecyclerView attaches the view
     * itself. It also reloads the session values on every holder creation, so the fields reflect
     * the preferences as they were when the latest holder was built.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.remarks_student_card, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES , Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // A missing key yields "" rather than null, so the later Log.i calls on these fields
        // always get a string.
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        Admin_name = registrationPreferences.getString("Admin Name", "");
        // The organisation name comes from resources, not preferences, and is sent with every
        // remark.
        Org_name = mContext.getResources().getString(R.string.org_name);

        return viewHolder;
    }

    /**
     * Fills the eight text views from the item at this position, plays the scale animation, and
     * attaches the same remark flow to six views of the card. The whole card is therefore
     * tappable, whichever part the user touches.
     */
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // Throws IndexOutOfBoundsException if the list shrank without the adapter being notified,
        // because position comes from getItemCount.
        StudentItems list = StudentItemsItemList.get(position);
        holder.tv1.setText(list.getName());
        holder.tv2.setText(list.getStdid());
        holder.tv3.setText(list.getSrno());
        holder.tv4.setText(list.getMedium());
        holder.tv5.setText(list.getStd());
        holder.tv6.setText(list.getBatch());
        holder.tv7.setText(list.getDiv());
        // tv8 holds getOnlyid(), and the click handlers send it as stdid; tv2 shows getStdid() but
        // is not read back.
        holder.tv8.setText(list.getOnlyid());
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // Runs on every bind, so recycled rows scale in again each time they scroll into view.
        setScaleAnimation(holder.itemView);


        // The values are read from the holder's text views when the click happens, not captured at
        // bind time. A recycled holder therefore always sends the row it currently shows.
        holder.tv1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                // Overwrites adapter-wide fields: if two dialogs are opened one after the other,
                // the task sends the values of the last row tapped.
                Srno = holder.tv3.getText().toString();
                stdid = holder.tv8.getText().toString();
                Medium = holder.tv4.getText().toString();
                Std = holder.tv5.getText().toString();
                Batch = holder.tv6.getText().toString();
                Div = holder.tv7.getText().toString();

                Log.i("Clicked", "Started");
                Log.i("UID", UID);
                Log.i("B_Code", B_Code);
                Log.i("B_Name", B_Name);
                Log.i("Type", Type);
                Log.i("Srno", Srno);
                Log.i("stdid", stdid);
                Log.i("Medium", Medium);
                Log.i("Std", Std);
                Log.i("Batch", Batch);
                Log.i("Div", Div);



                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                // Inflated with a null parent because the AlertDialog becomes the owner of the
                // view once setView is called.
                View promptsView = layoutInflaterAndroid.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext,R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                // setCancelable(false) blocks back and outside taps, so the dialog closes only
                // through SEND or Cancel.
                alertDialogBuilder.setCancelable(false).setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The text is taken as typed with no emptiness check, so an empty remark
                        // is sent as "".
                        Remarks = userInput.getText().toString();
                        Log.i("Clicked", "Started");
                        // A new task is created per send because an AsyncTask instance can be
                        // executed only once.
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    }
                }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        });

        // Same flow as the tv1 handler: copy the row's values, show the remark dialog, and start
        // AsyncCallWS on SEND.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                stdid = holder.tv8.getText().toString();
                Medium = holder.tv4.getText().toString();
                Std = holder.tv5.getText().toString();
                Batch = holder.tv6.getText().toString();
                Div = holder.tv7.getText().toString();

                Log.i("Clicked", "Started");
                Log.i("UID", UID);
                Log.i("B_Code", B_Code);
                Log.i("B_Name", B_Name);
                Log.i("Type", Type);
                Log.i("Srno", Srno);
                Log.i("stdid", stdid);
                Log.i("Medium", Medium);
                Log.i("Std", Std);
                Log.i("Batch", Batch);
                Log.i("Div", Div);



                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                View promptsView = layoutInflaterAndroid.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext,R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                alertDialogBuilder.setCancelable(false).setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Remarks = userInput.getText().toString();
                        Log.i("Clicked", "Started");
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    }
                }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        });

        // Same flow for the arrow view; all six handlers must be changed together to keep the
        // behaviour identical.
        holder.arrow.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                stdid = holder.tv8.getText().toString();
                Medium = holder.tv4.getText().toString();
                Std = holder.tv5.getText().toString();
                Batch = holder.tv6.getText().toString();
                Div = holder.tv7.getText().toString();

                Log.i("Clicked", "Started");
                Log.i("UID", UID);
                Log.i("B_Code", B_Code);
                Log.i("B_Name", B_Name);
                Log.i("Type", Type);
                Log.i("Srno", Srno);
                Log.i("stdid", stdid);
                Log.i("Medium", Medium);
                Log.i("Std", Std);
                Log.i("Batch", Batch);
                Log.i("Div", Div);



                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                View promptsView = layoutInflaterAndroid.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext,R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                alertDialogBuilder.setCancelable(false).setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Remarks = userInput.getText().toString();
                        Log.i("Clicked", "Started");
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    }
                }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        });


        // Same flow for the card container.
        holder.card.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                stdid = holder.tv8.getText().toString();
                Medium = holder.tv4.getText().toString();
                Std = holder.tv5.getText().toString();
                Batch = holder.tv6.getText().toString();
                Div = holder.tv7.getText().toString();

                Log.i("Clicked", "Started");
                Log.i("UID", UID);
                Log.i("B_Code", B_Code);
                Log.i("B_Name", B_Name);
                Log.i("Type", Type);
                Log.i("Srno", Srno);
                Log.i("stdid", stdid);
                Log.i("Medium", Medium);
                Log.i("Std", Std);
                Log.i("Batch", Batch);
                Log.i("Div", Div);



                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                View promptsView = layoutInflaterAndroid.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext,R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                alertDialogBuilder.setCancelable(false).setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Remarks = userInput.getText().toString();
                        Log.i("Clicked", "Started");
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    }
                }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        });


        // Same flow for the layout view inside the card.
        holder.layout.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                stdid = holder.tv8.getText().toString();
                Medium = holder.tv4.getText().toString();
                Std = holder.tv5.getText().toString();
                Batch = holder.tv6.getText().toString();
                Div = holder.tv7.getText().toString();

                Log.i("Clicked", "Started");
                Log.i("UID", UID);
                Log.i("B_Code", B_Code);
                Log.i("B_Name", B_Name);
                Log.i("Type", Type);
                Log.i("Srno", Srno);
                Log.i("stdid", stdid);
                Log.i("Medium", Medium);
                Log.i("Std", Std);
                Log.i("Batch", Batch);
                Log.i("Div", Div);



                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                View promptsView = layoutInflaterAndroid.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext,R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                alertDialogBuilder.setCancelable(false).setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Remarks = userInput.getText().toString();
                        Log.i("Clicked", "Started");
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    }
                }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        });

        // Same flow for the inside view, the last of the six tappable parts.
        holder.inside.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                stdid = holder.tv8.getText().toString();
                Medium = holder.tv4.getText().toString();
                Std = holder.tv5.getText().toString();
                Batch = holder.tv6.getText().toString();
                Div = holder.tv7.getText().toString();

                Log.i("Clicked", "Started");
                Log.i("UID", UID);
                Log.i("B_Code", B_Code);
                Log.i("B_Name", B_Name);
                Log.i("Type", Type);
                Log.i("Srno", Srno);
                Log.i("stdid", stdid);
                Log.i("Medium", Medium);
                Log.i("Std", Std);
                Log.i("Batch", Batch);
                Log.i("Div", Div);



                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                View promptsView = layoutInflaterAndroid.inflate(R.layout.leave_action, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext,R.style.AppTheme_Dark_Dialog);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
                alertDialogBuilder.setCancelable(false).setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Remarks = userInput.getText().toString();
                        Log.i("Clicked", "Started");
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    }
                }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }

        });




    }

    /**
     * A null list counts as zero rows, so the RecyclerView shows nothing instead of throwing.
     */
    @Override
    public int getItemCount() {
        return (null != StudentItemsItemList ? StudentItemsItemList.size() : 0);
    }



    /**
     * Animates a row only the first time a higher position is reached. For example, positions 0, 1
     * and 2 animate and lastPosition becomes 2; scrolling back to 1 plays nothing.
     */
    private void setAnimation(View viewToAnimate, int position)
    {

        if (position > lastPosition)
        {
            // Inside this branch position > lastPosition is already true, so up_from_bottom is
            // always the resource loaded.
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    /**
     * Fades a view from fully transparent to opaque over FADE_DURATION milliseconds.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


    /**
     * Fade length in milliseconds: 1000 means one second.
     */
    private static final int FADE_DURATION = 1000;


    /**
     * Sends the remark off the main thread, using the adapter fields that the click and SEND
     * handlers filled. Progress is shown from onPreExecute until the dialog is dismissed.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        boolean failure = false;

        /**
         * Runs on the main thread before the background work, so the dialog is already visible
         * when the network call starts. Because it cannot be cancelled, the user cannot start
         * another send meanwhile.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext,R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Log.i("EDUCARE", "NOTICE: pre-execute completed");
        }

        /**
         * Picks the sender name, calls the service, and branches on the exact reply text. Every
         * outcome, including an unrecognised reply, ends in a Toast.
         */
        @Override
        protected Void doInBackground(String... args) {


            ServiceSetAdmin serv=new ServiceSetAdmin();

            Log.i("UID", UID);
            Log.i("B_Code", B_Code);
            Log.i("B_Name", B_Name);
            Log.i("Type", Type);
            Log.i("Srno", Srno);
            Log.i("stdid", stdid);
            Log.i("Medium", Medium);
            Log.i("Std", Std);
            Log.i("Batch", Batch);
            Log.i("Div", Div);
            Log.i("Remarks", Remarks);
            // Without a stored admin name the sender is taken to be a faculty member
            if(registrationPreferences.getString("Admin Name", "").equals(""))
            {
                Admin_name = registrationPreferences.getString("Faculty Name", "");
            }
            else
            {
                Admin_name = registrationPreferences.getString("Admin Name", "");
            }


            // Arguments go in the order the service method takes them; Org_name sits between
            // Medium and Batch, and "InsertRemarks" names the operation.
            jsonStr=serv.JSONINSERTREMARKS(UID, B_Code, B_Name, Type, Medium,Org_name, Batch, Std, Div, stdid, Remarks, Admin_name, "InsertRemarks");
            Log.i("Response Remarks", jsonStr);
            // Precondition: the service returns a non-null string; its length is only printed to
            // standard output.
            int le=jsonStr.length();
            System.out.println(le);
                // The comparison includes the double quotes, so the reply must be the quoted word
                // exactly; extra whitespace or a different case falls through to the ERROR branch.
                if(jsonStr.equals("\"Success\""))
                {

                     // Toasts and fragment changes are handed to zzid.runOnUiThread as a Runnable
                     // rather than run directly on this background thread.
                     zzid.runOnUiThread(new Runnable() {

                     @Override
                     public void run() {
                         // If the context is neither activity type, this Runnable does nothing, so
                         // no Toast appears even on success.
                         if(mContext instanceof MainActivityAdmin)
                         {
                             Toast.makeText(mContext, "Remarks Send Sucessfully", Toast.LENGTH_SHORT).show();
                             fragmentTransaction = ((MainActivityAdmin)mContext).getSupportFragmentManager().beginTransaction();
                             // Replacing R.id.frame with AdminRemarksFragment reloads the remarks
                             // screen after a send; commit() schedules the change rather than
                             // applying it at once.
                             fragmentTransaction.replace(R.id.frame, action);
                             fragmentTransaction.commit();
                         }
                         else if(mContext instanceof MainActivityFaculty)
                         {
                             Toast.makeText(mContext, "Remarks Send Sucessfully", Toast.LENGTH_SHORT).show();
                             fragmentTransaction = ((MainActivityFaculty)mContext).getSupportFragmentManager().beginTransaction();
                             fragmentTransaction.replace(R.id.frame, action);
                             fragmentTransaction.commit();
                         }
                     }

                });

                }
                else if(jsonStr.equals("\"Unsucessful\""))
                {

                    // An "Unsucessful" reply, spelled as the service returns it, shows the same
                    // retry message as "No Student Found".
                    zzid.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                        Toast.makeText(mContext, "UNSUCCESSFULL - Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                else if(jsonStr.equals("\"No Student Found\""))
                {

                    // A "No Student Found" reply gets the generic retry text, so the user cannot
                    // tell these two failures apart.
                    zzid.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(mContext, "UNSUCCESSFULL - Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                else
                {
                    // Any other reply, such as an error page or an unexpected JSON body, ends up
                    // here.
                    zzid.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(mContext, "ERROR - Please Try Again", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            // The progress dialog is closed here, once a reply branch has been chosen.
            progressDialog.dismiss();
            return null;
        }

        /**
         * Takes a String, while the task's result type is Void.
         */
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
        }
    }
    /**
     * Grows the view from zero to full size on both axes over 1000 ms around its centre, with
     * pivots at half its width and height.
     */
    private void setScaleAnimation(View view)
    {
        // The arguments are fromX, toX, fromY, toY, then the pivot type and value for X and for Y.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }
}
