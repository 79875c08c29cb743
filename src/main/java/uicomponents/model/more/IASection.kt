/*
 * Describes a named section whose query type decides external handling.
 */
package uicomponents.model.more

interface IASection{
      val name: String
      val path: String
      val query: SectionQuery

      fun isExternal(): Boolean {
         return query.type == "ExternalContentQuery"
      }
}
