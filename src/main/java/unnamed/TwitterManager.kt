package unnamed

import javax.inject.Inject

/**
 * Tweets in article embeds: an empty page that loads the X (Twitter) widgets script, and the script
 * that renders one tweet into it and then calls back into the app.
 */
class TwitterManager @Inject constructor() {

    fun getHtml(): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<script src=\"https://platform.twitter.com/widgets.js\"></script></head>" +
            "<body style=\"margin:0\"><div id=\"tweet\"></div></body></html>"

    /**
     * Renders the tweet of [url] and calls [callbackName].[callbackMethod]() once it is shown;
     * null when the link names no tweet.
     */
    fun getScript(url: String, callbackName: String, callbackMethod: String): String? {
        val tweetId = TWEET_ID.find(url)?.groupValues?.get(1) ?: return null
        return "twttr.widgets.createTweet('$tweetId', document.getElementById('tweet'), {align: 'center'})" +
            ".then(function () { $callbackName.$callbackMethod(); });"
    }

    private companion object {
        val TWEET_ID = Regex("/status(?:es)?/(\\d+)")
    }
}
