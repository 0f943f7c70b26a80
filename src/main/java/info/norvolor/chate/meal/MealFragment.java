package info.norvolor.chate.meal;

import android.database.Cursor;

import info.norvolor.chate.notes.NotesFragment;
import info.norvolor.chate.webservice.ServiceSetPara;

/**
 * Lists the months of the meal calendar, as the notes screen lists notes: online from the web
 * service, offline from the local SQLite copy. A tap opens the month's path.
 */
public class MealFragment extends NotesFragment {

    public MealFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Meal Calendar");
    }

    @Override
    protected String countKey() {
        return "Mealcount";
    }

    @Override
    protected String titleKey() {
        return "Month";
    }

    @Override
    protected String fetch(ServiceSetPara serv) {
        return serv.JSONGETMEALCALENDAR(UID, B_Code, Medium, "MealCalendar");
    }

    @Override
    protected void clearCache() {
        sqlite_obj.Meal_Delete();
    }

    @Override
    protected void cache(String title, String path) {
        sqlite_obj.Meal_Insert(title, path);
    }

    @Override
    protected Cursor cached() {
        return sqlite_obj.Meal_Get();
    }
}
