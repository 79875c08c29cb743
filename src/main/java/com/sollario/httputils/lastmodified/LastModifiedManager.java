/*
 * Keeps one Last-Modified string per remote URL in the app cache, so the downloader can compare it
 * with the server's header on a later request. Each URL maps to cacheDir/lastModified/ plus the
 * MiscUtils.makeMd5 result and ".bodge", a file that holds a serialized LastModifiedStore. Each
 * public method first calls verifyDirectoryStructure, then prints and swallows any exception, so
 * callers never see a failure.
 */
package com.sollario.httputils.lastmodified;

import android.content.Context;

import com.sollario.utilities.MiscUtils;
import com.sollario.utilities.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LastModifiedManager {

    /**
     * A missing file is not an error; once the file is gone, lastModified returns "0" for this
     * URL.
     */
    public static void deleteLastModified(Context applicationContext, String remoteFile){

        try {


            //Prevent execution on UI Thread.
            ThreadUtils.checkForUiThread();

            verifyDirectoryStructure(applicationContext);

            //Generate name
            String lastModifiedFileName = MiscUtils.makeMd5(remoteFile);

            // The path must match the one built in lastModified and saveLastModified, or entries
            // written by one would not be found by the others.
            File sourceFile = new File(applicationContext.getCacheDir() + "/lastModified/" + lastModifiedFileName + ".bodge");

            if (sourceFile.exists()) {
                sourceFile.delete();
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns "0" when no file exists, and also when reading or casting throws, because every
     * exception falls through to the final return.
     */
    public static String lastModified(Context applicationContext, String remoteFile){

        try {


            //Prevent execution on UI Thread.
            ThreadUtils.checkForUiThread();

            verifyDirectoryStructure(applicationContext);

            //Generate name
            String lastModifiedFileName = MiscUtils.makeMd5(remoteFile);

            File sourceFile = new File(applicationContext.getCacheDir() + "/lastModified/" + lastModifiedFileName + ".bodge");

            if (sourceFile.exists()) {

                FileInputStream fileIn = new FileInputStream(sourceFile);
                ObjectInputStream objectIn = new ObjectInputStream(fileIn);
                LastModifiedStore store = (LastModifiedStore) objectIn.readObject();
                objectIn.close();
                fileIn.close();
                return store.lastModified;
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return "0";

    }


    /**
     * FileOutputStream truncates any earlier entry for remoteFile; lastModified is stored as
     * given, even when null.
     */
    public static void saveLastModified(Context applicationContext, String remoteFile, String lastModified){

        try {

            //Prevent execution on UI Thread.
            ThreadUtils.checkForUiThread();

            verifyDirectoryStructure(applicationContext);

            //Generate name
            String lastModifiedFileName = MiscUtils.makeMd5(remoteFile);

            //Define the file
            File sourceFile = new File(applicationContext.getCacheDir() + "/lastModified/" + lastModifiedFileName + ".bodge");
            FileOutputStream fileOut = new FileOutputStream(sourceFile);
            ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);

            LastModifiedStore store = new LastModifiedStore();
            store.remoteFile = remoteFile;
            store.lastModified = lastModified;

            objectOut.writeObject(store);
            objectOut.close();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The result of mkdirs is ignored, so a failure only surfaces later, when a caller opens the
     * file.
     */
    protected static void verifyDirectoryStructure(Context applicationContext){
        File localFile = new File(applicationContext.getCacheDir() + "/lastModified/");

        //check directory exists
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
    }
}
