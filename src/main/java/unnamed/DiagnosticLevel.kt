package unnamed

/**
 * Handling level for diagnostics; [description] is the level's lowercase name.
 */
enum class DiagnosticLevel {
  /**
   * Declaration order sets each constant's ordinal, so reordering changes ordinal-based
   * comparisons.
   */
  IGNORE,
  WARN,
  STRICT;

  companion object

  val description: String
    get() = name.lowercase()

  val isIgnore: Boolean
    get() = this == IGNORE

  val isWarn: Boolean
    get() = this == WARN

}
