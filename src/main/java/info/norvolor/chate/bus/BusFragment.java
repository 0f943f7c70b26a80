package info.norvolor.chate.bus;

import android.database.Cursor;

import info.norvolor.chate.notes.NotesFragment;
import info.norvolor.chate.webservice.ServiceSetPara;

/**
 * Lists the school's bus routes, as the notes screen lists notes: online from the web service,
 * offline from the local SQLite copy. A tap opens the route's path.
 */
public class BusFragment extends NotesFragment {

    public BusFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Bus Route");
    }

    @Override
    protected String countKey() {
        return "Buscount";
    }

    @Override
    protected String fetch(ServiceSetPara serv) {
        return serv.JSONGETBUSROUTE(UID, B_Code, Medium, "Bus");
    }

    @Override
    protected void clearCache() {
        sqlite_obj.Bus_Delete();
    }

    @Override
    protected void cache(String title, String path) {
        sqlite_obj.Bus_Insert(title, path);
    }

    @Override
    protected Cursor cached() {
        return sqlite_obj.Bus_Get();
    }
}
