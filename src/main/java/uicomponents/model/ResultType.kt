/*
 * Lists the kinds of search result and maps a context's name to one of them.
 */
package uicomponents.model

enum class ResultType {
    SECTION,
    COMPANY,
    TOPIC,
    PERSON,
    CONTENT;

    companion object {
        /**
         * Matching is exact and case-sensitive, so any other name, such as "Section", falls back
         * to COMPANY.
         */
        fun from(context: Context): ResultType {
            return when (context.name) {
                "Person" -> PERSON
                "Company" -> COMPANY
                "Content" -> CONTENT
                "Topic" -> TOPIC
                else -> COMPANY
            }
        }
    }
}
