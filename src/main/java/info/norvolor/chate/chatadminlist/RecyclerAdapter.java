/*
 * Binds each admin item to an admin_list_card row showing name, username, serial number and count,
 * and plays a scale-up animation on every bind. A tap on the name, on the card itself or on either
 * inner layout opens a FacultychatsFragment with that row's name, username and serial number,
 * which replaces the content of R.id.frame. The context given to the constructor must be a
 * MainActivityFaculty, because the click handlers cast it to reach its fragment manager.
 */
package info.norvolor.chate.chatadminlist;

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

import info.norvolor.chate.MainActivityFaculty;
import info.norvolor.chate.R;
import info.norvolor.chate.chatdisplay.FacultychatsFragment;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private Context mContext;
    /**
     * Highest position setAnimation has animated; it starts at -1 so that position 0 counts as
     * new.
     */
    private int lastPosition = -1;
    /**
     * Held by reference; changes the owner makes to this list are shown after
     * notifyDataSetChanged.
     */
    private List<AdminlistItems> AdminItemsItemList;
    LayoutInflater inflater;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    FragmentTransaction fragmentTransaction;
    Context context;
    String Org_Name, B_Name, Role, B_Code, UID, Type, Std, Medium, Div, Batch, Srno, Rollno, SName, Grno, Mobile, jsonStr;

    public RecyclerAdapter(Context context, List<AdminlistItems> AdminItemsItemList) {
        this.AdminItemsItemList = AdminItemsItemList;
        mContext = context;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_list_card, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        // mContext is the constructor's context, so the preferences come from the same "MyPrefs"
        // file the fragment uses.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1, so get does not go out of
        // range while the list is unchanged.
        AdminlistItems item = AdminItemsItemList.get(position);
        holder.tv1.setText(item.getName());
        holder.tv2.setText(item.getId());
        holder.tv3.setText(item.getSrno());
        holder.tv4.setText(item.getCount());


        Log.i("SETTING ANIMATION", "SETTING ANIMATION");

        // The animation runs on every bind, including recycled rows during scrolling, so each row
        // scales in each time it is bound.
        setScaleAnimation(holder.itemView);

        // The same handler is attached to four views of the card, so a tap anywhere on it opens
        // the chat.
        holder.tv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                // Values are read from the text views at click time, so they belong to whichever
                // item is bound to this recycled holder at that moment.
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");

                Bundle bundle = new Bundle();
                bundle.putString("Admin_Name", holder.tv1.getText().toString());
                bundle.putString("Admin_Username", holder.tv2.getText().toString());
                bundle.putString("Admin_srno", holder.tv3.getText().toString());

                FacultychatsFragment chat = new FacultychatsFragment();
                chat.setArguments(bundle);
                // The cast throws ClassCastException if mContext is not a MainActivityFaculty; no
                // addToBackStack call is made, so this replace gets no back stack entry.
                FragmentTransaction fragmentTransaction = ((MainActivityFaculty) mContext).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, chat);
                fragmentTransaction.commit();

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");

                Bundle bundle = new Bundle();
                bundle.putString("Admin_Name", holder.tv1.getText().toString());
                bundle.putString("Admin_Username", holder.tv2.getText().toString());
                bundle.putString("Admin_srno", holder.tv3.getText().toString());

                FacultychatsFragment chat = new FacultychatsFragment();
                chat.setArguments(bundle);
                FragmentTransaction fragmentTransaction = ((MainActivityFaculty) mContext).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, chat);
                fragmentTransaction.commit();

            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");

                Bundle bundle = new Bundle();
                bundle.putString("Admin_Name", holder.tv1.getText().toString());
                bundle.putString("Admin_Username", holder.tv2.getText().toString());
                bundle.putString("Admin_srno", holder.tv3.getText().toString());

                FacultychatsFragment chat = new FacultychatsFragment();
                chat.setArguments(bundle);
                FragmentTransaction fragmentTransaction = ((MainActivityFaculty) mContext).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, chat);
                fragmentTransaction.commit();

            }
        });

        holder.inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Clicked", "Started");
                Srno = holder.tv3.getText().toString();
                Log.i("Clicked", "Started");

                Bundle bundle = new Bundle();
                bundle.putString("Admin_Name", holder.tv1.getText().toString());
                bundle.putString("Admin_Username", holder.tv2.getText().toString());
                bundle.putString("Admin_srno", holder.tv3.getText().toString());

                FacultychatsFragment chat = new FacultychatsFragment();
                chat.setArguments(bundle);
                FragmentTransaction fragmentTransaction = ((MainActivityFaculty) mContext).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, chat);
                fragmentTransaction.commit();

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return (AdminItemsItemList != null ? AdminItemsItemList.size() : 0);
    }


    /**
     * With lastPosition at -1, binding 0, 1 and 2 animates each and leaves lastPosition at 2;
     * binding 1 again later does nothing.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {

            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    /**
     * Duration in milliseconds, used by both the fade and the scale animation.
     */
    private static final int FADE_DURATION = 1000;
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size on both axes, pivoting on its center (0.5 of its
        // own width and height).
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
