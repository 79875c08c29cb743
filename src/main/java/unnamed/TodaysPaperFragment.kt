/*
 * Lists the issues stored under the app's files directory and opens a tapped one in the reader.
 * Each resume rescans the storage, rebuilds the adapter and reports a newsstand view. Events go to
 * the tracker given to newInstance, or else to the activity when it implements AnalyticsTracker.
 * With neither, no views are reported and a tap opens nothing.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.activity.SmediaReaderActivity
import java.io.File
import java.util.Date

/**
 * The newsstand: the issues kept on this device (files/<publication>/<issue>/<issue>.pdf), newest first. A
 * tap opens the issue in the reader, whose page, link and share events go to the host's tracker.
 */
class TodaysPaperFragment : Fragment() {
    /**
     * This is set only by newInstance, so a fragment built by its plain constructor falls back to
     * the activity.
     */
    private var tracker: AnalyticsTracker? = null
    private var issues: List<Issue> = emptyList()
    private lateinit var list: ListView

    private data class Issue(val publication: String, val key: String) {
        override fun toString() = "$publication  $key"
    }

    private val host: AnalyticsTracker?
        get() = tracker ?: activity as? AnalyticsTracker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_todays_paper, container, false)
        list = root.findViewById(R.id.issue_list)
        list.emptyView = root.findViewById<TextView>(R.id.issue_list_empty)
        // The position indexes issues, which matches the adapter only because refresh sets both
        // from the same list.
        list.setOnItemClickListener { _, _, position, _ -> openIssue(issues[position]) }
        return root
    }

    override fun onResume() {
        super.onResume()
        refresh()
        host?.onViewStart(Screen.NEWSSTAND, "")
        host?.onViewed(Screen.NEWSSTAND, null, Date(), System.currentTimeMillis())
    }

    private fun refresh() {
        val base = requireContext().filesDir
        // Each directory under filesDir is a publication, and a child X counts as an issue only if
        // X/X.pdf is a file. For example, files/herald/ed1/ed1.pdf gives Issue("herald", "ed1"),
        // while files/herald/ed2 without ed2.pdf is skipped. Issues are sorted newest first by the
        // issue folder's modification time, and a null listing counts as empty.
        issues = base.listFiles().orEmpty().filter { it.isDirectory }.flatMap { publication ->
            publication.listFiles().orEmpty()
                .filter { File(it, "${it.name}.pdf").isFile }
                .map { it to Issue(publication.name, it.name) }
        }.sortedByDescending { it.first.lastModified() }.map { it.second }
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, issues)
    }

    private fun openIssue(issue: Issue) {
        val tracker = host ?: return
        tracker.onSessionStart()
        // The ReaderHost is handed to the reader before the reader starts, so its page reads reach
        // this tracker.
        SmediaReaderActivity.getInstance(ReaderHost(tracker))
        tracker.onViewed(Screen.READER, issue.key, Date(), System.currentTimeMillis())
        startActivity(
            Intent(requireContext(), SmediaReaderActivity::class.java)
                .putExtra("file_key", issue.key)
                .putExtra("newsfeed_id", issue.key)
                .putExtra("date_info", "${issue.key}.pdf")
                .putExtra("publication", issue.publication)
                .putExtra("folder_name", issue.publication)
                .putExtra("article_box_enabled", true)
                .putExtra("page_num", 1)
        )
    }

    /** Hands the reader's events to the host's tracker. */
    private class ReaderHost(private val tracker: AnalyticsTracker) : ReaderCallback, AnalyticsTracker by tracker {
        /**
         * Page reads that carry no newsfeed id are dropped, and all other tracker calls pass
         * straight to the delegated tracker.
         */
        override fun onPageRead(newsfeedId: String?, page: Int) {
            if (newsfeedId != null) tracker.onPageView(newsfeedId, page)
        }

        override fun refresh() {}

        override fun trackShare() {}
    }

    companion object {
        fun newInstance(tracker: AnalyticsTracker) = TodaysPaperFragment().apply { this.tracker = tracker }
    }
}
