/*
 * Turns a list of emergency circular items into card rows for a RecyclerView. Each card is
 * inflated from the emergencycard layout into a RecyclerViewHolder, filled with title,
 * description, poster and upload date, and scaled in on every bind. The adapter keeps the caller's
 * list reference as given, so later changes to that list show after a notify call.
 */
package info.norvolor.chate.viewemergencycircular;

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
     * Length in milliseconds shared by the fade and scale animations.
     */
    private static final int FADE_DURATION = 1000;
    private List<EmergencyItems> NoticeItemsItemList;
    private Context mContext;
    Context context;
    String jsonStr;
    LayoutInflater inflater;
    public RecyclerAdapter(Context context,List<EmergencyItems> notificationItemList) {
        this.NoticeItemsItemList = notificationItemList;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // LayoutInflater.from is static, so this call resolves on the class and the inflater
        // field's value plays no part. attachToRoot is false because the RecyclerView adds the row
        // view itself.
        View v = inflater.from(parent.getContext()).inflate(R.layout.emergencycard, parent, false);
        // create ViewHolder

        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        EmergencyItems item = NoticeItemsItemList.get(position);

        // Poster and date get fixed labels in front; title and description are shown exactly as
        // stored in the item.
        holder.tv1.setText(item.getTitle());
        holder.tv2.setText(item.getDescription());
        holder.tv3.setText("Posted By: " + item.getPosted());
        holder.tv4.setText("Uploaded On: " + item.getUploaded());
        Log.i("SETTING ANIMATION","SETTING ANIMATION");

        // Runs on every bind, including rebinds while scrolling, so recycled rows scale in again
        // each time they appear.
        setScaleAnimation(holder.itemView);


    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != NoticeItemsItemList ? NoticeItemsItemList.size() : 0);
    }
    /**
     * Highest position setAnimation has animated so far; starting at -1 lets position 0 count as
     * new.
     */
    private int lastPosition = -1;

    /**
     * Animates a row only when its position is past every row animated before, then records it.
     * For example, after rows 0 to 4 have shown, scrolling back to row 2 leaves it still.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition)
                    ? R.anim.up_from_bottom : R.anim.down_from_top);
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
        // Grows the view from zero to full size on both axes about its own centre (pivot at 0.5 of
        // its width and height) over FADE_DURATION.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


}
