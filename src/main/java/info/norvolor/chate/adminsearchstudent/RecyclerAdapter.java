/*
 * Lists student search results as cards and, when any part of a card is tapped, looks up that
 * student's full record by serial number through ServiceSetAdmin on a background task.
 * onCreateViewHolder opens the shared preferences editor that the task later writes into, and a
 * card can only be tapped after it has been created there. Each tap copies the card's serial
 * number into the adapter field Srno, and the new task snapshots it when constructed. On a
 * non-empty response the record is saved to preferences and StudentDetailsFragment replaces the
 * frame container; an empty or failed response shows a toast instead.
 */
package info.norvolor.chate.adminsearchstudent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.adminstudentdetails.StudentDetailsFragment;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Srno holds the serial number of the most recently tapped card; the task declares its own
     * fields with these names, so its writes never reach the adapter's copies.
     */
    String Mobile,SName, Grno, Srno, Role,Std,Div,Rollno,UID, Medium, B_Code, B_Name, Type;

    String Batch;
    private List<StudentItems> StudentItemsItemList;
    LayoutInflater inflater;
    Context context;
    private Context mContext;
    /**
     * Highest position setAnimation has animated so far; -1 means none yet, so position 0 still
     * qualifies.
     */
    private int lastPosition = -1;
    /**
     * In milliseconds; used by both the fade and the scale animation.
     */
    private static final int FADE_DURATION = 1000;
    /**
     * Name of the private preferences file the selected student is saved into.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    String jsonStr,Org_Name;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    FragmentTransaction fragmentTransaction;
    /**
     * The list is kept by reference, not copied, so a caller's changes to it show only after the
     * adapter is notified; mContext must be the hosting activity for a tap to open the details
     * screen.
     */
    public RecyclerAdapter(Context mContext, List<StudentItems> lProductItemList
    ) {
        this.StudentItemsItemList = lProductItemList;
        this.mContext= mContext;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_student_card, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        // Runs on every inflate rather than once, which guarantees the editor exists before any
        // card can be clicked.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        // Only name, id and serial number are shown; the serial number text in tv3 is what each
        // tap reads back, so it must hold exactly the value the web service expects.
        StudentItems productItems = StudentItemsItemList.get(position);
        holder.tv1.setText(productItems.getName());
        holder.tv2.setText(productItems.getStdid());
        holder.tv3.setText(productItems.getSrno());
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, so recycled cards grow again from their centre each time they scroll
        // back into view.
        setScaleAnimation(holder.itemView);
// The same handler is attached to six views of the card so a tap anywhere starts the lookup; each
// tap creates its own task, so repeated taps each send a request.
holder.tv1.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        Log.i("Clicked","Started");
        // Read from the view at tap time rather than captured from position, so it reflects
        // whichever row the holder is bound to when tapped.
        Srno = holder.tv3.getText().toString();
        Log.i("Clicked","Started");
        AsyncCallWSDATA task = new AsyncCallWSDATA();
        task.execute();
    }
});
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Clicked","Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked","Started");
                AsyncCallWSDATA task = new AsyncCallWSDATA();
                task.execute();
            }
        });
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Clicked","Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked","Started");
                AsyncCallWSDATA task = new AsyncCallWSDATA();
                task.execute();
            }
        });
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Clicked","Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked","Started");
                AsyncCallWSDATA task = new AsyncCallWSDATA();
                task.execute();
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Clicked","Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked","Started");
                AsyncCallWSDATA task = new AsyncCallWSDATA();
                task.execute();
            }
        });
        holder.inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Clicked","Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked","Started");
                AsyncCallWSDATA task = new AsyncCallWSDATA();
                task.execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != StudentItemsItemList ? StudentItemsItemList.size() : 0);
    }

    /**
     * Animates a row only when its position passes every earlier one: binding positions 0, 1, 2
     * animates each and leaves lastPosition at 2, so scrolling back to 1 does not animate it
     * again.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    /**
     * Fades the view from fully transparent to opaque over FADE_DURATION.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
    private void setScaleAnimation(View view) {
        // Scales x and y from 0 to full size with both pivots at 0.5 of the view's own size, so it
        // grows out of its centre.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * Takes no input and returns nothing; success shows as the posted UI work, failure as the
     * failure flag read in onPostExecute.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void> {
        boolean failure = false;
        // Each task keeps its own copy of the looked-up values, taking Srno from the tap that
        // created it.
        String SName, Grno, Rollno, Std, Div, Medium, B_Code, B_Name, Type, Batch, jsonStr;
        /**
         * Set as the task is constructed, so a later tap changing the adapter's Srno cannot change
         * the number this task looks up or saves.
         */
        String Srno = RecyclerAdapter.this.Srno;
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("Clicked", "Started webservice");
            // Runs on the main thread before the request starts, so the toast can be shown
            // directly.
            Toast.makeText(mContext, "Please Wait..", Toast.LENGTH_SHORT).show();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                ServiceSetAdmin serv = new ServiceSetAdmin();
                // Blocking network call, allowed because doInBackground runs off the main thread;
                // a response that is not a JSON array makes the next line throw into the catch.
                jsonStr = serv.JSONGETSTUDENTDETAILS(Srno, "StudentDetails");
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("Response Login", jsonStr);
                // Character count of the raw response text, not the number of records.
                int length = jsonStr.length();
                System.out.println(length);
                if (arr.length() == 0) {
                    failure = true;
                    return null;
                }
                // Each object overwrites the same fields, so the last one wins. An empty array
                // is reported as a failure and nothing is saved.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);

                    // getString throws when a key is missing, which skips the save and navigation
                    // below and marks the task failed.
                    B_Code = obj.getString("B_Code");
                    B_Name = obj.getString("B_Name");
                    Type = obj.getString("Type");
                    Medium = obj.getString("Medium");
                    Grno = obj.getString("GR_No");
                    Rollno = obj.getString("Roll_No");
                    Batch = obj.getString("Batch");
                    Std = obj.getString("Std");
                    Div = obj.getString("Div");
                    // Joined with one space, e.g. First_Name "A" and Last_Name "B" give "A B".
                    SName = obj.getString("First_Name")+" "+obj.getString("Last_Name");
                }

                // Save the selected student and open the details screen on the UI thread
                zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("Success", "Saving Default User and entering");
                        // commit writes synchronously, so these values are stored before the
                        // details fragment is created below.
                        registerationPrefsEditor.putString("Student Name", SName);
                        registerationPrefsEditor.putString("SrNo", Srno);
                        registerationPrefsEditor.putString("BCode", B_Code);
                        registerationPrefsEditor.putString("BName", B_Name);
                        registerationPrefsEditor.putString("Type", Type);
                        registerationPrefsEditor.putString("Medium", Medium);
                        registerationPrefsEditor.putString("GrNo", Grno);
                        registerationPrefsEditor.putString("Rollno", Rollno);
                        registerationPrefsEditor.putString("Batch",Batch);
                        registerationPrefsEditor.putString("Std", Std);
                        registerationPrefsEditor.putString("Div", Div);
                        registerationPrefsEditor.commit();
                        Log.i("Success", "Saving Complete");
                        // Navigation happens only when the adapter's context is one of these two
                        // activities; with any other context the student is saved but the screen
                        // stays put.
                        if(mContext instanceof MainActivityAdmin) {
                            fragmentTransaction = ((MainActivityAdmin) mContext).getSupportFragmentManager().beginTransaction();
                            // Replacing the frame container and adding the change to the back
                            // stack lets Back return to the search results.
                            fragmentTransaction.replace(R.id.frame, StudentDetailsFragment.newInstance(Srno));
                            fragmentTransaction.addToBackStack(null);
                            // Allowing state loss lets the switch go through even if the activity
                            // saved its state before the response arrived, at the cost of losing
                            // the transaction if that state is restored.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        else if (mContext instanceof MainActivityFaculty){
                            fragmentTransaction = ((MainActivityFaculty) mContext).getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, StudentDetailsFragment.newInstance(Srno));
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception from the request, parsing or a missing key lands here before the
                // UI work is posted, so nothing is saved.
                Log.e("StudentDetails", "Student lookup failed", e);
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Passes an error text only on failure; null means success and shows nothing.
            onPostExecute(failure ? "Could not load student details" : null);
        }

        /**
         * A plain overload, not an AsyncTask callback; the framework only calls the Void version
         * above.
         */
        protected void onPostExecute(String message) {
            if(message != null) {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }

        }


    }

}
