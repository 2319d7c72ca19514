/*
 * Drives a screen where the user picks a panchayat, loads that panchayat's stored plant counts
 * from a server into a form, and sends edited counts back. InitViews binds the views and reads the
 * login response saved in SessionManager, whose "data" array gives the panchayat names and ids;
 * the first one is fetched at once. Picking a name in the selector dialog goes through
 * GetNurseryDetails, and pressing submit goes through Validate; both build a GET URL on plant_url
 * and hand it to GETVOlley. GETVOlley tags each request with an index: on a success reply, 1 goes
 * to HandleSuccess, which fills the twenty fields and shows the form, and 2 confirms a save and
 * hides the form. The name-to-id list built in InitViews is shared by the selector and by
 * Validate.
 */
package com.kp.nurserywg.Master;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.kp.nurserywg.LoginSplash.Login;
import com.kp.nurserywg.R;
import com.kp.nurserywg.common.Bean.Bean2;
import com.kp.nurserywg.common.Helper;
import com.kp.nurserywg.common.SessionManager;
import com.kp.nurserywg.utils.SuperUtils;

import java.util.ArrayList;

import net.dhruvpatel.shortify.$;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the panchayat selector and the submit button both
 * arrive in onClick.
 */
public class MasterMain  extends AppCompatActivity implements View.OnClickListener{
    ArrayList<Bean2>arrayList_panchayat_plants_data;
    /**
     * Name/id pairs of panchayats from the saved session response, in list order; the selector and
     * Validate both find an id here by comparing names case-insensitively.
     */
    ArrayList<Bean2>arrayList_panchayat_codes;
    /**
     * Names alone, in the same order as arrayList_panchayat_codes, because the selection dialog
     * takes a plain list of strings.
     */
    ArrayList<String>Arraylist_panchayat;
    MaterialDialog popAlert;
    MaterialDialog progress;
    LinearLayout LineraLForm;
    TextView  TvPanchayatSelection,Tv1,Tv2,Tv3,Tv4,Tv5,Tv6,Tv7,Tv8,Tv9,Tv10,Tv11,Tv12,Tv13,Tv14,Tv15,Tv16,Tv17,Tv18,Tv19,Tv20;
    /**
     * Two fields per plant kind: in both HandleSuccess and Validate the 1 and 2 members map to the
     * server's _1_feet and _2_feet keys, and the Other pair maps to the others_ keys.
     */
    EditText EtSimabadham1,EtSimabadham2,EtSithapalam1,EtSithapalam2,EtDhanimma1,EtDhanimma2,EtJama1,EtJama2,EtUsiri1,EtUsiri2,
            EtSuvarna1,EtSuvarna2,EtGanuga1,EtGanuga2,EtNimma1,EtNimma2,EtNeredu1,EtNeredu2,EtOther1,EtOther2;

