package com.quamera.ccilsale;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quamera.ccilsale.app.JsonParser;
import com.quamera.ccilsale.helper.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The members, one "name   time" row each; a row opens the member's details
public class View_list extends Activity {

    private SessionManager session;
    private ListView list;
    private final ArrayList<String> li = new ArrayList<String>();
    private final ArrayList<String> liId = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_list);
        session = new SessionManager(getApplicationContext());
        list = (ListView) findViewById(R.id.listView);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent(View_list.this, MemberDetails.class);
                intent.putExtra("id", liId.get(pos));
                startActivity(intent);
            }
        });
        new AsyncGetList().execute();
    }

    public class AsyncGetList extends AsyncTask<String, String, String> {

        String yourJsonStringUrl = "http://clubapp.example/mobile/index.php/add_details/getHistory/";

        @Override
        protected String doInBackground(String... arg0) {
            try {
                String[] fKeys = {"uid", "utype"};
                String[] fValues = {String.valueOf(session.getUserid()), String.valueOf(session.getUserType())};
                JSONArray dataJsonArr = new JsonParser(fKeys, fValues).getJSONFromUrl(yourJsonStringUrl).getJSONArray("kyc");
                for (int i = 0; i < dataJsonArr.length(); i++) {
                    JSONObject c = dataJsonArr.getJSONObject(i);
                    li.add(c.getString("name") + "   " + c.getString("time"));
                    liId.add(c.getString("id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            list.setAdapter(new ArrayAdapter<String>(View_list.this, android.R.layout.simple_list_item_1, li));
        }
    }
}
