/*
 * Binds faculty entries to card rows and turns a tap on a row into a fragment change in the
 * hosting MainActivityAdmin. Each bind fills four text views from the item, starts a scale-in
 * animation, and attaches the same click handler to four views of the row. The handler reads the
 * serial number, username and name back from the row's text views. It then uses the Forward string
 * given at construction: "Chat" opens AdminChatsFragment, "Details" opens FacultyDetailsFragment
 * on the back stack, and any other value does nothing.
 */
package info.norvolor.chate.chatfacultylist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import info.norvolor.chate.MainActivityAdmin;
import info.norvolor.chate.R;
import info.norvolor.chate.adminchatdisplay.AdminChatsFragment;
import info.norvolor.chate.adminfacultydetails.FacultyDetailsFragment;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Assigned by reference in the constructor; it is the list the fragment fills, so changes to
     * it show after a notify call.
     */
    private List<FacultylistItems> FacultyItemsItemList;
    private Context mContext;
    /**
     * Highest position animated so far by setAnimation; it starts at -1 so that position 0 counts
     * as new.
     */
    private int lastPosition = -1;
    /**
     * Milliseconds, used by both the fade and the scale animation.
     */
    private static final int FADE_DURATION = 1000;
    LayoutInflater inflater;
    /**
     * Srno is overwritten on each tap with the tapped row's serial number, so it holds the value
     * from the latest click.
     */
    String Srno,Rollno,Mobile,SName;
    Context context;
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;
    FragmentTransaction fragmentTransaction;
    String Std, Medium, Div, Batch, B_Code, B_Name, Type, Grno, Org_Name, Role;

    String UID,jsonStr;
    String Forward;
    /**
     * Forward must not be null, since every click handler calls Forward.equals; context must be a
     * MainActivityAdmin, since the handlers cast it to reach the fragment manager.
     */
    public RecyclerAdapter(String Forward,Context context, List<FacultylistItems> FacultyItemsItemList) {
        this.Forward=Forward;
        this.FacultyItemsItemList = FacultyItemsItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_list_card, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        // Preferences are fetched again for every new holder, and each result replaces the
        // previous fields.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, mContext.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, which is the list size.
        final FacultylistItems item = FacultyItemsItemList.get(position);
        // tv1 shows the full name, tv2 the username, tv3 the FAC_ID serial number and tv4 the chat
        // count.
        holder.tv1.setText(item.getName());
        holder.tv2.setText(item.getId());
        holder.tv3.setText(item.getSrno());
        holder.tv4.setText(item.getCount());

        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, including when a recycled holder is rebound, so rows grow from their
        // centre again whenever they scroll back into view.
        setScaleAnimation(holder.itemView);


        // The same handler is set on tv1, the whole item view, layout and inside, so a tap behaves
        // the same whichever of these views receives it.
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("Clicked", "Started");
                // Values are taken from the holder's text views rather than from item, so they
                // match what the row currently shows.
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                        /*Admin List Click */

                if(Forward.equals("Chat"))
                {
                    // Keys the chat fragment receives: the display name, username and serial
                    // number of the tapped faculty member.
                    Bundle bundle=new Bundle();
                    bundle.putString("Faculty_Name",holder.tv1.getText().toString());

                    bundle.putString("Faculty_Username",holder.tv2.getText().toString());
                    bundle.putString("Faculty_srno",holder.tv3.getText().toString());

                    AdminChatsFragment chat=new AdminChatsFragment();
                    chat.setArguments(bundle);
                    FragmentTransaction fragmentTransaction =  ((MainActivityAdmin)mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame,chat);
                    // Committed without addToBackStack, so pressing back does not return to this
                    // list.
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Details"))
                {
                    Log.i("Transfer","Fac Details");
                    fragmentTransaction = ((MainActivityAdmin)mContext).getSupportFragmentManager().beginTransaction();
                    // Only the serial number is passed on, and this transaction is added to the
                    // back stack, so back returns to the list.
                    fragmentTransaction.replace(R.id.frame, FacultyDetailsFragment.newInstance(Srno));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }

            }
        });


        // Same navigation as the tv1 handler, here for taps on the row as a whole.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                        /*Admin List Click */

                if(Forward.equals("Chat"))
                {
                    Bundle bundle=new Bundle();
                    bundle.putString("Faculty_Name",holder.tv1.getText().toString());

                    bundle.putString("Faculty_Username",holder.tv2.getText().toString());
                    bundle.putString("Faculty_srno",holder.tv3.getText().toString());

                    AdminChatsFragment chat=new AdminChatsFragment();
                    chat.setArguments(bundle);
                    FragmentTransaction fragmentTransaction =  ((MainActivityAdmin)mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame,chat);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Details"))
                {
                    Log.i("Transfer","Fac Details");
                    fragmentTransaction = ((MainActivityAdmin)mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, FacultyDetailsFragment.newInstance(Srno));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }

            }
        });
        // Same navigation again, for taps landing on the outer layout.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                        /*Admin List Click */

                if(Forward.equals("Chat"))
                {
                    Bundle bundle=new Bundle();
                    bundle.putString("Faculty_Name",holder.tv1.getText().toString());

                    bundle.putString("Faculty_Username",holder.tv2.getText().toString());
                    bundle.putString("Faculty_srno",holder.tv3.getText().toString());

                    AdminChatsFragment chat=new AdminChatsFragment();
                    chat.setArguments(bundle);
                    FragmentTransaction fragmentTransaction =  ((MainActivityAdmin)mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame,chat);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Details"))
                {
                    Log.i("Transfer","Fac Details");
                    fragmentTransaction = ((MainActivityAdmin)mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, FacultyDetailsFragment.newInstance(Srno));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }

            }
        });
        // Same navigation once more, for taps landing on the inner layout.
        holder.inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");
                        /*Admin List Click */

                if(Forward.equals("Chat"))
                {
                    Bundle bundle=new Bundle();
                    bundle.putString("Faculty_Name",holder.tv1.getText().toString());
                    bundle.putString("Faculty_Username",holder.tv2.getText().toString());
                    bundle.putString("Faculty_srno",holder.tv3.getText().toString());

                    AdminChatsFragment chat=new AdminChatsFragment();
                    chat.setArguments(bundle);
                    FragmentTransaction fragmentTransaction =  ((MainActivityAdmin)mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame,chat);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Details"))
                {
                    Log.i("Transfer","Fac Details");
                    fragmentTransaction = ((MainActivityAdmin)mContext).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, FacultyDetailsFragment.newInstance(Srno));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }

                        /*Admin List Click end*/


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (null != FacultyItemsItemList ? FacultyItemsItemList.size() : 0);
    }

    /**
     * Animates a row only the first time its position exceeds every position seen so far, so
     * scrolling back does not replay it; binding 0, 1, 2 and then 1 animates only the first three.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            int animationId = position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top;
            Animation animation = AnimationUtils.loadAnimation(mContext, animationId);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Fades from fully transparent to opaque over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
    private void setScaleAnimation(View view) {
        // Scales both axes from 0 to 1 with the pivot at half the view's width and height, so the
        // row grows out of its centre over 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
