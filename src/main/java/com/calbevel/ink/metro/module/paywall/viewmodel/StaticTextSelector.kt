package com.calbevel.ink.metro.module.paywall.viewmodel

import unnamed.TextResult

// Replaces every result with the same fixed text
class StaticTextSelector(private val staticText: String) : (TextResult) -> CharSequence {
    override fun invoke(result: TextResult): CharSequence {
        // The result's content is ignored; every result maps to the same text.
        return staticText
    }
}
