/*
 * Turns each FeesItems in a list into one row showing the payment as "Payment:  Rs <amount>/-" and
 * its date. Each time a row is bound, it scales in from its center over one second. The adapter
 * keeps the caller's list reference, so rows added to that list appear after notifyDataSetChanged.
 * Of its three animation helpers, only the scale one is called when binding.
 */
package info.norvolor.chate.fees;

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
     * The caller's list itself, assigned without copying, so the caller's changes are what this
     * adapter shows.
     */
    private List<FeesItems> FeesItemsItemList;
    String jsonStr;
    private Context mContext;
    Context context;
    LayoutInflater inflater;
    /**
     * The highest position setAnimation has animated; -1 means no row has been animated yet.
     */
    private int lastPosition = -1;
    /**
     * Duration in milliseconds, used by both the fade and the scale animations.
     */
    private static final int FADE_DURATION = 1000;

    public RecyclerAdapter(Context context, List<FeesItems> notificationItemList) {
        this.FeesItemsItemList = notificationItemList;
        this.mContext = context;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feespayment_layout, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        FeesItems notificationItem = FeesItemsItemList.get(position);
        // A payment of "500" is shown as "Payment:  Rs 500/-".
        holder.tv1.setText("Payment:  Rs " + notificationItem.getPayment() + "/-");
        holder.tv2.setText(notificationItem.getDate());
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // Runs on every bind, so rows scrolled back into view or rebound after
        // notifyDataSetChanged scale in again.
        setScaleAnimation(holder.itemView);

    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return (null != FeesItemsItemList ? FeesItemsItemList.size() : 0);
    }

    /**
     * Only positions beyond lastPosition are animated; with lastPosition 3, binding position 2
     * does nothing and binding position 5 animates and sets lastPosition to 5.
     */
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
        // Scales from 0 to full size on both axes, around a pivot at half the view's width and
        // height, which is its center.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
