/*
 * Maps a VolleyError to one of the DownloadError constants, each of which carries a string
 * resource for the message shown to the user. The HTTP status code is checked first, and the
 * error's class is checked only after that, in a fixed order.
 */
package com.sollario.downloads.components;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sollario.downloads.R;
import com.sollario.reader_sdk.util.Consts;

import com.android.volley.NetworkResponse;

public class DownloadErrorHolder
{

	public static BaseError volleyErrorToDownloadError(VolleyError volleyError)
	{
		
		NetworkResponse errNetworkResponse = volleyError.networkResponse;
		// Statuses 404 and 503 take precedence over the error type. For example, a ServerError
		// with status 404 yields CONTENT_UNAVAILABLE, not UNKNOWN; any other status falls through
		// to the type checks.
		if(errNetworkResponse!=null)
		{
			int errNetworkStatusCode = errNetworkResponse.statusCode;
			
			switch (errNetworkStatusCode)
			{
				case 404:
					return DownloadErrorHolder.DownloadError.CONTENT_UNAVAILABLE;
				case 503:
					return DownloadErrorHolder.DownloadError.SERVICE_UNAVAILABLE;
				default: break;
			}
		}
		
		//Network Error
		if((volleyError instanceof NetworkError) && !(volleyError instanceof NoConnectionError))
		{
			return DownloadErrorHolder.DownloadError.NETWORK_ERROR;
		}

        //Parse Error - Internal
	    if(volleyError instanceof ParseError)
		{
			return DownloadErrorHolder.DownloadError.UNKNOWN;
		}
		
		//Server Error - Internal
		if((volleyError instanceof ServerError))
		{
			return DownloadErrorHolder.DownloadError.UNKNOWN;
		}
		
		//No Connection
		if(volleyError instanceof NoConnectionError)
		{
			return DownloadErrorHolder.DownloadError.NO_CONNECTION;
		}
		
		//Timeout
		if(volleyError instanceof TimeoutError)
		{
			return DownloadErrorHolder.DownloadError.CONNECTION_TIMEOUT;
		}
		if (Consts.isDebug) Log.w("Morgan", "Convert VolleyError - VolleyError unknown");
		
		return DownloadErrorHolder.DownloadError.UNKNOWN;
	}

    public enum DownloadError implements BaseError
    {
        NO_CONNECTION(R.string.No_Internet_Connection),
        NO_CACHE(R.string.No_Cache),
        CONTENT_UNAVAILABLE(R.string.Content_Unavailable),
        SERVICE_UNAVAILABLE(R.string.Service_Unavailable),
        NETWORK_ERROR(R.string.Network_Error),
        CONNECTION_TIMEOUT(R.string.Connection_TimedOut),
        UNKNOWN(R.string.Unexpected_Error);

        /**
         * In getUserMsg a literal message takes precedence over the resource id. Every declared
         * constant uses the int constructor, so mUserMsg stays null for all of them.
         */
        private String mUserMsg;
        private int mUserMsgId;
        /**
         * Enum constants are shared single instances, so an error set here is visible to every
         * user of that constant, and the last setVolleyError call wins.
         */
        private VolleyError mVolleyError;

        DownloadError()
        {
            mUserMsgId = R.string.Unexpected_Error;
        }

        DownloadError(String msg)
        {
            mUserMsg = msg;
        }

        DownloadError(int msgId)
        {
            mUserMsgId = msgId;
        }

        @Override
        public String getUserMsg(Context ctx)
        {
            if (mUserMsg != null)
            {
                return mUserMsg;
            }
            else if (ctx != null && mUserMsgId != 0)
            {
                return ctx.getString(mUserMsgId);
            }
            // Returned when there is no literal message and either the context is null or the
            // resource id is 0.
            return "";
        }

        public VolleyError getVolleyError()
        {
            return mVolleyError;
        }

        public void setVolleyError(VolleyError error)
        {
            mVolleyError = error;
        }
    }
}
