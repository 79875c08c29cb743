/*
 * Base AsyncTask that runs one OkHttp request whose builder a subclass supplies. doInBackground
 * builds the client with initHttpClient, gets the builder from getUriRequest, adds mCustomHeaders,
 * runs the call synchronously through FirebasePerfOkHttpClient, and copies the body text, headers
 * and status into a SimpleResponse. On the main thread, onPostExecute passes that response to
 * mListener.finished, or calls cancelled if any step threw, then drops the listener.
 */
package com.sollario.httputils.simple;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.sollario.reader_sdk.util.Consts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Simple(er) way to do POST and Gets.
 *
 */
@SuppressLint({})
public abstract class SimpleHttp extends AsyncTask<Void, Integer, SimpleResponse>{

	public String mUrl;
	public HashMap<String,String> mCustomHeaders;
	public HttpResponseListener mListener;
	public CookieJar mCookieJar;
	public String mCustomContentType;
	
    static final MediaType JSON = MediaType.parse("application/json");
    static final MediaType XML = MediaType.parse("text/xml");
	
	protected OkHttpClient mHttpClient;
	
	/**
     * Listener notified with the response, or cancelled when the request failed.
     */
	public interface HttpResponseListener{
		void finished(SimpleResponse content);
		void cancelled();
	}
	
	protected CookieJar getCookieJar(){
		return mCookieJar;
	}
	
	protected Response getResponse(Request uriRequest) throws IOException{
		return FirebasePerfOkHttpClient.execute(mHttpClient.newCall(uriRequest));
	}
	
	protected abstract Request.Builder getUriRequest();
	
	/**
	 * Initialize a http client for GET,POST
	 */
	protected void initHttpClient(){
		
		try{
			
			// A new client is built on each run, so setCookieJar must be called before execute for
			// requests to share cookies.
			if(mCookieJar == null){
				
				if(Consts.isDebug){
					Log.w(getClass().getSimpleName(), "No cookieJar specified, creating default");	
				}
				
				mCookieJar =  new CookieJar() {
				     
				     // The map is keyed by the exact HttpUrl, so cookies come back only for the
				     // same full URL, and each response replaces that URL's whole list.
				     protected final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();
				     
				    @Override
				    public void saveFromResponse(@NotNull HttpUrl url, @NotNull List<Cookie> cookies) {
				        cookieStore.put(url, cookies);
				    }
		
				    @NotNull
				    @Override
				    public List<Cookie> loadForRequest(@NotNull HttpUrl url) {
				    	
				        List<Cookie> cookies = cookieStore.get(url);
				        if(cookies != null) {
				            return cookies;
				        }
				        
				        return new ArrayList<>();
				    }
				};
			}
			
			OkHttpClient.Builder builder = new OkHttpClient().newBuilder().cookieJar(mCookieJar);
			
			mHttpClient = builder.build();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setCookieJar(CookieJar mCookieJar) {
		this.mCookieJar = mCookieJar;
	}
	
	@Override
	protected SimpleResponse doInBackground(Void... params) {
		try{
			
			initHttpClient();
			// If getUriRequest returns null, the build below throws NullPointerException, which is
			// caught and leads to cancelled.
			Request.Builder uriRequest = getUriRequest();

			//Add in our headers
			if(mCustomHeaders != null && mCustomHeaders.size() > 0){
				for(Map.Entry<String, String> header : mCustomHeaders.entrySet()){
					uriRequest.addHeader(header.getKey(), header.getValue());
				}
			}
			
			Response response = getResponse(uriRequest.build());
			
			SimpleResponse myResponse = new SimpleResponse();
			if(response.body() != null){
				// string() reads the whole body into memory.
				myResponse.mContent = response.body().string();
			}
			
			myResponse.mHeaders = response.headers();
			// Error statuses such as 404 still produce a result and reach finished; only
			// exceptions lead to cancelled.
			myResponse.mStatusCode = response.code();
			 
			return myResponse;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(SimpleResponse result){
		super.onPostExecute(result);
		
		try{
			
			if(result != null ){
				
				if(mListener != null){
					mListener.finished(result);
				}
				
			}else{
				
				if(mListener != null){
					mListener.cancelled();
				}
			}
			
			// Clearing the listener means it fires at most once and the task stops referencing it.
			mListener = null;
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
