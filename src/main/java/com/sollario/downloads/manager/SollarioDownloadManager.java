/*
 * Wraps the Android DownloadManager so that callers request files by URL and get progress,
 * completion and failure callbacks for every ZipDownloadStub attached to that URL.
 * mCurrentDownloads holds one ManagedDownloadStub per URL. Repeated requests for the same URL join
 * the existing system download instead of enqueuing another. Progress and failure come in through
 * the content observer's listener, completion through downloadComplete, and a daemon timer cancels
 * running downloads that stop making progress. download, downloadComplete and cancelDownload post
 * their work to mHandler, and a SQLite helper keeps a row per download id so saved entries can be
 * read back by download type.
 */
package com.sollario.downloads.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.downloads.NetworkHandler;
import com.sollario.downloads.components.DownloadConsts;
import com.sollario.downloads.components.DownloadStub;
import com.sollario.downloads.components.DownloadUtils;
import com.sollario.downloads.db.DownloadDbHelper;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.downloads.objects.ManagedDownloadStub;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.httputils.DownloaderException;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.utilities.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handler class for Android download manager downloads
 *
 */
public class SollarioDownloadManager {

    /**
     * System download service taken from the context in the constructor and handed to both the
     * receiver and the observer, so all three query the same provider.
     */
    protected DownloadManager mDownloadManager;
    /**
     * Registered for ACTION_DOWNLOAD_COMPLETE on mHandler and given a reference to this manager
     * through its mSollaRioDownloadManager field.
     */
    protected DownloadManagerReceiver mDownloadReceiver;
    /**
     * Database helper; the rows this class writes itself always use the download type
     * "downloadmanager".
     */
    protected DownloadDbHelper mDbHelper;
    /**
     * Active downloads keyed by the exact URL string passed to download. An entry is removed by
     * downloadComplete, cancelDownload and fileNoLongerNeeded, and a URL that is present makes
     * later download calls reuse its packet.
     */
    public ConcurrentHashMap<String, ManagedDownloadStub> mCurrentDownloads;
    /**
     * Content observer built on the same handler; its listener, set in the constructor, maps
     * provider changes back to URLs in mCurrentDownloads.
     */
    protected DownloadObserver mDownloadObserver;
    /**
     * Thread on which posted download, completion and cancel work runs, and on which the receiver
     * and observer deliver their callbacks.
     */
    protected Handler mHandler;
    /**
     * Prefix that a DownloadManager title must start with for checkForMissingDownloads and
     * queryExistingDownloads to treat that row as this app's download.
     */
    protected String mPackageName;
    /**
     * Kept so the same instance stays in NetworkHandler.mListeners; its networkSlow callback does
     * nothing.
     */
    protected Listeners.NetworkListener mNetworkListener;

    /**
     * Milliseconds since enqueue or the last progress after which a running download counts as
     * stalled. The timer
     * period is fixed from this value at construction, so later changes alter the threshold but
     * not how often the check runs.
     */
    protected long failureTimeOut = 5000;
    /**
     * Threshold copied into failureTimeOut the first time the timer sees a stall while the
     * connection is not yet flagged slow. With the defaults the threshold goes from 5000 to 60000
     * ms, while the check still runs every 5000 ms.
     */
    protected long slowFailureTimeOut = 60000;
    /**
     * Daemon timer thread, so it does not keep the process alive on its own.
     */
    protected Timer mTimer;
    /**
     * Built by createTimerTask and scheduled once in the constructor.
     */
    protected TimerTask timerTask;
    /**
     * Enqueue or last progress time per URL, present only for downloads started with
     * enforceTimeout. Accessed from
     * the timer thread and the handler thread, so every read and write is guarded by synchronizing
     * on this map.
     */
    public HashMap<String, Long> mTimestamps;

