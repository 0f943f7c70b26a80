/*
 * Binds test-attendance rows to cards in a RecyclerView, filling each card's four text views from
 * one TestattendanceItems and fading the card in as it is bound. The adapter keeps the caller's
 * list by reference, so the fragment's later changes to that list show up after a
 * notifyDataSetChanged call. The attendance text picks the status image: the exact strings
 * "Present" and "Absent" each map to their own drawable.
 */
package info.norvolor.chate.testattendance;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

    private Context mContext;
    private List<TestattendanceItems> TestAttendanceItemList;
    LayoutInflater inflater;

    private int lastPosition = -1;
    private static final int FADE_DURATION = 1000;

    Context context;

    String jsonStr;

    public RecyclerAdapter(Context context1, List<TestattendanceItems> resultItemList1) {

        TestAttendanceItemList = resultItemList1;
        mContext = context1;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = null;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.testattendancecard, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Throws if position is outside the list. The RecyclerView only asks for positions below
        // getItemCount.
        TestattendanceItems resultItems = TestAttendanceItemList.get(position);
        holder.tv1.setText(resultItems.getSubject());
        holder.tv2.setText(resultItems.getDate());
        holder.tv3.setText(resultItems.getRemarks());
        holder.tv4.setText(resultItems.getAttendance());

        // The match is exact and case-sensitive. Any other value, such as "present" or "", leaves
        // whatever image the recycled holder showed last.
        if(holder.tv4.getText().toString().equals("Present")){
            Drawable myDrawable = mContext.getResources().getDrawable(R.drawable.present);
            holder.imgabsent.setImageDrawable(myDrawable);
        }
        if(holder.tv4.getText().toString().equals("Absent")){
            Drawable myDrawable = mContext.getResources().getDrawable(R.drawable.absent1);
            holder.imgabsent.setImageDrawable(myDrawable);
        }

        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
        // Runs on every bind, including rebinds while scrolling back, so each card fades from
        // alpha 0 to 1 over 1000 ms each time it appears.
        setFadeAnimation(holder.itemView);



    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so the RecyclerView asks for no rows and
        // onBindViewHolder never reads the list.
        return (null != TestAttendanceItemList ? TestAttendanceItemList.size() : 0);

    }


    /**
     * lastPosition holds the highest position animated so far. Only a larger position starts the
     * slide, so scrolling back up does not replay it. Inside this branch the ternary's condition
     * is already true, so up_from_bottom is the animation loaded.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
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

    //setScaleAnimation
    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size in both axes, pivoting on its own centre (0.5 of
        // its width and height), over FADE_DURATION ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

}
