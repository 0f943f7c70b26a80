/*
 * Adapter for a grid where each cell shows the label at index i of gridViewString and the image
 * resource at the same index of gridViewImageId. getView inflates a cell or reuses a recycled one,
 * then sets text, image and a dashed, mostly rounded frame background whose fill colour is chosen
 * by position.
 */
package info.norvolor.chate.gridadmin;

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

public class AdminCustomGridViewActivity extends BaseAdapter {
    private Context mContext;
    private final String[] gridViewString;
    private final int[] gridViewImageId;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs";

    public AdminCustomGridViewActivity(Context context, String[] gridViewString, int[] gridViewImageId) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;

    }

    @Override
    public int getCount() {
        // The cell count comes from the label array alone, so gridViewImageId must hold at least
        // as many entries or getView throws on the first missing index.
        return gridViewString.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View gridViewAndroid;

        // A recycled view is reused as is; this is safe because every view below is set again on
        // each call, so no content from an earlier position stays visible.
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
        gridViewAndroid.setBackgroundResource(R.drawable.grid_items_border);


        fm.setBackgroundResource(R.drawable.rounded_textview);
        // mutate keeps the recolouring on this cell's own copy, so cells that load the same
        // drawable resource do not all end up with the last colour set; the cast needs
        // rounded_textview to resolve to a GradientDrawable.
        GradientDrawable gd = (GradientDrawable) fm.getBackground().mutate().getCurrent();
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so every
        // corner is rounded by 30 except bottom-right, which stays square.
        gd.setCornerRadii(new float[] { 30, 30, 30, 30, 0, 0, 30, 30 });
        // Stroke 3 px wide, drawn as dashes 5 px long with 6 px gaps.
        gd.setStroke(3, Color.parseColor("#242B32"), 5, 6);

        // Positions 0 to 14 each get their own fill colour; position 15 and every later one share
        // the colour in the final else.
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
        } else if (i == 12) {
            gd.setColor(Color.parseColor("#33FF71"));
        } else if (i == 13) {
            gd.setColor(Color.parseColor("#33E0FF"));
        } else if (i == 14) {
            gd.setColor(Color.parseColor("#873464"));
        } else {
            gd.setColor(Color.parseColor("#FF0065"));
        }

        return gridViewAndroid;
    }

}
