/*
 * Subclasses Gson's TypeToken with Any, so an instance of it captures Any as its type.
 */
package uicomponents.common.extensions

import com.google.gson.reflect.TypeToken

class ContextExtensionsLoadFromAssetsClosure : TypeToken<Any>()
