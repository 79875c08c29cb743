/*
 * Declares two internal string constants, one for the topic list and one for its backup list.
 */
@file:JvmName("ConstantsKt")

package com.obvelix.pubapps.messagingcategories.util

internal const val KEY_ANDROID_PN_TOPIC_LIST = "android_push_notification_topic_list"
internal const val KEY_PN_TOPIC_BACKUP_LIST = "pn_topics_backup_list"
