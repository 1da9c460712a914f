/*
 * Static helpers for the notification SDK bridge: JSON encoding and decoding through one shared
 * Jackson ObjectMapper, a JSON POST over the Apache HTTP client, MD5 hex digests, a sorted
 * key=value string for signing, manifest meta-data lookup, URL encoding, and Unity callbacks and
 * toasts. Apart from the mapper and TAG, the methods share no state.
 */
package com.solravik.windplaysdktoolnotification;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class Helper{

		private static ObjectMapper objectMapper = new ObjectMapper();
		/**
		 * Adds the entry to the map passed in and returns that same map, so calls can be chained.
		 */
		public static Map<String, Object> Createmap(Map<String, Object> _map, String key, Object ob){
			_map.put(key, ob); 
			return _map;
		}
		
		public static String TAG = "";
		
		public static HttpEntity MyHttpPost(String url, String httpPostString){
			HttpClient httpclient = new DefaultHttpClient();  
	        HttpPost httpPost = null;  
	        ByteArrayEntity arrayEntity = null;  
	        try {  
	            httpPost = new HttpPost(url); 
	            httpPost.setHeader("Content-Type","application/json");
	            // Disabling expect-continue sends the body at once instead of waiting for a 100
	            // Continue reply.
	            httpPost.getParams().setBooleanParameter("http.protocol.expect-continue", false);
	            arrayEntity = new ByteArrayEntity(httpPostString.getBytes("UTF-8"));
	            httpPost.setEntity(arrayEntity);  
	            HttpResponse httpResponse = httpclient.execute(httpPost);  
	            // The entity is returned unread, so the caller must consume its content. Any
	            // failure yields null.
	            HttpEntity entity = httpResponse.getEntity(); 
	            return entity;
	        } catch (UnsupportedEncodingException e) {  
	            e.printStackTrace();  
	        } catch (ClientProtocolException e) {  
	            e.printStackTrace();  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }  
	        return  null;
		}

		public static void SDK_Logout_CallBack() {
			Log.e(TAG,"");
			// Calls the SDK_Logout_CallBack method on the Unity GameObject named
			// SolravikSdkObject, passing an empty argument.
			UnityPlayer.UnitySendMessage("SolravikSdkObject", "SDK_Logout_CallBack", "");

		}
		
		/**
		 * Shows a short toast with empty text, centered on screen. It is posted to the UI thread,
		 * so it can be called from any thread.
		 */
		public static void ShowTips(final Activity act){
			act.runOnUiThread(new Runnable() {
		        public void run() {
		        	Toast toast = Toast.makeText(act.getApplicationContext(), "", Toast.LENGTH_SHORT);  
		        	toast.setGravity(Gravity.CENTER, 0, 0);  
		        	toast.show();
		       }
			});
		}
		
		/**
		 * This and the two JSON methods below rethrow any Jackson error unchanged, leaving
		 * handling to the caller.
		 */
		public static Object decode(String jsonstring,TypeReference<?> typeReference) throws Exception {
			try {
				return objectMapper.readValue(jsonstring,typeReference);
			} catch (Exception e) {
			 throw e;
			}
		 }
		
		public static Object decodeJson(String jsonstring,Class cls) throws Exception {
			try {
				return objectMapper.readValue(jsonstring,cls);
			} catch (Exception e) {
			 throw e;
			}
		}
		
		public static String encodeJson(Object object) throws Exception {
			try {
				return objectMapper.writeValueAsString(object);
			} catch (Exception ex) {
				throw ex ;
			}
		}
		
		public static String getMD5Str(String str) {  
			  MessageDigest messageDigest = null;  
			  try {
				  messageDigest = MessageDigest.getInstance("MD5");  
			   messageDigest.reset();  
			   messageDigest.update(str.getBytes("UTF-8"));
			   
			  } catch (NoSuchAlgorithmException e) {  
			   // A missing MD5 algorithm ends the process outright.
			   System.exit(-1);
			  }catch (UnsupportedEncodingException e) {
			}
			  byte[] byteArray = messageDigest.digest();  
			  StringBuffer md5StrBuff = new StringBuffer();  
			  for (int i = 0; i < byteArray.length; i++) { 
			   // Each byte becomes two lowercase hex digits. toHexString gives one digit for
			   // values below 16, so 0x0A becomes "a" and is padded to "0a", giving a 32-character
			   // result.
			   if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)  
			    md5StrBuff.append("0").append(  
			      Integer.toHexString(0xFF & byteArray[i]));  
			   else  
			    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));  
			  } 
			  return md5StrBuff.toString();  
			 }
		public static String getSignData(Map signDataMap) {
			StringBuffer content = new StringBuffer();
			List signParameterNames = new ArrayList(signDataMap.keySet());
			// Keys are sorted so the same map always yields the same string, and they must be
			// Strings. Pairs are joined with no separator and null values become empty, so {b=2,
			// a=null} gives "a=b=2".
			Collections.sort(signParameterNames);
					for (int index = 0; index < signParameterNames.size(); ++index) {
					String v;
					String key = (String) signParameterNames.get(index);
					if (signDataMap.get(key) == null) {
						v = "";
					} else {
						v = signDataMap.get(key).toString();
					} 
					if (v != null) {
						content.append(key + "=" + v);

					} else {
						content.append(key + "=");
					}
				}
				return content.toString(); 
		}
		public static String get_META_DATA_By_Name(String name,Activity activity){
			String value = "";
			try {
				value = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name);
				// Drops the first character of the stored value, so "x123" becomes "123".
				value = value.substring(1);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG,"");
				e.printStackTrace();
			}
			Log.e(TAG,"" + name + "\ufffd\ufffd" + value);
			
			// Only the notify address gets windplaynotification.URL_STR prepended.
			if(name.equals("solravikSDKNotifyAddress")){
				return windplaynotification.URL_STR + value;
			}
			return value;
		}
		
		/**
		 * Same lookup as the Activity overload, but reads the meta-data through the application
		 * instead.
		 */
		public static String get_META_DATA_By_Name(String name,Application application){
			String value = "";
			try {
				value = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name);
				value = value.substring(1);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG,"");
				e.printStackTrace();
			}
			Log.e(TAG,"" + name + "\ufffd\ufffd" + value);
			
			if(name.equals("solravikSDKNotifyAddress")){
				return windplaynotification.URL_STR + value;
			}
			return value;
		}
		
	    public static String urlEncode(String in) {
	        String out = in;
	        try {
	            // Falls back to the unencoded input if encoding throws.
	            out = URLEncoder.encode(in,"UTF-8");
	        } catch (Exception e) {
	 
	        }
	        return out;
	    }

}
