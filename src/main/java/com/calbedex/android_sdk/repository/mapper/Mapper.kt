package com.calbedex.android_sdk.repository.mapper

/**
 * Has no members, so it constrains nothing beyond its two type parameters.
 */
internal interface Mapper<R, L> {
}
