/*
 * Fills suggestion cards in a RecyclerView and lets the user send a reply to a pending suggestion.
 * onCreateViewHolder inflates a card and loads the sender's details from the "MyPrefs" preferences
 * into adapter fields; onBindViewHolder fills the card and attaches a click handler. For a card
 * whose status text is "Pending", the handler opens a dialog, copies the card's identifiers and
 * the typed remark into shared fields, and starts AsyncCallWSDATA, which posts them to the
 * service. A "Success" reply shows a toast and replaces the R.id.frame container with a
 * ViewSuggestionFragment; any other reply only shows a toast.
 */
package info.norvolor.chate.adminsuggestion;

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
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

    /**
     * Length in milliseconds shared by the fade and scale animations.
     */
    private static final int FADE_DURATION = 1000; // in milliseconds
    /**
     * Kept by reference from the constructor and read at bind time, so the caller's changes appear
     * once the adapter is notified.
     */
    private List<ViewsuggestionItems> SuggestionItemsItemList;
    /**
     * Placed in R.id.frame after a successful reply; the same instance serves every reply sent
     * from this adapter.
     */
    ViewSuggestionFragment sugg = new ViewSuggestionFragment();
    public  static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Shared between the click handler, which fills the per-suggestion values, and
     * AsyncCallWSDATA, which reads them all when it runs; each SEND overwrites them.
     */
    String UID,B_Code,B_Name,Medium,Org_name,Remarks,
            Reverted_By,Div,Status,Type,Grno,Rollno,Std,Batch,Suggid,jsonStr;
    private Context mContext;
    /**
     * Highest position animated so far by setAnimation; -1 lets position 0 count as new.
     */
    private int lastPosition = -1;
    LayoutInflater inflater;
    FragmentTransaction fragmentTransaction;
    Context context;
    ProgressDialog progressDialog;

    /**
     * The context is later used as the host activity for the fragment change, so it must be a
     * MainActivityAdmin or MainActivityFaculty.
     */
    public RecyclerAdapter(Context context,List<ViewsuggestionItems> notificationItemList) {
        this.SuggestionItemsItemList = notificationItemList;
        this.mContext = context;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater=this.inflater;
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.viewsuggcard, parent, false);
        RecyclerViewHolder viewHolder=new RecyclerViewHolder(v);

        Context mContext = this.mContext;
        Context context = this.mContext;

        // Preferences are read again for each holder created, so the sender fields reflect the
        // values stored when the newest card was made.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        UID = (registrationPreferences.getString("UID", ""));
        B_Code = (registrationPreferences.getString("BCode", ""));
        B_Name= (registrationPreferences.getString("BName", ""));
        Medium= (registrationPreferences.getString("Medium", ""));
        // The organisation name comes from string resources, not preferences.
        Org_name= (mContext.getResources().getString(R.string.org_name));
        Type= (registrationPreferences.getString("Type", ""));
        // Stored under the key "Admin Name"; a missing key gives an empty string, which is then
        // sent as the reply author.
        Reverted_By= (registrationPreferences.getString("Admin Name", ""));


        return viewHolder;
    }



    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {

        ViewsuggestionItems suggstionitems = SuggestionItemsItemList.get(position);

        holder.tv1.setText(suggstionitems.getSubject());
        holder.tv2.setText(suggstionitems.getDescription());
        holder.tv3.setText(suggstionitems.getPosted());
        holder.tv4.setText(suggstionitems.getUploaded());
        holder.tv5.setText(suggstionitems.getGrno());
        holder.tv6.setText(suggstionitems.getRollno());
        holder.tv7.setText(suggstionitems.getStd());
        holder.tv8.setText(suggstionitems.getBatch());
        holder.tv9.setText(suggstionitems.getSuggid());
        // tv10 shows the status with a label, while tv11 holds the bare status that the click
        // handler tests.
        holder.tv10.setText("Status: "+suggstionitems.getStatus());
        holder.tv11.setText(suggstionitems.getStatus());

        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, so recycled rows scrolled back into view also grow from their
        // centre.
        setScaleAnimation(holder.itemView);


        holder.imgrevert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tests the card's bound text rather than the list item; any value other than
                // exactly "Pending" blocks a reply.
                if(holder.tv11.getText().toString().equals("Pending"))
                {
                    LayoutInflater li = LayoutInflater.from(mContext);
                    View promptsView = li.inflate(R.layout.leave_action, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AppTheme_Dark_Dialog);
                    alertDialogBuilder.setView(promptsView);

                    final EditText userInput = (EditText) promptsView
                            .findViewById(R.id.editTextDialogUserInput);
                    alertDialogBuilder
                            .setCancelable(false).setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                            Status="Send";
                            // Taken from the card's text views when SEND is pressed, so the values
                            // belong to the suggestion bound to this holder at that moment.
                            Grno=holder.tv5.getText().toString();
                            Rollno=holder.tv6.getText().toString();
                            Std=holder.tv7.getText().toString();
                            Batch=holder.tv8.getText().toString();
                            Suggid=holder.tv9.getText().toString();
                            Remarks = userInput.getText().toString();


                            Log.i("Clicked","Started");

                            // For school users the batch value doubles as the division; other
                            // users send the literal string "NULL".
                            if(Type.equals("School")){
                                Div=Batch;
                            }
                            else{

                                Div="NULL";
                            }

                            Log.i("UID",UID);
                            Log.i("B_Code",B_Code);
                            Log.i("B_Name",B_Name);
                            Log.i("Type",Type);
                            Log.i("Medium",Medium);
                            Log.i("OrgName",Org_name);

                            Log.i("batch",Batch);
                            Log.i("Std",Std);
                            Log.i("Div",Div);
                            Log.i("Grno",Grno);
                            Log.i("Rollno",Rollno);

                            Log.i("Remarks",Remarks);
                            Log.i("Reverted By",Reverted_By);
                            Log.i("Status",Status);
                            Log.i("Suggid",Suggid);




                            // Started only after every shared field above is set, because
                            // doInBackground reads them.
                            AsyncCallWSDATA task = new AsyncCallWSDATA();
                            task.execute();

                        }
                    })
                            .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                }
                else

                {
                    // Reached for any status other than "Pending", shown with the success icon.
                    showAlertDialog(mContext, "Already Send", "Already Reverted For This Suggestion", true);
                }
            }
                });



    }


    @Override
    public int getItemCount() {

        // A null list counts as empty, so no rows are drawn.
        return (null != SuggestionItemsItemList ? SuggestionItemsItemList.size() : 0);
    }


    /**
     * Animates a row only when its position is beyond lastPosition, then records that position, so
     * rows scrolled back up into view are not animated again.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            int animationId = position > lastPosition ? R.anim.up_from_bottom
                    : R.anim.down_from_top;
            Animation animation = AnimationUtils.loadAnimation(mContext,
                    animationId);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    private void setFadeAnimation(View view) {
        // Opacity goes from fully transparent to opaque over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Grows from zero to full size on both axes around the view's centre, with each pivot at
        // 0.5 of the view's own size.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


    /**
     * OK only closes the dialog; the icon is chosen from status.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context,R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }






    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("Clicked","Started webservice");

            // Shown on mContext, so the adapter's context must be an activity able to host
            // dialogs.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
        }
        @Override

        protected Void doInBackground(String... params) {

            ServiceSetAdmin serv = new ServiceSetAdmin();
            // Sends all shared fields under the operation name "SuggestionReply"; the reply is the
            // raw response text.
            jsonStr=serv.JSONSUGGESTIONREPLY(UID,B_Code,B_Name,Type,Medium,Org_name,Batch,Std,Div,Grno,Rollno,Remarks,Reverted_By,Suggid,"SuggestionReply");


            Log.i("Response Login",jsonStr);
            int le = jsonStr.length();

            System.out.println(le);

            // Compared with its quote marks included, that is, as a JSON string; an unquoted
            // Success would fall to the error branch.
            if(jsonStr.equals("\"Success\"")){

                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "Sucessfully Replied", Toast.LENGTH_SHORT).show();

                    // Picks the host's fragment manager; any context that is not MainActivityAdmin
                    // is treated as MainActivityFaculty.
                    if(mContext instanceof MainActivityAdmin){
                        fragmentTransaction =((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                    }else{
                        fragmentTransaction =((MainActivityFaculty) mContext).getSupportFragmentManager().beginTransaction();
                    }


                       // Swaps the frame's current content for sugg.
                       fragmentTransaction.replace(R.id.frame, sugg);
                     fragmentTransaction.commit();


                    }
                });

            }

            else if(jsonStr.equals("\"Unsucessful\""))
            {

                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "UNSUCCESSFULL - Please Try Again", Toast.LENGTH_SHORT).show();

                    }
                });
            }

            else
            {


                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "ERROR - Please Try Again", Toast.LENGTH_SHORT).show();

                    }
                });

            }

            // Reached after whichever of the three branches posted its toast, so the dialog closes
            // for every reply.
            progressDialog.dismiss();
            return null;




        }
        /**
         * Takes a String, so it is a separate method from the framework's Void callback; it shows
         * a non-null message as a long toast.
         */
        protected void onPostExecute(String message) {
            if (message != null) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }
    }




}
