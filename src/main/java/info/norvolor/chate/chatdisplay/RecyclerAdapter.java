/*
 * Binds ChatItems into chatbubble rows of a RecyclerView, each row holding a left and a right
 * message table. onBindViewHolder writes the message and time into both tables and then shows only
 * one of them: the right one when the item's role text is exactly Faculty, the left one otherwise.
 * The list passed to the constructor is kept by reference, so changes the caller makes to it show
 * up in the item count and in binding. The animation helpers share lastPosition so that each
 * position slides in at most once while scrolling downward.
 */
package info.norvolor.chate.chatdisplay;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TableLayout;

import info.norvolor.chate.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Reassigned on every create and bind from that row's view, so they refer to the row last
     * handled, not to a fixed row.
     */
    TableLayout Left, Right;
    LinearLayout parent_layout, layout;
    FragmentTransaction fragmentTransaction;
    LayoutInflater inflater;
    /**
     * Highest position animated so far by setAnimation; -1 means none has been animated.
     */
    private int lastPosition = -1;
    /**
     * Milliseconds, shared by the fade and scale helpers.
     */
    private static final int FADE_DURATION = 1000;
    private List<ChatItems> ChatItemList;
    private Context mContext;

    String B_Code, B_Name, Type, Grno, Batch, Div, Srno, Rollno, Medium, Std, SName, Role, UID, Mobile, Org_Name;
    String jsonStr;
    Context context;
    public static final String MyPREFERENCES = "MyPrefs";
    private SharedPreferences.Editor registerationPrefsEditor;
    private SharedPreferences registrationPreferences;

    /**
     * Keeps the caller's list reference, not a copy; the context is used to open preferences and
     * load animations.
     */
    public RecyclerAdapter(Context context, List<ChatItems> ChatItemList) {
        this.ChatItemList = ChatItemList;
        mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatbubble, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        Left = (TableLayout) v.findViewById(R.id.leftmessage);
        Right = (TableLayout) v.findViewById(R.id.rightmessage);
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder,
                                 int position) {
        ChatItems item = ChatItemList.get(position);
        // Both the left and the right text views get the message and time; the visibility switch
        // below decides which pair is seen.
        holder.tv1.setText(item.getMessage());
        holder.tv2.setText(item.getSendon());
        holder.tv3.setText(item.getSrno());
        holder.tv4.setText(item.getName());
        holder.tv5.setText(item.getRole());

        /*right*/
        holder.tv6.setText(item.getMessage());
        holder.tv7.setText(item.getSendon());

        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        Log.i("Role", holder.tv5.getText().toString());
        /* Showing the left or right bubble according to the sender's role*/
        Left = (TableLayout) holder.itemView.findViewById(R.id.leftmessage);
        Right = (TableLayout) holder.itemView.findViewById(R.id.rightmessage);

        // Compares the role text just set on tv5, so an empty role from a missing Sender_Role key
        // shows on the left.
        if (holder.tv5.getText().toString().equals("Faculty")) {
            Log.i("SENDER", holder.tv5.getText().toString());
            Log.i("ALIGN", "RIGHT");
            Left.setVisibility(View.GONE);
            Right.setVisibility(View.VISIBLE);
        } else {
            Log.i("SENDER", holder.tv5.getText().toString());
            Log.i("ALIGN", "LEFT");
            Left.setVisibility(View.VISIBLE);
            Right.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != ChatItemList ? ChatItemList.size() : 0);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            int MODE = (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top;
            Animation animation = AnimationUtils.loadAnimation(mContext, MODE);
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
        // Grows from zero to full size on both axes around the view's centre, at 0.5 of its own
        // width and height.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