    Button BtnSubmit;
    SessionManager session;
    String TAG = "TAG";
    /**
     * Created on the first GETVOlley call and reused after that; it stays null if no request was
     * ever sent, which is why onDestroy checks it.
     */
    RequestQueue requestQueue;
    final String[] perms = {

            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_main);
        InitViews();
    }

    private void InitViews() {

        // init is called before the bind calls below, which take only a view id.
        $.init(this);
        session = new SessionManager(this);
        // The distusername key is blanked every time this screen is built, whatever an earlier
        // screen stored there.
        session.storeVal("distusername", "");

         LineraLForm = findViewById(R.id.LineraLForm);
        // The form stays hidden until HandleSuccess has filled it with the chosen panchayat's
        // counts.
        LineraLForm.setVisibility(View.GONE);
        arrayList_panchayat_codes= new ArrayList<>();
        arrayList_panchayat_codes.clear();
        arrayList_panchayat_plants_data= new ArrayList<>();
        arrayList_panchayat_plants_data.clear();
        Arraylist_panchayat= new ArrayList<String>();
        Arraylist_panchayat.clear();
        TvPanchayatSelection = findViewById(R.id.TvPanchayatSelection);
        TvPanchayatSelection.setOnClickListener(this);
        TvPanchayatSelection.setTypeface(SuperUtils.setBoldTypeFace(this));

        Tv1    = (TextView) $.bind(R.id.Tv1);
        Tv2    = (TextView) $.bind(R.id.Tv2);
        Tv3    = (TextView) $.bind(R.id.Tv3);
        Tv4    = (TextView) $.bind(R.id.Tv4);
        Tv5    = (TextView) $.bind(R.id.Tv5);
        Tv6    = (TextView) $.bind(R.id.Tv6);
        Tv7    = (TextView) $.bind(R.id.Tv7);
        Tv8    = (TextView) $.bind(R.id.Tv8);
        Tv9    = (TextView) $.bind(R.id.Tv9);
        Tv10   = (TextView) $.bind(R.id.Tv10);
        Tv11   = (TextView) $.bind(R.id.Tv11);
        Tv12   = (TextView) $.bind(R.id.Tv12);
        Tv13   = (TextView) $.bind(R.id.Tv13);
        Tv14   = (TextView) $.bind(R.id.Tv14);
        Tv15   = (TextView) $.bind(R.id.Tv15);
        Tv16   = (TextView) $.bind(R.id.Tv16);
        Tv17   = (TextView) $.bind(R.id.Tv17);
        Tv18   = (TextView) $.bind(R.id.Tv18);
        Tv19   = (TextView) $.bind(R.id.Tv19);
        Tv20   = (TextView) $.bind(R.id.Tv20);
        // All twenty labels get the bold face and, further down, all twenty inputs get the medium
        // face, each through its own SuperUtils call.
        Tv1.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv2.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv3.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv4.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv5.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv6.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv7.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv8.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv9.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv10.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv11.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv12.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv13.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv14.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv15.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv16.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv17.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv18.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv19.setTypeface(SuperUtils.setBoldTypeFace(this));
        Tv20.setTypeface(SuperUtils.setBoldTypeFace(this));

        EtSimabadham1 = (EditText) $.bind(R.id.EtSimabadham1);
        EtSimabadham2 = (EditText) $.bind(R.id.EtSimabadham2);
        EtSithapalam1 = (EditText) $.bind(R.id.EtSithapalam1);
        EtSithapalam2 = (EditText) $.bind(R.id.EtSithapalam2);
        EtDhanimma1   = (EditText) $.bind(R.id.EtDhanimma1);
        EtDhanimma2   = (EditText) $.bind(R.id.EtDhanimma2);
        EtJama1       = (EditText) $.bind(R.id.EtJama1);
        EtJama2       = (EditText) $.bind(R.id.EtJama2);
        EtUsiri1      = (EditText) $.bind(R.id.EtUsiri1);
        EtUsiri2      = (EditText) $.bind(R.id.EtUsiri2);
        EtSuvarna1    = (EditText) $.bind(R.id.EtSuvarna1);
        EtSuvarna2    = (EditText) $.bind(R.id.EtSuvarna2);
        EtGanuga1     = (EditText) $.bind(R.id.EtGanuga1);
        EtGanuga2     = (EditText) $.bind(R.id.EtGanuga2);
        EtNimma1      = (EditText) $.bind(R.id.EtNimma1);
        EtNimma2      = (EditText) $.bind(R.id.EtNimma2);
        EtNeredu1     = (EditText) $.bind(R.id.EtNeredu1);
        EtNeredu2     = (EditText) $.bind(R.id.EtNeredu2);
        EtOther1      = (EditText) $.bind(R.id.EtOther1);
        EtOther2      = (EditText) $.bind(R.id.EtOther2);

        EtSimabadham1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtSimabadham2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtSithapalam1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtSithapalam2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtDhanimma1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtDhanimma2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtJama1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtJama2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtUsiri1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtUsiri2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtSuvarna1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtSuvarna2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtGanuga1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtGanuga2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtNimma1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtNimma2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtNeredu1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtNeredu2.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtOther1.setTypeface(SuperUtils.setMediumTypeFace(this));
        EtOther2.setTypeface(SuperUtils.setMediumTypeFace(this));


        BtnSubmit   = (Button) $.bind(R.id.BtnSubmit);
        BtnSubmit.setOnClickListener(this);

        // Built once and reused; Validate overwrites the content with the current error message
        // before each show.
        popAlert= new MaterialDialog.Builder(this)
                .title("Errors Found!")
                .content("Please check your data!")
                .positiveText("Ok")
                .build();
        progress= new MaterialDialog.Builder(this)
                .title("Loading...")
                .cancelable(false)
                .content("Please wait connecting to server")
                .progress(true,0)
                .build();

        // The saved login response must hold a "data" array of objects, each with "panchayat" as
        // the id and "panchayat_name"; without it both lists stay empty and only the re-login
        // toast appears.
        if(session.hasVal("response") != false){

            try{

                final String response        = session.getStrVal("response");
                final JSONObject jObj 		= new JSONObject(response);
                JSONArray jdata             = jObj.getJSONArray("data");

                // An empty array loads nothing and leaves both lists empty, so the form stays
                // hidden and the selector opens with no items.
                if(jdata.length()>0)
                {

                    JSONObject jObj2 		            = jdata.getJSONObject(0);
                    String str_panchayath_id            = jObj2.getString("panchayat");
                    String str_panchayath_name          = jObj2.getString("panchayat_name");

                    // The first panchayat in the list loads straight away. It is called before the
                    // loop because it needs only its id and name, not arrayList_panchayat_codes.
                    GetNurseryDetails(str_panchayath_id,str_panchayath_name);
                    setTitle("Master Login :"+str_panchayath_name);
                    // The loop starts at 0, so the first panchayat, already requested above, is
                    // also added to both lists. For data
                    // [{panchayat:"7",panchayat_name:"A"},{panchayat:"9",panchayat_name:"B"}] the
                    // codes become (A,7),(B,9) and the names A,B.
                    for (int i = 0; i < jdata.length(); i++) {

                        JSONObject jsonObject21  = jdata.getJSONObject(i);

                        String str_panchayath_id1   = jsonObject21.getString("panchayat");
                        String str_panchayath_name1 = jsonObject21.getString("panchayat_name");

                        // The name goes first and the id second; the lookups read them back with
                        // gettag1 as the name and gettag2 as the id.
                        Bean2 tempObj2 = new Bean2(str_panchayath_name1,str_panchayath_id1);
                        arrayList_panchayat_codes.add(tempObj2);
                        Arraylist_panchayat.add(str_panchayath_name1);
                    }
                }
            }catch (Exception e){
                // A parse failure, such as a missing key in one entry, stops at that entry:
                // entries before it stay in the lists and later ones are dropped. If the first
                // entry fails, no request is sent.
                Toast.makeText(this, "Exception occured :"+e.toString(), Toast.LENGTH_SHORT).show();
            }

        }else{
            Toast.makeText(this, "Request to re-login some part of the response is missing", Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    protected void onDestroy() {
        // The queue exists only once a request was made; stopping it halts its dispatchers before
        // the activity is torn down.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A toast appears only on the first press of Back; a held key repeats with a count above
        // zero and shows nothing.
        if((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0){
            Toast.makeText(this, "Unable to Go Back", Toast.LENGTH_SHORT).show();
        }
        // Every key, Back included, returns false here without calling super.onKeyDown, so the
        // activity's own key handling never runs.
        return false;
    }
    /**
     * Adds the login_menu items; only sign_out is handled below, and other items go to the
     * superclass.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.sign_out) {

            // The session is cleared and this screen finished before Login starts, so Back from
            // Login cannot return here.
            session.logoutUser();
            finish();
            startActivity(new Intent(this,Login.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Hides the form, asks the server for this panchayat's stored counts, and labels the selector.
     * The reply is handled by HandleSuccess through index 1, which shows the form again.
     */
    private void GetNurseryDetails(String str_panchayath_id, String str_panchayath_name) {

        LineraLForm.setVisibility(View.GONE);
        // For id 12 the URL is plant_url followed by ?getData=true&panchayat=12; the id is
        // appended exactly as given.
        String req_url= getResources().getString(R.string.plant_url)+"?getData=true&panchayat="+str_panchayath_id;
        GETVOlley(req_url,1);
        // The label is set while the request is still pending, so it names the chosen panchayat
        // even if the request fails.
        TvPanchayatSelection.setText(str_panchayath_name);

    }

    public void onClick(View view)
    {

        switch (view.getId())
        {
            // Opens a single-choice list of panchayat names with nothing preselected; the choice
            // maps back to an id by its name, not by its position.
            case R.id.TvPanchayatSelection:
                    new MaterialDialog.Builder(this)
                            .title("Select Panchayat")
                            .items(Arraylist_panchayat)
                            .cancelable(false)
                            .positiveColor(getResources().getColor(R.color.appcolor))
                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    Log.d(TAG, "Arraylist_panchayat : " + text+" - "+which);

                                    // Label and title change before the lookup, so they show the
                                    // picked name even if no entry matches it.
                                    TvPanchayatSelection.setText(String.valueOf(text));
                                    setTitle("Master Login :" + text);

                                    if(arrayList_panchayat_codes.size()>0){

                                        // Each entry whose name matches, ignoring case, triggers
                                        // its own GetNurseryDetails call, so a name listed twice
                                        // sends two requests and whichever reply arrives last
                                        // fills the form.
                                        for (int i=0;i<arrayList_panchayat_codes.size();i++){

                                            Bean2 getObj    = arrayList_panchayat_codes.get(i);
                                            String str_tag1 = getObj.gettag1();
                                            String str_tag2 = getObj.gettag2();

                                            if(str_tag1.equalsIgnoreCase(String.valueOf(text))){

                                                GetNurseryDetails(str_tag2,str_tag1);
                                            }

                                        }
                                    }

                                    // The dialog is hidden as soon as an item is picked, without
                                    // waiting for Ok.
                                    dialog.hide();
                                    return true;
                                }
                            })
                            .positiveText("Ok")
                            .show();



                break;


            // Submit only validates; Validate decides whether a request is sent.
            case R.id.BtnSubmit:
                        Validate();

                break;


            default:
                break;
        }

    }

    private void Validate() {

        // At most one message is ever set, because the panchayat check runs only when the sum is
        // non-zero.
        boolean haserror_1              = false;
        String Str_errorMsg             = "";

        // replace, unlike replaceAll, matches "\\s" as literal text, so spaces inside the name are
        // kept. The lookup below compares this text against the names stored in
        // arrayList_panchayat_codes.
        String Str_panchayat        =  TvPanchayatSelection.getText().toString().trim().replace("\\s","");
        // All whitespace, inner spaces included, is removed from each count, so "1 2" becomes "12"
        // before parsing.
        String Str_simabadham1      =  EtSimabadham1.getText().toString().trim().replaceAll("\\s","");
        String Str_simabadham2      =  EtSimabadham2.getText().toString().trim().replaceAll("\\s","");
        String Str_sithapalam1      =  EtSithapalam1.getText().toString().trim().replaceAll("\\s","");
        String Str_sithapalam2      =  EtSithapalam2.getText().toString().trim().replaceAll("\\s","");
        String Str_dhanimma1        =  EtDhanimma1.getText().toString().trim().replaceAll("\\s","");
        String Str_dhanimma2        =  EtDhanimma2.getText().toString().trim().replaceAll("\\s","");
        String Str_jama1            =  EtJama1.getText().toString().trim().replaceAll("\\s","");
        String Str_jama2            =  EtJama2.getText().toString().trim().replaceAll("\\s","");
        String Str_usiri1           =  EtUsiri1.getText().toString().trim().replaceAll("\\s","");
        String Str_usiri2           =  EtUsiri2.getText().toString().trim().replaceAll("\\s","");
        String Str_suvarna1         =  EtSuvarna1.getText().toString().trim().replaceAll("\\s","");
        String Str_suvarna2         =  EtSuvarna2.getText().toString().trim().replaceAll("\\s","");
        String Str_ganuga1          =  EtGanuga1.getText().toString().trim().replaceAll("\\s","");
        String Str_ganuga2          =  EtGanuga2.getText().toString().trim().replaceAll("\\s","");
        String Str_nimma1           =  EtNimma1.getText().toString().trim().replaceAll("\\s","");
        String Str_nimma2           =  EtNimma2.getText().toString().trim().replaceAll("\\s","");
        String Str_neredu1          =  EtNeredu1.getText().toString().trim().replaceAll("\\s","");
        String Str_neredu2          =  EtNeredu2.getText().toString().trim().replaceAll("\\s","");
        String Str_other1           =  EtOther1.getText().toString().trim().replaceAll("\\s","");
        String Str_other2           =  EtOther2.getText().toString().trim().replaceAll("\\s","");

        int totalsum =0;

        try
        {
             // Every one of the twenty fields must parse as an int. A blank or non-numeric field
             // throws, the toast below shows, and totalsum stays 0, which then raises the first
             // Telugu message. With 3 in EtSimabadham1, 2 in EtNimma2 and 0 elsewhere, the sum is
             // 5.
             totalsum = Integer.parseInt(Str_simabadham1)+Integer.parseInt(Str_simabadham2)+
                     Integer.parseInt(Str_sithapalam1)+Integer.parseInt(Str_sithapalam2)+
                     Integer.parseInt(Str_dhanimma1)+Integer.parseInt(Str_dhanimma2)+
                     Integer.parseInt(Str_jama1)+Integer.parseInt(Str_jama2)+
                     Integer.parseInt(Str_usiri1)+Integer.parseInt(Str_usiri2)+
                     Integer.parseInt(Str_suvarna1)+Integer.parseInt(Str_suvarna2)+
                     Integer.parseInt(Str_ganuga1)+Integer.parseInt(Str_ganuga2)+
                     Integer.parseInt(Str_nimma1)+Integer.parseInt(Str_nimma2)+
                     Integer.parseInt(Str_neredu1)+Integer.parseInt(Str_neredu2)+
                     Integer.parseInt(Str_other1)+Integer.parseInt(Str_other2);


        }catch (Exception e){

            Toast.makeText(this, "Sum Exception : "+e.toString(), Toast.LENGTH_SHORT).show();

        }
        // A sum of 0 is rejected whether it comes from all zeros, from a parse failure above, or
        // from signed values that cancel, such as 4 and -4.
        if(totalsum == 0){

            haserror_1 = true;
            Str_errorMsg += "దయచేసి ఒక్క మొక్కనైన ఎంచుకోండి";
        } else {
            // An empty label or the literal text null counts as no panchayat being selected.
            if (Str_panchayat.equalsIgnoreCase("") || Str_panchayat.equalsIgnoreCase(null) || Str_panchayat.equalsIgnoreCase("null")) {

                haserror_1 = true;
                Str_errorMsg += "దయచేసి నర్సరీ ని ఎంచుకోండి";
            }

        }
        if (haserror_1 == true) {

            popAlert.setContent(Str_errorMsg);
            popAlert.show();

        }else{

            String nurseryId            = "";
            // The label text maps back to an id by name. If several entries match, the last one
            // wins; if none match, nurseryId stays empty and is sent that way.
            if(arrayList_panchayat_codes.size()>0){

                for (int i=0;i<arrayList_panchayat_codes.size();i++){

                    Bean2 getObj    = arrayList_panchayat_codes.get(i);
                    String str_tag1 = getObj.gettag1();
                    String str_tag2 = getObj.gettag2();

                    if(str_tag1.equalsIgnoreCase(Str_panchayat)){

                        nurseryId = str_tag2;
                    }

                }
            }
            // Seconds since the Unix epoch, from the millisecond clock divided by 1000.
            long currentUnixTime = System.currentTimeMillis() / 1000L;

            if (Helper.isNetworkAvailable(this)) {

                // Each count is sent as the cleaned string the user typed, not as the parsed int.
                // total_count carries the computed sum, and username is read from the session.
                String req_url= getResources().getString(R.string.plant_url)+
                        "?editMasterData=true&panchayat_nursery="+nurseryId+
                        "&sbaadam_1_feet="+Str_simabadham1+
                        "&sbaadam_2_feet="+Str_simabadham2+
                        "&seetha_1_feet="+Str_sithapalam1+
                        "&seetha_2_feet="+Str_sithapalam2+
                        "&danimma_1_feet="+Str_dhanimma1+
                        "&danimma_2_feet="+Str_dhanimma2+
                        "&jaama_1_feet="+Str_jama1+
                        "&jaama_2_feet="+Str_jama2+
                        "&usiri_1_feet="+Str_usiri1+
                        "&usiri_2_feet="+Str_usiri2+
                        "&sganneru_1_feet="+Str_suvarna1+
                        "&sganneru_2_feet="+Str_suvarna2+
                        "&gaanuga_1_feet="+Str_ganuga1+
                        "&gaanuga_2_feet="+Str_ganuga2+
                        "&nimma_1_feet="+Str_nimma1+
                        "&nimma_2_feet="+Str_nimma2+
                        "&neredu_1_feet="+Str_neredu1+
                        "&neredu_2_feet="+Str_neredu2+
                        "&others_1_feet="+Str_other1+
                        "&others_2_feet="+Str_other2+
                        "&total_count="+totalsum+
                        "&timestamp="+currentUnixTime+
                        "&username="+session.getStrVal("username");

                // Index 2 makes a success reply show the update toast and hide the form instead of
                // filling it.
                GETVOlley(req_url,2);

            }else{
                Toast.makeText(this, "No internet connection available", Toast.LENGTH_SHORT).show();
            }
        }




    }

    /**
     * Sends a GET and routes a success reply by index: 1 fills the form through HandleSuccess, and
     * 2 confirms a save. With no network it shows a Telugu toast and sends nothing.
     */
    private void GETVOlley(String listurl, final int index){
        if (Helper.isNetworkAvailable(MasterMain.this)) {
            // One non-cancelable ProgressDialog per request, closed by whichever listener runs
            // first, so input is blocked until the reply or error arrives.
            final ProgressDialog f_loading = ProgressDialog.show(MasterMain.this, "Please wait...", "Connecting to server..", false,
                    false);
            Log.e(TAG, listurl);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, listurl, null,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            if (f_loading.isShowing()) {
                                f_loading.dismiss();
                            }
                            Log.e(TAG, "Response : " + response.toString());

                            try {
                                // The reply must carry a "result" key; if it is missing, the call
                                // throws into the catch below, which shows the exception together
                                // with the raw reply.
                                String result = response.getString("result");

                                // Only a result of success, ignoring case, reaches the index
                                // routing; an index other than 1 or 2 does nothing.
                                if (result.equalsIgnoreCase("success")) {
                                    if(index == 1)
                                    {
                                        HandleSuccess(response.toString());
                                    }
                                    else if(index == 2)
                                    {
                                        Toast.makeText(MasterMain.this, "Record Updated Successfully", Toast.LENGTH_SHORT).show();
                                        LineraLForm.setVisibility(View.GONE);

                                    }

                                }
                                else{
                                    // A failed reply is expected to carry an "error" key; if it
                                    // has none, getString throws and the catch below shows the
                                    // exception instead.
                                    String error = response.getString("error");
                                    Toast.makeText(MasterMain.this, error+response.toString(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MasterMain.this, e.toString()+response.toString(), Toast.LENGTH_SHORT).show();
                            }


                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (f_loading.isShowing()) {
                                f_loading.dismiss();
                            }
                            Log.e("TAG", " error"+error.getMessage());
                            Toast.makeText(MasterMain.this, error.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });
            // Each attempt times out after 100000 ms, with Volley's default retry count and
            // backoff multiplier.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(100000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjReq.setShouldCache(false);
            // One queue serves every request of this screen until it is destroyed.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            // Caching is turned off on the request and the queue's cache is emptied before each
            // add, so every call goes to the server.
            requestQueue.getCache().clear();
            requestQueue.add(jsonObjReq);
        }else{
            Toast.makeText(this, "ఇంటర్నెట్ కనెక్షన్ లేనందున తిరిగి ఇంటర్నెట్ ON చేసి ప్రయత్నించ గలరు.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills each field from the "data" object in order and then shows the form. A missing key stops
     * filling at that point and the form stays hidden.
     */
    private void HandleSuccess(String response) {

        try{

            arrayList_panchayat_plants_data.clear();

            JSONObject jObj     = new JSONObject(response);
            // Here "data" must be a single object of counts, unlike the "data" array of panchayats
            // read from the session.
            JSONObject jdata    = jObj.getJSONObject("data");

            // Values are placed as the strings the server sent, so Validate later parses exactly
            // this text unless the user edits it.
            EtSimabadham1.setText(jdata.getString("sbaadam_1_feet"));
            EtSimabadham2.setText(jdata.getString("sbaadam_2_feet"));
            EtSithapalam1.setText(jdata.getString("seetha_1_feet"));
            EtSithapalam2.setText(jdata.getString("seetha_2_feet"));
            EtDhanimma1.setText(jdata.getString("danimma_1_feet"));
            EtDhanimma2.setText(jdata.getString("danimma_2_feet"));
            EtJama1.setText(jdata.getString("jaama_1_feet"));
            EtJama2.setText(jdata.getString("jaama_2_feet"));
            EtUsiri1.setText(jdata.getString("usiri_1_feet"));
            EtUsiri2.setText(jdata.getString("usiri_2_feet"));
            EtSuvarna1.setText(jdata.getString("sganneru_1_feet"));
            EtSuvarna2.setText(jdata.getString("sganneru_2_feet"));
            EtGanuga1.setText(jdata.getString("gaanuga_1_feet"));
            EtGanuga2.setText(jdata.getString("gaanuga_2_feet"));
            EtNimma1.setText(jdata.getString("nimma_1_feet"));
            EtNimma2.setText(jdata.getString("nimma_2_feet"));
            EtNeredu1.setText(jdata.getString("neredu_1_feet"));
            EtNeredu2.setText(jdata.getString("neredu_2_feet"));
            EtOther1.setText(jdata.getString("others_1_feet"));
            EtOther2.setText(jdata.getString("others_2_feet"));
            LineraLForm.setVisibility(View.VISIBLE);

        }catch (Exception e){
            Toast.makeText(this, "Success handling exception occured :"+e.toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
