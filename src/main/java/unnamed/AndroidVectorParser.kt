/*
 * Wraps one XmlPullParser and reads styled attribute values through it. Each read merges the
 * TypedArray's changing-configuration bits into one running mask. Every read method follows the
 * same path: it fetches the value, either from the TypedArray or through a gef helper that also
 * gets the parser. It then ORs the array's changingConfigurations into configChanges before
 * returning. The mask only gains bits, so config reports the union for all reads so far, and
 * equals and hashCode follow the mask as it grows.
 */
package unnamed

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet

import org.xmlpull.v1.XmlPullParser

class AndroidVectorParser constructor(
    private val parser: XmlPullParser,
    private var configChanges: Int = 0
) {
    @JvmField
    val cache: sfa = sfa()

    val config: Int
        get() = configChanges

    val xmlParser: XmlPullParser
        get() = parser

    private fun addConfigChanges(config: Int) {
        // OR keeps bits from earlier reads and ignores repeats: a mask of 0x1 merged with an array
        // reporting 0x4 becomes 0x5, and merging 0x4 again leaves it at 0x5.
        this.configChanges = config or this.configChanges
    }

    fun readDimension(array: TypedArray, index: Int, defaultValue: Float): Float {
        val value = array.getDimension(index, defaultValue)
        val config = array.changingConfigurations
        addConfigChanges(config)
        return value
    }

    fun readFloat(array: TypedArray, index: Int, defaultValue: Float): Float {
        val value = array.getFloat(index, defaultValue)
        val config = array.changingConfigurations
        addConfigChanges(config)
        return value
    }

    fun readInt(array: TypedArray, index: Int, defaultValue: Int): Int {
        val value = array.getInt(index, defaultValue)
        val config = array.changingConfigurations
        addConfigChanges(config)
        return value
    }

    fun readBoolean(array: TypedArray, name: String?, index: Int, defaultValue: Boolean): Boolean {
        // The named lookup goes through gef.e, which is handed the parser as well as the array;
        // the mask is still taken from the array itself.
        val value = gef.e(array, this.parser, name, index, defaultValue)
        val config = array.changingConfigurations
        addConfigChanges(config)
        return value
    }

    override fun equals(other: Any?): Boolean {
        // Two instances match only when their parsers are equal and they have accumulated the same
        // mask.
        if (this === other) return true
        else if (other !is AndroidVectorParser) return false
        else if (!(parser == (other as AndroidVectorParser).parser)) return false
        return configChanges == (other as AndroidVectorParser).configChanges
    }

    fun readColorStateList(
        array: TypedArray,
        theme: Resources.Theme?,
        name: String?,
        index: Int
    ): ColorStateList? {
        val value = gef.g(array, this.parser, theme, name, index)
        val config = array.changingConfigurations
        addConfigChanges(config)
        return value
    }

    fun readTypedValue(array: TypedArray, theme: Resources.Theme?, name: String?, index: Int, defaultStyle: Int): w52? {
        val value = gef.i(array, this.parser, theme, name, index, defaultStyle)
        val config = array.changingConfigurations
        addConfigChanges(config)
        return value
    }

    fun readNamedFloat(array: TypedArray, name: String?, index: Int, defaultValue: Float): Float {
        val value = gef.j(array, this.parser, name, index, defaultValue)
        val config = array.changingConfigurations
        addConfigChanges(config)
        return value
    }

    override fun hashCode(): Int {
        // Mixes the parser hash with the mask: a parser hash of 2 and a mask of 5 give 2 * 31 + 5
        // = 67, and later reads that add bits change this value.
        return this.parser.hashCode() * 31 + configChanges.hashCode()
    }

    fun readNamedInt(array: TypedArray, name: String?, index: Int, defaultValue: Int): Int {
        val value = gef.k(array, this.parser, name, index, defaultValue)
        val config = array.changingConfigurations
        addConfigChanges(config)
        return value
    }

    fun readString(array: TypedArray, index: Int): String? {
        val value = array.getString(index)
        val config = array.changingConfigurations
        addConfigChanges(config)
        return value
    }

    fun obtainStyledAttributes(
        resources: Resources,
        theme: Resources.Theme?,
        attrs: AttributeSet?,
        styleable: IntArray?
    ): TypedArray {
        // Unlike the read methods, the merged bits come from the array this call creates, and that
        // same array is handed back to the caller.
        val value = gef.s(resources, theme, attrs, styleable)
        val config = value.changingConfigurations
        addConfigChanges(config)
        return value
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=" + this.parser + ", config=" + configChanges + ')'
    }
}
