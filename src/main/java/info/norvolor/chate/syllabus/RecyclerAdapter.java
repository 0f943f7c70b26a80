/*
 * Binds a list of SyllabusItems to cards inflated from fragment_syllabus_card, filling each with a
 * 1-based row number, subject, description and timing. Every bind also plays a one-second scale-in
 * animation through setScaleAnimation.
 */
package info.norvolor.chate.syllabus;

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
    private static final int FADE_DURATION = 1000;
    /**
     * Highest position animated by setAnimation; starting at -1 lets position 0 count as new.
     */
    private int lastPosition = -1;
    private Context mContext;
    private List<SyllabusItems> SyllabusItemsItemList;

    /**
     * The list is kept as given, so later changes to it reach the screen only once the adapter is
     * notified.
     */
    public RecyclerAdapter(Context context, List<SyllabusItems> notificationItemList) {
        this.SyllabusItemsItemList = notificationItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_syllabus_card, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        SyllabusItems item = SyllabusItemsItemList.get(position);
        // The number comes from the position, not the item, so the first row shows "1" whatever
        // its data.
        holder.tv1.setText(Integer.toString(position + 1));
        holder.tv2.setText(item.getSubject());
        holder.tv3.setText(item.getDesc());
        holder.tv4.setText(item.getTiming());
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, so recycled cards scrolling back into view animate again.
        setScaleAnimation(holder.itemView);
    }
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return (null != SyllabusItemsItemList ? SyllabusItemsItemList.size() : 0);
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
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
        // Grows the view from zero to full size with the pivot at 0.5 of its own width and height,
        // so it expands from its centre.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
