/*
 * Downloads a URL on an AsyncTask worker thread into the file at _saveToLocation, resumes a
 * partial file with a Range request, and uses LastModifiedManager to skip the transfer when the
 * server's Last-Modified equals the stored one. doInBackground reads the stored value, sends Range
 * and If-Range when a local file exists, and follows 301 and 302 responses by calling itself again
 * with the Location header. Error statuses become DownloaderException calls on the listener. Bytes
 * are written at the resume offset, and progress goes through publishProgress to onProgressUpdate.
 * The new Last-Modified is saved only after an uncancelled transfer.
 */
package com.sollario.httputils.lastmodified;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.sollario.httputils.DownloaderException;
import com.sollario.utilities.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class PS_LastModifiedDownloader extends AsyncTask<String, Integer, String> {

    /**
     * Applies to both the connect and the read timeout, in milliseconds; -1 keeps the connection's
     * defaults.
     */
    public int timeoutDelay = -1;
    public String _saveToLocation;
    /**
     * Sent with every request, joined into a single Cookie header.
     */
    public ArrayList<String> mCookies;

    /**
     * When this is false and the device is offline, the listener gets NO_NETWORK_NOCACHE; when it
     * is true, the task ends with a null result and no callback.
     */
    private boolean allowToReturnCacheIfOffline;

    private Context context;
    private PS_BinaryFileProgressListener progressListener;


    public PS_LastModifiedDownloader(Context context,
                                     String saveTo,
                                     boolean allowToReturnCacheIfOffline,
                                     PS_BinaryFileProgressListener progressListener){
        this.context = context;
        this._saveToLocation = saveTo;
        this.allowToReturnCacheIfOffline = allowToReturnCacheIfOffline;
        this.progressListener = progressListener;
    }

    /**
     * An AsyncTask instance can execute only once; a second call throws IllegalStateException,
     * which is printed and swallowed here.
     */
    public void downloadNow(String url){

        try {

            execute(url);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... sUrl) {

        Thread.currentThread().setName(getClass().getSimpleName());

        if(NetworkUtils.isConnected(this.context)){

            try {

                //Get last modified date
                String lastModifiedInUrl = LastModifiedManager.lastModified(this.context, sUrl[0]);

                URL url = new URL(sUrl[0]);
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                int POSITION = 0;

                File localFile = new File(_saveToLocation);


                // The resume offset backs up 1024 bytes so the tail is fetched again and
                // overwritten: a 5000-byte file sends "bytes=3976-", and a 600-byte file resumes
                // at 600.
                if(localFile.exists()) {

                    //Resume from slightly before the end of the local file
                    int FILE_SIZE_IN_LOCAL_FILE_IN_BYTES = 1024;
                    if (localFile.length() >= FILE_SIZE_IN_LOCAL_FILE_IN_BYTES) {
                        POSITION = (int) localFile.length() - FILE_SIZE_IN_LOCAL_FILE_IN_BYTES;

                    } else {
                        POSITION = (int) localFile.length();
                    }

                    connection.setRequestProperty("Range", "bytes=" + POSITION + "-");
                    // If the server's validator differs, If-Range makes it send the whole body
                    // with 200 instead of 206, and the 200 branch below then discards the local
                    // copy.
                    connection.setRequestProperty("If-Range", lastModifiedInUrl);
                }

                    //If we have cookies, add them in
                    if (mCookies != null && mCookies.size() > 0) {
                        String allCookies = "";

                        // The values are joined with ";" and no space, so "a=1" and "b=2" become
                        // the header "a=1;b=2".
                        for (int i = 0, bound = mCookies.size(); i < bound; i++) {
                            if (i == 0) {
                                allCookies = mCookies.get(i);
                            } else {
                                allCookies += ";" + mCookies.get(i);
                            }
                        }

                        connection.setRequestProperty("Cookie", allCookies);
                    }



                if(timeoutDelay != -1){
                    connection.setReadTimeout(timeoutDelay); //milliseconds
                    connection.setConnectTimeout(timeoutDelay); //milliseconds
                }

                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                int responseChecker = connection.getResponseCode();
                if (responseChecker == 301 || responseChecker == 302) {
                    // The recursive call reads, and later saves, the stored value under the
                    // redirect URL rather than the original one.
                    return doInBackground(new String[]{connection.getHeaderField("Location")});
                }

                String lastModifiedInResponse = connection.getHeaderField("Last-Modified");

                // A 200 carries the full body, so the partial file is deleted and writing restarts
                // at offset 0; a 206 keeps POSITION.
                if(responseChecker == HttpURLConnection.HTTP_OK) {

                    //Remove existing file for full download
                    if(localFile.exists()) {
                        localFile.delete();
                        POSITION = 0;
                    }

                } else if(responseChecker == HttpURLConnection.HTTP_BAD_REQUEST){

                    progressListener.failed(new DownloaderException(DownloaderException.ERROR.REQUEST_BAD_REQUEST));
                    return null;

                } else if(responseChecker == HttpURLConnection.HTTP_NOT_FOUND){

                    progressListener.failed(new DownloaderException(DownloaderException.ERROR.REQUEST_404));
                    return null;

                } else if (responseChecker == HttpURLConnection.HTTP_CLIENT_TIMEOUT
                        || responseChecker == HttpURLConnection.HTTP_GATEWAY_TIMEOUT){

                    progressListener.failed(new DownloaderException(DownloaderException.ERROR.REQUEST_TIMEOUT));
                    return null;

                }

                // Catches every other 4xx or 5xx and passes the status code along; 2xx codes and
                // 3xx codes other than 301 and 302 continue to the download.
                if (responseChecker >= 400){

                    progressListener.failed(new DownloaderException(DownloaderException.ERROR.REQUEST_OTHERHTTPCODE, null, responseChecker));
                    return null;

                }

                //Compare the server's last modified date with the stored one
                if(lastModifiedInResponse != null){

                    //If the file exists, but our last modified dates differ
                    if(localFile.exists() && !lastModifiedInResponse.equalsIgnoreCase(lastModifiedInUrl)){
                        localFile.delete();
                        connection.disconnect();
                        return doInBackground(sUrl);
                    }

                    //Stored copy is still current
                    if (localFile.exists() && lastModifiedInResponse.equalsIgnoreCase(lastModifiedInUrl)) {
                        connection.disconnect();
                        return "LastModifiedStored";
                    }
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength()+POSITION;

                // download the file
                BufferedInputStream input = new BufferedInputStream(connection.getInputStream(), 8192);

                byte[] data = new byte[1024];
                long total = POSITION;
                int count;

                // Mode "rw" does not truncate, so the bytes before POSITION are kept and the
                // stream overwrites from that point.
                RandomAccessFile printWriter = new RandomAccessFile(_saveToLocation, "rw");
                printWriter.seek(POSITION);

                while ((count = input.read(data, 0, data.length)) != -1) {
                    printWriter.write(data, 0, count);
                    // Counting from POSITION keeps the percentage relative to the whole file: a
                    // total of 3988 out of 7976 publishes 50.
                    total += count;
                    // publishing the progress....
                    // after this onProgressUpdate(Object... progress) will be called
                    publishProgress((int) ((double) total / fileLength * 100.0));
                    // A cancelled download stops here; the stored Last-Modified is cleared
                    // below and no result is returned.
                    if(isCancelled()){
                        break;
                    }
                }


                printWriter.close();
                input.close();
                connection.disconnect();

                if(isCancelled()){
                    // With nothing stored, the next run sends If-Range "0", the server's
                    // Last-Modified differs, and the partial file is deleted and fetched again.
                    LastModifiedManager.deleteLastModified(this.context, sUrl[0]);
                    return null;
                }

                // lastModifiedInResponse may be null when the server sent no header; it is stored
                // as it is.
                LastModifiedManager.saveLastModified(this.context, sUrl[0], lastModifiedInResponse);

                return "Complete";
            } catch (SocketTimeoutException socketTE){

                //timeout occurred
                socketTE.printStackTrace();
                if(progressListener != null) {
                    progressListener.failed(new DownloaderException(DownloaderException.ERROR.REQUEST_TIMEOUT, socketTE, 408));
                }
                return null;

            } catch (UnknownHostException uhE){
                //Unknown host
                uhE.printStackTrace();
                if(progressListener != null) {
                    progressListener.failed(new DownloaderException(DownloaderException.ERROR.EXCEPTION, uhE, 418));
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                if(progressListener != null) {
                    progressListener.failed(new DownloaderException(DownloaderException.ERROR.EXCEPTION, e, 0));
                }
                return null;
            }
        }
        else{
            if(!allowToReturnCacheIfOffline && progressListener != null){
                progressListener.failed(new DownloaderException(DownloaderException.ERROR.NO_NETWORK_NOCACHE));
            }
        }

        return null;

    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Both "Complete" and "LastModifiedStored" count as success; null means the task was
        // cancelled or failed, and failures have already been reported.
        if(!TextUtils.isEmpty(result)){
            if(progressListener != null) {
                progressListener.finished();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if(!isCancelled()) {
            if(progressListener != null) {
                progressListener.updateProgress(progress[0]);
            }
        }
    }


    /**
     * updateProgress and finished run on the main thread through AsyncTask callbacks, but failed
     * is called from doInBackground on the worker thread.
     */
    public interface PS_BinaryFileProgressListener {

        void updateProgress(Integer progress);
        void failed(DownloaderException e);
        void finished();
    }
}
