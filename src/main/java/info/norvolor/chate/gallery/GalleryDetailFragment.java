package info.norvolor.chate.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.norvolor.chate.R;

import java.util.ArrayList;

/**
 * Shows the gallery images full size in a swipeable pager, starting at the tapped one. The
 * arguments are "data" (the whole ArrayList of ImageModel) and "pos" (the tapped index).
 */
public class GalleryDetailFragment extends Fragment {

    ArrayList<ImageModel> data = new ArrayList<>();
    int pos;
    ViewPager mViewPager;
    TextView caption;

    public GalleryDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = getArguments().getParcelableArrayList("data");
            pos = getArguments().getInt("pos");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.gallery);
        getActivity().setTitle(Title);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gallery_detail, container, false);
        caption = (TextView) v.findViewById(R.id.tvcaption);
        mViewPager = (ViewPager) v.findViewById(R.id.gallery_pager);
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCaption(position);
            }
        });
        mViewPager.setCurrentItem(pos);
        setCaption(pos);
        return v;
    }

    /**
     * The name of the image shown, and where it is in the list, e.g. "Image 2  (3 / 7)".
     */
    private void setCaption(int position) {
        if (position < data.size()) {
            caption.setText(data.get(position).getName() + "  (" + (position + 1) + " / " + data.size() + ")");
        }
    }

    /**
     * One page per image. Each page's ImageView downloads its image in the background, as the
     * gallery grid does.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = data.get(position).getUrl();
            // The load task only draws into a view whose tag still holds its URL.
            image.setTag(url);
            new GalleryAdapter.LoadImageTask(image, url).execute();
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
