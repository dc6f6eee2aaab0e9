/*
 * Shows a member's history record for the id in the launching Intent's "id" extra. It is the
 * read-only counterpart of MemberDetails, with extra family, time and status fields. onCreate
 * binds the views, reads the id and starts AsyncGetMemberDetails, which posts wid and uid through
 * JsonParser and copies the first "mem_details" object's strings into activity fields.
 * onPostExecute then fills the TextViews and shows the play-audio button and its label only when
 * status is exactly "Done". That button forwards the same id to WelcomeCallAudio, and Back returns
 * to NewHistory.
 */
package com.quamera.ccilsale;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quamera.ccilsale.app.JsonParser;
import com.quamera.ccilsale.helper.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberDetailsHistory extends  Activity {
	  private ProgressDialog pDialog;
	  private String id;
	 
	  private String mobile;
	  private String email;
	  private String intro;
	  private String spouse;
	  private String parent;
	  private String mother;
	  private String child;
	  private String child2;
	  private String child3;
	  private String aggrementNo;
	  private String category;
	  private String price;
	  private String tmf;
	  private String venueName;
	  private String error;
	  private String name;
	  private String dob;
	  private String entrytime;
	  private String updatetime;
	  private String timeTaken;
	  private String status;
    private SessionManager session;
    private TextView submitTextView;
    private TextView tname;
    private TextView taggrementNo;
    private TextView tcategory;
    
    private TextView tdob;
    private TextView tintro;
    private TextView tvenueName;
    private TextView tmobile;
    private TextView temail;
    private TextView tspouse;
    private TextView tparent;
    private TextView tchild;
    private TextView tchild2;
    private TextView tchild3;
    private TextView tprice;
    private TextView ttmf;
    private TextView terror;
    private TextView tentrytime;
    private TextView tupdatetime;
    private TextView tstatus;
    private TextView ttimeTaken;
    private TextView tmother;
    private TextView playaudiotext;
    private Button submit;
    private Button playAudio;
    
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details_history);
        session = new SessionManager(getApplicationContext() );
        
        // playAudio and playaudiotext are always shown or hidden together in onPostExecute.
        playAudio = (Button) findViewById(R.id.playAudio);
        playaudiotext = (TextView) findViewById(R.id.playAudioText);
        
        
        
        tname= (TextView)findViewById(R.id.memName);
       
        tvenueName= (TextView)findViewById(R.id.vName);
        tcategory= (TextView)findViewById(R.id.catName);
        tdob= (TextView)findViewById(R.id.dob);
        tintro= (TextView)findViewById(R.id.intro);
        taggrementNo= (TextView)findViewById(R.id.aggrement_no);
        tmobile= (TextView)findViewById(R.id.mobile);
        temail= (TextView)findViewById(R.id.email);
        tspouse= (TextView)findViewById(R.id.spouse);
        tparent= (TextView)findViewById(R.id.parents);
        tchild= (TextView)findViewById(R.id.children);
        tprice= (TextView)findViewById(R.id.catPrice);
        ttmf= (TextView)findViewById(R.id.memTmf);
        
        tmother= (TextView)findViewById(R.id.mother);
        tchild2= (TextView)findViewById(R.id.children2);
        tchild3= (TextView)findViewById(R.id.children3);
        tentrytime= (TextView)findViewById(R.id.entryTime);
        tupdatetime= (TextView)findViewById(R.id.callTime);
        tstatus= (TextView)findViewById(R.id.currentStatus);
        ttimeTaken= (TextView)findViewById(R.id.timeTaken);
        
        
        
        
        
        
       
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        // getExtras returns null if the Intent carried no extras, so this line would throw. id
        // must be set here because both the task and the audio button read it.
        Bundle b=getIntent().getExtras();
        id=b.getString("id");
        
		// onPostExecute cannot run before onCreate returns, since it is posted to the main thread,
		// so the click listener below is always attached by then.
		new AsyncGetMemberDetails().execute();
        
        
        playAudio.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
            	// A fresh Bundle holding only the current id, under the same "id" key this
            	// activity reads.
            	Bundle b = new Bundle();
                b.putString("id", id);
            	Intent intent = new Intent(MemberDetailsHistory.this, WelcomeCallAudio.class);
            	intent.putExtras(b);
            	startActivity(intent);
            }
        });
     
        
		
}   
	 private void showDialog() {
	        if (!pDialog.isShowing())
	            pDialog.show();
	    }
	     
	    private void hideDialog() {
	        if (pDialog.isShowing())
	            pDialog.dismiss();
	    }
	    
	     
	    @Override
	    public void onBackPressed() {
	        // Back always goes to NewHistory and finishes this screen, so the history list is
	        // reloaded rather than resumed.
	        Intent intent = new Intent(this, NewHistory.class);
	        startActivity(intent);
	        finish();
	    }
	    
	  
	    /**
	     * Loads the history record into the outer activity's fields. The String result is unused;
	     * onPostExecute reads the fields instead.
	     */
	    public class AsyncGetMemberDetails extends AsyncTask<String, String, String> {
	         final String TAG = "AsyncTaskParseJson.java";
	         // Your Json Url
	         String  yourJsonStringUrl = "http://clubapp.example/mobile/index.php/add_details/getMemberDetailsHistory/";
	         JSONArray dataJsonArr = null;
	        
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // Showing progress dialog before making http request
	            pDialog.setMessage("Please Wait...");
	            showDialog();
	        }
	     
	//the third generic is for onPostExecute method return value
	//NOTE:here i am not using the progressObj!
	        @Override
	        protected String doInBackground(String... arg0) {
	 
	            try {
	               //instantiate our json parser
	                String[] fKeys = {"wid", "uid"};
	                // wid is the record id from the Intent and uid is the logged-in user's id from
	                // the session.
	                String[] fValues = {id, String.valueOf(session.getUserid())};
	                JsonParser jParser = new JsonParser(fKeys,fValues);
	                                     
	                JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);
	                                  
	                // get an array from the JSON object
	                dataJsonArr =  json.getJSONArray("mem_details");
	                // Only the first element is used. An empty array throws into the outer catch
	                // and leaves all fields null.
	                JSONObject c = dataJsonArr.getJSONObject(0);
	               
	                try {
	                	// A missing "error" key is swallowed, so error keeps its prior value (null
	                	// on the first run).
	                	error =c.getString("error");
	                }
	                catch (Exception e) {
	                	
	                }
	                // A missing key aborts every later assignment. Because status is read last,
	                // almost any missing key leaves it null and the audio controls get hidden.
	                name= c.getString("name");
	                venueName=c.getString("vname");
	                category=c.getString("catname");
	                dob=c.getString("dob");
	                intro = c.getString("intro");
	                aggrementNo=c.getString("aggrement_no");
	                mobile=c.getString("mobile");
	                email=c.getString("email");
	                spouse = c.getString("spouse");
	                parent = c.getString("parent");
	                child = c.getString("child");
	                tmf = c.getString("tmf");
	                price = c.getString("price");
	                
	                mother= c.getString("mother");
		        	child2= c.getString("child2");
		        	child3= c.getString("child3");
		        	// The server's "timestamp" feeds the entry-time view and "time" feeds the
		        	// time-taken view.
		        	entrytime= c.getString("timestamp");
		        	updatetime= c.getString("update_time");
		        	timeTaken= c.getString("time");
		        	status= c.getString("status");
		        	
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	 
	            return null;
	     
	        }
	        protected void onPostExecute(String strFromDoInBg) {
	         	   
	         	   // On "yes" it opens NewHistory and finishes without returning. The fields are
	         	   // still written below, and the repeated hideDialog is a no-op because of its
	         	   // guard.
	         	   if ("yes".equals(error)){
	         		   Intent intent = new Intent(MemberDetailsHistory.this, NewHistory.class);
	         		   startActivity(intent);
	         		   finish();
	         		   	hideDialog();
	         		   	Toast.makeText(getApplicationContext(),"Inprogress..", Toast.LENGTH_LONG).show();
	         			}
	         	  
	        tname.setText(name);
	        tvenueName.setText(venueName);
	        tcategory.setText(category);
	        tdob.setText(dob);
	        tintro.setText(intro);
	        taggrementNo.setText(aggrementNo);
	        tmobile.setText(mobile);
	        temail.setText(email);
	        tspouse.setText(spouse);
	        tchild.setText(child);
	        tparent.setText(parent);
	        ttmf.setText(tmf);
	        tprice.setText(price);  
	        tmother.setText(mother);
	        tchild2.setText(child2);
	        tchild3.setText(child3);
	        tentrytime.setText(entrytime);
	        tupdatetime.setText(updatetime);
	        ttimeTaken.setText(timeTaken);
	        tstatus.setText(status);
	        
	        // Exact, case-sensitive match: "Done" shows the audio controls, while "done", any
	        // other text or null hides them.
	        if(!"Done".equals(status)){
	        	playAudio.setVisibility(View.GONE);
	        	playaudiotext.setVisibility(View.GONE);
        	}
	        else{ playAudio.setVisibility(View.VISIBLE);
        	playaudiotext.setVisibility(View.VISIBLE);}
	        // Runs on every path, so the dialog opened in onPreExecute is always dismissed.
	        hideDialog();
	        }//end of onPostExecute
	    	} 
    
   
	    
	    
	    
	    
	    
	    
	    
	    
	    
}
