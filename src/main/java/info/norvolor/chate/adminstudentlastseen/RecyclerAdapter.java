/*
 * Binds a list of LastseenItems to cards inflated from the studentlastseencard layout, one card
 * per item, showing the item's mobile value and its time after "Last Seen: ". The constructor
 * keeps the list it is given, so rows and count follow that list object.
 */
package info.norvolor.chate.adminstudentlastseen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import info.norvolor.chate.R;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
{
    private List<LastseenItems> LastseenItemsItemList;
    private Context mContext;
    Context context;
    /**
     * Starts below every valid position, so the first setAnimation call animates even position 0.
     */
    private int lastPosition = -1;

    String jsonStr;
    LayoutInflater inflater;
    public RecyclerAdapter(Context context, List<LastseenItems> LastseenItemsItemList) {
        this.LastseenItemsItemList = LastseenItemsItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false: the parent supplies layout params, and the RecyclerView attaches
        // the card itself.
        View v = inflater.from(parent.getContext()).inflate(R.layout.studentlastseencard, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position)
    {
        LastseenItems LastseenItemsItem = LastseenItemsItemList.get(position);
        holder.tv1.setText(LastseenItemsItem.getMobile());
        holder.tv2.setText("Last Seen: "+LastseenItemsItem.getTime());
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return (null != LastseenItemsItemList ? LastseenItemsItemList.size() : 0);
    }
    /**
     * Animates a row only when its position is past the highest one animated so far, so each row
     * animates once while scrolling down. Inside the if the ternary condition always holds, so
     * up_from_bottom is the animation loaded.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
