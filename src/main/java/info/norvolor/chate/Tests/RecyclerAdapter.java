/*
 * Shows a list of TestsItems as cards, one per item, each displaying the item's exam text. Rows
 * are inflated from examcard_copy into RecyclerViewHolder. On each bind the title is set, a
 * scale-in animation plays, and four click targets are wired to the same navigation. The Forward
 * string given at construction decides whether the host MainActivity's frame is replaced by a
 * TestScheduleFragment or a TestResultFragment for the tapped title. The adapter keeps the
 * caller's list object, so the caller's changes to it show after a notify call.
 */
package info.norvolor.chate.Tests;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import info.norvolor.chate.MainActivity;
import info.norvolor.chate.R;
import info.norvolor.chate.testresults.TestResultFragment;
import info.norvolor.chate.testschedule.TestScheduleFragment;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * The caller's list object itself, as stored by the constructor; TestsFragment clears and
     * fills that same object, so its changes appear here once notifyDataSetChanged runs.
     */
    private List<TestsItems> ExamItemsItemList;
    Context context;
    ImageView arrow;
    LayoutInflater inflater;
    FragmentTransaction fragmentTransaction;
    String jsonStr;
    /**
     * Navigation mode: "Schedule" opens TestScheduleFragment, "Results" opens TestResultFragment,
     * and any other value makes taps only log. It must be non-null, since every click handler
     * calls equals on it.
     */
    String Forward;
    /**
     * Highest position animated by setAnimation; starting at -1 lets position 0 animate on its
     * first bind.
     */
    private int lastPosition = -1;

    public RecyclerAdapter(String forward, Context context, List<TestsItems> notificationItemList) {
        this.context = context;
        Forward = forward;
        this.ExamItemsItemList = notificationItemList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's size parameters resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.examcard_copy, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        if (!((Activity) context).isFinishing()) {

        }
        // RecyclerView supplies a position between 0 and getItemCount()-1, so this lookup stays in
        // range as long as the list has not changed since the last notify.
        TestsItems item = ExamItemsItemList.get(position);
        holder.tv1.setText(item.getExam());
        // Runs on every bind, including rows rebound while scrolling, not only the first time a
        // row appears.
        setScaleAnimation(holder.itemView);
        // The arrow, the whole card, the title and the inner layout all get the same handler, so a
        // tap anywhere on the card navigates. Each handler reads the title from holder.tv1 at
        // click time, so a recycled holder sends the text of the item it holds now. context must
        // be a MainActivity, because its fragment manager is used.
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                if (Forward.equals("Schedule")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    // Example: tapping a card titled "June" in Schedule mode puts
                    // TestScheduleFragment.newInstance("June") into R.id.frame, and replace
                    // removes the fragment shown there before.
                    fragmentTransaction.replace(R.id.frame, TestScheduleFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                } else if (Forward.equals("Results")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                if (Forward.equals("Schedule")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestScheduleFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                } else if (Forward.equals("Results")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                }
            }
        });
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                if (Forward.equals("Schedule")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestScheduleFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                } else if (Forward.equals("Results")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                }
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                if (Forward.equals("Schedule")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestScheduleFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                } else if (Forward.equals("Results")) {
                    fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, TestResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.commit();
                }
            }
        });
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView creates and binds no rows.
        return (null != ExamItemsItemList ? ExamItemsItemList.size() : 0);
    }

    /**
     * Only a position beyond the highest one animated so far plays the slide, and lastPosition
     * then records it, so scrolling back to earlier rows does not replay it.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Shared by the fade and the scale animations, so both last one second.
     */
    private static final int FADE_DURATION = 1000; // in milliseconds

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * Grows the view from zero to full width and height around its centre (pivot at 0.5 of its own
     * size on each axis) over FADE_DURATION.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
