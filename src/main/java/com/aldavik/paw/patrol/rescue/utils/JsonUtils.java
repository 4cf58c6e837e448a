/*
 * Provides three independent static helpers for remote text: a check for any connected network, a
 * blocking HTTP GET that returns the response body as a string, and a test of whether a string
 * parses as JSON. None of the methods calls another or shares state, so they can be used in any
 * order.
 */
package com.aldavik.paw.patrol.rescue.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private Context _context;
	
	public JsonUtils(Context context) {
		this._context = context;
	}
	/**
	 * Returns true at the first network whose state is CONNECTED. On Lollipop and later it walks
	 * getAllNetworks and skips networks that have no info. Older releases use the deprecated
	 * getAllNetworkInfo list, and the method returns false if the service or the list is null.
	 */
	public static boolean isNetworkAvailable(Activity ac) {
	    ConnectivityManager cm = (ConnectivityManager) ac.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Network networks[]=cm.getAllNetworks();
			NetworkInfo info;
			for(Network network:networks){
				info=cm.getNetworkInfo(network);
				if(info != null && info.getState().equals(NetworkInfo.State.CONNECTED))
					return true;
			}
		}
		else{
			// test for connection
			if (cm != null) {
				NetworkInfo info[] = cm.getAllNetworkInfo();
				if (info != null) {
					for (NetworkInfo anInfo : info) {
						if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		}
	    return false;
	}
	/**
	 * Blocks the calling thread until the response arrives, so it must not run on Android's main
	 * thread. Returns the body only for HTTP 200; any other status, or any exception such as a
	 * malformed URL or an I/O error, gives null.
	 */
	public static String getJSONString(String url) {
        HttpURLConnection linkConnection = null;
        String JsonString = null;
        try {
            URL linkurl = new URL(url);
            linkConnection = (HttpURLConnection) linkurl.openConnection();
            int responseCode = linkConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream linkinStream = linkConnection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int temp;
                // Reads one byte per call until read returns -1 at end of stream.
                while ((temp = linkinStream.read()) != -1) {
                    baos.write(temp);
                }
                // Decodes the bytes with the platform's default charset.
                JsonString = new String(baos.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the request failed, so the connection is released on every path.
            if (linkConnection != null) {
                linkConnection.disconnect();
            }
        }
        return JsonString;
    }
	/**
	 * Tries an object first and then an array: "{}" and "[1]" both return true, while "abc" fails
	 * both parsers and returns false.
	 */
	public static boolean isJSONValid(String JsonData){
		try{
			new JSONObject(JsonData);
		}catch (JSONException e){
			try{
				new JSONArray(JsonData);
			}catch (JSONException e1){
				return false;
			}
		}
		return true;
	}
}
