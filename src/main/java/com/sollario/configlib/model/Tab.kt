/*
 * Unannotated tab model without defaults, so each constructor argument must be supplied, even if
 * null.
 */
package com.sollario.configlib.model

data class Tab(
	val appbarText: String?,
	val page: PageXX?,
	val tabIcon: String?,
	val tabName: String?,
	val type: String?,
	val value: String?
)
