/*
 * Schedules background work for a purchase as a one-time WorkManager job that runs only while
 * connected, and chooses the validation or acknowledgement worker from the work name. The purchase
 * travels to the worker as JSON input data.
 */
package unnamed

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.calbevel.ink.metro.services.purchase.PurchaseAcknowledgementWorker
import com.calbevel.ink.metro.services.purchase.PurchaseValidationWorker
import java.util.concurrent.TimeUnit
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.utils.gson

class PurchaseWorkScheduler(private val workManager: WorkManager) : PurchaseScheduler() {

    companion object {}

    /**
     * Any name other than "purchase_validation", including an empty or misspelled one, runs the
     * acknowledgement worker.
     */
    override fun enqueueWork(purchaseInfo: PurchaseInfo, workName: String) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The work name decides which worker runs: validation or acknowledgement
        val workClass =
            if (workName == "purchase_validation") PurchaseValidationWorker::class.java
            else PurchaseAcknowledgementWorker::class.java

        // With exponential backoff, each retry waits longer than the one before.
        val work = OneTimeWorkRequest.Builder(workClass)
            .setInputData(buildInputData(purchaseInfo))
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2, TimeUnit.SECONDS)
            .build()

        // REPLACE cancels unfinished work queued under the same name, so only the latest request
        // per name stays pending.
        workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, work)
    }

    /**
     * Packs the whole PurchaseInfo into one JSON string under "purchase_info", so a reader needs
     * that key to parse it back.
     */
    private fun buildInputData(info: PurchaseInfo): Data {
        val dataBuilder = Data.Builder()
        dataBuilder.putString("purchase_info", gson.toJson(info))
        return dataBuilder.build()
    }
}
