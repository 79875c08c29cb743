package com.calbevel.ink.metro

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.core.UiComponents
import unnamed.AppWorkerFactory

@RunWith(RobolectricTestRunner::class)
class InkApplicationTest {

    @Test
    fun startsWithConfigAssetAndInjectedGraph() {
        val app = ApplicationProvider.getApplicationContext<InkApplication>()
        assertTrue(UiComponents.isInitialised())
        // The config asset is read, and the builder's version replaces the asset's
        assertEquals("4.5.3", UiComponents.uicConfig.versionName)
        assertTrue(UiComponents.uicConfig.endpointName.startsWith("http://127.0.0.1:"))
        assertTrue(app.workManagerConfiguration.workerFactory is AppWorkerFactory)
    }
}
