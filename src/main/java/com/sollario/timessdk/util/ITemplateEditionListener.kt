/*
 * Single callback that receives a TemplateEdition, which may be null.
 */
package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition

interface ITemplateEditionListener {

    fun obtainedTemplateEdition(templateEdition : TemplateEdition?)

}
