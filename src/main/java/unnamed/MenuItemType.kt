package unnamed

/** The premium entries of the browse screen's menu. */
enum class MenuItemType {
    PUZZLES,
    TARGET_TIME,
    MINI_CROSSWORD,
    SOLLARIO,
    SOLLARIO_DISABLED
}
