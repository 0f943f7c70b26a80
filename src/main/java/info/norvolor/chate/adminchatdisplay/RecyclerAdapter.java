/*
 * Binds ChatItems to rows of the chatbubble layout for the admin chat screen. Each row holds both
 * a left and a right bubble. onBindViewHolder fills both, then shows only one of them depending on
 * the sender role read back from the row. Rows are marked not recyclable so that the visibility
 * set for one message is never carried into another. The animation helpers track lastPosition so
 * that a row is animated only once, the first time it appears.
 */
package info.norvolor.chate.adminchatdisplay;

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
import info.norvolor.chate.chatdisplay.ChatItems;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    Context context;
    String B_Code, B_Name, Type, UID, Role, Medium, Org_Name, SName, Rollno, Batch, Grno, Std, Div, Mobile, Srno;
    LinearLayout layout;
    LinearLayout parent_layout;
    TableLayout Left, Right;
    public static final String MyPREFERENCES = "MyPrefs";
    String jsonStr;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    FragmentTransaction fragmentTransaction;
    LayoutInflater inflater;
    /**
     * Used as given, not copied, so the caller must not change it while it is attached.
     */
    private List<ChatItems> ChatItemList;
    /**
     * Highest position animated so far; -1 means none, so position 0 still counts as new.
     */
    private int lastPosition = -1;
    /**
     * Shared length, in milliseconds, of the fade and scale animations.
     */
    private static final int FADE_DURATION = 1000;
    private Context mContext;

    public RecyclerAdapter(Context context, List<ChatItems> ChatItemList) {

        this.ChatItemList = ChatItemList;
        this.mContext = context;

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatbubble, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        Left = (TableLayout) v.findViewById(R.id.leftmessage);
        Right = (TableLayout) v.findViewById(R.id.rightmessage);
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        ChatItems li = ChatItemList.get(position);

        // Message and time go into both the left and the right text views, so whichever bubble
        // ends up visible has content.
        holder.tv1.setText(li.getMessage());
        holder.tv2.setText(li.getSendon());
        holder.tv3.setText(li.getSrno());
        holder.tv4.setText(li.getName());
        holder.tv5.setText(li.getRole());
        holder.tv6.setText(li.getMessage());
        holder.tv7.setText(li.getSendon());
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        Log.i("Role", holder.tv5.getText().toString());
        Left = (TableLayout) holder.itemView.findViewById(R.id.leftmessage);
        Right = (TableLayout) holder.itemView.findViewById(R.id.rightmessage);
        // Exact, case-sensitive match: only "Admin" goes right, while "admin", an empty role or
        // any other role goes left.
        if (holder.tv5.getText().toString().equals("Admin")) {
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

        // A row that cannot be recycled is never reused for another position, so its bubble
        // visibility stays put, at the cost of building a new holder for each row.
        holder.setIsRecyclable(false);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (ChatItemList != null ? ChatItemList.size() : 0);
    }


    /**
     * Animates only positions beyond the highest one seen. From -1, binding 0 animates it and
     * stores 0; binding 0 again does nothing, so scrolling back does not replay the animation.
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
     * Fades the view from fully transparent to opaque over FADE_DURATION.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * Grows the view from zero to full size around its own centre (0.5 on each axis) over
     * FADE_DURATION.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);


    }

}
