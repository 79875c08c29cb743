/*
 * Closed set of legal-document link events: terms, privacy and collection notice.
 */
package com.calbevel.ink.metro.module.login

sealed interface LegalLinkEvent {

    data object Terms : LegalLinkEvent

    data object Privacy : LegalLinkEvent

    data object CollectionNotice : LegalLinkEvent
}
