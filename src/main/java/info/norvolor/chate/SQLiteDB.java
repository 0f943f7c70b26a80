/*
 * Keeps a local SQLite store of school records such as notices, class and home work, exams,
 * results, lectures, attendance, fees, tests and suggestions, as twenty-five flat tables of text
 * columns. A private SQLiteOpenHelper subclass builds every table from the CREATE strings the
 * first time the database file is opened, and drops and rebuilds them all when the version number
 * rises. Callers must construct the adapter, call open() to get the shared writable handle, and
 * then use the per-table Insert, Delete and Get methods. Get methods return raw Cursors whose
 * column order follows each projection array, and close() releases the handle.
 */
package info.norvolor.chate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Adapter over one database file; every data method works through the single db handle, so an
 * instance is only usable between open() and close().
 */
public class SQLiteDB {
	/**
	 * Column names for the Viewsuggestion table; each prefix group below names the columns of one
	 * table, and the same string, such as "Status" or "Date", is reused across tables because each
	 * table has its own namespace.
	 */
	public static final String SUG_Subject = "Subject";
	public static final String SUG_Description = "Description";
	public static final String SUG_Upload_By = "Upload_By";
	public static final String SUG_Uploaded_On = "Uploaded_On";
	public static final String SUG_Grno = "Grno";
	public static final String SUG_Rollno = "Rollno";
	public static final String SUG_Std = "Std";
	public static final String SUG_Batch = "Batch";
	public static final String SUG_Id = "Id";
	public static final String SUG_Status = "Status";

	/**
	 * Columns of Fac_Attendance; both values are stored as text, so any date comparison done on
	 * them in SQL is a string comparison.
	 */
	public static final String FAC_ATT_Date = "Date";
	public static final String FAC_ATT_Status = "Status";

	/**
	 * Gallery columns; Sr_No is declared Integer in GALLERY_CREATE while the others are text.
	 */
	public static final String GALLERY_Sr_No = "Sr_No";
	public static final String GALLERY_Date = "Date";
	public static final String GALLERY_Title = "Title";
	public static final String GALLERY_Image = "Image";

	/**
	 * Lecture timetable columns; Day is the one column that Lecture_Get and Lecture_Delete filter
	 * on.
	 */
	public static final String LEC_Sr_No = "Sr_No";
	public static final String LEC_Sub = "Sub";
	public static final String LEC_Timing = "Timing";
	public static final String LEC_Day = "Day";

	/**
	 * Attendance columns, one row per date, status and lecture triple.
	 */
	public static final String ATT_Date = "Date";
	public static final String ATT_Status = "Status";
	public static final String ATT_Lecture = "Lecture";

	/**
	 * Fees columns, read back in this order by Fees_Get.
	 */
	public static final String FEES_Payment = "Payment";
	public static final String FEES_Date = "Date";

	/**
	 * Busroute columns; the Path value is stored as given and never read or checked here.
	 */
	public static final String BUS_Title = "Title";
	public static final String BUS_Path = "Path";

	/**
	 * Mealcalendar columns, one Path per Month string.
	 */
	public static final String MEAL_Month = "Month";
	public static final String MEAL_Path = "Path";

	/**
	 * Holiday columns, a date paired with a holiday text.
	 */
	public static final String HOL_Date = "Date";
	public static final String HOL_Holiday = "Holiday";

	/**
	 * LectureDaywise columns; LECDD_Date maps to the column "Lect_Date", not "Date", and that
	 * column is the filter and distinct key for this table.
	 */
	public static final String LECDD_Sr_No = "Sr_No";
	public static final String LECDD_Lecture = "Lecture";
	public static final String LECDD_Date = "Lect_Date";
	public static final String LECDD_Day = "Day";
	public static final String LECDD_Timing = "Timing";
	public static final String LECDD_Remarks = "Remarks";
	public static final String LECDD_Faculty = "Faculty";

	/**
	 * LectureFaculty columns; as in the day-wise table, the date column is named "Lect_Date".
	 */
	public static final String LECFAC_Sr_No = "Sr_No";
	public static final String LECFAC_Std = "Std";
	public static final String LECFAC_Batch = "Batch";
	public static final String LECFAC_Lecture = "Lecture";
	public static final String LECFAC_Date = "Lect_Date";
	public static final String LECFAC_Day = "Day";
	public static final String LECFAC_Timing = "Timing";
	public static final String LECFAC_Remarks = "Remarks";

	/**
	 * Notice columns, matching the five columns of NOTICE_CREATE.
	 */
	public static final String NOTICE_Sr_No = "Sr_No";
	public static final String NOTICE_Date = "Date";
	public static final String NOTICE_Title = "Title";
	public static final String NOTICE_Desc = "Desc";
	public static final String NOTICE_Upload_By = "Upload_By";

	/**
	 * Homework columns; the Classwork and Assignment groups that follow carry the same five names
	 * because their tables share one layout.
	 */
	public static final String HW_Subject = "Subject";
	public static final String HW_Description = "Description";
	public static final String HW_Upload_By = "Upload_By";
	public static final String HW_Uploaded_On = "Uploaded_On";
	public static final String HW_Submission_Date = "Submission_Date";

	public static final String CW_Subject = "Subject";
	public static final String CW_Description = "Description";
	public static final String CW_Upload_By = "Upload_By";
	public static final String CW_Uploaded_On = "Uploaded_On";
	public static final String CW_Submission_Date = "Submission_Date";

	public static final String ASSIGN_Subject = "Subject";
	public static final String ASSIGN_Description = "Description";
	public static final String ASSIGN_Upload_By = "Upload_By";
	public static final String ASSIGN_Uploaded_On = "Uploaded_On";
	public static final String ASSIGN_Submission_Date = "Submission_Date";

	/**
	 * Notes columns, a title and a path.
	 */
	public static final String NOTES_Title = "Title";
	public static final String NOTES_Path = "Path";

	/**
	 * Remarks columns; this table has no subject or submission date.
	 */
	public static final String REM_Description = "Description";
	public static final String REM_Upload_By = "Upload_By";
	public static final String REM_Uploaded_On = "Uploaded_On";

	/**
	 * Results columns; Exam is used to filter and delete, and is not returned by Results_Get.
	 */
	public static final String RES_Subject = "Subject";
	public static final String RES_Marksobtained = "Marks_Obtained";
	public static final String RES_Totalmarks = "Total_Marks";
	public static final String RES_Exam = "Exam";

	/**
	 * Syllabus columns; Exam is the filter key and is left out of Syllabus_Get's projection.
	 */
	public static final String SYLL_Sr_No = "Sr_No";
	public static final String SYLL_Subject = "Subject";
	public static final String SYLL_Description = "Description";
	public static final String SYLL_Uploaded_On = "Uploaded_On";
	public static final String SYLL_Exam = "Exam";

	/**
	 * Examination timetable columns; Exam is the filter key and Examtimetable_Get does not return
	 * it.
	 */
	public static final String EXTT_Date = "Date";
	public static final String EXTT_Day = "Day";
	public static final String EXTT_Subject = "Subject";
	public static final String EXTT_Timing = "Timing";
	public static final String EXTT_Duration = "Duration";
	public static final String EXTT_Exam = "Exam";

