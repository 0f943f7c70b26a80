/*
 * Binds ClassworkItems to classworkcard rows, setting five labelled text views per row and fading
 * each bound row in over one second. It keeps the caller's list by reference, so its size and
 * items are whatever the list holds at bind time.
 */
package info.norvolor.chate.classwork;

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

    private List<ClassworkItems> ClassworkItemsItemList;
    private Context mContext;
    private int lastPosition = -1;
    Context context;
    LayoutInflater inflater;
    String jsonStr;


    /**
     * Only the reference is stored; mContext is used solely by setAnimation to load animation
     * resources.
     */
    public RecyclerAdapter(Context context, List<ClassworkItems> notificationItemList) {
        this.ClassworkItemsItemList = notificationItemList;
        this.mContext = context;


    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerViewHolder viewHolder = null;
        //FOR ROWS

        LayoutInflater inflater = this.inflater;
        // The row is inflated with the parent's context, and attachToRoot is false because the
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.classworkcard, parent, false);
        viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        final ClassworkItems item = ClassworkItemsItemList.get(position);
        holder.tv1.setText(item.getSubject());
        holder.tv2.setText(item.getDescription());
        // The three date and uploader fields get fixed label prefixes, so an empty value still
        // shows its label, for example "Posted By: ".
        holder.tv3.setText("Posted By: " + item.getPosted());
        holder.tv4.setText("Uploaded On: " + item.getUploaded());
        holder.tv5.setText("Submission On: " + item.getSubmission());


        Log.i("SETTING ANIMATION", "SETTING ANIMATION");

        // The fade runs on every bind, including rows recycled during scrolling, so scrolled-in
        // rows fade in again.
        setFadeAnimation(holder.itemView);

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (ClassworkItemsItemList != null) ? ClassworkItemsItemList.size() : 0;


    }


    /**
     * Only positions beyond the last animated one are animated, so rows scrolled back into view do
     * not replay the slide.
     */
    private void setAnimation(View viewToAnimate, int position) {


        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Opacity goes from fully transparent (0.0) to fully opaque (1.0) over 1000 ms.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }


    private static final int FADE_DURATION = 1000;

    private void setScaleAnimation(View view) {


        // The view scales from 0 to full size on both axes, pivoting at 0.5 of its own width and
        // height, so it grows out of its centre.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }


}
