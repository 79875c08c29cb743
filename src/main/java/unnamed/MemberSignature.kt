/*
 * Models a class member as a name plus a descriptor; the method and field subtypes differ only in
 * how describe joins the two, and toString returns that text.
 */
package unnamed

sealed class MemberSignature {
  abstract val name: String
  abstract val desc: String

  fun describe(): String =
    when (this) {
      is MethodSignature -> "$name:$desc"
      is FieldSignature -> "$name$desc"
    }

  /**
   * Because this is final, the data class subtypes do not generate their own toString, so both
   * print the describe form.
   */
  final override fun toString(): String = describe()

  data class MethodSignature(
    override val name: String,
    override val desc: String,
  ) : MemberSignature()

  data class FieldSignature(
    override val name: String,
    override val desc: String,
  ) : MemberSignature()
}
