/*
 * Runs a form in three stages. onCreateView reads the user's ids from the "MyPrefs" preferences
 * and, when online, starts AsyncCallDATA, which fetches mediums, standards and either divisions or
 * batches to fill the spinners. Each spinner listener copies the picked label into a selected
 * field. Choose opens a picker, and onActivityResult decodes its result into photo. Share checks
 * connectivity and validate; AsyncCallWS then uploads the JPEG and, only after a successful
 * upload, sends the share request with the selected fields. Both tasks use the single
 * progressDialog field and report through dialogs.
 */
package info.norvolor.chate.adminclickshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import info.norvolor.chate.R;
import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.webservice.ServiceSetAdmin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Click and share, for admins and faculty: pick a photo, give it a title and the classes that
 * should see it, then upload it (Uploadimg) and share it (Shareimage). The shared photo shows in
 * the students' gallery, which loads it from http://media.example/clickshare/ + its file name.
 */
public class AdminClickShareFragment extends Fragment {

    /**
     * Request code that ties the picker started by Choose to its result in onActivityResult. Any
     * other code is ignored there.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * The spinner listeners set these to the shown label. AsyncCallWS turns the "All ..." labels
     * for standard, division and batch into "All" before sending.
     */
    String selectedmedium, selecteddiv, selectedstd, selectedbatch;
    Spinner dropmedium, dropstd, dropdiv, dropbatch;
    /**
     * The spinner adapters wrap these lists directly, so the "All ..." label each adapter inserts
     * also lands at index 0 of its list.
     */
    private ArrayList<String> medium, batch, div, std;
    EditText edttitle;
    ImageView imgphoto;
    /**
     * Null until a picture is decoded, and null again after a successful share. validate refuses
     * to send while it is null.
     */
    Bitmap photo;
    String Title, Filename;
    Boolean isInternetPresent = false;
    String UID, B_Code, Type, B_Name, Admin_name, Org_name;
    private SharedPreferences registrationPreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Raw service replies. jsonStr and jsonStrshare decide the outcome dialog in
     * AsyncCallWS.onPostExecute.
     */
    String jsonStr, jsonStrshare, jsonStrmedium, jsonstrstd, jsonstrdiv, jsonstrbatch;
    /**
     * Shared by both tasks. Each task creates a new dialog in onPreExecute and dismisses it in
     * onPostExecute.
     */
    ProgressDialog progressDialog;
    private Button Share, Choose;
    ConnectionDetector cd;

