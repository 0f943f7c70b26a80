/*
 * Adapter that supplies the cells of a grid, where each cell shows a label, an image resource and
 * a count badge, all taken from three parallel arrays at the same position. The number of cells
 * comes from the label array alone, so the image and count arrays must be at least as long.
 * getView reuses a recycled cell when one is given and hides the badge when its count is zero or
 * negative.
 */
package info.norvolor.chate.gridhome;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.chate.R;

public class CustomGridViewActivity extends BaseAdapter {
    private Context mContext;
    private final String[] gridViewString;
    private final int[] gridViewImageId;
    private final int[] gridNotificationCount;
    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Keeps references to the caller's arrays, so later writes to those arrays show up at the next
     * rebind. The log prints the array's identity string, not its values.
     */
    public CustomGridViewActivity(Context context, String[] gridViewString, int[] gridViewImageId,int[] gridCount) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.gridViewString = gridViewString;
        this.gridNotificationCount=gridCount;
        Log.i("COUNT",gridCount.toString());
    }


    @Override
    public int getCount() {
        // For example, 15 labels give 15 cells, and positions 0 to 14 then index into the image
        // and count arrays.
        return gridViewString.length;
    }

    @Override
    public Object getItem(int i) {
        // Gives no item object, so click handlers must act on the position alone.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every cell reports id 0, so the id cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View gridViewAndroid;

        // Inflates only when no recycled view is passed in; otherwise the old cell is rebound with
        // this position's data.
        if (view == null) {

            LayoutInflater layoutInflator = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridViewAndroid = layoutInflator.inflate(R.layout.gridcard,viewGroup, false);

        } else {
            gridViewAndroid = (View) view;
        }


        TextView textView= (TextView) gridViewAndroid.findViewById(R.id.android_gridview_text);
        textView.setText(gridViewString[i]);
        ImageView imageView = (ImageView) gridViewAndroid.findViewById(R.id.android_gridview_image);
        imageView.setImageResource(gridViewImageId[i]);
        TextView textcount = (TextView) gridViewAndroid.findViewById(R.id.tvcount);
        textcount.setText(String.valueOf(gridNotificationCount[i]));
        // Reads back the number that was just written. A count of 3 shows the badge, while 0 or -2
        // hides it with INVISIBLE, which keeps its layout space so the cells stay aligned.
        if (Integer.parseInt(textcount.getText().toString())>0){
            textcount.setVisibility(View.VISIBLE);
        }else {
            textcount.setVisibility(View.INVISIBLE);
        }

        gridViewAndroid.setBackgroundResource(R.drawable.grid_items_border);

        return gridViewAndroid;
    }
}
