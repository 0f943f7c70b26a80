/*
 * Shows each test-schedule entry as a card in a RecyclerView. The list is passed in at
 * construction and read, not copied, on each bind. onCreateViewHolder inflates the card layout and
 * onBindViewHolder fills its seven text fields. Each bind also plays a scale-in animation on the
 * card.
 */
package info.norvolor.chate.testschedule;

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
    /**
     * Length in milliseconds of both the fade and the scale animation.
     */
    private static final int FADE_DURATION = 1000;
    /**
     * Held by reference, so changes the caller makes to this list show up after it calls
     * notifyDataSetChanged.
     */
    private List<TestscheduleItems> ExamtimetableItemsItemList;
    private Context mContext;
    /**
     * Highest position animated by setAnimation so far; -1 lets position 0 pass the first check.
     */
    private int lastPosition = -1;
    LayoutInflater inflater;
    String jsonStr;
    Context context;

    public RecyclerAdapter(Context context, List<TestscheduleItems> notificationItemList) {
        this.ExamtimetableItemsItemList = notificationItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card its layout params without
        // adding it to the parent, which RecyclerView does itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.testschedulecard, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        TestscheduleItems item = ExamtimetableItemsItemList.get(position);
        holder.tv1.setText(item.getDate());
        holder.tv2.setText(item.getDay());
        holder.tv3.setText(item.getSubject());
        holder.tv4.setText(item.getTiming());
        // The duration is wrapped in parentheses, so "2 hrs" shows as "(2 hrs)".
        holder.tv5.setText("(" + item.getDuration() + ")");
        holder.tv6.setText(item.getTotalmarks());
        holder.tv7.setText(item.getSyllabus());
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // Runs on every bind, so recycled cards replay the scale-in each time they scroll back
        // into view.
        setScaleAnimation(holder.itemView);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != ExamtimetableItemsItemList ? ExamtimetableItemsItemList.size() : 0);
    }


    private void setAnimation(View viewToAnimate, int position) {
        // Animates only positions past the highest one animated so far, then records the new
        // position, so scrolling back up does not replay it.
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
        // Grows the view from zero to full size in both directions, pivoting on its own centre
        // (0.5, 0.5 relative to itself).
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
