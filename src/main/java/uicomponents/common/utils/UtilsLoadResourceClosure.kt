/*
 * Subclasses Gson's TypeToken with Any, so its captured type is Object.
 */
package uicomponents.common.utils

import com.google.gson.reflect.TypeToken

class UtilsLoadResourceClosure : TypeToken<Any>()
