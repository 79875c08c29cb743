package au.com.obvelix.pubapps.compose.theme

/**
 * Branded colours.
 *
 */
interface BrandedColor
