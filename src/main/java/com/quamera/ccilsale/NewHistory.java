/*
 * Lists the logged-in user's history entries as cards. onCreate creates one list per JSON field
 * and starts AsyncGetList, which posts uid and utype and appends each element of the "kyc" array
 * to those parallel lists on a background thread. onPostExecute, on the UI thread, turns the lists
 * into ContactInfo objects through createListNew and sets a ContactAdapter on the RecyclerView.
 * All lists are written only by the task and read only after it finishes. Back returns to Home.
 */
package com.quamera.ccilsale;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamera.ccilsale.app.JsonParser;
import com.quamera.ccilsale.helper.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewHistory extends ActionBarActivity  {
	 /**
	  * Set to the "kyc" array length before the loop; it is not updated if parsing stops part-way.
	  */
	 public int countList;
	 ListView list;
	 private ProgressDialog pDialog;
	 private SessionManager session;
	 private List<String> li; 
	 private List<String> nameList;
	 private List<String> timeList;
	 private List<String> dateList;
	 private List<String> entryTime;
	 private List<String> updateTime;
	 private List<String> logmonth; 
	 private List<String> mshipno;
	 private List<String> statusArray;
	 /**
	  * Initialized at declaration while the other lists are created in onCreate. All of them must
	  * stay the same length, because createListNew reads index i from each.
	  */
	 ArrayList<String> liId = new ArrayList<String>();
	 private String selectedLid;
	 TextView zerorecords;
	 
	 RecyclerView recList;
	 LinearLayoutManager llm;
	 
	    
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_new_history);
	       
	        pDialog = new ProgressDialog(this);
	        pDialog.setCancelable(false);
	       
	        session = new SessionManager(getApplicationContext() );
	        
	      
	        li =  new ArrayList<String>();
	        nameList =  new ArrayList<String>();
	        timeList =  new ArrayList<String>();
	        dateList =  new ArrayList<String>();
	        entryTime =  new ArrayList<String>();
	        updateTime =  new ArrayList<String>();
	        statusArray = new ArrayList<String>();
	        logmonth = new ArrayList<String>();
	        mshipno = new ArrayList<String>();
	        // Started before recList is looked up. This works because onPostExecute is posted to
	        // the main thread and cannot run until onCreate has returned and recList is assigned.
	        new AsyncGetList().execute();
	        
	        list = (ListView) findViewById(R.id.listViewHistory);
	        recList = (RecyclerView) findViewById(R.id.cardList);
	        
	        // Tells RecyclerView that adapter content changes do not alter its own size.
	        recList.setHasFixedSize(true);
	        llm = new LinearLayoutManager(this);
	        llm.setOrientation(LinearLayoutManager.VERTICAL);
	        recList.setLayoutManager(llm);
	     
	        recList.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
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
	    
	   

		public class AsyncGetList extends AsyncTask<String, String, String> {
	         final String TAG = "AsyncTaskParseJson.java";
	         // Your Json Url
	         String  yourJsonStringUrl = "http://clubapp.example/mobile/index.php/add_details/getHistory/";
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
	 
	            // Any exception, whether network, missing array or missing key, stops parsing and
	            // leaves whatever rows were already appended.
	            try {
	               //instantiate our json parser
	                String[] fKeys = {"uid", "utype"};
	                // utype sends the session's numeric user type as text, next to the user id.
	                String[] fValues = {String.valueOf(session.getUserid()), String.valueOf(session.getUserType())};
	                JsonParser jParser = new JsonParser(fKeys,fValues);
	                                     
	                JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);
	                                  
	                // get an array from the JSON object
	                dataJsonArr =  json.getJSONArray("kyc");
	                // An empty "kyc" array gives 0, skips the loop and produces an empty adapter.
	                countList = dataJsonArr.length();
	                
	                for(int i=0;i < dataJsonArr.length();i++){
                        JSONObject c = dataJsonArr.getJSONObject(i);
                            
                            // Storing each json item in variable
	                        nameList.add(c.getString("name"));
                            dateList.add(c.getString("date"));
                            entryTime.add(c.getString("add_time"));
                            timeList.add(c.getString("time"));
                            updateTime.add(c.getString("update_time"));
                            statusArray.add(c.getString("status"));
                            logmonth.add(c.getString("month"));
                            mshipno.add(c.getString("memship"));
                            // Combines name and time with three spaces, so name "A" and time "5"
                            // give "A   5".
                            li.add(c.getString("name")+"   "+c.getString("time"));
                            liId.add(c.getString("id"));
                            
                        	}
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	 
	            return null;
	     
	        }//end of doInBackground
	         
	        protected void onPostExecute(String strFromDoInBg) {
	        	
	        	 // The argument 30 does not limit anything: createListNew builds one ContactInfo
	        	 // per entry in nameList.
	        	 ContactAdapter ca = new ContactAdapter(createListNew(30));
	             recList.setAdapter(ca);
	            
	            hideDialog();
	        }//end of onPostExecute
	    } 
		
		
		/**
		 * Builds one ContactInfo per index of nameList, copying the same index from each parallel
		 * list. It relies on those lists having equal lengths, since a shorter one would throw on
		 * get(i).
		 */
		private List<ContactInfo> createListNew(int size) {
	        List<ContactInfo> result = new ArrayList<ContactInfo>();
	        for (int i = 0; i < nameList.size(); i++) {
	        	ContactInfo ci = new ContactInfo();
	        	ci.date = dateList.get(i);
	            ci.name = nameList.get(i);
	            ci.entryTime = entryTime.get(i);
	            ci.updateTime = updateTime.get(i);
	            ci.status =statusArray.get(i);
	            ci.month = logmonth.get(i);
	            ci.membershipNo = mshipno.get(i);
	            ci.id = liId.get(i);
	            // status is assigned a second time from the same index, so the value is the same
	            // as above.
	            ci.status = statusArray.get(i);
	            
	            result.add(ci);

	        }

	        return result;
	    }

		@Override
	    public void onBackPressed() {
	        // Back always opens Home and finishes this screen instead of returning to the previous
	        // one.
	        Intent intent = new Intent(this, Home.class);
	        startActivity(intent);
	        finish();
	    }

	    
}
