/*
 * Shares one argument key for grid use and an enum of three display types.
 */
package com.sollario.readerui.component

class Consts {
    companion object {
        const val ARGS_USE_GRID = "args_use_grid"
        enum class DISPLAY_TYPE {
            MULTI_PUBLICATION,
            SINGLE_PUBLICATION,
            GROUPED
        }
    }
}
