/*
 * Downloads a file from Firebase Cloud Storage and passes its contents to a callback as a String
 * wrapped in a Result. initialize must run first unless a reference was passed to the constructor.
 * It sets up the default FirebaseApp, opens storage for that app's bucket, caps all retry times at
 * one second, and keeps the root reference. download resolves the path under that root and reports
 * success, failure or cancellation.
 */
package unnamed

import android.content.Context
import au.com.obvelix.pubapps.core.remotestorage.RemoteStorage
import com.google.android.gms.common.api.Status
import com.google.firebase.FirebaseApp
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference

/**
 * While storageReference is null, the safe-call chain in download stops at once and completion is
 * never called.
 */
class FirebaseRemoteStorage(private var storageReference: StorageReference? = null) : RemoteStorage {

    private fun handleDownloadSuccess(completion: (Result<String>) -> Unit, it: ByteArray) =
            completion(Result.success(String(it)))

    private fun handleDownloadFailure(completion: (Result<String>) -> Unit, it: Exception) {
        print(it.toString())
        completion(Result.failure(it))
    }

    private fun handleDownloadCanceled(completion: (Result<String>) -> Unit) =
        completion(Result.failure(StorageException.fromErrorStatus(Status.RESULT_CANCELED)))

    /**
     * getBytes fails the task if the file is larger than maxSize. The bytes are decoded with the
     * platform default charset.
     */
    override fun download(path: String, maxSize: Long, completion: (Result<String>) -> Unit) {
        storageReference
            ?.child(path)
            ?.getBytes(maxSize)
            ?.addOnSuccessListener {
                handleDownloadSuccess(completion, it)
            }
            ?.addOnFailureListener {
                handleDownloadFailure(completion, it)
            }
            ?.addOnCanceledListener {
                handleDownloadCanceled(completion)
            }
    }

    override fun initialize(context: Context) {
        val app = FirebaseApp.initializeApp(context)
        val storage = FirebaseStorage.getInstance("gs://${app?.options?.storageBucket}")
        storage.apply {
            // Each limit is one second, so a failing call gives up fast instead of retrying for
            // long.
            maxDownloadRetryTimeMillis = 1000L
            maxUploadRetryTimeMillis = 1000L
            maxOperationRetryTimeMillis = 1000L
        }
        storageReference = storage.reference
    }
}
