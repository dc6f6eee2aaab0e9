/*
 * Collects a new member's details in a form, fills its venue and category choices from a server,
 * and posts the finished form back as URL-encoded fields. On creation it checks for a connected
 * Wi-Fi or mobile network and starts AsyncGetBranches; only when that finishes does
 * AsyncGetCategories start, so the two spinners are filled in that order. Picking a category
 * rebuilds the price spinner from that category's entries in the parallel lists, and picking a
 * price makes the fee watcher recompute the total. The submit button checks six required fields
 * and then runs AsyncAddMember, whose JSON reply decides whether NewHistory opens. All three tasks
 * share one progress dialog and the activity's list fields.
 */
package com.quamera.ccilsale;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quamera.ccilsale.app.JsonParser;
import com.quamera.ccilsale.helper.SessionManager;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_new extends FragmentActivity implements AdapterView.OnItemSelectedListener
{
	ArrayList<String> cities = new ArrayList<String>();
	ArrayList<String> myCityIds = new ArrayList<String>();
	
	/**
	 * Parallel lists filled by AsyncGetBranches: the name at index i is shown in the branch
	 * spinner and the id at the same index is what gets sent.
	 */
	ArrayList<String> venueNames = new ArrayList<String>();
	ArrayList<String> venueIds = new ArrayList<String>();
	
	/**
	 * Category names for the category spinner, kept index-aligned with myCategoriesid, myMfee,
	 * myOneShot and myAmc because all five are appended together per server entry.
	 */
	ArrayList<String> myCategories = new ArrayList<String>();
	/**
	 * Labels shown in the price spinner; myCategoriePricesSelected holds the raw amounts at the
	 * same positions, index 0 for the member fee and 1 for the one-shot fee.
	 */
	ArrayList<String> myCategoriePrices = new ArrayList<String>();
	ArrayList<String> myCategoriePricesSelected = new ArrayList<String>();
	
	ArrayList<String> myCategoriesid = new ArrayList<String>();
	ArrayList<String> myMfee = new ArrayList<String>();
	ArrayList<String> myOneShot = new ArrayList<String>();
	ArrayList<String> myAmc = new ArrayList<String>();
	
	/**
	 * One dialog shared by every task; showDialog and hideDialog check isShowing first, so
	 * repeated calls neither stack nor fail.
	 */
	private ProgressDialog pDialog;
	
	// Session Manager Class
	private SessionManager session;
	
	private String userId;
	
	/**
	 * Formats picked dates as a four-digit year, two-digit month and two-digit day joined by
	 * dashes, for both display and submission.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
	
	private String DateOfBirth;
	
	private TextView Dob,memName,addOne,addTwo,pinCode,intro,agreement,benifit,mobile,email,spouse,parent,children,tmFee,totalMshipFee;
	private TextView mother,children2,children3;
	
	private EditText selectedAmc,spouseDob,childDob,child2Dob,child3Dob,initialAmont;
	
	private Button btnSubmit;
	
	/**
	 * Tells the shared picker listener which field to fill: 1 member birth date, 2 spouse, 3 first
	 * child, 4 second child, 5 third child. Each click handler sets it just before showing the
	 * picker.
	 */
	public int dateField;
	public Spinner branchSpinner,categorySpinner,priceSpinner; 

	/**
	 * These hold ids, not display names, looked up by spinner position in the id lists.
	 */
	private String selectedCity,selectedVenue,selecetedCategory;
	
	/**
	 * selectedPrice is the raw amount picked in the price spinner and totalPrice is set by the fee
	 * watcher; both stay null until their selection or text change has happened.
	 */
	private String selectedPrice,totalPrice,fee;
	
	/**
	 * Carries the response stream from the first try block of AsyncAddMember.doInBackground to the
	 * second, which reads it.
	 */
	private InputStream is = null;

	/**
	 * Result of the add task; the literal "error" is the failure marker that onPostExecute checks
	 * for.
	 */
	public String data = "";

	private Button mButton;
	
	/**
	 * A single listener serves all five date fields. It stores every picked date in DateOfBirth,
	 * whichever field was chosen, and writes the text only into the field selected by dateField;
	 * any other value leaves every field unchanged.
	 */
	private SlideDateTimeListener listener = new SlideDateTimeListener() {

			@Override
			public void onDateTimeSet(Date date) {
				DateOfBirth = mFormatter.format(date);
				if (dateField == 1) {
					Dob.setText(mFormatter.format(date));
				} else if (dateField == 2) {
					spouseDob.setText(mFormatter.format(date));
				} else if (dateField == 3) {
					childDob.setText(mFormatter.format(date));
				} else if (dateField == 4) {
					child2Dob.setText(mFormatter.format(date));
				} else if (dateField == 5) {
					child3Dob.setText(mFormatter.format(date));
				}
			}

			// Cancelling does nothing, so the field keeps whatever text it already had.
			@Override
			public void onDateTimeCancel() {
			}
		};
		
		/**
		 * Binds the views, wires the date pickers, fee watcher, spinners and submit button, and
		 * starts the venue-then-category load chain.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_add_new);
							
				// Created before any task starts, because every task's onPreExecute shows this
				// dialog.
				pDialog = new ProgressDialog(this);
				pDialog.setCancelable(false);
			
				Dob=(TextView) findViewById(R.id.memDob);
				memName=(TextView) findViewById(R.id.memName);
				addOne=(TextView) findViewById(R.id.address1);
				addTwo=(TextView) findViewById(R.id.address2);
				pinCode=(TextView) findViewById(R.id.pincode);
				intro=(TextView) findViewById(R.id.intro);
				agreement=(TextView) findViewById(R.id.agreement);
				benifit=(TextView) findViewById(R.id.benifit);
				mobile=(TextView) findViewById(R.id.mobile);
				email=(TextView) findViewById(R.id.email);
			
				spouse=(TextView) findViewById(R.id.spouse);
				parent=(TextView) findViewById(R.id.parent);
				children=(TextView) findViewById(R.id.child);
				tmFee=(TextView) findViewById(R.id.memTmFee);
				totalMshipFee=(TextView) findViewById(R.id.totalMfee);
				
				mother=(TextView) findViewById(R.id.parent1);
				children2=(TextView) findViewById(R.id.child2);
				children3=(TextView) findViewById(R.id.child3);
				selectedAmc=(EditText) findViewById(R.id.amcFee);
				
				spouseDob=(EditText) findViewById(R.id.spouseDob);
				childDob=(EditText) findViewById(R.id.childDob);
				child2Dob=(EditText) findViewById(R.id.child2Dob);
				child3Dob=(EditText) findViewById(R.id.child3Dob);
				
				initialAmont=(EditText) findViewById(R.id.initialAmont);
				
				// dateField must be set before the picker is shown because the shared listener
				// reads it only when a date is set; each picker opens at today's date.
				spouseDob.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dateField = 2;
						new SlideDateTimePicker.Builder(getSupportFragmentManager())
								.setListener(listener).setInitialDate(new Date())
								.build().show();

					}
				});
					
				childDob.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dateField = 3;
						new SlideDateTimePicker.Builder(getSupportFragmentManager())
								.setListener(listener).setInitialDate(new Date())
								.build().show();

					}
				});
				
				child2Dob.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dateField = 4;
						new SlideDateTimePicker.Builder(getSupportFragmentManager())
								.setListener(listener).setInitialDate(new Date())
								.build().show();

					}
				});
				
				child3Dob.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dateField = 5;
						new SlideDateTimePicker.Builder(getSupportFragmentManager())
								.setListener(listener).setInitialDate(new Date())
								.build().show();

					}
				});
				
				// Recomputes the total whenever the fee text changes. With a selected price of
				// "5000" and a typed fee of "250", totalPrice becomes "5250" and the label reads
				// "Total Fee : 5250"; an empty fee makes the total equal the price.
				tmFee.addTextChangedListener(new TextWatcher() {
				    @Override
				    public void afterTextChanged(Editable s) {
				    // Text that is not a whole number makes parseInt throw; the empty catch
				    // swallows it, so the total keeps its previous value.
				    try { 
				    	if(selectedPrice!=null)
				    	{
				       if((!tmFee.getText().toString().equals(""))&&(tmFee!=null))
				       {	
				       totalPrice=Integer.toString(Integer.parseInt(selectedPrice)+Integer.parseInt(tmFee.getText().toString()));
				       totalMshipFee.setText("Total Fee : "+totalPrice);
				       }
				       else
				       {
				       totalPrice=selectedPrice;
				       totalMshipFee.setText("Total Fee : "+totalPrice);
				       }
				    	}
				    	else
				    	{
				    		// With no price chosen yet nothing is computed; the user is only
				    		// reminded to pick a fee.
				    		Toast.makeText(getApplicationContext(), "Select memShip Fee", Toast.LENGTH_LONG).show();
				    	}
				    }catch (Exception e){}

				       }
				    

				    @Override
				    public void  beforeTextChanged(CharSequence s, int start,
				      int count, int after) {

				    }

				
				    @Override
				    public void  onTextChanged(CharSequence s, int start,
				      int before, int count) {
				    }
				   });

				
			
				// All three spinners report to this activity, and onItemSelected tells them apart
				// by view id.
				branchSpinner = (Spinner) findViewById(R.id.branchSpin);
				branchSpinner.setOnItemSelectedListener(this);
				
				categorySpinner = (Spinner) findViewById(R.id.catSpin);
				categorySpinner.setOnItemSelectedListener(this);
				
				priceSpinner = (Spinner) findViewById(R.id.catPriceSpin);
				priceSpinner.setOnItemSelectedListener(this);
				
				// Session class instance
				session = new SessionManager(getApplicationContext());
				
				// Only the venue load starts here; categories are requested from the venue task's
				// onPostExecute.
				if(haveNetworkConnection())
				{
				new AsyncGetBranches().execute();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Conncet Internet", 5000).show();
				}
				
				btnSubmit=(Button) findViewById(R.id.btnSubmit);
						
				btnSubmit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {	
							
														
							String fDob = Dob.getText().toString();
							String fMemName=memName.getText().toString();
							String fAddOne=addOne.getText().toString();
							String fPinCode=pinCode.getText().toString();
							String fAgreement=agreement.getText().toString();
							String fMobile=mobile.getText().toString();
							
							
							// Only these six fields are required; every other field may be blank
							// when the form is sent.
							if(fDob.trim().length()>0&&fMemName.trim().length()>0&&fAddOne.trim().length()>0&&fPinCode.trim().length()>0&&fAgreement.trim().length()>0&&fMobile.trim().length()>0)
						    	{
							new AsyncAddMember().execute();}
							else
							{
							Toast.makeText(getApplicationContext(),
			                        "Please enter the credentials!", Toast.LENGTH_LONG)
			                        .show();
						    		}
									
					    	}																						
		      }   );
				
				// The member birth date uses dateField 1; it is wired last but behaves the same as
				// the other four pickers.
				Dob.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dateField = 1;
						new SlideDateTimePicker.Builder(getSupportFragmentManager())
								.setListener(listener).setInitialDate(new Date())
								.build().show();

					}
				});
			
	}
		
		/**
		 * Spinner positions index straight into the parallel lists the tasks built, so those lists
		 * must stay in the same order as the adapter items.
		 */
		@Override
		   public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
		   {
		      
			if(parent.getId() == R.id.branchSpin)
			{ 
				selectedVenue = venueIds.get(pos);
			}
			
			if(parent.getId() == R.id.catSpin) 
			{ 
				// A category pick sets the category id and AMC field, then rebuilds both price
				// lists and gives the price spinner a fresh adapter with two items.
				selecetedCategory = myCategoriesid.get(pos);
				
				selectedAmc.setText(myAmc.get(pos));
				// Both lists are cleared before adding, so they always hold exactly two entries
				// and each label lines up with its raw amount.
				myCategoriePrices.clear();
				myCategoriePricesSelected.clear();
				myCategoriePrices.add("Mem Fee : "+myMfee.get(pos));
				myCategoriePrices.add("One Shot: "+myOneShot.get(pos));
				myCategoriePricesSelected.add(myMfee.get(pos));
				myCategoriePricesSelected.add(myOneShot.get(pos));
				ArrayAdapter<String> priceAdapter= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, myCategoriePrices);
				priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				priceSpinner.setAdapter(priceAdapter);
			}	
			if(parent.getId() == R.id.catPriceSpin) 
			{ 
				// Stores the raw amount matching the picked label, e.g. position 1 gives the
				// one-shot fee.
				selectedPrice = myCategoriePricesSelected.get(pos);
				// the total follows the picked price
				tmFee.setText(tmFee.getText());
				
			}	
		 
			

		    
		   }

		   @Override
		   public void onNothingSelected(AdapterView<?> parent) {
		     

		   }
		   
		   /**
		    * Walks every network the system reports and returns true if any Wi-Fi or mobile one is
		    * connected; other network types are ignored.
		    */
		   private boolean haveNetworkConnection() {
			    boolean haveConnectedWifi = false;
			    boolean haveConnectedMobile = false;

			    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			    for (NetworkInfo ni : netInfo) {
			        if (ni.getTypeName().equalsIgnoreCase("WIFI"))
			            if (ni.isConnected())
			                haveConnectedWifi = true;
			        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
			            if (ni.isConnected())
			                haveConnectedMobile = true;
			    }
			    return haveConnectedWifi || haveConnectedMobile;
			}
		   
	



		   
		   /**
		    * Shows the dialog, sends every form value in one POST from the background, then reads
		    * the JSON reply to report the result and move on.
		    */
		   private class AsyncAddMember extends AsyncTask<String, String, String> 
			{
				 @Override
				 protected void onPreExecute() {
				   super.onPreExecute();
				   pDialog.setMessage("Please Wait...");
				   pDialog.setIndeterminate(false);
				   pDialog.setCancelable(false);
				   pDialog.show();
				 }

				 @Override
				 protected String doInBackground(String...params)
						 {
							 try {
					           	// Defined ArrayList for holding the values
								ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					           	// Retrieving the values from the form fields
								String sDob = Dob.getText().toString();
								String sMemName=memName.getText().toString();
								String sAddOne=addOne.getText().toString();
								String sAddTwo=addTwo.getText().toString();
								String sPinCode=pinCode.getText().toString();
								String sIntro=intro.getText().toString();
								String sAgreement=agreement.getText().toString();
								String sBenifit=benifit.getText().toString();
								String sMobile=mobile.getText().toString();
								String sSpouse=spouse.getText().toString();	
								String sParent=parent.getText().toString();
								String sChildren=children.getText().toString();
								String sEmail=email.getText().toString();
								
								String stmFee=tmFee.getText().toString();
								String sParent1=mother.getText().toString();
								String sChildren2=children2.getText().toString();
								String sChildren3=children3.getText().toString();
								
								String sselectedAmc=selectedAmc.getText().toString();
								String sspouseDob=spouseDob.getText().toString();
								String schildDob=childDob.getText().toString();
								String schild2Dob=child2Dob.getText().toString();
								String schild3Dob=child3Dob.getText().toString();
								String samountPaid=initialAmont.getText().toString();
								
								//-----------------------Storing the Data from the fields-------------------------------
							
								nameValuePairs.add(new BasicNameValuePair("dob", sDob));
								nameValuePairs.add(new BasicNameValuePair("mem_name", sMemName));
								nameValuePairs.add(new BasicNameValuePair("add1", sAddOne));
								nameValuePairs.add(new BasicNameValuePair("add2", sAddTwo));
								nameValuePairs.add(new BasicNameValuePair("pincode", sPinCode));
								nameValuePairs.add(new BasicNameValuePair("intro", sIntro));
								nameValuePairs.add(new BasicNameValuePair("agreement", sAgreement));
								nameValuePairs.add(new BasicNameValuePair("benifit", sBenifit));
								nameValuePairs.add(new BasicNameValuePair("mobile", sMobile));
								nameValuePairs.add(new BasicNameValuePair("spouse", sSpouse));
								nameValuePairs.add(new BasicNameValuePair("parent", sParent));
								nameValuePairs.add(new BasicNameValuePair("child", sChildren));
								nameValuePairs.add(new BasicNameValuePair("email", sEmail));
								// The user id comes from the session, not from the form.
								nameValuePairs.add(new BasicNameValuePair("userid", String.valueOf(session.getUserid())));
								// Venue, category, price and total come from the fields set by
								// spinner selections and the fee watcher, not from views.
								nameValuePairs.add(new BasicNameValuePair("venue", selectedVenue));
								nameValuePairs.add(new BasicNameValuePair("cat", selecetedCategory));
								nameValuePairs.add(new BasicNameValuePair("price", selectedPrice));
								nameValuePairs.add(new BasicNameValuePair("tmf", stmFee));
								nameValuePairs.add(new BasicNameValuePair("totalprice", totalPrice));
								nameValuePairs.add(new BasicNameValuePair("mother", sParent1));
								nameValuePairs.add(new BasicNameValuePair("child2", sChildren2));
								nameValuePairs.add(new BasicNameValuePair("child3", sChildren3));
								nameValuePairs.add(new BasicNameValuePair("child3", sChildren3));
								nameValuePairs.add(new BasicNameValuePair("amc", sselectedAmc));
								nameValuePairs.add(new BasicNameValuePair("spousedob", sspouseDob));
								nameValuePairs.add(new BasicNameValuePair("child1dob", schildDob));
								nameValuePairs.add(new BasicNameValuePair("child2dob", schild2Dob));
								nameValuePairs.add(new BasicNameValuePair("child3dob", schild3Dob));
								nameValuePairs.add(new BasicNameValuePair("amountpaid", samountPaid));
								// Connecting may take up to 7 seconds and each read up to 10; a
								// timeout raises IOException, which sets the result to "error".
								HttpParams para = new BasicHttpParams();
								HttpConnectionParams.setConnectionTimeout(para, 7000);
								HttpConnectionParams.setSoTimeout(para, 10000);
								HttpClient httpClient = new DefaultHttpClient(para);
							
								HttpPost httpPost = new HttpPost("http://sales.example/clubapp/index.php/add_details");
								httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

								HttpResponse httpResponse = httpClient.execute(httpPost);
								HttpEntity httpEntity = httpResponse.getEntity();
								is = httpEntity.getContent();

							} catch (ClientProtocolException e) {
								data = "error";
								e.printStackTrace();
							} catch (IOException e) {
								data = "error";
								e.printStackTrace();
							}
							// Reads the reply as ISO-8859-1 lines, appending a newline after each.
							// Any exception here, including one from having no stream, makes the
							// result "error".
							try {
								BufferedReader reader = new BufferedReader(new InputStreamReader(
										is, "iso-8859-1"), 8);
								StringBuilder builder = new StringBuilder();
								String line = null;
								while ((line = reader.readLine()) != null) {
									builder.append(line + "\n");
								}
								is.close();
								data = builder.toString();
							} catch (Exception e) {
								data = "error";
							}
							return data;
						}

						/**
						 * The dialog is shown again with a new message and later hidden on every
						 * branch that follows.
						 */
						@Override
						protected void onPostExecute(String s) 
						{
							pDialog.setMessage("Post Wait...");
							pDialog.setIndeterminate(false);
							pDialog.setCancelable(false);
							pDialog.show();
							
							if(s.equals("error")) {
								hideDialog();
								Toast.makeText(getApplicationContext(),
				                        "Sorry ! Something went wrong", 9000)
				                        .show();
							} else {
								try {
									
									
									 JSONObject json_data = new JSONObject(s);
							   		 // The reply's "id" decides the outcome: -1 means the mobile
							   		 // number is already registered, any other non-zero value
							   		 // means the member was added, and 0 only closes the dialog
							   		 // with no message.
							   		 int memberId=Integer.parseInt(json_data.getString("id"));
							   		 	
							   		hideDialog();
							   		 	if(memberId==-1)
							   		 	{
							   		 		
							   		 	// parent here is the activity's TextView field, used only
							   		 	// to get a context for the toast.
							   		 	Toast.makeText(parent.getContext(), "Mobile No already Exists", Toast.LENGTH_LONG).show();
							   		 	}
							   		 else if(memberId!=0)
							   		 {
							   			Toast.makeText(parent.getContext(), "Done", Toast.LENGTH_LONG).show();	
							   			
							   			// Opens the history screen with a slide animation and
							   			// finishes this one, so going back does not return to the
							   			// submitted form.
							   			Intent i = new Intent(Add_new.this, NewHistory.class);
							   			startActivity(i);
							            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
							            finish();
									 
							   		 
							   		 }
								} catch(JSONException e) {
									hideDialog();
									Toast.makeText(getApplicationContext(),
					                        "Sorry ! Something went wrong", 9000)
					                        .show();
								}
							}
						}
			        
			}		
		   
		   
		   /**
		    * Posts the user id through JsonParser and reads the "cat_names" array. Each element
		    * adds one entry to all five category lists, keeping them aligned. An exception stops
		    * the loop and leaves whatever was added so far; onPostExecute still sets the adapter.
		    */
		   public class AsyncGetCategories extends AsyncTask<String, String, String>{

				final String TAG = "AsyncTaskParseJson.java";

				String yourJsonStringUrl = "http://sales.example/clubapp/index.php/add_details/getCats/";

				JSONArray dataJsonArr = null;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					pDialog.setMessage("Please Wait...");
					showDialog();
				}

				@Override
				protected String doInBackground(String... arg0) {

					try {
						// Keys and values are matched by position, so "uid" is paired with the
						// session's user id.
						String fKeys[]={"uid"};
						String fValues[]={String.valueOf(session.getUserid())};
						JsonParser jParser = new JsonParser(fKeys,fValues);
						JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);

						dataJsonArr = json.getJSONArray("cat_names");
						for (int i = 0; i < dataJsonArr.length(); i++) {

							JSONObject c = dataJsonArr.getJSONObject(i);

							myCategoriesid.add(c.getString("cat_id")); //Storing Ids
							myMfee.add(c.getString("mfee"));
							myOneShot.add(c.getString("oneshot"));
							myAmc.add(c.getString("amc"));
							myCategories.add(c.getString("cat_name")); //Storing names
							
						}

					} catch (Exception e) {
						e.printStackTrace();

					}

					return null;
				}

				@Override
				protected void onPostExecute(String strFromDoInBg) {

					// Built on the UI thread from the names collected in the background, so the
					// category spinner only sees the list once loading has finished.
					ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(Add_new.this,android.R.layout.simple_spinner_item, myCategories);
					categoriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					categorySpinner.setAdapter(categoriesAdapter);
					hideDialog();
					
				}
			}
		   
		   /**
		    * Posts the user id and reads the "venue_names" array, appending each "vid" and "vname"
		    * pair to the aligned venue lists; on an exception the spinner gets whatever was read
		    * before it.
		    */
		   public class AsyncGetBranches extends AsyncTask<String, String, String>{

				final String TAG = "AsyncTaskParseJson.java";

				String yourJsonStringUrl = "http://sales.example/clubapp/index.php/add_details/getVenues/";

				JSONArray dataJsonArr = null;
				JSONArray dataJsonArr2 = null;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					pDialog.setMessage("Please Wait...");
					showDialog();
				}

				@Override
				protected String doInBackground(String... arg0) {

					try {

						String fKeys[]={"uid"};
						String fValues[]={String.valueOf(session.getUserid())};
						
						
						JsonParser jParser = new JsonParser(fKeys,fValues);
						JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);

						// Prints the raw reply and then the array length to standard output before
						// the venue loop runs.
						System.out.println("****************************************************"+json.toString());
						
						dataJsonArr = json.getJSONArray("venue_names");
						
						System.out.println("****************************************************"+dataJsonArr.length());
						
						for (int i = 0; i < dataJsonArr.length(); i++) {

							JSONObject c = dataJsonArr.getJSONObject(i);

							venueIds.add(c.getString("vid")); //Storing Ids
							venueNames.add(c.getString("vname")); //Storing names
							
						}
						
					} catch (Exception e) {
						e.printStackTrace();

					}

					return null;
				}

				@Override
				protected void onPostExecute(String strFromDoInBg) {

					ArrayAdapter<String> branchAdapter= new ArrayAdapter<String>(Add_new.this,android.R.layout.simple_spinner_item, venueNames);
					branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					branchSpinner.setAdapter(branchAdapter);	
					
					
					// The dialog is hidden here and shown again by the category task's
					// onPreExecute, which runs right after.
					hideDialog();
					// categories are loaded once the venues are in
					new AsyncGetCategories().execute();
				}
			}
		   
		
			/**
			 * Shows the shared dialog only if it is not already visible.
			 */
			private void showDialog() {
				if (!pDialog.isShowing())
					pDialog.show();
				
			}

			/**
			 * Dismisses the shared dialog only if it is visible, so calling it twice does no harm.
			 */
			private void hideDialog() {
				if (pDialog.isShowing())
					pDialog.dismiss();
			}
			
		  
		
		/**
		 * Inflates the list menu into the action bar.
		 */
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu_view_list, menu);
			return true;
		}
	
		/**
		 * The settings item is consumed but does nothing else; any other item goes to the default
		 * handling.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();

			//noinspection SimplifiableIfStatement
			if (id == R.id.action_settings) {
				return true;
			}

			return super.onOptionsItemSelected(item);
		}
		
}
