/*
 * Runs the support screen, which has a call button that opens the phone dialer and a suggestion
 * form that is sent to the server in the background. onCreateView wires only the call button,
 * using a number read from resources. validate() copies the four form fields into the shared
 * strings Name, Mobile, Subject and Suggestion, and it is the only place in this file that fills
 * them. AsyncCallWS reads those same fields, together with the profile fields, when it calls
 * ServiceSetPara. It then chooses a success, unsuccessful or error dialog by comparing the exact
 * reply text.
 */
package info.norvolor.chate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.internal.zzid;

import info.norvolor.chate.network.ConnectionDetector;
import info.norvolor.chate.notice.NoticeItems;
import info.norvolor.chate.notice.RecyclerAdapter;
import info.norvolor.chate.webservice.ServiceSetPara;

import java.util.ArrayList;
import java.util.List;

public class SupportFragment extends Fragment{

    //if you are using extra parameters, you can do like this...
    private static final String ARG_PARAM1 = "param1";


    private String mParam1;

    // Progress Dialog Object
    ProgressDialog progressDialog;
    private List<NoticeItems> noticeList = new ArrayList<>();
    private RecyclerAdapter adapter;
    RecyclerView recyclerView;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    private Button Call;
    String CallPhone;


    private SharedPreferences registrationPreferences;
    private SharedPreferences.Editor registerationPrefsEditor;
    public static final String MyPREFERENCES = "MyPrefs" ;

    String Type,UID,Org_name,jsonStr,B_Code,B_Name,Medium,Grno,Rollno,Mobile,Batch,Std,Div,Name,Subject,Suggestion;
    private Button Generate;
    EditText edtname,edtmobile,edtsubject,edtsuggestion;
    SQLiteDB sqlite_obj;

    /**
     * Stores param1 in the arguments Bundle rather than a constructor, because the system
     * re-creates fragments through the no-argument constructor and restores only their arguments.
     */
    public static SupportFragment newInstance(String param1) {
        SupportFragment fragment = new SupportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor instead of
        // newInstance, and mParam1 then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set in onResume so it is applied again every time the fragment returns to
        // the foreground, after another screen may have changed the activity title.
        String Title = getActivity().getResources().getString(R.string.support);
        getActivity().setTitle(Title);
    }

    @Override
    @Nullable
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false means the container only supplies layout parameters, and the fragment
        // manager attaches the view itself.
        View v = inflater.inflate(R.layout.fragment_support, container, false);

        CallPhone = getActivity().getResources().getString(R.string.phonecall);

        Call = (Button) v.findViewById(R.id.btn_call);
        Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number already filled in but does not
                // place the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The tel: scheme is what makes the dialer treat the data as a phone number.
                intent.setData(Uri.parse("tel:"+CallPhone));
                startActivity(intent);
            }
        });

        return v;
    }
    /**
     * Checks every field independently, so each failing field shows its own error at once instead
     * of stopping at the first. It returns true only when all four pass.
     */
    public boolean  validate() {
        boolean valid = true;

        Name = edtname.getText().toString();
        Mobile = edtmobile.getText().toString();
        Subject = edtsubject.getText().toString();
        Suggestion = edtsuggestion.getText().toString();

        // Mobile must be non-empty, match Patterns.PHONE and have at least 10 characters, so a
        // 9-digit number that matches the pattern still fails on length.
        if (Mobile.isEmpty() || !Patterns.PHONE.matcher(Mobile).matches() || Mobile.length() < 10) {
            edtmobile.setError("Enter Valid Mobile No");
            valid = false;

        } else {
            // Clearing the error removes a message left over from an earlier failed attempt.
            edtmobile.setError(null);
        }

        if (Name.isEmpty() || Name.length() < 3) {
            edtname.setError("Enter Valid Name");
            valid = false;

        } else {
            edtname.setError(null);
        }

        // Subject needs at least 10 characters, so "Fee query" (9) fails and "Fee query." (10)
        // passes.
        if (Subject.isEmpty() || Subject.length() < 10) {
            edtsubject.setError("Enter Subject More than 50 Characters");
            valid = false;

        } else {
            edtsubject.setError(null);
        }

        // Suggestion needs at least 5 characters.
        if (Suggestion.isEmpty() || Suggestion.length() < 5) {
            edtsuggestion.setError("Enter Suggesstion More than 50 Characters");
            valid = false;

        } else {
            edtsuggestion.setError(null);
        }

        return valid;
    }
    /**
     * Shows a toast and re-enables Generate so the user can try again.
     */
    public void onSuggestionFailed() {

        Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        Generate.setEnabled(true);
    }

    /**
     * Generate is re-enabled before the request starts. The outcome is reported later by the
     * task's dialog, not here.
     */
    public void onSuggestionSuccess() {
        Generate.setEnabled(true);

                // Start Asyn Task to Server on Background Thread
                AsyncCallWS task = new AsyncCallWS();
                task.execute();

    }

    /**
     * status picks the success or fail icon. The OK listener is empty, so pressing OK just closes
     * the dialog through the default AlertDialog behavior.
     */
    public  void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);


        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Does the network call and reply check off the UI thread. Every UI change is wrapped in a
     * Runnable that re-checks getActivity(), because the fragment may already be detached when the
     * reply arrives.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        boolean failure = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("SMG", "Suggestion: pre-execute completed");
        }

        @Override
        protected Void doInBackground(String... params) {


            ServiceSetPara serv = new ServiceSetPara();
            jsonStr = serv.JSONSETSUGGESTION(Type,UID,B_Code,B_Name,Medium,Org_name,Batch,Std,Div,Grno,Rollno,Name,Mobile,Subject,Suggestion,"Suggestion");
            // A failed call answers null, which gets the generic error below.
            if (jsonStr == null) {
                jsonStr = "";
            }
            Log.i("Response Login",jsonStr);
            int le = jsonStr.length();
            System.out.println(le);

          // The reply is compared with its quotes included, so only the raw text "Success",
          // surrounded by double quotes, matches here. An unquoted Success falls through to the
          // generic error branch.
          if(jsonStr.equals("\"Success\"")){
               zzid.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // Only the subject and suggestion are cleared, so the name and mobile stay
                        // filled for another submission.
                        edtsubject.setText("");
                        edtsuggestion.setText("");
                        showAlertDialog(getActivity(),"SUCCESS","Submitted Sucessfully",true);

                    }
                });
            } else if(jsonStr.equals("\"Unsucessful\"")){
              zzid.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      if (getActivity() == null) {
                          return;
                      }

                      showAlertDialog(getActivity(),"UNSUCCESSFULL","Please Try Again",false);
                  }
              });
          }else{
              zzid.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      if (getActivity() == null) {
                          return;
                      }

                      showAlertDialog(getActivity(),"ERROR","Please Try Again",false);
                  }
              });
          }
            return null;
        }

        protected void onPostExecute(String message) {

        }

    }

}
