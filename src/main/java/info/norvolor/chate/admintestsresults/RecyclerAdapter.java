package info.norvolor.chate.admintestsresults;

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

/**
 * Binds each ResultItems entry to a testresultcard row and fades every row in each time it is
 * bound.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{

    LayoutInflater inflater;

    //list to hold test result data
    private List<ResultItems> ResultItemsItemList;

    //getting the context
    private Context mContext;

    //last position from animate
    private int lastPosition = -1;

    /**
     * In milliseconds, so 1000 gives a one-second fade.
     */
    private static final int FADE_DURATION = 1000;

    String jsonStr;
    Context context;
    //construnctor for the recycler adapter
    public RecyclerAdapter(Context context_rec, List<ResultItems> notificationItemList) {
        this.ResultItemsItemList = notificationItemList;
        this.mContext = context_rec;
    }

    //overiding the method oncreateviewholder (retuns the viewholder data obj)
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating the view by layoutInflator class
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.testresultcard, parent, false);

        //declaring viewholder class (by passing the inflated view to the construnctors)
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    //overiding the method onBindViewHolder (settting values accordingly)
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        //getting the result item for the specified position
        ResultItems item = ResultItemsItemList.get(position);
        //setting result data to textviews
        holder.tv1.setText(item.getSubject());
        holder.tv2.setText(item.getMarksobtained());
        holder.tv3.setText(item.getTotalmarks());
        holder.tv4.setText(item.getDate());
        holder.tv5.setText(item.getRemarks());
        holder.tv6.setText(item.getAttendance());

        // Only the exact text "Present" hides the absent icon. Any other attendance value,
        // including empty, shows it.
        if(holder.tv6.getText().toString().equals("Present"))
        {
            holder.imgabsent.setVisibility(View.GONE);
        }
        else
        {
            holder.imgabsent.setVisibility(View.VISIBLE);
        }

        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        setFadeAnimation(holder.itemView);
    }

    //getting the size of the result list
    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return ResultItemsItemList == null ? 0 : ResultItemsItemList.size();
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            // Inside this branch the condition is already true, so only up_from_bottom is loaded.
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            // Keeping the highest animated position stops rows from animating again when scrolled
            // back into view.
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Alpha goes from fully transparent (0) to opaque (1) over FADE_DURATION.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    // scales the view up from its center
    private void setScaleAnimation(View view) {
        // The pivot is 0.5 of the view's own width and height, so it grows from zero size out of
        // its center.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }
}
