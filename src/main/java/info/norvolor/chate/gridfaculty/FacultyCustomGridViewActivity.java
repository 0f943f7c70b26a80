/*
 * Turns two parallel arrays, tile labels and drawable resource ids, into the tiles of a GridView.
 * getCount follows the label array, and getView works by position: it reuses or inflates a card,
 * fills in the text and the image, and restyles an inner frame as a rounded, dash-bordered box.
 * The box's fill colour is chosen by position. The image array must be at least as long as the
 * label array, or getView throws ArrayIndexOutOfBoundsException for the extra positions.
 */
package info.norvolor.chate.gridfaculty;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.chate.R;

public class FacultyCustomGridViewActivity extends BaseAdapter {
    public static final String MyPREFERENCES = "MyPrefs";
    private final String[] gridViewString;
    private final int[] gridViewImageId;
    private Context mContext;

    //Shared Preferences
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;


    /**
     * Stores the arrays as passed, and index i of each describes the same tile.
     */
    public FacultyCustomGridViewActivity(Context context, String[] gridViewString, int[] gridViewImageId) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;
    }

    @Override
    public int getCount() {
        return gridViewString.length;
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed as objects; callers work from the clicked position alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View gridViewAndroid;
        // Reuses the view GridView recycles when one is offered. Otherwise it inflates with
        // attachToRoot false, because the GridView adds the view to its parent itself.
        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridViewAndroid = layoutInflater.inflate(R.layout.admingridcard, viewGroup, false);

        } else {
            gridViewAndroid = (View) convertView;
        }

        TextView textViewAndroid = (TextView) gridViewAndroid.findViewById(R.id.android_gridview_text);
        textViewAndroid.setText(gridViewString[i]);

        ImageView imageViewAndroid = (ImageView) gridViewAndroid.findViewById(R.id.android_gridview_image);

        imageViewAndroid.setImageResource(gridViewImageId[i]);

        FrameLayout fm = (FrameLayout) gridViewAndroid.findViewById(R.id.android_fm);


        // Both backgrounds are set again on every bind, recycled views included, so each tile is
        // restyled from fresh drawables rather than keeping a previous position's colour.
        gridViewAndroid.setBackgroundResource(R.drawable.grid_items_border);

        fm.setBackgroundResource(R.drawable.rounded_textview);

        //usage from drawable
        GradientDrawable gd = (GradientDrawable) fm.getBackground().mutate().getCurrent();
        // x/y radius pairs for top-left, top-right, bottom-right, bottom-left
        gd.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 30, 30});

        // Stroke is 3 pixels wide and drawn as 5-pixel dashes with 6-pixel gaps.
        gd.setStroke(3, Color.parseColor("#242B32"), 5, 6);


        // Positions 0 to 11 each get their own fill, and position 12 or higher takes the final
        // else colour.
        if (i == 0) {

            gd.setColor(Color.parseColor("#E318D3"));

        } else if (i == 1) {

            gd.setColor(Color.parseColor("#FF6600"));

        } else if (i == 2) {

            gd.setColor(Color.parseColor("#FFC300"));

        } else if (i == 3) {

            gd.setColor(Color.parseColor("#FF5733"));

        } else if (i == 4) {

            gd.setColor(Color.parseColor("#C70039"));


        } else if (i == 5) {

            gd.setColor(Color.parseColor("#DF6B16"));

        } else if (i == 6) {

            gd.setColor(Color.parseColor("#0020FF"));


        } else if (i == 7) {

            gd.setColor(Color.parseColor("#957F19"));

        } else if (i == 8) {

            gd.setColor(Color.parseColor("#FF7000"));

        } else if (i == 9) {

            gd.setColor(Color.parseColor("#F5F043"));

        } else if (i == 10) {

            gd.setColor(Color.parseColor("#FF0095"));


        } else if (i == 11) {

            gd.setColor(Color.parseColor("#E1C51C"));


        } else {

            gd.setColor(Color.parseColor("#FF0065"));

        }


        return gridViewAndroid;
    }


}
