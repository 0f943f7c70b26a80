/*
 * Turns a list of ExamItems into cards that show each exam name, and opens a detail screen when a
 * card is tapped. Forward, the section key passed in by ExamFragment, picks that screen:
 * "Syllabus" opens SyllabusFragment, "Examination" ExamTimetableFragment and "Results"
 * ResultFragment, each given the tapped exam name, and any other key makes taps do nothing. The
 * new screen replaces whatever is in R.id.frame and goes on the back stack, so Back returns to
 * this list. The list is kept by reference, so the fragment edits it and then notifies this
 * adapter, and taps cast the context to MainActivity, so it has to be that activity.
 */
package info.norvolor.chate.exam;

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
import info.norvolor.chate.examtimetable.ExamTimetableFragment;
import info.norvolor.chate.results.ResultFragment;
import info.norvolor.chate.syllabus.SyllabusFragment;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{
    /**
     * Has to be a MainActivity: binding casts it to Activity and every tap handler casts it to
     * MainActivity.
     */
    Context context;
    /**
     * Reused across taps; it holds only the latest transaction begun.
     */
    FragmentTransaction fragmentTransaction;
    LayoutInflater inflater;
    String jsonStr;
    ImageView arrow;
    /**
     * The caller's list itself, not a copy.
     */
    private List<ExamItems> ExamItemsItemList;
    private int lastPosition = -1;
    /**
     * Length in milliseconds of the scale-in animation each card plays when bound.
     */
    private static final int FADE_DURATION = 1000;
    /**
     * Section key that selects the destination screen when a card is tapped.
     */
    String Forward;
    public RecyclerAdapter(String f, Context context , List<ExamItems> notificationItemList) {
        this.context = context;
        Forward = f;
        this.ExamItemsItemList = notificationItemList;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.inflater;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.examcard_copy, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (!((Activity) context).isFinishing()) {

        }
        final ExamItems item = ExamItemsItemList.get(position);
        holder.tv1.setText(item.getExam());
        // Runs on every bind, so a card also scales in again each time it scrolls back into view.
        setScaleAnimation(holder.itemView);

        // The arrow, the whole card, the name text and the inner layout get the same handler, so a
        // tap anywhere on the card opens the same screen. The name is read from tv1 at tap time,
        // which holds the bound item's name; for example, a card showing "Unit Test" with Forward
        // "Results" opens ResultFragment.newInstance("Unit Test").
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                if(Forward.equals("Syllabus"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, SyllabusFragment.newInstance(holder.tv1.getText().toString()));
                    // A null back-stack name is enough here; it lets Back pop the detail screen
                    // and bring this list back with its view rebuilt.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Examination"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ExamTimetableFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Results"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                if(Forward.equals("Syllabus"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, SyllabusFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Examination"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ExamTimetableFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Results"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                if(Forward.equals("Syllabus"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, SyllabusFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Examination"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ExamTimetableFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Results"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }

        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("FORWARD TO", Forward);
                if(Forward.equals("Syllabus"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, SyllabusFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Examination"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ExamTimetableFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else if(Forward.equals("Results"))
                {
                    fragmentTransaction = ((MainActivity) context)
                            .getSupportFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frame, ResultFragment.newInstance(holder.tv1.getText().toString()));
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }

        });
        Log.i("SETTING ANIMATION", "SETTING ANIMATION");
    }
    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return (ExamItemsItemList != null ? ExamItemsItemList.size() : 0);
    }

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

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * Scales the view on both axes from zero to full size around its centre, with the pivot at 0.5
     * of its own width and height, over FADE_DURATION.
     */
    private void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }
}
