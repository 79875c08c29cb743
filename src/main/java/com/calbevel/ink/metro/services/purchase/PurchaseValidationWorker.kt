/*
 * Runs a background WorkManager job that decodes a JSON PurchaseInfo from the worker's input data
 * under the "purchase_info" key and passes it to the injected validation BasePurchaseWork. The
 * Single that this work returns becomes the job's outcome.
 */
package com.calbevel.ink.metro.services.purchase

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.calbevel.ink.metro.di.modules.ValidationWork
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.Single
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.utils.gson
import uicomponents.subscription.dependencies.BasePurchaseWork

@HiltWorker
class PurchaseValidationWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted params: WorkerParameters,
    @ValidationWork private val purchaseValidationWork: BasePurchaseWork
) : RxWorker(context, params) {
    /**
     * The Result emitted by process decides whether WorkManager marks the job as succeeded, failed
     * or due for retry.
     */
    override fun createWork(): Single<Result> {
        val purchaseInfo = gson.fromJson(inputData.getString("purchase_info"), PurchaseInfo::class.java)
        return purchaseValidationWork.process(purchaseInfo)
    }
}
