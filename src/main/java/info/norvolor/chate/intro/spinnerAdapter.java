package info.norvolor.chate.intro;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Role spinner adapter. The last item added is the "Select Your Role" hint: getCount() leaves it
 * out, so it is not offered in the dropdown, while setSelection(getCount()) still shows it.
 */
public class spinnerAdapter extends ArrayAdapter<String> {

    public spinnerAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }
}
