/*
 * Binds LeaveItems to card views in a RecyclerView. onCreateViewHolder inflates the
 * facultyleavecardlist layout into a RecyclerViewHolder. onBindViewHolder fills that holder's six
 * text views from the item at the given position, adding fixed labels to the reason, status and
 * request date. It also plays a scale-in animation every time a card is bound.
 */
package info.norvolor.chate.facultyleavelist;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import info.norvolor.chate.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    LayoutInflater inflater;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Kept by reference from the constructor, so changes the caller makes to the list appear after
     * a notify call.
     */
    private List<LeaveItems> LeaveItemsItemList;
    private Context mContext;
    /**
     * Starts at -1 so that position 0 counts as new the first time setAnimation sees it.
     */
    private int lastPosition = -1;
    String Srno,FAC_ID,Status,Remarks,Reverted_By,jsonStr;
    public static final String MyPREFERENCES = "MyPrefs" ;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    /**
     * Used by both the fade and the scale animation, so each runs for one second.
     */
    private static final int FADE_DURATION = 1000; //FADE_DURATION in milliseconds
    public RecyclerAdapter(Context context, List<LeaveItems> leaveItemList) {
        this.LeaveItemsItemList = leaveItemList;
        this.mContext = context;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching means the card root's XML layout params
        // are applied by the inflater.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.facultyleavecardlist, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final LeaveItems item = LeaveItemsItemList.get(position);                     // We Are Getting Item From Desired Position
        // Preferences are read again on every bind; Reverted_By gets the saved admin name, or an
        // empty string when none is stored.
        registrationPreferences = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        registerationPrefsEditor = registrationPreferences.edit();
        Reverted_By = registrationPreferences.getString("Admin Name", "");
        holder.tv1.setText(item.getSrno());
        holder.tv2.setText(item.getFacid());
        holder.tv3.setText(item.getDuration());
        holder.tv4.setText("Leave Reason: "+item.getReason());
        holder.tv5.setText("Status: "+item.getStatus());
        holder.tv6.setText("Requested On: "+item.getRequestedon());
        // Runs on every bind, so a card scrolled out and back into view grows in again.
        setScaleAnimation(holder.itemView);
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView just shows nothing.
        return (LeaveItemsItemList != null) ? LeaveItemsItemList.size() : 0;
    }
    /**
     * Animates only positions past the highest one already animated. For example, with
     * lastPosition at 4, binding 5 animates it and sets lastPosition to 5, while binding 3 does
     * nothing.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
    private void setScaleAnimation(View view) {
        // Scales both axes from zero to full size around the view's own center, since the pivot is
        // 0.5 relative to itself.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // status chooses the success or fail icon. The OK button has no action of its own.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }
}
