/*
 * Shows a list of TestsItems as cards, one text label per item, and scales each card in as it is
 * bound. Tapping the arrow, the card, the label or the inner layout opens a
 * StudentTestResultFragment dialog. The dialog gets the label's text under the key "Exam". The
 * adapter keeps the caller's list by reference, so the caller's later edits appear once it
 * notifies the adapter.
 */
package info.norvolor.chate.adminviewtestresults;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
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

import info.norvolor.chate.R;
import info.norvolor.chate.Tests.TestsItems;
import info.norvolor.chate.admintestsresults.StudentTestResultFragment;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * This is the caller's list object, not a copy; getItemCount and onBindViewHolder read it at
     * call time.
     */
    private List<TestsItems> ExamItemsItemList;
    Context context;
    LayoutInflater inflater;
    /**
     * Highest position setAnimation has animated so far; starting at -1 lets position 0 count as
     * new.
     */
    private int lastPosition = -1;
    /**
     * Used by both the fade and scale animations as a length in milliseconds, since
     * Animation.setDuration takes milliseconds.
     */
    private static final int FADE_DURATION = 1000;
    ImageView arrow;
    String jsonStr;
    FragmentTransaction fragmentTransaction;
    /**
     * Tag passed in by the creating screen; within this adapter it is only written to the log when
     * a card is tapped.
     */
    String Forward;

    /**
     * The context must be an AppCompatActivity, because the click handlers cast it to one to reach
     * the support FragmentManager.
     */
    public RecyclerAdapter(String f, Context context, List<TestsItems> notificationItemList) {
        this.context = context;
        Forward=f;
        this.ExamItemsItemList = notificationItemList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout params from examcard_copy are applied.
        View v = inflater.from(parent.getContext()).inflate(R.layout.examcard_copy, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        if (!((Activity) context).isFinishing()) {
        }
        // position runs from 0 to getItemCount() - 1; the exam text is the only field of the item
        // that is bound.
        TestsItems item = ExamItemsItemList.get(position);
        holder.tv1.setText(item.getExam());

        ////////////////ANIMTION//////////////
        setScaleAnimation(holder.itemView);

        // All four listeners do the same thing, so a tap on any part of the card opens the dialog.
        // The exam name is read from tv1 at tap time, which is the text last bound to this holder.
        holder.arrow.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Log.i("FORWARD TO",Forward);

                    /* an instance of FragmentManager */
                    FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();

                    Bundle args = new Bundle();
                    // StudentTestResultFragment receives the exam name through its "Exam"
                    // argument.
                    args.putString("Exam",holder.tv1.getText().toString());
                    StudentTestResultFragment dialogFragment = new StudentTestResultFragment ();
                    dialogFragment.setArguments(args);
                    // Shows the dialog through the activity's support FragmentManager under the
                    // tag "TAG"; each tap creates a new instance.
                    dialogFragment.show(manager, "TAG");

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Log.i("FORWARD TO",Forward);

                    /* an instance of FragmentManager */
                    FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();

                    Bundle args = new Bundle();
                    args.putString("Exam",holder.tv1.getText().toString());
                    StudentTestResultFragment dialogFragment = new StudentTestResultFragment ();
                    dialogFragment.setArguments(args);
                    dialogFragment.show(manager, "TAG");

            }
        });

        holder.tv1.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Log.i("FORWARD TO",Forward);

                    /* an instance of FragmentManager */
                    FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();

                    Bundle args = new Bundle();
                    args.putString("Exam",holder.tv1.getText().toString());
                    StudentTestResultFragment dialogFragment = new StudentTestResultFragment ();
                    dialogFragment.setArguments(args);
                    dialogFragment.show(manager, "TAG");

            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Log.i("FORWARD TO",Forward);

                    /* an instance of FragmentManager */
                    FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();

                    Bundle args = new Bundle();
                    args.putString("Exam",holder.tv1.getText().toString());
                    StudentTestResultFragment dialogFragment = new StudentTestResultFragment ();
                    dialogFragment.setArguments(args);
                    dialogFragment.show(manager, "TAG");

            }
        });

        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (null != ExamItemsItemList ? ExamItemsItemList.size() : 0);
    }


    /////////////////////ANIMATION////////////////
    /**
     * Here is the key method to apply the animation
     *
     */

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
           // Inside this branch position is already greater than lastPosition, so the
           // up_from_bottom resource is the one picked.
           int animationId = position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top;
            Animation animation = AnimationUtils.loadAnimation(context, animationId);
            viewToAnimate.startAnimation(animation);
            // Storing the position means rows at or below it are not animated again, for example
            // when the user scrolls back up.
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size on both axes, pivoting at its centre (0.5 of its
        // own width and height).
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
