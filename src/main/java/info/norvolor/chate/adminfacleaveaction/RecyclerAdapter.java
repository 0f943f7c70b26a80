/*
 * Binds each LeaveItems to a card and lets an admin approve or reject a pending application.
 * onBindViewHolder fills eight text views, starts a scale-in animation, and gives three click
 * targets the same handler. When the card's status text is exactly "Pending", that handler opens
 * an Approve/Reject/Cancel dialog; otherwise it shows an "Already Replied" notice. Approve or
 * Reject copies the row's serial number, faculty ID, the typed remarks and the chosen status into
 * adapter fields. AsyncCallWSDATA then sends them with the admin name from "MyPrefs". A
 * "\"Success\"" reply swaps in a FacultyLeaveAction, which fetches the list again.
 */
package info.norvolor.chate.adminfacleaveaction;

import android.app.Activity;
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

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;
import info.norvolor.chate.facultyleavelist.LeaveItems;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    LayoutInflater inflater;
    Context context;
    /**
     * The same list instance the fragment filled. The positions passed to onBindViewHolder index
     * straight into it.
     */
    private List<LeaveItems> LeaveItemsItemList;

    private Context mContext;
    ProgressDialog progressDialog;

    /**
     * Shared by all rows: each Approve or Reject click overwrites these before starting
     * AsyncCallWSDATA, which reads them on its background thread. The values sent are therefore
     * those of the latest click.
     */
    String Srno, FAC_ID, Remarks, Status, Reverted_By;

    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;

    String jsonStr;

    FragmentTransaction fragmentTransaction;
    /**
     * Highest position setAnimation has animated so far. It starts at -1 so that position 0 counts
     * as new.
     */
    private int lastPosition = -1;
    /**
     * Milliseconds, used by both the fade and the scale animation.
     */
    private static final int FADE_DURATION = 1000;

    /**
     * Created once with the adapter and reused as the replacement fragment after every successful
     * reply. It is built without newInstance, so it carries no arguments.
     */
    FacultyLeaveAction action = new FacultyLeaveAction();

    public RecyclerAdapter(Context context, List<LeaveItems> leaveItemList) {
        this.LeaveItemsItemList = leaveItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // from is a static method, so this call resolves on the LayoutInflater class and does not
        // depend on the inflater field's value.
        View v = inflater.from(parent.getContext()).inflate(R.layout.facultyleavecard, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        LeaveItems item = LeaveItemsItemList.get(position);

        // Read again on every bind, so Reverted_By follows the current "Admin Name" value. A
        // missing key gives empty text.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        Reverted_By = registrationPreferences.getString("Admin Name", "");


        holder.tv1.setText(item.getSrno());
        holder.tv2.setText(item.getFacid());
        holder.tv3.setText(item.getFacname());
        holder.tv4.setText("Leave Reason: " + item.getReason());
        holder.tv5.setText("Duration : " + item.getDuration());
        holder.tv6.setText("Requested On: " + item.getRequestedon());
        holder.tv7.setText("Status: " + item.getStatus());
        // tv8 holds the bare status with no prefix. The click handlers compare it to "Pending", so
        // the check depends on the exact, case-sensitive Status text from the service.
        holder.tv8.setText(item.getStatus());

        // Runs on every bind, so each row grows from nothing to full size about its centre every
        // time it is bound again while scrolling.
        setScaleAnimation(holder.itemView);
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");

        // itemView, layout and inside each get this same handler. A change to the dialog or its
        // buttons has to be made in all three.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TV8", holder.tv8.getText().toString());

                if (holder.tv8.getText().toString().equals("Pending")) {

                    LayoutInflater li = LayoutInflater.from(mContext);
                    View promptsView = li.inflate(R.layout.leave_action, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
                    alertDialogBuilder.setView(promptsView);

                    // The remarks typed here are read only when Approve or Reject is pressed. An
                    // untouched field sends empty remarks.
                    final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

                    // Not cancelable, so the dialog closes only through one of its three buttons.
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("Approve", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Srno and FAC_ID are taken from the holder's text
                                            // views at click time. They therefore match the row
                                            // currently shown in that holder, not the item bound
                                            // when the listener was set.
                                            Status = "Approved";
                                            Srno = holder.tv1.getText().toString();
                                            FAC_ID = holder.tv2.getText().toString();
                                            Remarks = userInput.getText().toString();

                                            Log.i("Clicked", "Started");
                                            Log.i("Status", Status);
                                            Log.i("Srno", Srno);
                                            Log.i("FAC_ID", FAC_ID);
                                            Log.i("Remarks", Remarks);
                                            Log.i("Reverted By", Reverted_By);


                                            // A fresh task is needed for each click because an
                                            // AsyncTask instance can be executed only once.
                                            AsyncCallWSDATA task = new AsyncCallWSDATA();
                                            task.execute();


                                        }
                                    }
                            )
                            .setNegativeButton("Reject",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Same steps as Approve; only the status text sent to
                                            // the service differs.
                                            Status = "Rejected";
                                            Srno = holder.tv1.getText().toString();
                                            FAC_ID = holder.tv2.getText().toString();
                                            Remarks = userInput.getText().toString();

                                            Log.i("Clicked", "Started");
                                            Log.i("Status", Status);
                                            Log.i("Srno", Srno);
                                            Log.i("FAC_ID", FAC_ID);
                                            Log.i("Remarks", Remarks);
                                            Log.i("Reverted By", Reverted_By);


                                            AsyncCallWSDATA task = new AsyncCallWSDATA();
                                            task.execute();
                                        }
                                    }
                            ).setNeutralButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Closes the dialog without sending anything.
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();
                } else {

                    // Any status other than "Pending" gets an informational dialog with the
                    // success icon instead of the action dialog.
                    showAlertDialog(mContext, "Already Replied", "Status Already Updated For This Leave Application", true);

                }
            }
        });


        // Same handler as the one on itemView.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TV8", holder.tv8.getText().toString());

                if (holder.tv8.getText().toString().equals("Pending")) {

                    LayoutInflater li = LayoutInflater.from(mContext);
                    View promptsView = li.inflate(R.layout.leave_action, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("Approve", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Status = "Approved";
                                            Srno = holder.tv1.getText().toString();
                                            FAC_ID = holder.tv2.getText().toString();
                                            Remarks = userInput.getText().toString();

                                            Log.i("Clicked", "Started");
                                            Log.i("Status", Status);
                                            Log.i("Srno", Srno);
                                            Log.i("FAC_ID", FAC_ID);
                                            Log.i("Remarks", Remarks);
                                            Log.i("Reverted By", Reverted_By);


                                            AsyncCallWSDATA task = new AsyncCallWSDATA();
                                            task.execute();


                                        }
                                    }
                            )
                            .setNegativeButton("Reject",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Status = "Rejected";
                                            Srno = holder.tv1.getText().toString();
                                            FAC_ID = holder.tv2.getText().toString();
                                            Remarks = userInput.getText().toString();

                                            Log.i("Clicked", "Started");
                                            Log.i("Status", Status);
                                            Log.i("Srno", Srno);
                                            Log.i("FAC_ID", FAC_ID);
                                            Log.i("Remarks", Remarks);
                                            Log.i("Reverted By", Reverted_By);


                                            AsyncCallWSDATA task = new AsyncCallWSDATA();
                                            task.execute();
                                        }
                                    }
                            ).setNeutralButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();
                } else {

                    showAlertDialog(mContext, "Already Replied", "Status Already Updated For This Leave Application", true);

                }
            }
        });


        // Same handler again, so the inner view also opens the action dialog.
        holder.inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TV8", holder.tv8.getText().toString());

                if (holder.tv8.getText().toString().equals("Pending")) {

                    LayoutInflater li = LayoutInflater.from(mContext);
                    View promptsView = li.inflate(R.layout.leave_action, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);

                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("Approve", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Status = "Approved";
                                            Srno = holder.tv1.getText().toString();
                                            FAC_ID = holder.tv2.getText().toString();
                                            Remarks = userInput.getText().toString();

                                            Log.i("Clicked", "Started");
                                            Log.i("Status", Status);
                                            Log.i("Srno", Srno);
                                            Log.i("FAC_ID", FAC_ID);
                                            Log.i("Remarks", Remarks);
                                            Log.i("Reverted By", Reverted_By);


                                            AsyncCallWSDATA task = new AsyncCallWSDATA();
                                            task.execute();


                                        }
                                    }
                            )
                            .setNegativeButton("Reject",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Status = "Rejected";
                                            Srno = holder.tv1.getText().toString();
                                            FAC_ID = holder.tv2.getText().toString();
                                            Remarks = userInput.getText().toString();

                                            Log.i("Clicked", "Started");
                                            Log.i("Status", Status);
                                            Log.i("Srno", Srno);
                                            Log.i("FAC_ID", FAC_ID);
                                            Log.i("Remarks", Remarks);
                                            Log.i("Reverted By", Reverted_By);


                                            AsyncCallWSDATA task = new AsyncCallWSDATA();
                                            task.execute();
                                        }
                                    }
                            ).setNeutralButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();

                    alertDialog.show();
                } else {

                    showAlertDialog(mContext, "Already Replied", "Status Already Updated For This Leave Application", true);

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (null != LeaveItemsItemList ? LeaveItemsItemList.size() : 0);
    }

    /**
     * Animates only positions beyond the furthest already animated. Example: with lastPosition 4,
     * binding 5 animates and sets lastPosition to 5, while binding 3 does nothing. Inside the if,
     * the conditional always picks up_from_bottom.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Goes from fully transparent to fully opaque over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Scales both axes from 0 to 1, pivoting at half the view's own width and height, so the
        // card grows out of its centre.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


    /**
     * The OK button only closes the dialog. status true chooses the success icon and false the
     * fail icon. This uses the framework AlertDialog, while the action dialog uses the support
     * AlertDialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {

        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }


    /**
     * Sends the action stored in Status, Srno, FAC_ID, Remarks and Reverted_By to the service. The
     * String parameters passed to execute are not read.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("Clicked", "Started webservice");
            // Uses the adapter's context, which must be an Activity for this dialog and for the
            // casts below. Unlike the fragment's progress dialog, this one is cancelable.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {


            ServiceSetAdmin serv = new ServiceSetAdmin();
            // The last argument names the service method to call. The reply below is compared
            // verbatim, quote characters included.
            jsonStr = serv.JSONLEAVEACTION(Srno, FAC_ID, Reverted_By, Remarks, Status, "Facultyleaveaction");


            Log.i("Response Login", jsonStr);

            int le = jsonStr.length();

            System.out.println(le);
            // Only this exact quoted text counts as success. The next branch checks a second exact
            // reply, and any other reply gives the error toast.
            if (jsonStr.equals("\"Success\"")) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(mContext, "Sucessfully Replied", Toast.LENGTH_SHORT).show();
                        // mContext must be a MainActivityAdmin here. Replacing R.id.frame with
                        // action brings up a list screen whose onCreateView fetches again, so the
                        // replied row shows its new status. commitAllowingStateLoss lets the
                        // commit proceed even after the activity has saved its state.
                        fragmentTransaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, action);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                });
            } else if (jsonStr.equals("\"Unsucessful\"")) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(mContext, "UNSUCCESSFULL - Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(mContext, "ERROR - Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // This runs once the UI runnables are queued, which may be before they have executed.
            progressDialog.dismiss();

            return null;
        }

        /**
         * Takes a String rather than Void, so it is an ordinary method. It shows a long toast only
         * for a non-null message.
         */
        protected void onPostExecute(String message) {
            if (message != null)

                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();

        }
    }


}
