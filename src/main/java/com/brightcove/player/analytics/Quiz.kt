package com.brightcove.player.analytics

/** The quiz an analytics event reports on; the plugin's annotations here carry no quiz. */
class Quiz
