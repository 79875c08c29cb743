/*
 * Holds a toolbar's settings as one value object with no logic of its own. Colours, heights and
 * the header logo are kept as raw strings, paddings and keylines as nested objects, and each view
 * context (article, page, advert, replica, pdf) gets its own ToolbarConfig; callers decide what a
 * null means.
 */
package com.sollario.configlib.model

/**
 * Every parameter has a default, so Toolbar() gives all-null fields except uppercaseText, which is
 * false. puzzleArticle and headerLogo are var and feed the generated equals and hashCode, so
 * changing either after storing the object in a hash set or map breaks lookup.
 */
data class Toolbar (
    val article            : ToolbarConfig?                  = null,
    val backgroundColor    : String?                         = null,
    val bookmarkArticle    : ToolbarConfig?                  = null,
    var puzzleArticle      : ToolbarConfig?                  = null,
    val buttonColor        : String?                         = null,
    val highlightColor     : String?                         = null,
    val items              : List<ToolbarItem>?              = null,
    val keylineBottom      : Keyline?                        = null,
    val leftItemPadding    : Padding?                        = null,
    val padding            : Padding?                        = null,
    val page               : ToolbarConfig?                  = null,
    val advert             : ToolbarConfig?                  = null,
    val replicaArticle     : ToolbarConfig?                  = null,
    val replicaPage        : ToolbarConfig?                  = null,
    val rightItemPadding   : Padding?                        = null,
    val roundedCorners     : List<Any>?                      = null,
    val shadowOpacity      : Double?                         = null,
    val shadowRadius       : Int?                            = null,
    val alternative        : Alternative?                    = null,
    val articlePopOverHeader : ArticlePopOverHeader?         = null,
    val footerColor        : String?                         = null,
    var headerLogo           : String?                         = null,
    val homeHeight         : String?                         = null,
    val keylineTop         : Keyline?                        = null,
    val naturalHeight      : String?                         = null,
    val readerHeader       : ArticlePopOverHeader?           = null,
    val middleItemPadding  : Padding?                        = null,
    val pdf                : ToolbarConfig?                  = null,
    val uppercaseText      : Boolean                         = false

)
