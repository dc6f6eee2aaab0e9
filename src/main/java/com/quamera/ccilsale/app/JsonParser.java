package com.quamera.ccilsale.app;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

// Posts the keys and values as a form and parses the JSON reply
public class JsonParser {

    private final String[] keys;
    private final String[] values;

    public JsonParser(String[] keys, String[] values) {
        this.keys = keys;
        this.values = values;
    }

    // null when the request or the reply fails
    public JSONObject getJSONFromUrl(String url) {
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            for (int i = 0; i < keys.length; i++) {
                nameValuePairs.add(new BasicNameValuePair(keys[i], values[i]));
            }
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
            return new JSONObject(EntityUtils.toString(httpResponse.getEntity()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