	/**
	 * TestSchedule columns; MonthName is the filter key, and unlike the exam tables it is also
	 * returned by TestSchedule_Get.
	 */
	public static final String TEST_Date = "Date";
	public static final String TEST_Day = "Day";
	public static final String TEST_Subject = "Subject";
	public static final String TEST_Timing = "Timing";
	public static final String TEST_Duration = "Duration";
	public static final String TEST_MonthName = "MonthName";
	public static final String TEST_Syllabus = "Syllabus";
	public static final String TEST_TotalMarks = "TotalMarks";

	/**
	 * TestResults columns; MonthName filters and deletes but is not in TestResults_Get's
	 * projection.
	 */
	public static final String TESTRES_Subject = "Subject";
	public static final String TESTRES_Marksobtained = "Marks_Obtained";
	public static final String TESTRES_Totalmarks = "Total_Marks";
	public static final String TESTRES_Date = "Date";
	public static final String TESTRES_Remarks = "Remarks";
	public static final String TESTRES_Attendance = "Attendance";
	public static final String TESTRES_MonthName = "MonthName";

	/**
	 * TestAttendance columns; this table is read and cleared as a whole, not by MonthName.
	 */
	public static final String TESTATT_Subject = "Subject";
	public static final String TESTATT_Date = "Date";
	public static final String TESTATT_Remarks = "Remarks";
	public static final String TESTATT_Attendance = "Attendance";
	public static final String TESTATT_MonthName = "MonthName";

	/**
	 * Single column of the Exams table, which holds one exam name per row.
	 */
	public static final String EX_Exam = "Exam";
	/**
	 * Emergency columns, the same five names and layout as the Notice table.
	 */
	public static final String EMER_Sr_No = "Sr_No";
	public static final String EMER_Date = "Date";
	public static final String EMER_Title = "Title";
	public static final String EMER_Desc = "Desc";
	public static final String EMER_Upload_By = "Upload_By";
	/**
	 * Writable handle set by open(); it stays null until then, so any Insert, Delete or Get called
	 * first fails with a NullPointerException.
	 */
	private SQLiteDatabase db;
	/**
	 * Table names used both in the CREATE strings and in every insert, delete, query and DROP
	 * statement, so renaming one changes all of them together.
	 */
	private static final String DATABASE_TABLE_NOTICE = "Notice";
	private static final String DATABASE_TABLE_CLASSWORK = "Classwork";
	private static final String DATABASE_TABLE_HOMEWORK = "Homework";
	private static final String DATABASE_TABLE_ASSIGNMENT = "Assignment";
	private static final String DATABASE_TABLE_REMARKS = "Remarks";
	private static final String DATABASE_TABLE_EXAMS = "Exams";
	private static final String DATABASE_TABLE_NOTES = "Notes";

	private static final String DATABASE_TABLE_RESULTS = "Results";
	private static final String DATABASE_TABLE_FEES = "Fees";
	private static final String DATABASE_TABLE_BUSROUTE = "Busroute";
	private static final String DATABASE_TABLE_MEALCALENDAR = "Mealcalendar";
	private static final String DATABASE_TABLE_HOLIDAY = "Holiday";
	private static final String DATABASE_TABLE_SYLLABUS = "Syllabus";
	private static final String DATABASE_TABLE_EXAMTIMETABLE = "Examination";
	private static final String DATABASE_TABLE_LECTURE = "Lecture";
	private static final String DATABASE_TABLE_ATTENDANCE = "Attendance";
	private static final String DATABASE_TABLE_LECTUREDAYWISE = "LectureDaywise";
	private static final String DATABASE_TABLE_LECTUREFACULTY = "LectureFaculty";
	private static final String DATABASE_TABLE_GALLERY = "Gallery";
	private static final String DATABASE_TABLE_VIEWSUGGESTION = "Viewsuggestion";
	private static final String DATABASE_TABLE_FAC_ATTENDANCE = "Fac_Attendance";
	private static final String DATABASE_TABLE_EMERGENCY = "Emergency";
	private static final String DATABASE_TABLE_TESTSCHEDULE = "TestSchedule";
	private static final String DATABASE_TABLE_TESTRESULTS = "TestResults";
	private static final String DATABASE_TABLE_TESTATTENDANCE = "TestAttendance";

	/**
	 * File name passed to the helper; SQLiteOpenHelper stores the file in the app's private
	 * database directory under this name.
	 */
	private static final String DATABASE_NAME = "EducareDB";
	/**
	 * Schema version; raising it makes the helper call onUpgrade on devices that already hold
	 * version 1, which wipes and rebuilds every table.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Context handed to the helper so it can locate and open the database file.
	 */
	private final Context context;

	/**
	 * Helper that owns the open connection; close() goes through it rather than through db.
	 */
	private DatabaseHelper DBHelper;
	private static final String TAG = "DBAdapter";

	// Notice Table
	private static final String NOTICE_CREATE = "create table "
			+ DATABASE_TABLE_NOTICE + " (Sr_No Integer not null, "
			+ "Date text not null, " + "Title text not null,"
			+ "Desc text not null," + "Upload_By text not null);";

	/**
	 * Every column in every table here is NOT NULL, so an insert with a null argument is rejected
	 * by SQLite and the insert call returns -1 instead of a row ID.
	 */
	private static final String GALLERY_CREATE = "create table "
			+ DATABASE_TABLE_GALLERY + " (Sr_No Integer not null, "
			+ "Date text not null, " + "Title text not null,"
			+ "Image text not null);";

	/**
	 * Two-column table with no key; duplicate rows are accepted, as in all the tables here,
	 * because none declares a primary key or unique constraint.
	 */
	private static final String FAC_ATTENDANCE_CREATE = "create table "
			+ DATABASE_TABLE_FAC_ATTENDANCE + " (Date text not null,"
			+ "Status text not null);";

	private static final String EMERGENCY_CREATE = "create table "
			+ DATABASE_TABLE_EMERGENCY + " (Sr_No Integer not null, "
			+ "Date text not null, " + "Title text not null,"
			+ "Desc text not null," + "Upload_By text not null);";

	/**
	 * Square brackets quote the identifier in SQLite, so the stored column name is plain
	 * Description and matches the SUG_Description constant used in inserts and queries.
	 */
	private static final String VIEWSUGGESTION_CREATE = "create table "
			+ DATABASE_TABLE_VIEWSUGGESTION + " (Subject text not null,"
			+ "[Description] text not null," + "Upload_By text not null,"
			+ "Uploaded_On text not null," + "Grno text not null,"
			+ "Rollno text not null,"
			+ "Std text not null,"
			+ "Batch text not null,"
			+ "Id text not null," + "Status text not null);";

	// HomeWork Table
	private static final String HOMEWORK_CREATE = "create table "
			+ DATABASE_TABLE_HOMEWORK + " (Subject text not null,"
			+ "[Description] text not null," + "Upload_By text not null,"
			+ "Uploaded_On text not null,"
			+ "Submission_Date text not null);";

	// Classwork Table
	private static final String CLASSWORK_CREATE = "create table "
			+ DATABASE_TABLE_CLASSWORK + " (Subject text not null,"
			+ "[Description] text not null," + "Upload_By text not null,"
			+ "Uploaded_On text not null,"
			+ "Submission_Date text not null);";

