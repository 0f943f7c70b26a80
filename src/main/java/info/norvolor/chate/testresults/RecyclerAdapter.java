/*
 * Binds a list of ResultItems to cards built from the testresultcard layout in a RecyclerView.
 * onCreateViewHolder inflates a card and wraps it in RecyclerViewHolder, which caches its views.
 * onBindViewHolder then fills the six text fields from the item at that position, shows or hides
 * the absent marker based on the attendance text, and fades the card in. The constructor keeps the
 * caller's list reference rather than copying it, so the owner changes that list and then calls
 * notifyDataSetChanged.
 */
package info.norvolor.chate.testresults;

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
import info.norvolor.chate.results.ResultItems;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private static final int FADE_DURATION = 1000;
    /**
     * Shared with the caller and may be null; getItemCount reports a null list as zero items.
     */
    private List<ResultItems> ResultItemsItemList;
    private Context mContext;
    Context context;
    LayoutInflater inflater;
    String jsonStr;
    /**
     * Highest position setAnimation has animated; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;

    public RecyclerAdapter(Context context, List<ResultItems> notificationItemList) {
        this.ResultItemsItemList = notificationItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // attachToRoot is false because the RecyclerView attaches the card itself; parent is still
        // passed so the card's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.testresultcard, parent, false);

        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        ResultItems item = ResultItemsItemList.get(position);

        holder.tv1.setText(item.getSubject());
        holder.tv2.setText(item.getMarksobtained());
        holder.tv3.setText(item.getTotalmarks());
        holder.tv4.setText(item.getDate());
        holder.tv5.setText(item.getRemarks());
        holder.tv6.setText(item.getAttendance());

        // The absent marker is hidden only when the attendance text exactly matches "Present",
        // case included. Any other value, including an empty one, shows it.
        if (holder.tv6.getText().toString().equals("Present")){
            holder.imgabsent.setVisibility(View.GONE);
        } else {
            holder.imgabsent.setVisibility(View.VISIBLE);
        }
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, so a recycled card that scrolls back into view fades in again too.
        setFadeAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return (ResultItemsItemList != null ? ResultItemsItemList.size() : 0);
    }

    /**
     * Slides a view in only when its position is beyond every position animated so far, then
     * records it; e.g. after positions 0 to 4, rebinding 3 does nothing while 5 animates.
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
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size on both axes, pivoting on its own center (0.5 of
        // its width and height).
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


}
