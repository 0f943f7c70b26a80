/*
 * Binds each ExamtimetableItems of the given list to a card built from
 * fragment_examtimetable_card, filling the five text views of a RecyclerViewHolder and starting a
 * scale-in animation every time a row is bound. The adapter reads the caller's list by reference,
 * so whoever changes that list must then call notifyDataSetChanged.
 */
package info.norvolor.chate.examtimetable;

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

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    Context context;
    LayoutInflater inflater;
    String jsonStr;
    private List<ExamtimetableItems> ExamtimetableItemsItemList;
    private Context mContext;
    private int lastPosition = -1;

    private static final int FADE_DURATION = 1000; //FADE_DURATION in milliseconds


    /**
     * Stores the caller's list reference, so getItemCount and onBindViewHolder see the fragment's
     * later changes once it notifies.
     */
    public RecyclerAdapter(Context context, List<ExamtimetableItems> notificationItemList) {
        this.ExamtimetableItemsItemList = notificationItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder viewHolder = null;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_examtimetable_card, parent, false);

        viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        ExamtimetableItems item = ExamtimetableItemsItemList.get(position);
        holder.tv1.setText(item.getDate());
        holder.tv2.setText(item.getDay());
        holder.tv3.setText(item.getSubject());
        holder.tv4.setText(item.getTiming());
        holder.tv5.setText("Duration: " + item.getDuration());
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // Because this runs on every bind, rows scrolled back into view grow in again over
        // FADE_DURATION.
        setScaleAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (ExamtimetableItemsItemList != null) ? ExamtimetableItemsItemList.size() : 0;
    }


    /**
     * lastPosition holds the highest position animated so far, so only positions beyond it, the
     * rows first appearing while scrolling down, are animated.
     */
    private void setAnimation(View viewToAnimate, int position) {
//        If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition){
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
        // Scales both axes from 0 to 1 around the view's center, using pivots of 0.5 relative to
        // the view itself.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