    public AdminClickShareFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back whenever this fragment returns to the
        // front.
        getActivity().setTitle("Click & Share");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_admin_click_share, container, false);

        registrationPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled once here for loading the lists, and again on every Share click.
        isInternetPresent = cd.isConnectingToInternet();
        UID = registrationPreferences.getString("UID", "");
        B_Code = registrationPreferences.getString("BCode", "");
        Type = registrationPreferences.getString("Type", "");
        B_Name = registrationPreferences.getString("BName", "");
        // Read once here. AsyncCallWS may replace an empty value with the "Faculty Name"
        // preference, and the replacement persists for later shares from this view.
        Admin_name = registrationPreferences.getString("Admin Name", "");
        Org_name = getActivity().getResources().getString(R.string.org_name);

        dropmedium = (Spinner) v.findViewById(R.id.spmedium);
        dropstd = (Spinner) v.findViewById(R.id.spstd);
        dropdiv = (Spinner) v.findViewById(R.id.spdiv);
        dropbatch = (Spinner) v.findViewById(R.id.spbatch);
        edttitle = (EditText) v.findViewById(R.id.imagetitle);
        imgphoto = (ImageView) v.findViewById(R.id.imgphoto);
        Choose = (Button) v.findViewById(R.id.btn_choose);
        Share = (Button) v.findViewById(R.id.btn_submit);
        photo = null;
        // Fresh lists are made each time the view is created, so returning to the fragment does
        // not append fetched values to old ones.
        medium = new ArrayList<String>();
        std = new ArrayList<String>();
        div = new ArrayList<String>();
        batch = new ArrayList<String>();
        // A school uses divisions and classes use batches, as in the notice form.
        if (Type.equals("School")) {
            dropbatch.setVisibility(View.GONE);
        }
        if (Type.equals("Classes")) {
            dropdiv.setVisibility(View.GONE);
        }
        if (isInternetPresent) {
            AsyncCallDATA task = new AsyncCallDATA();
            task.execute();
        } else {
            NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
        }

        Choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with an image type lets any app that serves images supply
                // one, chosen through the chooser dialog.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Photo"), PICK_IMAGE);
            }
        });

        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again here because the connection may have dropped since the view was
                // built.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // validate marks the title field and toasts for a missing photo, and onFailed
                    // then adds its own toast. No request is sent.
                    if (!validate()) {
                        onFailed();
                    } else {
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    }
                } else {
                    NoInternet(getActivity(), "No Internet Connection", "You don't have internet connection.", false);
                }
            }
        });
        return v;
    }

    /**
     * Reads the picked photo through the content resolver and shows it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the previous photo in place.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                InputStream in = getActivity().getContentResolver().openInputStream(uri);
                // decodeStream returns null for data it cannot decode. That leaves photo null, so
                // validate blocks sharing.
                photo = BitmapFactory.decodeStream(in);
                in.close();
                imgphoto.setImageBitmap(photo);
            } catch (Exception e) {
                e.printStackTrace();
                // On a read failure the toast appears and photo keeps its last value unless
                // decoding had already replaced it.
                Toast.makeText(getActivity(), "Could not read the photo", Toast.LENGTH_LONG).show();
            }
        }
    }

    public boolean validate() {
        boolean valid = true;
        Title = edttitle.getText().toString();
        // Example: "ab" is rejected and "abc" passes, and spaces count toward the three
        // characters. The length test alone would also catch the empty case.
        if (Title.isEmpty() || Title.length() < 3) {
            edttitle.setError("Enter Valid Title");
            valid = false;
        } else {
            edttitle.setError(null);
        }
        if (photo == null) {
            Toast.makeText(getActivity(), "Choose a Photo", Toast.LENGTH_LONG).show();
            valid = false;
        }
        // Both checks run even when the first one fails, so the user sees every problem at once.
        return valid;
    }

    public void onFailed() {
        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Share.setEnabled(true);
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // The status flag only picks the success or fail icon. OK just closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    public void NoInternet(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Every call here passes status as false, so the no-internet icon is shown.
        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.nointernet);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The form can't be used offline, so OK leaves it.
                getActivity().onBackPressed();
            }
        });
        alertDialog.show();
    }

    /********************* ASYNC TO UPLOAD AND SHARE THE PHOTO **********************/
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Share stays disabled for the whole upload so a second tap cannot start a parallel
            // task. onPostExecute turns it back on whatever the outcome.
            Share.setEnabled(false);
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // The labels inserted at position 0 of the spinners mean everyone.
            if ("All Std".equals(selectedstd)) {
                selectedstd = "All";
            }
            if ("All Div".equals(selecteddiv)) {
                selecteddiv = "All";
            }
            if ("All Batches".equals(selectedbatch)) {
                selectedbatch = "All";
            }
            // An empty "Admin Name" means a faculty member is sharing.
            if (Admin_name.equals("")) {
                Admin_name = registrationPreferences.getString("Faculty Name", "");
            }

            // The photo travels as Base64 text of a JPEG, under a file name that is new each time.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Uses quality 80 on the 0 to 100 scale. NO_WRAP keeps the Base64 text on one line
            // with no line breaks.
            photo.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            String Fileimage = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            // Example: a clock reading of 1234 ms gives "IMG_1234.jpg". The same name goes to the
            // upload and twice into the share call.
            Filename = "IMG_" + System.currentTimeMillis() + ".jpg";

            ServiceSetAdmin serv = new ServiceSetAdmin();
            // Runs on the background thread, so the network call blocks only this task.
            jsonStr = serv.JSONUPLOADIMAGE(Filename, Fileimage, "Uploadimg");
            Log.i("Response Upload", String.valueOf(jsonStr));
            // The compared text includes the double quotes, so only a reply that is exactly the
            // quoted word counts. Otherwise the share step is skipped and jsonStrshare stays null.
            if ("\"Success\"".equals(jsonStr)) {
                // The medium goes out as its spinner label, since only standard, division and
                // batch are mapped above.
                jsonStrshare = serv.JSONSHAREIMAGE(UID, B_Code, B_Name, Type, selectedmedium, Org_name, selectedbatch, selectedstd, selecteddiv,
                        Title, "http://media.example/clickshare/" + Filename, Filename, Admin_name, "Shareimage");
                Log.i("Response Share", String.valueOf(jsonStrshare));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            Share.setEnabled(true);
            // Success needs both replies. An "Unsucessful" reply from either step, spelled as
            // compared, gives the UNSUCCESSFULL dialog. Anything else, including no reply, gives
            // ERROR.
            if ("\"Success\"".equals(jsonStr) && "\"Success\"".equals(jsonStrshare)) {
                // Cleared so the same photo is not shared twice by accident.
                edttitle.setText("");
                imgphoto.setImageDrawable(null);
                photo = null;
                showAlertDialog(getActivity(), "SUCCESS", "Photo Shared Sucessfully", true);
            } else if ("\"Unsucessful\"".equals(jsonStr) || "\"Unsucessful\"".equals(jsonStrshare)) {
                showAlertDialog(getActivity(), "UNSUCCESSFULL", "Please Try Again", false);
            } else {
                showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
            }
            // Reset because the share reply is only rewritten after a good upload. Without the
            // reset, a stale share reply could decide the dialog of a later run whose share step
            // was skipped.
            jsonStrshare = null;
        }
    }

    /********************* ASYNC TO GET STD ,DIV,MEDIUM DATA FROM WEB SERVICE **********************/
    private class AsyncCallDATA extends AsyncTask<String, Void, Void> {
        /**
         * Set by any exception in doInBackground, whether a network or a JSON parse failure. The
         * lists may then be partly filled, but they are never shown.
         */
        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                ServiceSetAdmin serv = new ServiceSetAdmin();

                // The requests run in order inside one try block, so the first failure stops the
                // rest.
                jsonStrmedium = serv.JSONGETMEDIUM(UID, "GetMedium");
                JSONArray arr = new JSONArray(jsonStrmedium);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    medium.add(obj.getString("Medium"));
                }

                jsonstrstd = serv.JSONGETSTD(UID, B_Code, "GetStd");
                JSONArray arr1 = new JSONArray(jsonstrstd);
                for (int i = 0; i < arr1.length(); i++) {
                    JSONObject obj = arr1.getJSONObject(i);
                    std.add(obj.getString("Std"));
                }

                // Only one of divisions or batches is fetched, matching the spinner left visible
                // in onCreateView.
                if (Type.equals("School")) {
                    jsonstrdiv = serv.JSONGETDIV(UID, B_Code, "GetDiv");
                    JSONArray arr2 = new JSONArray(jsonstrdiv);
                    for (int i = 0; i < arr2.length(); i++) {
                        JSONObject obj = arr2.getJSONObject(i);
                        div.add(obj.getString("Div"));
                    }
                }

                if (Type.equals("Classes")) {
                    jsonstrbatch = serv.JSONGETBATCH(UID, B_Code, "GetBatch");
                    JSONArray arr3 = new JSONArray(jsonstrbatch);
                    for (int i = 0; i < arr3.length(); i++) {
                        JSONObject obj = arr3.getJSONObject(i);
                        batch.add(obj.getString("Batch"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                failure = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (failure) {
                // Share stays disabled for the rest of this view, since no class can be chosen
                // without the lists.
                Share.setEnabled(false);
                showAlertDialog(getActivity(), "ERROR", "Please Try Again", false);
                return;
            }
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, medium);
            adapter1.setDropDownViewResource(R.layout.spinnertextcolor);
            // The inserted "All Mediums" label becomes position 0, which the spinner shows first.
            adapter1.insert("All Mediums", 0);
            dropmedium.setAdapter(adapter1);
            // Each listener writes the label at the chosen position. A spinner reports its first
            // selection after layout, so the field starts as the "All ..." label until the user
            // picks.
            dropmedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedmedium = parent.getItemAtPosition(position).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, std);
            adapter2.setDropDownViewResource(R.layout.spinnertextcolor);
            adapter2.insert("All Std", 0);
            dropstd.setAdapter(adapter2);
            dropstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedstd = parent.getItemAtPosition(position).toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // With a Type other than "School" or "Classes", neither spinner gets an adapter, and
            // selecteddiv and selectedbatch stay null.
            if (Type.equals("School")) {
                ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, div);
                adapter3.setDropDownViewResource(R.layout.spinnertextcolor);
                adapter3.insert("All Div", 0);
                dropdiv.setAdapter(adapter3);
                dropdiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selecteddiv = parent.getItemAtPosition(position).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }

            if (Type.equals("Classes")) {
                ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(getActivity(), R.layout.spinnertextcolor, batch);
                adapter4.setDropDownViewResource(R.layout.spinnertextcolor);
                adapter4.insert("All Batches", 0);
                dropbatch.setAdapter(adapter4);
                dropbatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selectedbatch = parent.getItemAtPosition(position).toString();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }
    }
}
