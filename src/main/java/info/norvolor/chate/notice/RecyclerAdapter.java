/*
 * Binds a list of NoticeItems to notice cards in a RecyclerView. The list is held by reference, so
 * a caller that changes it must call notifyDataSetChanged for the rows to match. Each bind fills
 * the card's text views from the item at that position, using fonts loaded from assets, and plays
 * a scale-in animation on the row.
 */
package info.norvolor.chate.notice;

import android.content.Context;
import android.graphics.Typeface;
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
    private List<NoticeItems> NoticeItemsItemList;
    private Context mContext;

     LayoutInflater inflater;
    /**
     * Highest position animated so far by setAnimation; -1 so that position 0 is animated on its
     * first bind.
     */
    private int lastPosition = -1;
    String jsonStr;
    /**
     * Duration in milliseconds for both the fade and the scale animations.
     */
    private static final int FADE_DURATION = 1000;
    Context context;
    public RecyclerAdapter(Context context, List<NoticeItems> notificationItemList) {
        this.NoticeItemsItemList = notificationItemList;
        this.mContext = context;
    }



    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is inflated with the parent for its layout params but not attached, since
        // RecyclerView attaches rows itself.
        View view = inflater.from(parent.getContext()).inflate(R.layout.noticecard, parent, false);

        RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        NoticeItems item = NoticeItemsItemList.get(position);

        // Typefaces are read from the asset files on every bind, so each bound row pays that cost.
        Typeface mytypeface = Typeface.createFromAsset(mContext.getAssets(), "head.ttf");
        Typeface mytypeface1 = Typeface.createFromAsset(mContext.getAssets(), "desc.ttf");
        Typeface mytypeface2 = Typeface.createFromAsset(mContext.getAssets(), "description.ttf");
        holder.tv1.setText(item.getTitle());
        holder.tv1.setTypeface(mytypeface);
        holder.tv2.setText(item.getDescription());
        holder.tv2.setTypeface(mytypeface1);

        // Poster and date get fixed labels in front; a null value would show as the text null.
        holder.tv3.setText("Posted By: "+item.getPosted());
        holder.tv4.setText("Uploaded On: "+item.getUploaded());


        Log.i("SETTING ANIMATION","SETTING ANIMATION");
        // Every bind, including a recycled row scrolled back into view, replays the scale-in.
        setScaleAnimation(holder.itemView);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (null != NoticeItemsItemList ?NoticeItemsItemList.size() : 0);
    }
    /**
     * Animates a row only when its position is past the highest one animated so far, so scrolling
     * back up does not replay it; for example, after binding 0 to 5, binding 3 again does nothing.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {

            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom: R.anim.down_from_top);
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
        // Grows the view on both axes from zero to full size around its own centre, the pivot
        // being 0.5 of its width and height.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
