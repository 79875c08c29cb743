package au.com.obvelix.pubapps.compose.theme

/**
 * Maps the generic colors used throughout the design system.
 *
 */
interface NineColors
