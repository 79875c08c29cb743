/*
 * Builds a POST request for SimpleHttp from the first source that is set, checked in the order
 * form fields, JSON object, XML text, and always adds a JSON Accept header. If none of them is
 * set, no body is attached and the builder stays a GET to mUrl.
 */
package com.sollario.httputils.simple;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SimplePoster extends SimpleHttp {
	
	public HashMap<String,String> mFormContent;
	public JSONObject mJObject;
	public String mXmlContent;
	
	public SimplePoster(){
		super();
	}
	
	
	@Override
	protected Request.Builder getUriRequest() {
		
		try{
			
			Request.Builder uriRequest = new Request.Builder();
			uriRequest.url(mUrl);
			uriRequest.addHeader("Accept", "application/json");
			
			// Form fields take priority: when mFormContent and mJObject are both set, only the
			// form is sent.
			if(mFormContent != null && mFormContent.size() > 0){
				
				uriRequest.addHeader("Content-type", "application/x-www-form-urlencoded");
				FormBody.Builder payload = new FormBody.Builder();
				for(Map.Entry<String, String> post : mFormContent.entrySet()){
					payload.add(post.getKey(), post.getValue());
				}
				
				uriRequest.post(payload.build());
				
			}else if(mJObject != null){
				
				if(!TextUtils.isEmpty(mCustomContentType)){
					uriRequest.addHeader("Content-type", mCustomContentType);
				}
				else{
					uriRequest.addHeader("Content-type", "application/json");	
				}
				// The body carries the custom content type too, as OkHttp sends the body's media type
				// in place of the header.
				uriRequest.post(RequestBody.create(mJObject.toString().getBytes(),TextUtils.isEmpty(mCustomContentType) ? JSON : MediaType.parse(mCustomContentType)));
				
			}else if(!TextUtils.isEmpty(mXmlContent)){
				// An XML body sets no Content-type header, so OkHttp takes the type from the
				// body's text/xml.
				uriRequest.post(RequestBody.create(mXmlContent.getBytes(),XML));	
			}
			
			return uriRequest;
			
		}catch(Exception e){
			// A malformed mUrl makes url() throw; the null returned then makes doInBackground
			// fail, and the listener gets cancelled.
			e.printStackTrace();
		}
		
		return null;
	}
}