    /**
     * Wiring order matters: the timer is scheduled before mCurrentDownloads exists. This works
     * only because the first run waits failureTimeOut ms and the task tests the map for null. Any
     * exception here is printed and swallowed, which can leave later fields null.
     */
    public SollarioDownloadManager(Context context, Handler handler) {
        try {
            mHandler = handler;
            mPackageName = context.getPackageName();
            mTimestamps = new HashMap<String, Long>();
            mTimer = new Timer("DownloadChecker", true);
            createTimerTask();
            mTimer.scheduleAtFixedRate(timerTask,failureTimeOut,failureTimeOut);
            mCurrentDownloads = new ConcurrentHashMap<String, ManagedDownloadStub>();
            mDownloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            mDownloadReceiver = new DownloadManagerReceiver();
            mDownloadReceiver.mDownloadManager = mDownloadManager;
            mDownloadReceiver.mSollaRioDownloadManager = SollarioDownloadManager.this;
            // From API 33 the registration must state whether the receiver is exported; the
            // completion broadcast is sent by the system download provider, so it is exported.
            // Passing mHandler makes onReceive run on that handler's thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mDownloadReceiver, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE), null, mHandler, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(mDownloadReceiver, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE), null, mHandler);
            }
            // The observer gets the same handler, so its onChange, and therefore the listener
            // below, runs on the same thread as the posted work.
            mDownloadObserver = new DownloadObserver(handler);
            mDownloadObserver.mDownloadManager = mDownloadManager;
            // Callbacks are keyed by the download URL rather than by id; a URL that is no longer
            // in mCurrentDownloads is only logged.
            mDownloadObserver.mProgressListener = new Listeners.DownloadProgressListener() {
                @Override
                public void progressUpdate(long id, int progress, final String downloadUrl) {
                    try {
                        ThreadUtils.checkForUiThread();
                        if(Consts.isDebug) Log.w("Simon","[" + progress + "] Progress: " + downloadUrl);
                        final ManagedDownloadStub packet = mCurrentDownloads.get(downloadUrl);
                        if(packet != null) {
                            // Progress restarts the stall clock of a download started with
                            // enforceTimeout.
                            synchronized (mTimestamps) {
                                if(mTimestamps.containsKey(downloadUrl)){
                                    mTimestamps.put(downloadUrl, System.currentTimeMillis());
                                }
                            }
                            // Every listener is called once for every stub, and both lists are
                            // shared by all callers of that URL. For example, 2 listeners and 3
                            // stubs give 6 progressUpdate calls with the same progress value.
                            for (Listeners.ManagedDownloadListener mDownloadListener : packet.mManagedDownloadListeners) {
                                if (mDownloadListener != null) {
                                    for (ZipDownloadStub stub : packet.mZipDownloadStubs) {
                                        mDownloadListener.progressUpdate(progress, stub);
                                    }
                                }
                            }
                        } else {
                            if(Consts.isDebug) Log.e("Simon","Packet null for: " + downloadUrl);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void failed(final long id, final String downloadUrl) {
                    try {
                        ThreadUtils.checkForUiThread();
                        final ManagedDownloadStub packet = mCurrentDownloads.get(downloadUrl);
                        if(packet != null) {
                            // The timestamp is dropped before callbacks so the timer cannot also
                            // cancel this URL and report a second failure.
                            synchronized (mTimestamps) {
                                mTimestamps.remove(downloadUrl);
                                for (Listeners.ManagedDownloadListener mDownloadListener : packet.mManagedDownloadListeners) {
                                    if (mDownloadListener != null) {
                                        for (ZipDownloadStub stub : packet.mZipDownloadStubs) {
                                            mDownloadListener.downloadFailed(stub, new DownloaderException(DownloaderException.ERROR.EXCEPTION));
                                        }
                                    }
                                }
                            }
                        }
                        // Runs even when the packet was null; it then only removes the absent key,
                        // and the system download is left alone.
                        fileNoLongerNeeded(downloadUrl);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // The second argument, true, also reports changes to each download's own row beneath
            // this URI, which is how per-download progress reaches the observer.
            final Uri downloads = Uri.parse("content://downloads/my_downloads");
            context.getContentResolver().registerContentObserver(downloads, true,mDownloadObserver);
            mDbHelper = new DownloadDbHelper(context);

            mNetworkListener = new Listeners.NetworkListener() {

                @Override
                public void networkSlow(boolean isSlowConnection) {
                }
            };
            NetworkHandler.mListeners.add(mNetworkListener);
            // Adopts this app's unfinished downloads from an earlier run, so a later download call
            // for the same URL attaches to them.
            checkForMissingDownloads();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Scans every row the DownloadManager returns for this app. A row is adopted only if its title
     * starts with mPackageName, its URL is not already tracked and its status is neither
     * SUCCESSFUL nor FAILED, so running, pending and paused downloads qualify. Adopted packets
     * start with empty listener and stub lists, so their progress reaches nobody until download or
     * addDownloadListener attaches something.
     */
    protected void checkForMissingDownloads(){
        try {
            ThreadUtils.checkForUiThread();
            DownloadManager.Query query = new DownloadManager.Query();
            Cursor cursor = mDownloadManager.query(query);
            if(cursor != null){
                while(cursor.moveToNext()){
                    final String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if(title.startsWith(mPackageName)) {
                        final String downloadUrl = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                        if (!isDownloading(downloadUrl) && status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                            final long lastDownloadId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                            final ManagedDownloadStub stub = new ManagedDownloadStub();
                            final ArrayList<Listeners.ManagedDownloadListener> listeners = new ArrayList<Listeners.ManagedDownloadListener>();
                            final ArrayList<ZipDownloadStub> stubs = new ArrayList<ZipDownloadStub>();
                            stub.mDownloadId = lastDownloadId;
                            stub.mManagedDownloadListeners = listeners;
                            stub.mZipDownloadStubs = stubs;
                            // Written as PENDING whatever the row's actual status is, with empty
                            // local URI and file name.
                            mDbHelper.savedDownloadEntry(lastDownloadId, downloadUrl, "", "", DownloadManager.STATUS_PENDING, "downloadmanager");
                            mCurrentDownloads.put(downloadUrl, stub);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Map membership only; the system download may already have finished or failed while the URL
     * is still listed.
     */
    public boolean isDownloading(final String url) {
        return mCurrentDownloads.containsKey(url);
    }

    /**
     * Removes each tracked system download by id but leaves mCurrentDownloads, mTimestamps and the
     * database rows as they are, and calls no listener.
     */
    public void cancelAllDownloads(){
        try {
            ThreadUtils.checkForUiThread();
            for(Map.Entry<String,ManagedDownloadStub> entry : mCurrentDownloads.entrySet()){
                final ManagedDownloadStub packet = entry.getValue();
                mDownloadManager.remove(packet.mDownloadId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the stored id for the URL and returns its DownloadManager STATUS_* value. It
     * returns -1 when the URL is untracked, the cursor is null or empty, or anything throws. For
     * example, an URL never passed to download gives -1.
     */
    public int getDownloadStatus(final String downloadUrl){
        try {
            ThreadUtils.checkForUiThread();
            final ManagedDownloadStub packet = mCurrentDownloads.get(downloadUrl);
            if(packet != null){
                final long downloadId = packet.mDownloadId;
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = mDownloadManager.query(query);
                if(cursor != null){
                    try {
                        if(cursor.moveToFirst()){
                            return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        }
                    } finally {
                        // The finally block closes the cursor even on the early return from inside
                        // the try.
                        cursor.close();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Can be called from any thread because the work is posted to mHandler. If the URL is no
     * longer tracked, for instance after a cancel, nothing is saved and no listener is called.
     */
    public void downloadComplete(final long id, final String localUrl, final String downloadUrl) {
        try {
            final Runnable completionTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        ThreadUtils.checkForUiThread();
                        final ManagedDownloadStub packet = mCurrentDownloads.get(downloadUrl);
                        if(packet != null) {
                            mDbHelper.savedDownloadEntry(id, downloadUrl, localUrl, "", DownloadManager.STATUS_SUCCESSFUL, "downloadmanager");
                            synchronized (mTimestamps) {
                                if(mTimestamps.containsKey(downloadUrl)){
                                    mTimestamps.remove(downloadUrl);
                                }
                            }
                            final ArrayList<Listeners.ManagedDownloadListener> listeners = packet.mManagedDownloadListeners;
                            if (listeners != null && listeners.size() > 0) {
                                for (Listeners.ManagedDownloadListener mDownloadListener : listeners) {
                                    if (mDownloadListener != null) {
                                        for (ZipDownloadStub stub : packet.mZipDownloadStubs) {
                                            mDownloadListener.downloadComplete(id, localUrl, stub);
                                        }
                                    }
                                }
                            }
                        }
                        // Removal comes after the callbacks, so during them
                        // isDownloading(downloadUrl) still returns true.
                        mCurrentDownloads.remove(downloadUrl);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            mHandler.post(completionTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Changes only the stall threshold read by the timer task; the schedule set in the constructor
     * keeps its original period.
     */
    public void setFailureTimeOut(long failureTime){
        try {
            failureTimeOut = failureTime;
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Runs on the timer thread. A URL is cancelled only if it has a timestamp, is RUNNING in the
     * download service, and the time since its enqueue or last progress exceeds the timeout.
     * Downloads still pending or paused never time out here.
     */
    protected void createTimerTask(){
        try {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mCurrentDownloads != null && mCurrentDownloads.size() > 0) {
                            DownloaderException downloaderException;
                            // The lock is held for the whole pass, including the provider query
                            // per URL in findActiveDownloads. Progress and completion work that
                            // needs mTimestamps on the handler thread waits until the pass ends.
                            synchronized (mTimestamps) {
                                if(Consts.isDebug)
                                    Log.w("Simon","Checking download status - mTimestamps: " + mTimestamps.size());
                                final ArrayList<String> downloadingList = findActiveDownloads();
                                if (downloadingList != null && downloadingList.size() > 0) {
                                    // The exception is chosen once per pass, before this pass can
                                    // set the slow flag. The first stall therefore reports
                                    // REQUEST_TIMEOUT_SLOW, and stalls in later passes, once the
                                    // flag is set, report REQUEST_TOO_SLOW.
                                    if(NetworkHandler.isSlowConnection){
                                        downloaderException = new DownloaderException(DownloaderException.ERROR.REQUEST_TOO_SLOW);
                                    } else {
                                        downloaderException = new DownloaderException(DownloaderException.ERROR.REQUEST_TIMEOUT_SLOW);
                                    }
                                    if(Consts.isDebug)
                                        Log.w("Simon", "FailureTimeOut: " + failureTimeOut);
                                    for (final String downloadUrl : downloadingList) {
                                        if (mTimestamps.containsKey(downloadUrl)) {
                                            final Long timeStamp = mTimestamps.get(downloadUrl);
                                            // Strictly greater than: with the last progress at
                                            // 1000 ms and a 5000 ms threshold, a tick at 5000 sees
                                            // 4000 and keeps the download, and a tick at 10000
                                            // sees 9000 and cancels. So detection can lag a stall
                                            // by up to one period.
                                            if (System.currentTimeMillis() - timeStamp > failureTimeOut) {
                                                if(Consts.isDebug)
                                                    Log.w("Simon", "Attempting to cancel: " + downloadUrl);
                                                // The first stall flags the connection as slow and
                                                // raises the threshold to slowFailureTimeOut, so
                                                // other downloads then get 60000 ms by default
                                                // before being cancelled.
                                                if(!NetworkHandler.isSlowConnection){
                                                    NetworkHandler.setSlowConnection(true);
                                                    setFailureTimeOut(slowFailureTimeOut);
                                                }
                                                // cancelDownload only posts to mHandler; removing
                                                // the timestamp right away stops the next tick from
                                                // posting the same cancel again.
                                                cancelDownload(downloadUrl, downloaderException);
                                                mTimestamps.remove(downloadUrl);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Drops the URL from tracking and removes its system download, which also deletes any file it
     * wrote. The database row and listeners are not touched.
     */
    public void fileNoLongerNeeded(final String downloadUrl) {
        try {
            ThreadUtils.checkForUiThread();
            final ManagedDownloadStub packet = mCurrentDownloads.get(downloadUrl);
            mCurrentDownloads.remove(downloadUrl);
            if(packet != null) {
                mDownloadManager.remove(packet.mDownloadId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The count returned by DownloadManager.remove is only logged; the database row is deleted
     * whether or not the system still knew the id.
     */
    public void removeDownload(final long downloadId){
        try {
            ThreadUtils.checkForUiThread();
            if(mDownloadManager != null){
                final int count = mDownloadManager.remove(downloadId);
                mDbHelper.deleteDownloadEntry(downloadId);
                if(Consts.isDebug) {
                    if (count > 0) {
                        Log.w("Simon", "Successfully removed: " + downloadId);
                    } else {
                        Log.e("Simon", "Could not remove: " + downloadId);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes straight through to the helper; nothing is written when the helper was never created.
     */
    public void saveDataToDatabase(final long id, final String downloadUrl, final String localUrl, final String filename, final int status, final String downloadtype){
        try {
        ThreadUtils.checkForUiThread();
        if(mDbHelper != null) {
            mDbHelper.savedDownloadEntry(id,downloadUrl,localUrl,filename,status,downloadtype);
        }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes the helper's row for this id; nothing happens when the helper is null.
     */
    public void deleteDataFromDatabase(final long id){
        try {
        ThreadUtils.checkForUiThread();
        if(mDbHelper != null){
            mDbHelper.deleteDownloadEntry(id);
        }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Appends the stub only to a URL already in mCurrentDownloads; for an untracked URL the stub
     * is dropped without notice. The stub then receives callbacks from every listener already on
     * the packet.
     */
    public void addDownloadListener(final String url, final ZipDownloadStub stub){
        try {
        ThreadUtils.checkForUiThread();
        final ManagedDownloadStub packet = mCurrentDownloads.get(url);
        if(packet != null){
            ArrayList<ZipDownloadStub> mZipDownloadStubs = packet.mZipDownloadStubs;
            mZipDownloadStubs.add(stub);
            mZipDownloadStubs.trimToSize();
            packet.mZipDownloadStubs = mZipDownloadStubs;
            mCurrentDownloads.put(url,packet);
        }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posted to mHandler. For a tracked URL it drops the entry, removes the system download and
     * its database row via removeDownload, then reports the given exception once per listener and
     * stub. An untracked URL is ignored.
     */
    public void cancelDownload(final String url,final DownloaderException downloaderException){
        try {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        ThreadUtils.checkForUiThread();
                        final ManagedDownloadStub packet = mCurrentDownloads.get(url);
                        if (packet != null) {
                            mCurrentDownloads.remove(url);
                            final long id = packet.mDownloadId;
                            mDownloadManager.remove(id);
                            removeDownload(id);
                            for (Listeners.ManagedDownloadListener mManagedDownloadListener : packet.mManagedDownloadListeners) {
                                if (mManagedDownloadListener != null) {
                                    for (ZipDownloadStub stub : packet.mZipDownloadStubs) {
                                        mManagedDownloadListener.downloadFailed(stub, downloaderException);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            mHandler.post(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the tracked URLs whose system status is currently RUNNING, so pending and paused
     * downloads are left out. It returns null when the map is empty or something throws, and an
     * empty list when none is running.
     */
    public ArrayList<String> findActiveDownloads(){
        try {
            ThreadUtils.checkForUiThread();
            if (mCurrentDownloads != null) {
                synchronized (mCurrentDownloads) {
                    if (mCurrentDownloads.size() > 0) {
                        final Set<String> urls = mCurrentDownloads.keySet();
                        if (urls != null && urls.size() > 0) {
                            final ArrayList<String> validInstances = new ArrayList<String>();
                            for (final String url : urls) {
                                // One provider query per tracked URL; a -1 from a vanished id
                                // simply leaves that URL out.
                                final int downloadStatus = getDownloadStatus(url);
                                if (downloadStatus != -1) {
                                    if(downloadStatus == DownloadManager.STATUS_RUNNING) {
                                        validInstances.add(url);
                                    }
                                }
                            }
                            validInstances.trimToSize();
                            return validInstances;
                        } else {
                            checkForMissingDownloads();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Shorthand with no cookies and no extra headers, and with the stall timeout enforced.
     */
    public void download(final String url,final String description,final String title,
                         final Listeners.ManagedDownloadListener listener,final ZipDownloadStub stub){
        download(url,description,title,null,listener,stub,true);
    }

    /**
     * Same as the full overload without extra headers.
     */
    public void download(final String url,final String description,final String title,
                         final ArrayList<String> cookies,
                         final Listeners.ManagedDownloadListener listener, final ZipDownloadStub stub,
                         final boolean enforceTimeout) {
        download(url,description,title,cookies,null,listener,stub,enforceTimeout);
    }

    /**
     * Posts the work to mHandler. For an untracked URL it builds and enqueues a request, records a
     * PENDING row and creates a packet. For a tracked URL it only appends to the existing lists,
     * so that call's title, description, cookies, headers and enforceTimeout have no effect. Null
     * listener or stub are skipped, and duplicates are not filtered, so the same listener added
     * twice is called twice.
     */
    public void download(final String url,final String description,final String title,
                         final ArrayList<String> cookies, final Map<String, String> extraHeaders,
                         final Listeners.ManagedDownloadListener listener, final ZipDownloadStub stub, final boolean enforceTimeout) {
        try {
            final Runnable downloadRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        ThreadUtils.checkForUiThread();
                        ManagedDownloadStub packet = mCurrentDownloads.get(url);
                        if (Consts.isDebug) Log.w("Simon", "Download packet: " + packet);
                        ArrayList<Listeners.ManagedDownloadListener> listeners;
                        ArrayList<ZipDownloadStub> stubs;
                        if (packet == null) {
                            final DownloadManager.Request rq = new DownloadManager.Request(
                                    Uri.parse(url));
                            rq.setDescription(description);
                            rq.setTitle(title);
                            rq.setVisibleInDownloadsUi(DownloadConsts.SHOW_IN_DOWNLOADS_UI);
                            // Add cookie headers
                            if (cookies != null && cookies.size() > 0) {
                                // Joins the cookies with ";" and no space, so ["a=1", "b=2"]
                                // becomes the single header "Cookie: a=1;b=2".
                                String cookieString = "";
                                final int size = cookies.size();
                                for (int x = 0; x < size; x++) {
                                    if (x == 0) {
                                        cookieString = cookies.get(x);
                                    } else {
                                        cookieString += ";" + cookies.get(x);
                                    }
                                }
                                rq.addRequestHeader("Cookie", cookieString);
                            }
                            // Add extra headers if specified
                            if (extraHeaders != null && extraHeaders.size() > 0) {
                                for (String headerKey : extraHeaders.keySet()) {
                                    final String headerValue = extraHeaders.get(headerKey);
                                    // Headers whose value is null or empty are left out rather
                                    // than sent blank.
                                    if (!TextUtils.isEmpty(headerValue)) {
                                        rq.addRequestHeader(headerKey, headerValue);
                                    }
                                }
                            }

                            rq.setNotificationVisibility(DownloadConsts.SHOW_IN_DOWNLOADS_UI ? DownloadManager.Request.VISIBILITY_VISIBLE : DownloadManager.Request.VISIBILITY_HIDDEN);
                            if(enforceTimeout) {
                                if (Consts.isDebug) Log.w("Simon", "Enforcing timeout for: " + url);
                                // The stall clock starts before enqueue, so the first progress
                                // must arrive within failureTimeOut of the request, or the timer
                                // cancels once the download is RUNNING.
                                mTimestamps.put(url, System.currentTimeMillis());
                            }
                            final long downloadId = mDownloadManager.enqueue(rq);
                            mDbHelper.savedDownloadEntry(downloadId, url, "", "", DownloadManager.STATUS_PENDING, "downloadmanager");
                            packet = new ManagedDownloadStub();
                            packet.mDownloadId = downloadId;
                            listeners = new ArrayList<Listeners.ManagedDownloadListener>();
                            stubs = new ArrayList<ZipDownloadStub>();
                        } else {
                            listeners = packet.mManagedDownloadListeners;
                            stubs = packet.mZipDownloadStubs;
                        }
                        if (listener != null) {
                            listeners.add(listener);
                            listeners.trimToSize();
                        }
                        packet.mManagedDownloadListeners = listeners;
                        if (stub != null) {
                            stubs.add(stub);
                            stubs.trimToSize();
                        }
                        packet.mZipDownloadStubs = stubs;
                        // The packet is stored only after both lists are attached, so callbacks
                        // that look it up on this thread never see it half built.
                        mCurrentDownloads.put(url, packet);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            mHandler.post(downloadRunnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a map from system id to DownloadStub for rows whose title starts with mPackageName
     * and that have not failed. A failed row triggers cancelDownload for its URL, so its tracked
     * listeners learn of the failure later on mHandler. It returns null when the cursor is null or
     * anything throws.
     */
    public HashMap<Long, DownloadStub> queryExistingDownloads(){
        try {
            ThreadUtils.checkForUiThread();
            final DownloadManager.Query downloadQuery = new DownloadManager.Query();
            Cursor cur = mDownloadManager.query(downloadQuery);
            if (cur != null) {
                final HashMap<Long, DownloadStub> existingList = new HashMap<Long, DownloadStub>();
                while (cur.moveToNext()) {
                    final String title = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    final int status = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if(title.startsWith(mPackageName)) {
                        final long downloadId = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_ID));
                        final String uri = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_URI));
                        if(status != DownloadManager.STATUS_FAILED) {
                            final String description = cur.getString(cur
                                    .getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
                            final String downloadedTo = cur.getString(cur
                                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            // No file name is read from the provider, so every returned stub has a
                            // null file name.
                            final String filename = null;
                            if (Consts.isDebug)
                                Log.w(this.getClass().getSimpleName(), "[" + downloadId + "][" + title + "][" + uri + "][" + description + "][" + filename + "][" + downloadedTo + "]["+DownloadUtils.getStatus(status)+"]");
                            final DownloadStub resumeStub = new DownloadStub();
                            resumeStub.id = downloadId;
                            resumeStub.uri = uri;
                            resumeStub.description = description;
                            resumeStub.localUri = downloadedTo;
                            resumeStub.status = status;
                            resumeStub.title = title;
                            existingList.put(downloadId, resumeStub);
                        } else {
                            if(Consts.isDebug) Log.w("Simon","Download failed for: [" + title + "][" + uri + "][" + status +"]");
                            if(status == DownloadManager.STATUS_FAILED){
                                cancelDownload(uri,new DownloaderException(DownloaderException.ERROR.EXCEPTION));
                            }
                        }
                    }
                }
                cur.close();
                return existingList;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads every row of the helper's "entry" table and keeps those whose downloadtype equals the
     * argument exactly; rows with a null or empty type are always skipped. Calling it with
     * "downloadmanager" returns the rows this class saved, with the status last written, such as
     * PENDING after enqueue or SUCCESSFUL after completion. It returns null when the cursor is
     * null or anything throws.
     */
    public ArrayList<DownloadStub> queryForWaitingDownloads(final String downloadtype) {
        try {
            ThreadUtils.checkForUiThread();
            final SQLiteDatabase database = mDbHelper.getReadableDatabase();
            Cursor cursor = database.query("entry", null, null,null, null, null, null);
            if(cursor != null) {
                ArrayList<DownloadStub> savedEntries = new ArrayList<DownloadStub>();
                while (cursor.moveToNext()) {
                    final int id = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    final String uri = cursor.getString(cursor
                            .getColumnIndex("uri"));
                    final String fileName = cursor.getString(cursor
                            .getColumnIndex("fileName"));
                    final String description = cursor
                            .getString(cursor
                                    .getColumnIndex("description"));
                    final int status = cursor
                            .getInt(cursor
                                    .getColumnIndex("status"));
                    final String type = cursor
                            .getString(cursor
                                    .getColumnIndex("downloadtype"));
                    if(Consts.isDebug)
                        Log.i(this.getClass().getSimpleName(),"[" + id + "][" + uri + "][" + fileName + "][" + description + "][" + DownloadUtils.getStatus(status) + "][" + type + "]");
                     if(TextUtils.isEmpty(type) || !type.equals(downloadtype)) {
                        continue;
                    }
                    final DownloadStub stub = new DownloadStub();
                    stub.id = id;
                    stub.uri = uri;
                    stub.fileName = fileName;
                    stub.description = description;
                    stub.status = status;
                    savedEntries.add(stub);
                }
                cursor.close();
                // The list is trimmed and returned even when empty, so an empty result means no
                // matching rows and null means the query failed.
                savedEntries.trimToSize();
                return savedEntries;
            } else {
                if(Consts.isDebug) Log.e(this.getClass().getSimpleName(),"Error - cursor was null");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
