/*
 * Binds each AssignmentItems entry of the list it was given to an assignmentcard row, filling its
 * five text views through RecyclerViewHolder and prefixing the poster and the two dates with
 * labels. The list is held by reference, so items the caller adds show up after a notify call.
 * Rows slide in the first time a higher position is bound, and lastPosition remembers the highest
 * position animated so far.
 */
package info.norvolor.chate.assignment;

import android.content.Context;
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

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
{
    private Context mContext;
    /**
     * Starts at -1 so that position 0 is animated on its first bind.
     */
    private int lastPosition = -1;
    private static final int FADE_DURATION = 1000;
    Context context;
    private List<AssignmentItems> AssignmentItemsItemList;
    LayoutInflater inflater;
    String jsonStr;

    /**
     * Keeps the caller's list itself, not a copy; the context is used to load the row animations.
     */
    public RecyclerAdapter(Context context, List<AssignmentItems> notificationItemList) {
        AssignmentItemsItemList = notificationItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row its layout params without
        // attaching it, since the RecyclerView attaches rows itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.assignmentcard, parent, false);

        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        AssignmentItems item = AssignmentItemsItemList.get(position);
        holder.tv1.setText(item.getSubject());
        holder.tv2.setText(item.getDescription());
        holder.tv3.setText("Posted By: "+item.getPosted());
        holder.tv4.setText("Uploaded On: "+item.getUploaded());
        holder.tv5.setText("Submission On: "+item.getSubmission());

        android.util.Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return (null != AssignmentItemsItemList ? AssignmentItemsItemList.size() : 0);
    }

    private void setAnimation(View viewToAnimate, int position)
    {

        // Binding positions 0, 1 and 2 animates each of them, but scrolling back to 1 does not,
        // because 1 is not greater than lastPosition 2.
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }

    }
    /**
     * Fades the view from fully transparent to opaque over FADE_DURATION, 1000 ms.
     */
    private void setFadeAnimation(View view)
    {
        AlphaAnimation anim = new AlphaAnimation(0.0f , 1.0f ) ;
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view)
    {
        // Grows the view from zero to full size around its centre over the same 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


}
