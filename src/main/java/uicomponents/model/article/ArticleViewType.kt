/*
 * Integer view-type codes, one per kind of article element, returned through the viewType property
 * as AuthorElement does.
 */
package uicomponents.model.article

object ArticleViewType {

    const val METADATA = 1
    const val LANDSCAPE_IMAGE = 2
    const val PORTRAIT_IMAGE = 3
    const val TEXT_ELEMENT = 4
    const val TEXT_REGION = 5
    const val LIST_ELEMENT = 6
    const val HORIZONTAL_LINE = 7
    const val VIDEO = 8
    const val IFRAME = 9
    const val TWEET = 10
    const val INFOGRAM = 11
    const val INLINE_AD = 12
    const val INSTAGRAM = 13
    const val FACEBOOK = 14
    const val YOUTUBE_VIDEO = 15
    const val LEAD_IMAGE = 16
    const val AUTHOR = 17
    const val BRANDING = 18
    const val MEDIUM_PORTRAIT_IMAGE = 19
    const val QUOTE = 20
    const val SOURCES = 21
    const val CALL_OUT = 22
    const val CALL_OUT_TEXT_ELEMENT = 23
    const val CALL_OUT_LIST_ELEMENT = 24
    const val CORRECTIONS_AND_CLARIFICATIONS_ELEMENT = 25
    const val DOMAIN_LISTING = 26
    const val DOMAIN_CALCULATOR = 27
    /**
     * OMNY_PLAYER is 32 though listed before 28 to 31; order here has no effect on the values.
     */
    const val OMNY_PLAYER = 32
    const val METADATA_EXPLAINER = 28
    const val METADATA_OPINION = 29
    const val METADATA_EDITORIAL = 30
    const val METADATA_BYLINE = 31
    /**
     * OUTBRAIN stands apart at 101; the other codes fill 1 to 32 with no repeats.
     */
    const val OUTBRAIN = 101
}
