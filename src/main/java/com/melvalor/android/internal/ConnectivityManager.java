/*
 * Tracks whether the device has a network connection by registering a broadcast receiver for the
 * platform connectivity-change action and re-reading the active network info on each broadcast.
 * startMonitoring registers the receiver and takes a first reading, while stopMonitoring
 * unregisters it and forces the state to disconnected. updateState compares the old and new state
 * and, only when they differ, notifies the weakly held callback and then the weakly held hook. The
 * receiver holds the manager weakly too, so registration never keeps the manager alive.
 * updateState asserts the main thread, so starting, stopping or resetting while monitoring must
 * happen there.
 */
package com.melvalor.android.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;

class ConnectivityManager
{
    private static final String TAG = "ConnectivityManager";

      // Weak reference to the delegate, so it is not kept alive by this manager.
      volatile WeakReference<ConnectivityCallback> weakCallback;
      // Optional hook run after the onConnectivityChange() callback completes.
      private volatile WeakReference<Runnable> postCallbackHook;
      /**
       * Written only by updateState; volatile so isConnected can be read from other threads.
       */
      private volatile boolean connected = false;

      private Context appContext;
      private BroadcastReceiver receiver;
      private android.net.ConnectivityManager androidConnMgr;

      /**
         * Captures and relays network connectivity changes to our SDK internal clients
         */
          ConnectivityManager()
          {
            reset();
          }

          @MainThread
            private void updateState(@Nullable android.net.ConnectivityManager newConnMgr)
            {
              SafetyUtil.assertOnMain();
              boolean wasConnected = this.connected;
              // Not monitoring, or no platform manager, means disconnected: stopping while
              // connected flips the flag to false and fires the callbacks with false.
              if(!isMonitoring() || (newConnMgr == null))
                {
                  if (wasConnected)
                    {
                      this.connected = false;
                    }
                }
              else
                {
                  NetworkInfo netInfo = newConnMgr.getActiveNetworkInfo();
                  if(netInfo != null)
                    {
                      this.connected = netInfo.isConnected();
                    }
                  else
                    {
                      this.connected = false;
                    }
                }

              // Callbacks fire only on a transition, so repeated broadcasts with the same state
              // stay silent; the callback always runs before the hook.
              if(this.connected != wasConnected)
                {
                  if(weakCallback != null)
                    {
                      ConnectivityCallback callback = weakCallback.get();
                      if(callback != null)
                        {
                          callback.onConnectivityChange(this.connected);
                        }
                    }

                  if(postCallbackHook != null)
                    {
                      Runnable hook = postCallbackHook.get();
                      if(hook != null)
                        {
                          hook.run();
                        }
                    }
                }
            }

          boolean isConnected()
            {
              return connected;
            }

          boolean isMonitoring()
            {
              return receiver != null;
            }

          void reset()
            {
              // Stopping first unregisters the receiver from the old context before appContext is
              // replaced. Its updateState can still notify the old callback, which is cleared only
              // afterwards; postCallbackHook is left untouched.
              stopMonitoring();

              weakCallback = null;
              appContext = DependencyManager.getAppContext();
              androidConnMgr = ((appContext != null) ?
                    (android.net.ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE) :
                    null);
            }

          @MainThread
            void startMonitoring()
            {
              SafetyUtil.assertOnMain();

              // Guards against registering a second receiver; if DependencyManager gave no
              // context, monitoring never starts.
              if(appContext != null && !isMonitoring())
                {
                  IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
                  receiver = new Receiver(new WeakReference<>(this));
                  appContext.registerReceiver(receiver, filter);

                  // Takes a reading right away so isConnected is correct without waiting for the
                  // next broadcast.
                  updateState(androidConnMgr);
                }
            }

          void stopMonitoring()
            {
              if(appContext != null && isMonitoring())
                {
                  appContext.unregisterReceiver(receiver);
                  // Must be cleared before updateState so isMonitoring is false and the state
                  // drops to disconnected.
                  receiver = null;
                  updateState(null);
                }
            }

          interface ConnectivityCallback
          {
            void onConnectivityChange(boolean isConnected);
          }

          static class Receiver extends BroadcastReceiver
          {
            private final WeakReference<ConnectivityManager> weakReference;

                Receiver(@NonNull WeakReference<ConnectivityManager> manager) {
                  weakReference = manager;
                }

                @Override
                @MainThread
                  public void onReceive(Context context, Intent intent)
                  {
                    SafetyUtil.assertOnMain();

                    ConnectivityManager manager = weakReference.get();
                    // The manager was garbage collected while still registered, so the receiver
                    // removes itself to stop further deliveries.
                    if(manager == null)
                      {
                        // The manager is gone, so unregister this stale receiver.
                        Logger.log (LogLevel.WARN, TAG, null, "Unexpected onReceive, will unregisterReceiver");
                        context.unregisterReceiver(this);
                        return;
                      }

                    // Any other action is ignored and leaves the state unchanged.
                    if (!android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
                      {
                        return;
                      }

                    manager.updateState(manager.androidConnMgr);
                  }
            }
}
