package com.sollario.configlib.util

import com.sollario.configlib.model.ConfigModel
import com.sollario.reader_sdk.component.listener.BaseListener

/**
 * Callback for delivering reader configuration; the model may be null.
 */
interface ConfigListener : BaseListener {
    /**
     * Reader configuration updated
     * @param configModel The Config model
     */
    fun configObtained(configModel: ConfigModel?)
}
