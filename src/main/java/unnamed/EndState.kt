package unnamed

import com.calbevel.ink.metro.puzzles.common.model.EndGameResult

/**
 * How a game ended: whether it was a restored game, and its result.
 */
typealias EndState = Pair<Boolean, EndGameResult>
