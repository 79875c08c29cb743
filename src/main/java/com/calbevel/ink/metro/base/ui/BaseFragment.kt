package com.calbevel.ink.metro.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import javax.inject.Inject
import uicomponents.common.dependencies.DeviceInfo
import unnamed.EventBus

/**
 * The fragments' counterpart of [BaseActivity]: inflates [layoutId] through its binding (held while
 * the view lives) and offers the device info and the app's event bus, which Hilt injects.
 */
abstract class BaseFragment<B : ViewBinding>(
    @LayoutRes private val layoutId: Int
) : Fragment(layoutId) {

    private lateinit var deviceInfo: DeviceInfo
    private lateinit var flowBus: EventBus

    protected var binding: B? = null
        private set

    @Inject
    fun setDependencies(deviceInfo: DeviceInfo, flowBus: EventBus) {
        this.deviceInfo = deviceInfo
        this.flowBus = flowBus
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewBinding: ViewDataBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Unchecked cast; B must be the binding of layoutId.
        @Suppress("UNCHECKED_CAST")
        binding = viewBinding as B
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun screenInfo(): DeviceInfo = deviceInfo

    fun eventBus(): EventBus = flowBus
}
