/*
 * Shows one card per selectable user and, when a card is tapped, fetches that user's details from
 * the web service, saves them as the default user and opens MainActivity. onCreateViewHolder opens
 * the MyPrefs store, keeps its editor and reads Role from it. onBindViewHolder fills each card and
 * wires five click targets to the same handler, which copies the card's name and id into the
 * adapter fields SName and Srno and starts AsyncCallWSDATA. The task reads those fields when it
 * runs, fills the remaining fields from the response, and commits them all to the same preferences
 * before starting MainActivity.
 */
package info.norvolor.chate.userselection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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

import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
{
    /**
     * Backing list, passed in by the constructor and held by reference; getItemCount treats null
     * as empty.
     */
    private List<UserItems> UserItemsItemList;
    private Context mContext;
    private int lastPosition = -1;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    private Context con;
    /**
     * These fields are shared by the click handlers, the background task and the block the task
     * posts. A click sets SName and Srno, onCreateViewHolder sets Role and Type, and the task
     * overwrites B_Code through Div and also Type. Because they are plain fields, a task reads
     * whatever the latest click stored, not a copy taken when it started.
     */
    String SName,Srno,jsonStr,Role,B_Name, Type, B_Code,Medium,Grno,Rollno,Batch,Std,Div,Mobile;
    LayoutInflater inflater;
    /**
     * Duration in milliseconds of the scale animation run on each bind.
     */
    private static final int FADE_DURATION = 1000;
    Context context;
    String UID,Org_Name;

    public RecyclerAdapter(Context mContext, List<UserItems> notificationItemList)
    {
        this.UserItemsItemList = notificationItemList;
        this.mContext=mContext;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Each card takes its layout params from the RecyclerView but is not attached here; the
        // RecyclerView attaches it later.
        View v = inflater.from(viewGroup.getContext()).inflate(R.layout.users_card_new, viewGroup, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);

        // Preferences are opened here, not in the constructor. The task's block uses
        // registerationPrefsEditor, which is already set when any card can be clicked, because a
        // card exists only after this method has run.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, mContext.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        // Role is sent with the lookup request and saved back unchanged; a missing key reads as an
        // empty string.
        Role = registrationPreferences.getString("Role", "").toString();
        Mobile = registrationPreferences.getString("Username", "").toString();

        // Type starts from the app's string resource and decides the card labels. It is reset here
        // each time a new holder is made, after a task may have replaced it with the server's
        // value.
        Type = mContext.getResources().getString(R.string.type);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position)
    {
        final UserItems item = UserItemsItemList.get(position);


        // School cards label the fields Std, Div and GR No. Any other Type shows the same item
        // fields under other labels, with getDiv shown as Batch and getGrno as ID; for example,
        // Div "A" appears as "Batch: A".
        if(Type.equals("School"))
        {
            holder.tv1.setText(item.getUser());
            holder.tv2.setText(item.getId());
            holder.tv3.setText("Std: " + item.getStd());
            holder.tv4.setText("Div: " + item.getDiv());
            holder.tv5.setText("GR No: " + item.getGrno());
        }
        else
        {
            holder.tv1.setText(item.getUser());
            holder.tv2.setText(item.getId());
            holder.tv3.setText("Std: " + item.getStd());
            holder.tv4.setText("Batch: " + item.getDiv());
            holder.tv5.setText("ID: " + item.getGrno());
        }



        // The name text, the whole row, the arrow, the card and the inner layout all run the same
        // handler, so any tap on the card starts the lookup. Name and id are read back from tv1
        // and tv2, which hold item.getUser() and item.getId() as set above.
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                SName = holder.tv1.getText().toString();
                Srno = holder.tv2.getText().toString();

                // A new task is created for each click because an AsyncTask instance can be
                // executed only once.
                AsyncCallWSDATA task = new AsyncCallWSDATA();
                task.execute();

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                SName = holder.tv1.getText().toString();
                Srno = holder.tv2.getText().toString();

                AsyncCallWSDATA task = new AsyncCallWSDATA();
                task.execute();
            }
        });


        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                SName = holder.tv1.getText().toString();
                Srno = holder.tv2.getText().toString();

                AsyncCallWSDATA task = new AsyncCallWSDATA();
                task.execute();

            }
        });


        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                SName = holder.tv1.getText().toString();
                Srno = holder.tv2.getText().toString();

                AsyncCallWSDATA task = new AsyncCallWSDATA();
                task.execute();

            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                SName = holder.tv1.getText().toString();
                Srno = holder.tv2.getText().toString();

                AsyncCallWSDATA task = new AsyncCallWSDATA();
                task.execute();

            }
        });
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, including recycled views scrolled back into sight, scaling the card
        // from zero to full size around its centre over FADE_DURATION.
        setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount()
    {
        return (null != UserItemsItemList ? UserItemsItemList.size() : 0);
    }
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            int animatorId = (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top;

            Animation animation = AnimationUtils.loadAnimation(mContext, animatorId);
            viewToAnimate.startAnimation(animation);

            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view)
    {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view)
    {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


    /**
     * Background lookup for the tapped user; it takes no parameters and reads Srno, Role and SName
     * from the adapter fields.
     */
    private class AsyncCallWSDATA extends AsyncTask<String, Void, Void>
    {

        boolean failure = false;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Only a short toast marks the wait; no dialog blocks further taps while the request
            // runs.
            Toast.makeText(mContext, "Please Wait..", Toast.LENGTH_SHORT).show();


        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                ServiceSetPara serv = new ServiceSetPara();

                // Any failure in the request, parsing, or a missing key (getString throws) lands
                // in the catch. Nothing is saved and no screen opens; the user is shown an error
                // toast.
                jsonStr = serv.JSONGETDATA(Srno, Role,"GetData");
                // The response must be a JSON array; anything else throws and goes to the catch.
                JSONArray arr = new JSONArray(jsonStr);
                Log.i("Response Login",jsonStr);
                int le=jsonStr.length();
                System.out.println(le);

                // Each element overwrites the same fields, so only the last object's values are
                // kept; with three elements, the values from index 2 are saved. An empty array
                // skips the loop, and the fields keep whatever they held before, null on the first
                // run.
                for (int i = 0; i < arr.length(); i++)
                {
                    JSONObject obj=arr.getJSONObject(i);
                    B_Code=obj.getString("B_Code");
                    B_Name=obj.getString("B_Name");
                    Type=obj.getString("Type");
                    Medium=obj.getString("Medium");
                    Grno=obj.getString("GR_No");
                    Rollno=obj.getString("Roll_No");
                    Batch=obj.getString("Batch");
                    Std=obj.getString("Std");
                    Div=obj.getString("Div");


                }

                // The preference writes and startActivity are grouped in one Runnable passed to
                // zzid.runOnUiThread. That block is reached only after every element has parsed
                // without throwing.
                zzid.runOnUiThread(new Runnable() {
                    public void run() {

                        Log.i("Success","Saving Default User and entering");

                        // UserSelection set to "1" is stored together with the user details. Keys
                        // written here, such as BCode, Type, Std, Div and GrNo, are the ones
                        // UserFragment reads back.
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
                        // commit writes synchronously, so the values are stored before
                        // MainActivity starts and reads them.
                        registerationPrefsEditor.commit();
                        Log.i("Success","Saving Complete");
                        Intent intent=new Intent().setClass(mContext, MainActivity.class);
                        // NEW_TASK is required when mContext is not an Activity. CLEAR_TASK
                        // closes the list, so Back from MainActivity does not return to it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(intent);

                    }});

            }
            catch (Exception e)
            {
                Log.e("GetData", "Failed to load user data", e);
                failure = true;
                zzid.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "Unable to load user data. Please try again.", Toast.LENGTH_LONG).show();
                    }});
            }
            return null;
        }

        protected void onPostExecute(String message)
        {

            if (message != null) {

                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }
    }


}
