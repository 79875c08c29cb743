/*
 * Turns model values that SQLite cannot store directly into Long or String column values and back
 * again. Enums are stored by their text and dates and durations as a Long, while clues and grids
 * become JSON through one shared Gson instance.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import androidx.room.TypeConverter
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.crosswords.model.Clues
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

class PuzzlesTypeConverters {

    private val gson = Gson()

    @TypeConverter
    fun fromEndGameResult(endGameResult: EndGameResult): String = endGameResult.text

    @TypeConverter
    fun toEndGameResult(value: String?): EndGameResult? {
        return EndGameResult.values().find { it.text == value }
    }

    @TypeConverter
    fun fromDate(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun toDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun fromDuration(duration: Duration): Long {
        return duration.secondsElapsed
    }

    @TypeConverter
    fun toDuration(seconds: Long?): Duration? {
        return seconds?.let { Duration(seconds) }
    }

    @TypeConverter
    fun fromClues(clues: Clues): String {
        return gson.toJson(clues)
    }

    @TypeConverter
    fun toClues(json: String): Clues {
        val type = object : TypeToken<Clues>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun from2dStringList(list: List<List<String>>): String {
        return gson.toJson(list)
    }

    @TypeConverter
    fun to2dStringList(json: String): List<List<String>> {
        // The TypeToken keeps the nested generic type, so Gson builds lists of lists of strings
        // instead of untyped objects.
        val listType = object : TypeToken<List<List<String>>>() {}.type
        return gson.fromJson(json, listType)
    }

    @TypeConverter
    fun from2dIntList(list: List<List<Int?>>): String {
        return gson.toJson(list)
    }

    @TypeConverter
    fun to2dIntList(json: String): List<List<Int>> {
        val listType = object : TypeToken<List<List<Int>>>() {}.type
        return gson.fromJson(json, listType)
    }
}
