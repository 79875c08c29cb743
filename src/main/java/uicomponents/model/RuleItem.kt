/*
 * Gson-mapped rule entry that carries only a required name string.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class RuleItem(@SerializedName("name") val name: String)
