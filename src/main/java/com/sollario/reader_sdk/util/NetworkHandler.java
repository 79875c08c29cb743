/*
 * Holds connectivity state in static fields shared across the process. Each setter stores the new
 * value and then synchronously calls every registered listener with it.
 */
package com.sollario.reader_sdk.util;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;

public class NetworkHandler
{
    private static final String TAG = "NetworkHandler";
    /**
     * Starts as true, so the connection is reported as up until setIsConnected is called.
     * isSlowConnection starts as false.
     */
    public static boolean isConnected = true;
    public static boolean isSlowConnection;
    /**
     * Listeners are notified in list order. If one throws, the exception is reported and the
     * remaining listeners are not called for that change.
     */
    public static ArrayList<NetworkListener> mListeners = new ArrayList<>();

    public interface NetworkListener
    {
        void networkIsConnected(boolean connected);

        void networkSlow(boolean slowConnection);
    }

    /**
     * Listeners are notified even when the value has not changed.
     */
    public static void setIsConnected(boolean connected)
    {
        try
        {
            isConnected = connected;

            for (NetworkListener listener : mListeners)
            {
                listener.networkIsConnected(isConnected);
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);

            ReaderManager.reportError(ce);
        }
    }

    public static void setSlowConnection(boolean slowConnection)
    {
        try
        {
            isSlowConnection = slowConnection;

            for (NetworkListener listener : mListeners)
            {
                listener.networkSlow(isSlowConnection);
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);

            ReaderManager.reportError(ce);
        }
    }
}
