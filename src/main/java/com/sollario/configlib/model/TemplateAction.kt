/*
 * Pairs a tab name with a type and a value; all three nullable fields lack defaults.
 */
package com.sollario.configlib.model

data class TemplateAction(
	val tabName: String?,
	val type: String?,
	val value: String?
)
