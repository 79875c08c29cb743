/*
 * Declares a memberless interface, so implementers take on no required methods.
 */
package uicomponents.homepage.ads

interface HomepageAdElementFactory
