/*
 * BaseListener with one callback delivering template editions, where the list itself may be null.
 */
package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.listener.BaseListener
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition

interface ListEditionsListener : BaseListener {

    fun editionsObtained(editions: List<TemplateEdition>?)

}
