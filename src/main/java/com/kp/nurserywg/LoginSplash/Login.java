/*
 * Runs the login screen: password sign-in, password reset and a check for a newer Play Store
 * release. A session that is already logged in goes straight to MainActivity; otherwise onCreate
 * shows the layout, starts CheckVersion when the network is up, and wires the login button and the
 * forgot-password link. Both actions must pass the same permission check, then post a form through
 * webService. Its onPostExecute tells the two replies apart by a "login" or "forgotPassword" key.
 * A newer store version opens a dialog that deletes app data and opens the store page, and
 * SessionManager keeps the login state and the fetched version.
 */
package com.kp.nurserywg.LoginSplash;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kp.nurserywg.MainActivity;
import com.kp.nurserywg.Master.MasterMain;
import com.kp.nurserywg.PanchayatCount;
import com.kp.nurserywg.R;
import com.kp.nurserywg.common.Helper;
import com.kp.nurserywg.common.SessionManager;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.UncheckedIOException;
import org.jsoup.nodes.Document;

import pub.devrel.easypermissions.EasyPermissions;

public class Login extends AppCompatActivity {

    /**
     * Refers to this activity; webService.onPostExecute uses it as the source of the MainActivity
     * intent.
     */
    final Context context = this;
    /**
     * One dialog is reused for validation, connectivity and server errors, so each caller sets the
     * title and content again before showing it.
     */
    public MaterialDialog popAlert;
    /**
     * Set to "0" when the update dialog is built and back to "1" by resolveNextPage when no update
     * is needed.
     */
    String playstoreversion = "1";
    /**
     * Holds the last mobile number passed to forgotPassword.
     */
    String mymobile = "";
    String TAG = "TAG";
    private MaterialDialog progDialog;
    /**
     * Created each time the forgot-password link is tapped and dismissed by forgotPassword once
     * its checks pass.
     */
    private MaterialDialog forgot;
    private SessionManager session;
    /**
     * The same set is checked for login (request code 111) and password reset (request code 222);
     * a single missing entry blocks the action and triggers a request.
     */
    final String[] perms = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session check runs before setContentView, so a logged-in user never sees the login
        // layout; the return skips the rest of onCreate.
        session = new SessionManager(this);
        if (session.isLoggedIn()) {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        // The version check starts only if a network is available at creation; otherwise a toast
        // is shown and no check runs for this screen.
        if(Helper.isNetworkAvailable(this)){
            new CheckVersion().execute();
        }else{
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
        popAlert = new MaterialDialog.Builder(this).title("లోపాలు కనుగొనబడ్డాయి!")
                .content("దయచేసి మీ డేటాను తనిఖీ చేయండి!")
                .positiveText("Ok")
                .build();
        // Indeterminate progress dialog, shown by webService.onPreExecute and dismissed in its
        // onPostExecute.
        progDialog = new MaterialDialog.Builder(this).title("లాగింగ్ ఇన్").content("...")
                .progress(true, 0).build();

        final Button login = findViewById(R.id.button_login);
        final TextView forgotPassword = findViewById(R.id.forgot_password);
        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checked on every tap. If a permission is missing, the request is started, this
                // tap only shows a toast, and the user must tap again after granting.
                if(methodRequiresPermission(perms,111)) {
                    userLogin();
                }else{
                    Toast.makeText(Login.this,"దయచేసి అనువర్తనం అనుమతులను మంజూరు చేయండి!!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the mobile number and hands it to forgotPassword, which closes this
                // dialog once the request is sent.
                forgot = new MaterialDialog.Builder(Login.this).title("పాస్వర్డ్ మర్చిపోయారా")
                        .content("Enter your registered mobile number")
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .input("Mobile number", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                forgotPassword(input.toString().trim());
                            }
                        })
                        .positiveText("Ok")
                        .show();
            }
        });



    }

    private void userLogin() {
        // All whitespace is removed, not only the ends, so "98 765 43210" is sent as "9876543210";
        // the password is handled the same way.
        String username = ((EditText) findViewById(R.id.mobile)).getText().toString().trim().replaceAll("\\s", "");
        String password = ((EditText) findViewById(R.id.password)).getText().toString().trim().replaceAll("\\s", "");

        // Only the first error is reported, because the password check needs result to still be 0;
        // with both fields empty the user sees the mobile-number message.
        int result = 0;
        String resultString = "error";
        if (username.trim().length() == 0) {
            resultString = "Mobile number Cannot be empty";
            result++;
        }
        if (result == 0 && password.trim().length() == 0) {
            resultString = "పాస్వర్డ్ ఖాళీగా ఉండకూడదు";
            result++;
        }
        if (result > 0) {
            popAlert.setTitle("అయ్యో! లోపాలు కనుగొనబడ్డాయి");
            popAlert.setContent(resultString);
            popAlert.show();
        } else {
            if (Helper.isNetworkAvailable(getApplicationContext())) {
                // LinkedHashMap keeps insertion order, so the form fields are posted as login,
                // username, password.
                Map<String, String> query = new LinkedHashMap<>();
                query.put("login", "true");
                query.put("username", username);
                query.put("password", password);
                new webService().execute(query);
            } else {
                popAlert.setTitle("కనెక్టివిటీ లోపాలు");
                popAlert.setContent("లాగిన్ అవ్వడానికి మీరు ఆక్టివ్ ఇంటర్నెట్ కనెక్షన్కు కనెక్ట్ అయ్యారని నిర్ధారించుకోండి!");
                popAlert.show();
            }
        }
    }

    /**
     * Returns true only when every permission in perms is granted. Otherwise it starts the system
     * request and returns false at once, without waiting for the user's answer.
     */
    private boolean methodRequiresPermission(String[] perms, int requestCode) {
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            // Request the missing permissions
            EasyPermissions.requestPermissions(this, "ఈ అనుమతులు అవసరం", requestCode, perms);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the grant results to EasyPermissions so the library can process them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Uses the session's network check rather than Helper's. The input dialog is dismissed only
     * when both the network and permission checks pass.
     */
    public void forgotPassword(String value) {
        mymobile = value;
        if (session.haveNetworkConnection()) {
            if(methodRequiresPermission(perms,222)) {
                progDialog.setTitle("Verifying your Mobile");
                forgot.dismiss();
                Map<String, String> query = new LinkedHashMap<>();
                query.put("forgotPassword", "true");
                query.put("mobile", value);
                new webService().execute(query);
            }else{
                Toast.makeText(this,"దయచేసి అనువర్తనం అనుమతులను మంజూరు చేయండి!!",Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "దయచేసి మీరు ఆక్టివ్ ఇంటర్నెట్ కనెక్షన్కు కనెక్ట్ అయ్యారని నిర్ధారించుకోండి!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No navigation happens here; it only resets playstoreversion to "1".
     */
    private void resolveNextPage() {
        playstoreversion = "1";
    }

    /**
     * Reads the app's Play Store page on a worker thread and takes the version text from the page
     * markup. It stores that text under "nurseryver" so updateVersion can show it, and passes it
     * on to onPostExecute.
     */
    public class CheckVersion extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String newVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName())
                        .timeout(10000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get();
                // Takes the fourth element matching the selector. With fewer than four matches,
                // get throws and the generic catch below returns null.
                newVersion = document.select(".hAyfc .htlgb div").get(3).text();
                session.storeVal("nurseryver", newVersion);
                Log.d(TAG, "PlayStore NEW VERSION " + newVersion);
            } catch (UncheckedIOException e) {
                Log.d(TAG,e.toString());
            } catch (SocketTimeoutException e) {
                Log.d(TAG,e.getMessage());
            } catch (Exception e) {
                Log.d(TAG, "Exception at version check" + e.toString());
                return newVersion;
            }
            return newVersion;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            try{
                PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),0);
                // Only the version name takes part in the comparison; the version code is logged.
                int verCode = pinfo.versionCode;
                String verName = pinfo.versionName;
                Log.d(TAG,"LOCAL VERSION NAME" + verName);
                Log.d(TAG,"LOCAL VERSION CODE" + verCode);
                super.onPostExecute(onlineVersion);
                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    // Both names are compared part by part as whole numbers, for example "1.9" <
                    // "1.10" shows the update dialog. A part that is not a number throws, and the
                    // catch below shows the message in a toast.
                    if (Helper.isNewerVersion(verName, onlineVersion)) { //UPDATE AVAILABLE
                        updateVersion();
                    } else {
                        resolveNextPage();
                    }
                }else{
                    Toast.makeText(Login.this,"No version received from playstore",Toast.LENGTH_SHORT).show();
                }
                Log.d("TAG", "Current version " + verName + "playstore version " + onlineVersion);

            }catch (Exception e){
                // Any failure here, including a missing package entry or a version part that is
                // not a number, ends as a toast with the exception message.
                Toast.makeText(Login.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a custom dialog whose text includes the version stored by CheckVersion. Any exception
     * while building it is printed and no dialog appears.
     */
    public void updateVersion() {
        try {
            playstoreversion = "0";
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.show_update_alert);
            TextView tv = dialog.findViewById(R.id.tv_logout_title);
            tv.setText("New Update ver. " + session.getStrVal("nurseryver") + " Available . Please update App from Google Play Store..!");
            TextView tvyes = dialog.findViewById(R.id.logout_yes);
            tvyes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first, then the app data is cleared. Errors while clearing
                    // are swallowed, so the store page still opens.
                    dialog.cancel();
                    try {
                        clearApplicationData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // An https URL with ACTION_VIEW opens in the store app or a browser. If no
                        // app can handle it, the ActivityNotFoundException is only logged.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                }
            });
            dialog.show();
            // Set after show, so from then on the back key and outside taps do not close the
            // dialog; only the "yes" view does.
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearApplicationData() {
        File cache = getCacheDir();
        // The app's data directory is taken as the parent of the cache directory. Every entry in
        // it except "lib" is deleted recursively.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + s + " DELETED");
                }
            }
        }
    }

    /**
     * Deletes depth first: the children go before the directory itself, and a plain file is
     * deleted directly. The first child that fails stops the walk and returns false, leaving the
     * rest in place.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                System.out.println("children[" + i + "]........." + children[i]);
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    // To authenticate the data.
    private class webService extends AsyncTask<Map, Integer, String> {
        @Override
        protected String doInBackground(Map... query) {
            // Only the first map passed to execute is posted.
            return postData(query[0]);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progDialog.show();
        }

        // This method is called after background work is completed
        protected void onPostExecute(String result) {
            progDialog.dismiss();
            Log.d(TAG, result);
            try {
                // Any reply with result "success" must also carry "level", including a
                // password-reset reply; otherwise getString throws and the catch only prints the
                // stack trace.
                JSONObject json = new JSONObject(result);
                if (json.getString("result").trim().equals("success")) {
                    String level = json.getString("level");
                    Log.d(TAG, "HTTP Request Result: " + result);
                    if (json.has("login")) {
                        // The login reply is saved in the session before navigating, so the next
                        // launch goes past the login screen.
                        session.createLoginSession(json);

                        // Routes by level. "1" opens MainActivity on a cleared task with level
                        // "1", "5" opens MasterMain with level "5", and any other value opens
                        // PanchayatCount. Each branch finishes this screen.
                        if (level.equalsIgnoreCase("1")) {
                            Intent i = new Intent(context, MainActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("level", "1");
                            startActivity(i);
                            finish();
                        }
                        // to redirect to master Main Activity...
                        else if (level.equalsIgnoreCase("5")) {
                            finish();
                            startActivity(new Intent(Login.this, MasterMain.class).putExtra("level","5"));
                        }

                        else {
                            finish();
                            Intent intent = new Intent(Login.this, PanchayatCount.class);
                            startActivity(intent);
                        }
                    } else if (json.has("forgotPassword")) {
                        new MaterialDialog.Builder(Login.this).title("పాస్వర్డ్ మర్చిపోయారా")
                                .content("మీ పాస్వర్డ్ ఇప్పుడు రీసెట్ చేయబడింది. మేము మీ కొత్త పాస్ వర్డ్ ను మీ రిజిస్టర్డ్ మొబైల్ నంబర్కు పంపించాము")
                                .contentColor(getResources().getColor(R.color.appcolor))
                                .positiveText("Ok")
                                .show();
                    }

                } else {
                    popAlert.setTitle("అయ్యో! లోపాలు కనుగొనబడ్డాయి");
                    // A failed reply must include "error". postData's fallback reply has it, so a
                    // network failure shows that message here.
                    popAlert.setContent(json.getString("error"));
                    popAlert.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String postData(Map query) {
            String result;
            try {
                // Posts the map as a form to the URL held in the plant_url string resource; body()
                // returns the response text whatever the status code.
                HttpRequest request = HttpRequest.post(getResources().getString(R.string.plant_url)).form(query);
                result = request.body();

            } catch (Exception e) {
                // A failed request is turned into a "failed" JSON reply with an error message, so
                // onPostExecute still receives text it can parse and shows the message.
                result = "{\"result\":\"failed\",\"error\":\"Could not reach the server. Please try again.\"}";
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }
}
