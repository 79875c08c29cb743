package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import unnamed.StreamReaders

/**
 * Represents a PUZ file.
 */
class PuzFile private constructor(
    val title: String,
    val author: String,
    val type: Short,
    val copyright: String,
    val width: Int,
    val height: Int,
    val clues: List<String>,
    val layout: Array<CharArray>
) {

    /**
     * Takes column x, then row y, because layout is stored as rows: get(2, 0) is the third
     * character of the first row.
     */
    operator fun get(x: Int, y: Int): Char {
        return layout[y][x]
    }

    override fun toString(): String {
        val sb = StringBuilder()

        sb.append("(w x h): ($width x $height)")
        sb.append("\n")

        for (line in layout) {
            val string = String(line)
            sb.append(string)
            sb.append("\n")
        }

        return sb.toString()
    }

    class Parser(private val stream: InputStream) {

        fun parse(): PuzFile {
            // ISO-8859-1 maps every byte to exactly one char, so each char counted below is one
            // byte of the file and the fixed skips stay aligned.
            val defaultCharset = Charset.forName(DEFAULT_ENCODING)
            val input = InputStreamReader(stream, defaultCharset)

            StreamReaders.skipFully(input, 2)
            // Scratch buffer shared by the magic string read and the version read, both of which
            // use only its start.
            val flagString = CharArray(128)

            // read and verify the magic string
            if (input.read(flagString, 0, 12) != 12)
                throw PuzFormatException("Magic string incomplete")

            val magicString = String(flagString, 0, 12)
            if ("ACROSS&DOWN\u0000" != magicString)
                throw PuzFormatException("Magic string mismatch (got '$magicString')")

            // The bytes skipped here and further down are never inspected.
            StreamReaders.skipFully(input, 2)
            StreamReaders.skipFully(input, 4)
            StreamReaders.skipFully(input, 4)

            // check version
            if (input.read(flagString, 0, 4) != 4)
                throw PuzFormatException("Version information incomplete")

            // Above, only the presence of four version characters is enforced, and their value is
            // not compared with anything.
            StreamReaders.skipFully(input, 2)
            StreamReaders.skipFully(input, 2)
            StreamReaders.skipFully(input, 12)

            // read various sizes/measurements
            val width = StreamReaders.readByte(input)
            val height = StreamReaders.readByte(input)
            val numberOfClues = StreamReaders.readShortLe(input)
            StreamReaders.skipFully(input, 2)
            // This short is what the finished PuzFile exposes as type.
            val scrambled = StreamReaders.readShortLe(input)

            // now for the layout
            val layout = Array(height.toInt()) { CharArray(width.toInt()) }
            // Fills each row with width characters. The inner loop repeats because read may return
            // fewer characters than asked, and a negative result means the stream ended mid-row.
            for (line in layout.indices) {
                var read = 0
                while (read < width) {
                    val bars = input.read(layout[line], read, width.toInt() - read)
                    if (bars < 0) {
                        throw PuzFormatException("Line $line incomplete (read $read; expected $width)")
                    }
                    read += bars
                }
            }

            // skip a second width x height grid
            StreamReaders.skipFully(input, (width.toInt() * height.toInt()).toLong())

            // now for some general info
            val title = StreamReaders.readNullTerminatedString(input)
            val author = StreamReaders.readNullTerminatedString(input)
            val copyright = StreamReaders.readNullTerminatedString(input)

            // now for the clues
            val clueCount = (0 until numberOfClues)
                .map { StreamReaders.readNullTerminatedString(input) }

            // clueCount is the list of numberOfClues clue strings, in file order.
            return PuzFile(
                title = title,
                author = author,
                copyright = copyright,
                type = scrambled,
                width = width.toInt(),
                height = height.toInt(),
                clues = clueCount,
                layout = layout
            )
        }
    }

    companion object {
        const val MAGIC_STRING = "ACROSS&DOWN\u0000"
        const val EMPTY = '.'

        const val DEFAULT_ENCODING = "ISO-8859-1"

        fun from(stream: InputStream): PuzFile {
            return Parser(stream).parse()
        }
    }
}
