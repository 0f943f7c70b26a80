/*
 * Turns a list of ResultItems into grid cards. onCreateViewHolder inflates results_card and wraps
 * it in a RecyclerViewHolder. onBindViewHolder then copies the subject, marks obtained and total
 * marks into the holder's three text views. The subject view's background colour is picked by
 * position, and each bind plays a scale-up animation on the whole card. The adapter keeps the list
 * reference it is given, so callers change what is shown by editing that list and notifying, or by
 * building a new adapter.
 */
package info.norvolor.chate.results;

import android.content.Context;
import android.graphics.Color;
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
     * Holds the list passed to the constructor, not a copy. It may be null, in which case
     * getItemCount reports no items.
     */
    private List<ResultItems> ResultItemsItemList;
    LayoutInflater inflater;
    Context context;
    String jsonStr;
    private Context mContext;
    /**
     * Starts at -1 so that position 0 already counts as newer in setAnimation.
     */
    private int lastPosition = -1;


    public RecyclerAdapter(Context context,List<ResultItems> notificationItemList)
    {
        this.ResultItemsItemList=notificationItemList;
        // mContext is the context used later to load animation resources. The unprefixed context
        // field is left unset.
        this.mContext=context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerViewHolder viewHolder=null;
        // Passing parent lets the card's layout params resolve against the RecyclerView, and false
        // leaves attaching the view to the RecyclerView itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.results_card, parent, false);
        viewHolder=new RecyclerViewHolder(v);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // position lies in 0 to getItemCount() - 1, so get cannot go out of range while the list
        // is unchanged.
        final ResultItems r = ResultItemsItemList.get(position);
        holder.tv1.setText(r.getSubject());
        holder.tv2.setText(r.getMarksobtained());
        holder.tv3.setText(r.getTotalmarks());
        for (int i = 0; i < ResultItemsItemList.size(); i++)
        {
            Log.i("INSIDE","LOOP");
            // The colour depends only on the position, not on the subject. Positions 1, 6 and 9
            // share one colour, because parseColor ignores case. From position 10 on the
            // layout's own colour is set again, so a recycled card keeps no earlier colour.
            if (position == 0)
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#00aaff"));
            }
            else if(position == 1)
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#ff4081"));
            }
            else if(position == 2)
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#2196F3"));
            }
            else if(position == 3)
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#212121"));
            }
            else if(position == 4)
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#E43F3F"));
            }
            else if (position == 5)
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#1976D2"));
            }
            else if (position == 6)
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#FF4081"));
            }
            else if (position == 7)
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#3F51B5"));
            }
            else if (position == 8)
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#777777"));
            }
            else if (position == 9)
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#ff4081"));
            }
            else
            {
                holder.tv1.setBackgroundColor(Color.parseColor("#00aaff"));
            }
        }

        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Runs on every bind, including when a recycled card is rebound on scrolling back. Each
        // card shown therefore grows again from nothing.
        setScaleAnimation(holder.itemView);

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows rather than throwing.
        return (null!=ResultItemsItemList?ResultItemsItemList.size():0);
    }


    /**
     * Animates only positions above the highest one animated so far. For example, binding 4 after
     * lastPosition 2 plays up_from_bottom and sets lastPosition to 4; a later bind of 3 then plays
     * nothing.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            int animation = position > lastPosition ? R.anim.up_from_bottom
                    : R.anim.down_from_top;
            Animation ani = AnimationUtils.loadAnimation(mContext, animation);
            viewToAnimate.startAnimation(ani);
            lastPosition = position;
        }
    }

    /**
     * 1000 ms, used by both the fade and the scale animation.
     */
    private static final int FADE_DURATION = 1000;
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Scales both axes from 0 to 1, pivoting on the view's own centre (0.5 of its width and
        // height), so the card grows outward from its middle.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
