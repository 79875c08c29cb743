package com.calbevel.ink.metro.modules.recommendations

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * Combined recommendations feed items model.
 */
interface RecommendationsItem : SectionEntity
