/*
 * Binds LectureDayItems to cards in a RecyclerView. Each card is inflated from lectdaywise_card,
 * held in a RecyclerViewHolder and filled with the item's seven text fields. It is then scaled in
 * from its centre each time it is bound.
 */
package info.norvolor.chate.lecturedaywise;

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

        private List<LectureDayItems> LectureItemsItemList;

        private Context mContext;
        String jsonStr;
        private int lastPosition = -1;

/**
 * Keeps the given list itself, so later changes to that list show up after a notify or a rebind.
 */
public RecyclerAdapter(Context context, List<LectureDayItems> notificationItemList) {
        this.LectureItemsItemList = notificationItemList;
        this.mContext = context;

        }

@Override
public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // from() is a static method of LayoutInflater, so this call uses the parent's context and
        // does not read the inflater field's value.
        View v = inflater.from(parent.getContext()).inflate(R.layout.lectdaywise_card, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
        }

@Override
public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        LectureDayItems item = LectureItemsItemList.get(position);
        holder.tv1.setText(item.getSrno());
        holder.tv2.setText(item.getLecture());
        holder.tv3.setText(item.getDate());
        holder.tv4.setText(item.getDay());
        holder.tv5.setText(item.getTiming());
        holder.tv6.setText(item.getRemarks());
        holder.tv7.setText(item.getFaculty());
        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, including when a recycled card scrolls back into view, so those
        // cards grow in again.
        setScaleAnimation(holder.itemView);
        }

@Override
public int getItemCount() {
        // A null list counts as zero items.
        return (null != LectureItemsItemList ? LectureItemsItemList.size() : 0);
        }

    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom
                    : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private static final int FADE_DURATION = 1000;
    private void setFadeAnimation(View view)
    {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view)
    {
        // Grows the view from zero to full size about its own centre (0.5, 0.5) over FADE_DURATION
        // milliseconds.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
