/*
 * Shows one member's details, fetched from the server for the id passed in the launching Intent's
 * "id" extra. onCreate binds the TextViews, shows or hides the submit button by session user type,
 * reads the id and then starts AsyncGetMemberDetails. That task posts wid and uid through
 * JsonParser on a background thread, copies the first "mem_details" object's strings into activity
 * fields, and writes them into the TextViews in onPostExecute on the UI thread. Submit runs
 * AsyncUpdateStatus with the same wid/uid pair and opens View_list at once. Both tasks share one
 * ProgressDialog through showDialog and hideDialog.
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

public class MemberDetails extends  Activity {
	  private ProgressDialog pDialog;
	  private String id;
	 
	  private String mobile;
	  private String email;
	  private String intro;
	  private String spouse;
	  private String parent;
	  private String child;
	  private String aggrementNo;
	  private String category;
	  private String price;
	  private String tmf;
	  private String venueName;
	  private String error;
	  private String name;
	  private String dob;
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
    private TextView tprice;
    private TextView ttmf;
    private TextView terror;
    private Button submit;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        session = new SessionManager(getApplicationContext() );
        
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
        
        submit= (Button)findViewById(R.id.btnSubmit);
        
        // User type 1 hides submit and type 2 shows it. Any other value leaves whatever visibility
        // the layout declares.
        if(session.getUserType()==1){
        	
        	submit.setVisibility(View.GONE);
        }
        else if(session.getUserType()==2){
        	submit.setVisibility(View.VISIBLE);
        	
        }
       
       
        // Not cancelable, so only hideDialog can close it once a task has shown it.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        // getExtras returns null when the launching Intent had no extras, so the next line would
        // throw. Both tasks read id, so it must be set before either one executes.
        Bundle b=getIntent().getExtras();
        id=b.getString("id");
       
        submit.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v)  {
    			
    			// execute returns immediately, so View_list starts before the update finishes. The
    			// result toast is shown later, after this activity has already launched the next
    			// screen; this activity is not finished here.
    			new AsyncUpdateStatus().execute();
    	    	
    	    	 Intent i= new Intent(MemberDetails.this,View_list.class);
    		       startActivity(i);
    		    

    		}
    		
    	});
        
		// Runs once per onCreate, after id and the views are assigned, because onPostExecute
		// writes into those views.
		new AsyncGetMemberDetails().execute();
}   
	 /**
	  * The isShowing guard makes overlapping calls from the two tasks harmless; hideDialog mirrors
	  * it.
	  */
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
	        // Back always opens Home and finishes this activity instead of returning to whichever
	        // screen launched it.
	        Intent intent = new Intent(this, Home.class);
	        startActivity(intent);
	        finish();
	    }
	    
	  
	    /**
	     * Loads the member record. doInBackground fills the outer activity's fields and
	     * onPostExecute reads them back on the UI thread. The String result is not used to carry
	     * data.
	     */
	    public class AsyncGetMemberDetails extends AsyncTask<String, String, String> {
	         final String TAG = "AsyncTaskParseJson.java";
	         // Your Json Url
	         String  yourJsonStringUrl = "http://clubapp.example/mobile/index.php/add_details/getMemberDetails/";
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
	                // wid carries the member id from the Intent and uid carries the logged-in
	                // user's id from the session.
	                String[] fValues = {id, String.valueOf(session.getUserid())};
	                JsonParser jParser = new JsonParser(fKeys,fValues);
	                                     
	                JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);
	                                  
	                // get an array from the JSON object
	                dataJsonArr =  json.getJSONArray("mem_details");
	                // Only the first element is read. An empty array throws here, lands in the
	                // outer catch and leaves every field null.
	                JSONObject c = dataJsonArr.getJSONObject(0);
	               
	                // "error" is optional. A missing key throws, the inner catch swallows it, and
	                // error keeps its previous value, which is null on the first run.
	                try {
	                	error =c.getString("error");
	                }
	                catch (Exception e) {
	                	
	                }
	                // Each getString throws on a missing key. The first missing one skips every
	                // assignment after it, those fields stay null, and the outer catch only logs
	                // the trace.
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
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	 
	            // Always null; onPostExecute ignores its argument.
	            return null;
	     
	        }
	        protected void onPostExecute(String strFromDoInBg) {
	         	   
	         	   // On "yes" it opens View_list and finishes, but does not return. The TextView
	         	   // updates below still run, and the second hideDialog call is a no-op because of
	         	   // its isShowing check.
	         	   if ("yes".equals(error)){
	         		   Intent intent = new Intent(MemberDetails.this, View_list.class);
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
	            hideDialog();
	        }//end of onPostExecute
	    	} 
    
   
	    
	    /**
	     * Posts the same wid/uid pair to the updateStatus endpoint and hands the response's
	     * "status" string, or null, to onPostExecute.
	     */
	    public class AsyncUpdateStatus extends AsyncTask<String, String, String> {
	         final String TAG = "AsyncTaskParseJson.java";
	         // Your Json Url
	         String  yourJsonStringUrl = "http://clubapp.example/mobile/index.php/add_details/updateStatus/";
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
	                String[] fValues = {id, String.valueOf(session.getUserid())};
	                JsonParser jParser = new JsonParser(fKeys,fValues);
	                                     
	                JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);
	                // Any failure (network error, unparsable reply or missing "status" key) falls
	                // through to the catch and the method returns null.
	                return json.getString("status");
	                                  
	                        }
	         catch (Exception e) {
	                e.printStackTrace();
	            }
	    
	      return null;
	     
	  }
	        /**
	         * Only null versus non-null matters: a returned status of "0" still shows "Updated",
	         * because the value itself is never inspected.
	         */
	        protected void onPostExecute(String strFromDoInBg) {
	         	    
	           
	            // null when the update failed
	            Toast.makeText( MemberDetails.this,strFromDoInBg != null ? "Updated" : "Sorry ! Something went wrong",  Toast.LENGTH_LONG).show();
	            hideDialog();
	        }
	    } 
}