	/**
	 * Same five-column layout as the Homework and Classwork tables, kept separate so each kind of
	 * work can be cleared and listed on its own.
	 */
	private static final String ASSIGNMENT_CREATE = "create table "
			+ DATABASE_TABLE_ASSIGNMENT + " (Subject text not null,"
			+ "[Description] text not null," + "Upload_By text not null,"
			+ "Uploaded_On text not null,"
			+ "Submission_Date text not null);";

	/**
	 * Description is bracket-quoted here as well; the resulting name is Description.
	 */
	private static final String REMARKS_CREATE = "create table "
			+ DATABASE_TABLE_REMARKS + " ([Description] text not null,"
			+ "Upload_By text not null," + "Uploaded_On text not null);";

	// Exams Table
	private static final String EXAMS_CREATE = "create table "
			+ DATABASE_TABLE_EXAMS + " (Exam text not null);";

	// Syllabus Table
	private static final String SYLLABUS_CREATE = "create table "
			+ DATABASE_TABLE_SYLLABUS + " (Sr_No Integer not null,"
			+ "Subject text not null," + "[Description] text not null,"
			+ "Uploaded_On text not null," + "Exam text not null);";

	// Exam Timetable Table
	private static final String EXAMTIMETABLE_CREATE = "create table "
			+ DATABASE_TABLE_EXAMTIMETABLE + " (Date text not null, "
			+ "Day text not null," + "Subject text not null,"
			+ "Timing text not null," + "Duration text not null,"
			+ "Exam text not null);";

	// Result Table
	private static final String RESULTS_CREATE = "create table "
			+ DATABASE_TABLE_RESULTS + " (Subject text not null, "
			+ "Marks_Obtained text not null," + "Total_Marks text not null,"
			+ "Exam text not null);";

	// Lecture Table
	private static final String LECTURE_CREATE = "create table "
			+ DATABASE_TABLE_LECTURE + " (Sr_No Integer not null,"
			+ "Sub text not null, " + "Timing text not null, "
			+ "Day text not null);";

	/**
	 * Column order here is the order in which a SELECT * would return them; LectureFaculty_Get
	 * names its columns explicitly in the same order.
	 */
	private static final String LECTUREFACULTY_CREATE = "create table "
			+ DATABASE_TABLE_LECTUREFACULTY + " (Sr_No Integer not null, "
			+ "Std text not null, " + "Batch text not null, "
			+ "Lecture text not null, " + "Lect_Date text not null, "
			+ "Day text not null, " + "Timing text not null, "
			+ "Remarks text not null);";

	// Notes Table
	private static final String NOTES_CREATE = "create table "
			+ DATABASE_TABLE_NOTES + " (Title text not null, "
			+ "Path text not null);";

	// Attendance Table
	private static final String ATTENDANCE_CREATE = "create table "
			+ DATABASE_TABLE_ATTENDANCE + " (Date text not null," + "Status text not null,"
			+ "Lecture text not null);";

	// FEES Table
	private static final String FEES_CREATE = "create table "
			+ DATABASE_TABLE_FEES + " (Payment text not null,"
			+ "Date text not null);";

	// BUS Table
	private static final String BUSROUTE_CREATE = "create table "
			+ DATABASE_TABLE_BUSROUTE + " (Title text not null, "
			+ "Path text not null);";

	// MEAL Table
	private static final String MEALCALENDAR_CREATE = "create table "
			+ DATABASE_TABLE_MEALCALENDAR + " (Month text not null, "
			+ "Path text not null);";
	// Holiday Table
	private static final String HOLIDAY_CREATE = "create table "
			+ DATABASE_TABLE_HOLIDAY + " (Date text not null,"
			+ "Holiday text not null);";

	/**
	 * Day-wise lecture rows, keyed for lookups by Lect_Date; Sr_No uses INTEGER affinity, so a
	 * numeric string such as "3" passed by LectureDaywise_Insert is stored as the integer 3.
	 */
	private static final String LECTUREDAYWISE_CREATE = "create table "
			+ DATABASE_TABLE_LECTUREDAYWISE + " (Sr_No Integer not null,"
			+ "Lecture text not null," + "Lect_Date text not null,"
			+ "Day text not null," + "Timing text not null,"
			+ "Remarks text not null," + "Faculty text not null);";

	// TestSchedule Table
	private static final String TESTSCHEDULE_CREATE = "create table "
			+ DATABASE_TABLE_TESTSCHEDULE + " (Date text not null, "
			+ "Day text not null," + "Subject text not null,"
			+ "Timing text not null," + "Duration text not null,"
			+ "MonthName text not null," + "Syllabus text not null,"
			+ "TotalMarks text not null);";

	// TestResults Table
	private static final String TESTRESULTS_CREATE = "create table "
			+ DATABASE_TABLE_TESTRESULTS + " (Subject text not null, "
			+ "Marks_Obtained text not null," + "Total_Marks text not null,"
			+ "Date text not null," + "Remarks text not null,"
			+ "Attendance text not null, " + "MonthName text not null);";

	// TestAttendance Table
	private static final String TESTATTENDANCE_CREATE = "create table "
			+ DATABASE_TABLE_TESTATTENDANCE + " (Subject text not null,"
			+ "Date text not null," + "Remarks text not null,"
			+ "Attendance text not null, " + "MonthName text not null);";

