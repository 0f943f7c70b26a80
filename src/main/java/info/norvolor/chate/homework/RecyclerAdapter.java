/*
 * Binds a list of HomeworkItems to "homeworkcard" views in a RecyclerView. It keeps the list
 * reference it is given, so items added to that list appear after the adapter is notified or set
 * again. Each bind fills the five text fields of a RecyclerViewHolder and plays a scale-in
 * animation on the card.
 */
package info.norvolor.chate.homework;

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
    private List<HomeworkItems> HomeworkItemsItemList;
    private Context mContext;
    String jsonStr;
    Context context;
    LayoutInflater inflater;
    /**
     * Highest position animated by setAnimation. It starts at -1, so position 0 counts as new.
     */
    private int lastPosition = -1;

    public RecyclerAdapter(Context context, List<HomeworkItems> notificationItemList) {
        this.HomeworkItemsItemList = notificationItemList;
        this.mContext = context;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater.from is static, so calling it through the inflater field works even
        // though that field is never assigned.
        final View v = inflater.from(parent.getContext()).inflate(R.layout.homeworkcard, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {


        HomeworkItems item = HomeworkItemsItemList.get(position);
        holder.tv1.setText(item.getSubject());
        holder.tv2.setText(item.getDescription());
        // The last three fields get a fixed label in front of the stored value.
        holder.tv3.setText("Posted By: " + item.getPosted());
        holder.tv4.setText("Uploaded On: " + item.getUploaded());
        holder.tv5.setText("Submission On: " + item.getSubmission());


        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // Runs on every bind, including recycled cards scrolled back into view.
        setScaleAnimation(holder.itemView);


    }

    @Override
    public int getItemCount() {
        // A null list is reported as 0 items.
        return (null != HomeworkItemsItemList ? HomeworkItemsItemList.size() : 0);
    }

    /**
     * Animates only positions beyond the furthest one animated so far. For example, after
     * positions 0 to 4, binding position 2 again plays nothing.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private static final int FADE_DURATION = 1000;

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Grows the view from 0 to full size on both axes around its center (pivot 0.5 of its own
        // size) over FADE_DURATION, 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

}
