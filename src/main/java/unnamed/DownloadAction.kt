package unnamed

/** The steps of an issue download that the newsstand reports. */
enum class DownloadAction {
    START,
    COMPLETE,
    CANCEL,
}