	/**
	 * Creates the schema on first open and rebuilds it on version change; SQLiteOpenHelper decides
	 * which of onCreate or onUpgrade to run by comparing DATABASE_VERSION with the version stored
	 * in the file.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * The null factory means queries use the default cursor type.
		 */
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs once, when getWritableDatabase finds no existing file, and again at the end of
		 * onUpgrade.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Notice Table
			try {
				// All twenty-five CREATE statements run in one try block, so a failure in any one
				// stops every later statement; the tables created before it stay, and the
				// exception is caught below rather than thrown.
				Log.i("Notice TABLE START", "0");
				// The Log.i pairs around each statement only write to logcat; they mark how far
				// creation got if a statement fails.
				db.execSQL(NOTICE_CREATE);
				Log.i("Notice TABLE END", "1");
				Log.i("Classwork TABLE START", "0");
				db.execSQL(CLASSWORK_CREATE);
				Log.i("Classwork TABLE END", "1");
				Log.i("Homework TABLE START", "0");
				db.execSQL(HOMEWORK_CREATE);
				Log.i("Homework TABLE END", "1");
				Log.i("Assignment TABLE START", "0");
				db.execSQL(ASSIGNMENT_CREATE);
				Log.i("Assignment TABLE END", "1");
				Log.i("Remarks TABLE START", "0");
				db.execSQL(REMARKS_CREATE);
				Log.i("Remarks TABLE END", "1");
				// Exams Table
				Log.i("Exams TABLE START", "0");
				db.execSQL(EXAMS_CREATE);
				Log.i("Exams TABLE END", "1");
				// Syllabus Table
				Log.i("Syllabus TABLE START", "0");
				db.execSQL(SYLLABUS_CREATE);
				Log.i("Syllabus TABLE END", "1");
				// Exam Timetable Table
				Log.i("ExamTime TABLE START", "0");
				db.execSQL(EXAMTIMETABLE_CREATE);
				Log.i("ExamTime TABLE END", "1");
				// Results Table
				Log.i("Result TABLE START", "0");
				db.execSQL(RESULTS_CREATE);
				Log.i("Result TABLE END", "1");
				// Lecture Table
				Log.i("Lecture TABLE START", "0");
				db.execSQL(LECTURE_CREATE);
				Log.i("Lecture TABLE END", "1");
				// Attendance Table
				Log.i("Attendance TABLE START", "0");
				db.execSQL(ATTENDANCE_CREATE);
				Log.i("Attendance TABLE END", "1");
				// FEES Table
				Log.i("Fees TABLE START", "0");
				db.execSQL(FEES_CREATE);
				Log.i("Fees TABLE END", "1");
				// BUS Table
				Log.i("BUS TABLE START", "0");
				db.execSQL(BUSROUTE_CREATE);
				Log.i("BUS TABLE END", "1");
				// MEAL Table
				Log.i("MEAL TABLE START", "0");
				db.execSQL(MEALCALENDAR_CREATE);
				// This message repeats the bus wording but follows the meal calendar statement.
				Log.i("BUS TABLE END", "1");
				// Holiday Table
				Log.i("Holiday TABLE START", "0");
				db.execSQL(HOLIDAY_CREATE);
				Log.i("HOLIDAY TABLE END", "1");
				// Lecture Daywise
				Log.i("LectDaywise TABLE START", "0");
				db.execSQL(LECTUREDAYWISE_CREATE);
				Log.i("LectDaywise TABLE END", "1");
				
				//Viewsuggestion
				Log.i("Viewsuggestion TABLE", "0");
				// Created after LectureDaywise; order does not matter for correctness because no
				// table references another.
				db.execSQL(VIEWSUGGESTION_CREATE);
				Log.i("Viewsuggestion END", "1");
				
				//Fac_Attendance
				Log.i("Fac_Attendance TABLE", "0");
				db.execSQL(FAC_ATTENDANCE_CREATE);
				Log.i("Fac_Attendance END", "1");
				
				//Emergency
				Log.i("Emergency TABLE START", "0");
				db.execSQL(EMERGENCY_CREATE);
				Log.i("Emergency TABLE END", "1");
				
				//Notes
				Log.i("Notes TABLE START", "0");
				db.execSQL(NOTES_CREATE);
				Log.i("NOTES TABLE END", "1");

                // Lecture Faculty
				Log.i("LectFaculty TABLE START", "0");
				db.execSQL(LECTUREFACULTY_CREATE);
				Log.i("LectFaculty TABLE END", "1");

				// Gallery Table
				Log.i("Gallery TABLE START", "0");
				db.execSQL(GALLERY_CREATE);
				Log.i("Gallery TABLE END", "1");

				// TestSchedule Table
				Log.i("TestSchedule START", "0");
				db.execSQL(TESTSCHEDULE_CREATE);
				Log.i("TestSchedule TABLE END", "1");

				// TestResults Table
				Log.i("TestRes TABLE START", "0");
				db.execSQL(TESTRESULTS_CREATE);
				// Message text repeats the Results wording though it follows TESTRESULTS_CREATE.
				Log.i("Result TABLE END", "1");

				// TestAttendance Table
				Log.i("TestAtt TABLE START", "0");
				db.execSQL(TESTATTENDANCE_CREATE);
				// Last statement of the block; reaching this log means all twenty-five tables
				// exist.
				Log.i("TestRes TABLE END", "1");

			} catch (SQLException e) {
				// Prints the failure and returns normally, so the helper records the database as
				// created at version 1 even if some tables are missing.
				e.printStackTrace();
			}
		}

		/**
		 * Called when the stored version is lower than DATABASE_VERSION; there is no data
		 * migration, every table is dropped and recreated, so all stored rows are lost.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// IF EXISTS lets each drop succeed even when an earlier failed onCreate never made
			// that table; unlike onCreate, these statements are not wrapped, so a failing drop
			// throws to the caller of open().
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NOTICE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_CLASSWORK);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_HOMEWORK);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_ASSIGNMENT);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_REMARKS);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_EXAMS);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_SYLLABUS);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_EXAMTIMETABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_RESULTS);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_LECTURE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_ATTENDANCE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_FEES);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_BUSROUTE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_MEALCALENDAR);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_HOLIDAY);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_LECTUREDAYWISE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_GALLERY);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_TESTSCHEDULE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_TESTRESULTS);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_TESTATTENDANCE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_VIEWSUGGESTION);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_FAC_ATTENDANCE);

			// The drops cover the same twenty-five table names that onCreate creates, so the
			// rebuild starts from an empty file.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_EMERGENCY);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NOTES);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_LECTUREFACULTY);
			
			
			// Reuses the creation path so the rebuilt schema always matches a fresh install.
			onCreate(db);
		}
	}

	/**
	 * Only builds the helper; no file is opened or created until open() is called.
	 */
	public SQLiteDB(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	// ---opens the database---
	public SQLiteDB open() throws SQLException {
		// getWritableDatabase creates the file and runs onCreate on first use, or onUpgrade after
		// a version rise, before returning the handle; it can throw if the database cannot be
		// opened.
		db = DBHelper.getWritableDatabase();
		// Returning this allows construction and opening in one expression, for example new
		// SQLiteDB(ctx).open().
		return this;
	}

	// ---closes the database---
	public void close() {
		// Closes the connection held by the helper; the db field still refers to it, so later data
		// calls fail until open() is called again.
		DBHelper.close();
	}

	// ---insert a row into the database---
	public long Notice_Insert(String srno, String date, String title,
			String desc, String upload_by) {
		// ContentValues maps each column constant to the argument value; the keys must match the
		// CREATE string names exactly or the insert fails.
		ContentValues initialValues = new ContentValues();

		initialValues.put(NOTICE_Sr_No, srno);
		initialValues.put(NOTICE_Date, date);
		initialValues.put(NOTICE_Title, title);
		initialValues.put(NOTICE_Desc, desc);
		initialValues.put(NOTICE_Upload_By, upload_by);

		// SQLiteDatabase.insert returns the new rowid, or -1 when SQLite rejects the row, for
		// instance a null value in a NOT NULL column; it logs the error instead of throwing.
		return db.insert(DATABASE_TABLE_NOTICE, null, initialValues);
	}

	// ---deletes all rows---
	public void Notice_Delete() {
		// A null where clause removes every row of the table; the other parameterless Delete
		// methods below work the same way on their tables.
		db.delete(DATABASE_TABLE_NOTICE, null, null);
	}

	/**
	 * All five columns, no filter and no order; cursor columns are indexed 0 to 4 in the order of
	 * the projection array, and row order is whatever SQLite returns, usually insertion order for
	 * such a plain table scan.
	 */
	public Cursor Notice_Get() {
		return db.query(DATABASE_TABLE_NOTICE, new String[] { NOTICE_Sr_No,
				NOTICE_Date, NOTICE_Title, NOTICE_Desc, NOTICE_Upload_By },
				null, null, null, null, null);
	}

	// Classwork Entry
	// ---insert a row into the database---
	public long Classwork_Insert(String Subject, String Description,
			String Upload_By, String Uploaded_On, String Submission_Date) {
		// Five text values for the Classwork table; Subject, Description, Upload_By, Uploaded_On
		// and Submission_Date must all be non-null to be accepted.
		ContentValues initialValues = new ContentValues();

		initialValues.put(CW_Subject, Subject);
		initialValues.put(CW_Description, Description);
		initialValues.put(CW_Upload_By, Upload_By);
		initialValues.put(CW_Uploaded_On, Uploaded_On);
		initialValues.put(CW_Submission_Date, Submission_Date);

		return db.insert(DATABASE_TABLE_CLASSWORK, null, initialValues);
	}

	// ---deletes all rows---
	public void Classwork_Delete() {
		db.delete(DATABASE_TABLE_CLASSWORK, null, null);
	}

	public Cursor Classwork_Get() {
		// Returns every Classwork row with columns in projection order, Subject at index 0 through
		// Submission_Date at index 4.
		return db.query(DATABASE_TABLE_CLASSWORK, new String[] { CW_Subject,
				CW_Description, CW_Upload_By, CW_Uploaded_On,
				CW_Submission_Date }, null, null, null, null, null);
	}

	// Homework Entry
	// ---insert a row into the database---
	public long Homework_Insert(String Subject, String Description,
			String Upload_By, String Uploaded_On, String Submission_Date) {
		// Same shape as Classwork_Insert, written to the Homework table instead.
		ContentValues initialValues = new ContentValues();

		initialValues.put(HW_Subject, Subject);
		initialValues.put(HW_Description, Description);
		initialValues.put(HW_Upload_By, Upload_By);
		initialValues.put(HW_Uploaded_On, Uploaded_On);
		initialValues.put(HW_Submission_Date, Submission_Date);

		return db.insert(DATABASE_TABLE_HOMEWORK, null, initialValues);
	}

	// ---deletes all rows---
	public void Homework_Delete() {
		db.delete(DATABASE_TABLE_HOMEWORK, null, null);
	}

	public Cursor Homework_Get() {
		return db.query(DATABASE_TABLE_HOMEWORK, new String[] { HW_Subject,
				HW_Description, HW_Upload_By, HW_Uploaded_On,
				HW_Submission_Date }, null, null, null, null, null);
	}

	// Assignment Entry
	// ---insert a row into the database---
	public long Assignment_Insert(String Subject, String Description,
			String Upload_By, String Uploaded_On, String Submission_Date) {
		// Same shape as Classwork_Insert, written to the Assignment table.
		ContentValues initialValues = new ContentValues();

		initialValues.put(ASSIGN_Subject, Subject);
		initialValues.put(ASSIGN_Description, Description);
		initialValues.put(ASSIGN_Upload_By, Upload_By);
		initialValues.put(ASSIGN_Uploaded_On, Uploaded_On);
		initialValues.put(ASSIGN_Submission_Date, Submission_Date);

		return db.insert(DATABASE_TABLE_ASSIGNMENT, null, initialValues);
	}

	// ---deletes all rows---
	public void Assignment_Delete() {
		db.delete(DATABASE_TABLE_ASSIGNMENT, null, null);
	}

	public Cursor Assignment_Get() {
		return db.query(DATABASE_TABLE_ASSIGNMENT, new String[] { ASSIGN_Subject,
				ASSIGN_Description, ASSIGN_Upload_By, ASSIGN_Uploaded_On,
				ASSIGN_Submission_Date }, null, null, null, null, null);
	}

	// Remarks Entry
	// ---insert a row into the database---
	public long Remarks_Insert(String Description, String Upload_By,
			String Uploaded_On) {
		// Three-column insert; all three values must be non-null for the row to be stored.
		ContentValues initialValues = new ContentValues();

		initialValues.put(REM_Description, Description);
		initialValues.put(REM_Upload_By, Upload_By);
		initialValues.put(REM_Uploaded_On, Uploaded_On);

		return db.insert(DATABASE_TABLE_REMARKS, null, initialValues);
	}

	// ---deletes all rows---
	public void Remarks_Delete() {
		db.delete(DATABASE_TABLE_REMARKS, null, null);
	}

	public Cursor Remarks_Get() {
		return db.query(DATABASE_TABLE_REMARKS, new String[] { REM_Description,
				REM_Upload_By, REM_Uploaded_On }, null, null, null, null, null);
	}

	// Exams Entry
	// ---insert a row into the database---
	public long Exams_Insert(String Exam) {
		// One exam name per call; inserting the same name twice stores two identical rows, since
		// Exams has no unique constraint.
		ContentValues initialValues = new ContentValues();

		initialValues.put(EX_Exam, Exam);

		return db.insert(DATABASE_TABLE_EXAMS, null, initialValues);
	}

	// ---deletes all rows---
	public void Exams_Delete() {
		db.delete(DATABASE_TABLE_EXAMS, null, null);
	}

	public Cursor Exams_Get() {
		// Lists every stored exam name, including duplicates, in one column at index 0.
		return db.query(DATABASE_TABLE_EXAMS, new String[] { EX_Exam }, null,
				null, null, null, null);
	}

	// Syllabus Entry
	// ---insert a row into the database---
	public long Syllabus_Insert(String Sr_No, String Subject,
			String Description, String Uploaded_On, String Exam) {
		// Sr_No arrives as a string; with INTEGER affinity SQLite stores a numeric string as an
		// integer and keeps any other text as text.
		ContentValues initialValues = new ContentValues();

		initialValues.put(SYLL_Sr_No, Sr_No);
		initialValues.put(SYLL_Subject, Subject);
		initialValues.put(SYLL_Description, Description);
		initialValues.put(SYLL_Uploaded_On, Uploaded_On);
		initialValues.put(SYLL_Exam, Exam);

		return db.insert(DATABASE_TABLE_SYLLABUS, null, initialValues);
	}

	// ---deletes the rows of the given exam---
	public void Syllabus_Delete(String[] Exam) {
		// The array supplies the value for the single ? placeholder, so it should hold exactly one
		// exam name; for example new String[]{"Mid"} deletes only rows whose Exam equals "Mid",
		// leaving other exams' syllabus rows in place.
		db.delete(DATABASE_TABLE_SYLLABUS, SYLL_Exam + "=?", Exam);
	}

	/**
	 * Filters by exact, case-sensitive text match on Exam and returns four columns; the exam
	 * itself is not in the cursor, so the caller already knows it from the argument.
	 */
	public Cursor Syllabus_Get(String[] Exam) {
		return db.query(DATABASE_TABLE_SYLLABUS, new String[] { SYLL_Sr_No,
				SYLL_Subject, SYLL_Description, SYLL_Uploaded_On },
				SYLL_Exam + "=?", Exam, null, null, null);
	}

	// Examtimetable Entry
	// ---insert a row into the database---
	public long Examtimetable_Insert(String Date, String Day, String Subject,
			String Timing, String Duration, String Exam) {
		// Six values per row; Exam ties the row to one exam so it can later be read or cleared by
		// that name alone.
		ContentValues initialValues = new ContentValues();

		initialValues.put(EXTT_Date, Date);
		initialValues.put(EXTT_Day, Day);
		initialValues.put(EXTT_Subject, Subject);
		initialValues.put(EXTT_Timing, Timing);
		initialValues.put(EXTT_Duration, Duration);
		initialValues.put(EXTT_Exam, Exam);

		return db.insert(DATABASE_TABLE_EXAMTIMETABLE, null, initialValues);
	}

	// ---deletes the rows of the given exam---
	public void Examtimetable_Delete(String[] Exam) {
		// Removes only the timetable rows of the exam named in the one-element array.
		db.delete(DATABASE_TABLE_EXAMTIMETABLE, EXTT_Exam + "=?", Exam);
	}

	/**
	 * Returns Date, Day, Subject, Timing and Duration at indexes 0 to 4 for the one exam given;
	 * row order is not specified because no order clause is passed.
	 */
	public Cursor Examtimetable_Get(String[] Exam) {
		return db.query(DATABASE_TABLE_EXAMTIMETABLE, new String[] { EXTT_Date,
				EXTT_Day, EXTT_Subject, EXTT_Timing, EXTT_Duration },
				EXTT_Exam + "=?", Exam, null, null, null);
	}

	// Results Entry
	// ---insert a row into the database---
	public long Results_Insert(String Subject, String Marksobtained,
			String Totalmarks, String Exam) {
		// Marks are stored as text, so any arithmetic on them needs conversion after reading.
		ContentValues initialValues = new ContentValues();

		initialValues.put(RES_Subject, Subject);
		initialValues.put(RES_Marksobtained, Marksobtained);
		initialValues.put(RES_Totalmarks, Totalmarks);
		initialValues.put(RES_Exam, Exam);

		return db.insert(DATABASE_TABLE_RESULTS, null, initialValues);
	}

	// ---deletes the rows of the given exam---
	public void Results_Delete(String[] Exam) {
		// Clears one exam's results, matched by exact Exam text from the one-element array.
		db.delete(DATABASE_TABLE_RESULTS, RES_Exam + "=?", Exam);
	}

	/**
	 * Three columns for the given exam: Subject at 0, Marks_Obtained at 1, Total_Marks at 2; any
	 * comparison of marks in SQL would compare strings, as in "9" sorting after "10".
	 */
	public Cursor Results_Get(String[] Exam) {
		return db.query(DATABASE_TABLE_RESULTS, new String[] { RES_Subject,
				RES_Marksobtained, RES_Totalmarks }, RES_Exam + "=?", Exam,
				null, null, null);
	}

	// Lecture Entry
	// ---insert a row into the database---
	public long Lecture_Insert(String Sr_No, String Sub, String Timing,
			String Day) {
		// Day is the grouping value used by Lecture_Get and Lecture_Delete, so it must be written
		// in the same form callers will later query with.
		ContentValues initialValues = new ContentValues();

		initialValues.put(LEC_Sr_No, Sr_No);
		initialValues.put(LEC_Sub, Sub);
		initialValues.put(LEC_Timing, Timing);
		initialValues.put(LEC_Day, Day);

		return db.insert(DATABASE_TABLE_LECTURE, null, initialValues);
	}

	// ---deletes the rows of the given day---
	public void Lecture_Delete(String[] Day) {
		// Deletes one day's lectures; a Day value that matches no row deletes nothing and raises
		// no error.
		db.delete(DATABASE_TABLE_LECTURE, LEC_Day + "=?", Day);
	}

	/**
	 * Returns the day's lectures with Day included at index 3, even though it equals the argument.
	 */
	public Cursor Lecture_Get(String[] Day) {
		return db.query(DATABASE_TABLE_LECTURE, new String[] { LEC_Sr_No,
				LEC_Sub, LEC_Timing, LEC_Day }, LEC_Day + "=?", Day, null,
				null, null);
	}

	// Attendance Entry
	// ---insert a row into the database---
	public long Attendance_Insert(String Date, String Status,
			String Lecture) {
		// Three text values per row; identical date, status and lecture triples are all kept.
		ContentValues initialValues = new ContentValues();

		initialValues.put(ATT_Date, Date);
		initialValues.put(ATT_Status, Status);
		initialValues.put(ATT_Lecture, Lecture);

		return db.insert(DATABASE_TABLE_ATTENDANCE, null, initialValues);
	}

	// ---deletes all rows---
	public void Attendance_Delete() {
		db.delete(DATABASE_TABLE_ATTENDANCE, null, null);
	}

	public Cursor Attendance_Get() {
		return db.query(DATABASE_TABLE_ATTENDANCE, new String[] { ATT_Date,
				ATT_Status, ATT_Lecture }, null, null, null, null, null);
	}

	// FEES Entry
	// ---insert a row into the database---
	public long Fees_Insert(String Payment, String Date) {
		// Payment is stored as text, not a number, so sums need parsing after reading.
		ContentValues initialValues = new ContentValues();

		initialValues.put(FEES_Payment, Payment);
		initialValues.put(FEES_Date, Date);
		return db.insert(DATABASE_TABLE_FEES, null, initialValues);
	}

	// ---deletes all rows---
	public void Fees_Delete() {
		db.delete(DATABASE_TABLE_FEES, null, null);
	}

	public Cursor Fees_Get() {
		return db.query(DATABASE_TABLE_FEES, new String[] { FEES_Payment,
				FEES_Date }, null, null, null, null, null);
	}

	// BUS Entry
	// ---insert a row into the database---
	public long Bus_Insert(String title, String path) {
		// Stores a title and a path as given; the path is not opened or validated here.
		ContentValues initialValues = new ContentValues();

		initialValues.put(BUS_Title, title);
		initialValues.put(BUS_Path, path);
		return db.insert(DATABASE_TABLE_BUSROUTE, null, initialValues);
	}

	// ---deletes all rows---
	public void Bus_Delete() {
		db.delete(DATABASE_TABLE_BUSROUTE, null, null);
	}

	public Cursor Bus_Get() {
		return db.query(DATABASE_TABLE_BUSROUTE, new String[] { BUS_Title,
				BUS_Path }, null, null, null, null, null);
	}

	// MEAL Entry
	// ---insert a row into the database---
	public long Meal_Insert(String month, String path) {
		// Month and path pair for the meal calendar; several rows can share one month value.
		ContentValues initialValues = new ContentValues();

		initialValues.put(MEAL_Month, month);
		initialValues.put(MEAL_Path, path);
		return db.insert(DATABASE_TABLE_MEALCALENDAR, null, initialValues);
	}

	// ---deletes all rows---
	public void Meal_Delete() {
		db.delete(DATABASE_TABLE_MEALCALENDAR, null, null);
	}

	public Cursor Meal_Get() {
		return db.query(DATABASE_TABLE_MEALCALENDAR, new String[] { MEAL_Month,
				MEAL_Path }, null, null, null, null, null);
	}

	// Holiday Entry
	// ---insert a row into the database---
	public long Holiday_Insert(String Date, String Holiday) {
		// Date and holiday text pair, both stored as text.
		ContentValues initialValues = new ContentValues();

		initialValues.put(HOL_Date, Date);
		initialValues.put(HOL_Holiday, Holiday);
		return db.insert(DATABASE_TABLE_HOLIDAY, null, initialValues);
	}

	// ---deletes all rows---
	public void Holiday_Delete() {
		db.delete(DATABASE_TABLE_HOLIDAY, null, null);
	}

	public Cursor Holiday_Get() {
		return db.query(DATABASE_TABLE_HOLIDAY, new String[] { HOL_Date,
				HOL_Holiday }, null, null, null, null, null);
	}

	// LectureDaywise Entry
	// ---insert a row into the database---
	public long LectureDaywise_Insert(String Sr_No, String Lecture,
			String Lect_Date, String Day, String Timing, String Remarks,
			String Faculty) {
		// Seven columns; the Lect_Date argument goes into the column named "Lect_Date" through
		// LECDD_Date.
		ContentValues initialValues = new ContentValues();
		initialValues.put(LECDD_Sr_No, Sr_No);
		initialValues.put(LECDD_Lecture, Lecture);
		initialValues.put(LECDD_Date, Lect_Date);
		initialValues.put(LECDD_Day, Day);
		initialValues.put(LECDD_Timing, Timing);
		initialValues.put(LECDD_Remarks, Remarks);
		initialValues.put(LECDD_Faculty, Faculty);

		return db.insert(DATABASE_TABLE_LECTUREDAYWISE, null, initialValues);
	}

	// ---deletes all rows---
	public void LectureDaywise_Delete() {
		// Clears every day-wise row regardless of date, while reads are by date; a per-date delete
		// is not offered for this table.
		db.delete(DATABASE_TABLE_LECTUREDAYWISE, null, null);
	}

	/**
	 * Returns all seven columns for one Lect_Date value, so the date appears at index 2 as well as
	 * in the argument array.
	 */
	public Cursor LectureDaywise_Get(String[] Lect_Date) {
		return db.query(DATABASE_TABLE_LECTUREDAYWISE, new String[] {
				LECDD_Sr_No, LECDD_Lecture, LECDD_Date, LECDD_Day,
				LECDD_Timing, LECDD_Remarks, LECDD_Faculty }, LECDD_Date
				+ "=?", Lect_Date, null, null, null);
	}

	/**
	 * Passes distinct=true and groups by Lect_Date, giving one row per date value in a
	 * single-column cursor; for rows dated "01", "01", "02" it returns two rows. No order is
	 * given, so sorting the dates is up to the caller.
	 */
	public Cursor LectureDaywise_GetDistinct() {
		return db.query(true, DATABASE_TABLE_LECTUREDAYWISE,
				new String[] { LECDD_Date }, null, null, LECDD_Date, null,
				null, null);
	}

	// Gallery
	// ---insert a row into the database---
	public long Gallery_Insert(String srno, String date, String title,
			String image) {
		// Sr_No uses INTEGER affinity as in the other tables; the image value is stored as text.
		ContentValues initialValues = new ContentValues();

		initialValues.put(GALLERY_Sr_No, srno);
		initialValues.put(GALLERY_Date, date);
		initialValues.put(GALLERY_Title, title);
		initialValues.put(GALLERY_Image, image);

		return db.insert(DATABASE_TABLE_GALLERY, null, initialValues);
	}

	// ---deletes all rows---
	public void Gallery_Delete() {
		db.delete(DATABASE_TABLE_GALLERY, null, null);
	}

	public Cursor Gallery_Get() {
		// Four columns, Sr_No at 0 through Image at 3, with no filter.
		return db.query(DATABASE_TABLE_GALLERY, new String[] { GALLERY_Sr_No,
				GALLERY_Date, GALLERY_Title, GALLERY_Image }, null, null, null,
				null, null);
	}
	
	//Viewsuggestion
	// ---insert a row into the database---
	public long Viewsuggestion_Insert(String Subject, String Description,
			String Upload_By, String Uploaded_On, String Grno, String Rollno, String Std,
			String Batch, String Id, String Status) {
		// Ten values, all stored as text and all required non-null; Id and Status are ordinary
		// columns with no key or uniqueness.
		ContentValues initialValues = new ContentValues();

		initialValues.put(SUG_Subject, Subject);
		initialValues.put(SUG_Description, Description);
		initialValues.put(SUG_Upload_By, Upload_By);
		initialValues.put(SUG_Uploaded_On, Uploaded_On);
		initialValues.put(SUG_Grno, Grno);
		initialValues.put(SUG_Rollno, Rollno);
		initialValues.put(SUG_Std, Std);
		initialValues.put(SUG_Batch, Batch);
		initialValues.put(SUG_Id, Id);
		initialValues.put(SUG_Status, Status);

		return db.insert(DATABASE_TABLE_VIEWSUGGESTION, null, initialValues);
	}

	// ---deletes all rows---
	public void Viewsuggestion_Delete() {
		db.delete(DATABASE_TABLE_VIEWSUGGESTION, null, null);
	}

	public Cursor Viewsuggestion_Get() {
		// Returns all ten columns of every row in insertion-defined projection order, Subject at
		// index 0 through Status at index 9.
		return db.query(DATABASE_TABLE_VIEWSUGGESTION, new String[] { SUG_Subject,
				SUG_Description, SUG_Upload_By, SUG_Uploaded_On, SUG_Grno, SUG_Rollno,
				SUG_Std, SUG_Batch, SUG_Id, SUG_Status }, null, null, null, null, null);
	}
	
	//Fac_Attendance
	// ---insert a row into the database---
	public long Fac_Attendance_Insert(String Date, String Status) {
		// Date and Status pair; the column names match the shared "Date" and "Status" strings used
		// by other tables.
		ContentValues initialValues = new ContentValues();

		initialValues.put(FAC_ATT_Date, Date);
		initialValues.put(FAC_ATT_Status, Status);
		return db.insert(DATABASE_TABLE_FAC_ATTENDANCE, null, initialValues);
	}

	// ---deletes all rows---
	public void Fac_Attendance_Delete() {
		db.delete(DATABASE_TABLE_FAC_ATTENDANCE, null, null);
	}

	public Cursor Fac_Attendance_Get() {
		return db.query(DATABASE_TABLE_FAC_ATTENDANCE, new String[] { FAC_ATT_Date,
				FAC_ATT_Status }, null, null, null, null, null);
	}
	
	
	// Emergency
	// ---insert a row into the database---
	public long Emergency_Insert(String srno, String date, String title,
			String desc, String upload_by) {
		// Same five-column layout and argument order as Notice_Insert, written to the Emergency
		// table.
		ContentValues initialValues = new ContentValues();

		initialValues.put(EMER_Sr_No, srno);
		initialValues.put(EMER_Date, date);
		initialValues.put(EMER_Title, title);
		initialValues.put(EMER_Desc, desc);
		initialValues.put(EMER_Upload_By, upload_by);

		return db.insert(DATABASE_TABLE_EMERGENCY, null, initialValues);
	}

	// ---deletes all rows---
	public void Emergency_Delete() {
		db.delete(DATABASE_TABLE_EMERGENCY, null, null);
	}

	public Cursor Emergency_Get() {
		// Projection mirrors Notice_Get, so the same cursor-reading code can handle both tables.
		return db.query(DATABASE_TABLE_EMERGENCY, new String[] { EMER_Sr_No,
				EMER_Date, EMER_Title, EMER_Desc, EMER_Upload_By },
				null, null, null, null, null);
	}
	
	// Notes Entry
	// ---insert a row into the database---
	public long Notes_Insert(String title, String path) {
		// Title and path pair; duplicates are kept.
		ContentValues initialValues = new ContentValues();

		initialValues.put(NOTES_Title, title);
		initialValues.put(NOTES_Path, path);
		return db.insert(DATABASE_TABLE_NOTES, null, initialValues);
	}

	// ---deletes all rows---
	public void Notes_Delete() {
		db.delete(DATABASE_TABLE_NOTES, null, null);
	}

	public Cursor Notes_Get() {
		return db.query(DATABASE_TABLE_NOTES, new String[] { NOTES_Title,
				NOTES_Path }, null, null, null, null, null);
	}
	
// LectureFaculty Entry
	
	// ---insert a row into the database---
	public long LectureFaculty_Insert(String Sr_No, String Std, String Batch, String Lecture,
			String Lect_Date, String Day, String Timing, String Remarks) {
		// Eight values; Std and Batch are stored per row here, which the day-wise table does not
		// have.
		ContentValues initialValues = new ContentValues();
		
		initialValues.put(LECFAC_Sr_No, Sr_No);
		initialValues.put(LECFAC_Std, Std);
		initialValues.put(LECFAC_Batch, Batch);
		initialValues.put(LECFAC_Lecture, Lecture);
		initialValues.put(LECFAC_Date, Lect_Date);
		initialValues.put(LECFAC_Day, Day);
		initialValues.put(LECFAC_Timing, Timing);
		initialValues.put(LECFAC_Remarks, Remarks);
		return db.insert(DATABASE_TABLE_LECTUREFACULTY, null, initialValues);
	}

	public void LectureFaculty_Delete() {
		// Removes every LectureFaculty row; reads are by date, but clearing is all-or-nothing.
		db.delete(DATABASE_TABLE_LECTUREFACULTY, null, null);

	}

	/**
	 * Matches Lect_Date exactly against the one-element array and returns all eight columns, the
	 * date at index 4.
	 */
	public Cursor LectureFaculty_Get(String[] Lect_Date) {
		return db.query(DATABASE_TABLE_LECTUREFACULTY, new String[] {
				LECFAC_Sr_No, LECFAC_Std, LECFAC_Batch, LECFAC_Lecture, LECFAC_Date,
				LECFAC_Day, LECFAC_Timing, LECFAC_Remarks }, LECFAC_Date
				+ "=?", Lect_Date, null, null, null);
	}
	
	/**
	 * One row per distinct Lect_Date in LectureFaculty, via the distinct flag plus grouping on
	 * that column; the order is unspecified.
	 */
	public Cursor LectureFaculty_GetDistinct() {
		return db.query(true, DATABASE_TABLE_LECTUREFACULTY,
				new String[] { LECFAC_Date }, null, null, LECFAC_Date, null,
				null, null);
	}
	

	// TestSchedule
	// ---insert a row into the database---
	public long TestSchedule_Insert(String Date, String Day, String Subject,
			String Timing, String Duration, String MonthName, String Syllabus,
			String TotalMarks) {
		// Eight text values; MonthName is the key later used to read and clear one month's
		// schedule.
		ContentValues initialValues = new ContentValues();

		initialValues.put(TEST_Date, Date);
		initialValues.put(TEST_Day, Day);
		initialValues.put(TEST_Subject, Subject);
		initialValues.put(TEST_Timing, Timing);
		initialValues.put(TEST_Duration, Duration);
		initialValues.put(TEST_MonthName, MonthName);
		initialValues.put(TEST_Syllabus, Syllabus);
		initialValues.put(TEST_TotalMarks, TotalMarks);

		return db.insert(DATABASE_TABLE_TESTSCHEDULE, null, initialValues);
	}

	// ---deletes the rows of the given month---
	public void TestSchedule_Delete(String[] MonthName) {
		// Deletes only the schedule rows whose MonthName equals the single value in the array.
		db.delete(DATABASE_TABLE_TESTSCHEDULE, TEST_MonthName + "=?", MonthName);
	}

	/**
	 * Unlike the exam-keyed reads, this projection includes the filter column MonthName, at index
	 * 5, between Duration and Syllabus.
	 */
	public Cursor TestSchedule_Get(String[] MonthName) {
		return db.query(DATABASE_TABLE_TESTSCHEDULE, new String[] { TEST_Date,
				TEST_Day, TEST_Subject, TEST_Timing, TEST_Duration,
				TEST_MonthName, TEST_Syllabus, TEST_TotalMarks }, TEST_MonthName + "=?",
				MonthName, null, null, null);
	}

	// TestResults Entry
	// ---insert a row into the database---
	public long TestResults_Insert(String Subject, String Marksobtained,
			String Totalmarks, String Date, String Remarks, String Attendance,
			String MonthName) {
		// Seven text values; Attendance and Remarks are stored per subject result row.
		ContentValues initialValues = new ContentValues();

		initialValues.put(TESTRES_Subject, Subject);
		initialValues.put(TESTRES_Marksobtained, Marksobtained);
		initialValues.put(TESTRES_Totalmarks, Totalmarks);
		initialValues.put(TESTRES_Date, Date);
		initialValues.put(TESTRES_Remarks, Remarks);
		initialValues.put(TESTRES_Attendance, Attendance);
		initialValues.put(TESTRES_MonthName, MonthName);

		return db.insert(DATABASE_TABLE_TESTRESULTS, null, initialValues);
	}

	// ---deletes the rows of the given month---
	public void TestResults_Delete(String[] MonthName) {
		// Clears one month's test results, matching MonthName from the one-element array.
		db.delete(DATABASE_TABLE_TESTRESULTS, TESTRES_MonthName + "=?",
				MonthName);
	}

	/**
	 * Returns six columns for the month given, leaving MonthName out, so Attendance is the last
	 * column at index 5.
	 */
	public Cursor TestResults_Get(String[] MonthName) {
		return db.query(DATABASE_TABLE_TESTRESULTS, new String[] {
				TESTRES_Subject, TESTRES_Marksobtained, TESTRES_Totalmarks,
				TESTRES_Date, TESTRES_Remarks, TESTRES_Attendance }, TESTRES_MonthName + "=?",
				MonthName, null, null, null);
	}

	// TestAttendance Entry
	// ---insert a row into the database---
	public long TestAttendance_Insert(String Subject, String Date,
			String Remarks, String Attendance, String MonthName) {
		// Five values; MonthName is stored but this table is only read and cleared as a whole.
		ContentValues initialValues = new ContentValues();

		initialValues.put(TESTATT_Subject, Subject);
		initialValues.put(TESTATT_Date, Date);
		initialValues.put(TESTATT_Remarks, Remarks);
		initialValues.put(TESTATT_Attendance, Attendance);
		initialValues.put(TESTATT_MonthName, MonthName);

		return db.insert(DATABASE_TABLE_TESTATTENDANCE, null, initialValues);
	}

	// ---deletes all rows---
	public void TestAttendance_Delete() {
		// Clears every TestAttendance row, across all months.
		db.delete(DATABASE_TABLE_TESTATTENDANCE, null, null);
	}

	/**
	 * Returns every row of every month with MonthName at index 4, so grouping by month is left to
	 * the caller.
	 */
	public Cursor TestAttendance_Get() {
		return db.query(DATABASE_TABLE_TESTATTENDANCE, new String[] {
				TESTATT_Subject, TESTATT_Date, TESTATT_Remarks,
				TESTATT_Attendance, TESTATT_MonthName }, null, null,
				null, null, null);
	}

}
