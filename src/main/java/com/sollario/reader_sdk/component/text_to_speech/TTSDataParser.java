package com.sollario.reader_sdk.component.text_to_speech;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.sollario.downloads.cache.BufferedDiskBasedCache;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;

import org.jsoup.select.Elements;
import org.jsoup.Jsoup;

public class TTSDataParser {

    private static final String TAG = TTSDataParser.class.getSimpleName();

    /**
     * Helper function that parses an HTML page and returns all the text from the page
     * removing the javascript, HTML tags and issues
     *
     * @param htmlData is raw html of the page
     * @return is all readable body text with line breaks
     */
    public static List<String> parseBodyContent(String htmlData) {
        String bodyContent;
        List<String> paragraphList;
        try {
            String argData = htmlData.substring(htmlData.indexOf("<body"));
            // Newlines in the source are removed before Html.fromHtml. The only line breaks in the
            // result come from block tags, so each rendered block becomes one paragraph.
            argData = argData.replace("\n", "");
            String argContent = argData.substring(argData.indexOf(">") + 1);
            argContent = argContent.substring(0, argContent.indexOf("</body>"));


            // Scripts and images are cut out before rendering so their code and alt content are
            // not read aloud.
            argContent = removeScripts(argContent);
            argContent = removeImages(argContent);

            Spanned spannedMessage = Html.fromHtml(argContent);
            // The Spanned is copied to a plain String, dropping all styling spans.
            char[] charArray = new char[spannedMessage.length()];
            TextUtils.getChars(spannedMessage, 0, spannedMessage.length(), charArray, 0);
            bodyContent = new String(charArray);
            // To remove all triple-brace tags
            bodyContent = bodyContent.replaceAll("\\{\\{\\{.*?\\}\\}\\}", ""); // exmp:- {{{cite(728)}}}

            // remove HTML tags
            bodyContent = bodyContent.replace("<[^>]*>", " ").
                    replace("&nbsp;", " ").replace("\u00a0", " ").replace("&amp;", "&")
                    .replace("<", "").replace(">", "").
                    replace("\\s\\s+", "");
            // Split on the line breaks Html.fromHtml produced, one entry per rendered block.
            paragraphList = new ArrayList<>(Arrays.asList(bodyContent.split("\n"))); // create List Array
            List<String> removeNewLineAndSpaces = new ArrayList<>();
            Pattern blankLinePattern = Pattern.compile("^\\s*$");
            for (String archivePageSectionContentItem : paragraphList) { //loop through paragraph data
                // Lines that are empty or whitespace-only are dropped. Kept lines are not trimmed.
                if (!blankLinePattern.matcher(archivePageSectionContentItem.trim()).matches()) {
                    removeNewLineAndSpaces.add(archivePageSectionContentItem); // only adds items with something in them
                }
            }
            return removeNewLineAndSpaces;
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        // Null signals a parse failure. An empty list means the body had no readable text.
        return null;
    }

    /**
     * Helper function that parses the HTML body of a {@link PopupContentObject}
     * and returns all the text from the page removing the javascript, HTML tags and issues
     *
     * @param htmlPopupContentObject is raw html of the page
     * @return is all readable body text with line breaks
     */
    public static List<String> parseBodyContentAsText(String htmlPopupContentObject) {
        String bodyContent;
        List<String> parsedParas;
        try {
            Document parsedHtml = Jsoup.parse(htmlPopupContentObject);

            final PSConfig psConfig = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
            String htmlDataParserSelectors = ".textContainer";
            if (psConfig != null && psConfig.getArticles() != null && psConfig.getArticles().getSettings() != null) {
                // The config value replaces the default even when it is null or empty.
                htmlDataParserSelectors = psConfig.getArticles().getSettings().htmlDataParserSelectors;
            }

            Elements imageControl = parsedHtml.select(".imageControls");
            // Image controls are removed from the document before selection so their text is not
            // included.
            imageControl.remove();

            Elements elements = parsedHtml.select(htmlDataParserSelectors);
            if (elements != null && !elements.html().isEmpty()) {
                String content = elements.html();
                content = removeScripts(content);
                content = removeImages(content);

                Spanned spannedMessage = Html.fromHtml(content);
                char[] charArray = new char[spannedMessage.length()];
                TextUtils.getChars(spannedMessage, 0, spannedMessage.length(), charArray, 0);
                bodyContent = new String(charArray);

                // To remove all triple-brace tags
                bodyContent = bodyContent.replaceAll("\\{\\{\\{.*?\\}\\}\\}", ""); // example:- {{{cite(728)}}}
                // Greedy match: on a single line, everything from the first "{" to the last "}" is
                // removed, including any text between separate brace groups.
                bodyContent = bodyContent.replaceAll("\\{.*\\}", ""); //exclude all other {...} tags
                // remove HTML tags
                bodyContent = bodyContent.replace("<[^>]*>", " ").
                        replace("&nbsp;", " ").replace("&amp;", "&")
                        .replace("<", "").replace(">", "").
                        replace("\\s\\s+", "");

                // Trimming removes leading and trailing blank lines, so the split does not start
                // or end with empty entries.
                if(!TextUtils.isEmpty(bodyContent))
                    bodyContent = bodyContent.trim();

                parsedParas = new ArrayList<>(Arrays.asList(bodyContent.split("\n")));
                if (parsedParas.size() > 0) {
                    // Only exact "" and " " entries are removed. Lines with other whitespace
                    // survive, unlike in parseBodyContent.
                    parsedParas.removeAll(Arrays.asList("", null));
                    parsedParas.removeAll(Arrays.asList(" ", null));
                }
                return parsedParas;
            } else {
                // No selected content, so the full document's HTML goes through the raw body
                // parser.
                return parseBodyContent(parsedHtml.body().outerHtml());
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * The id comes from the share link's cache filename, so the same article always maps to the
     * same TTSData, as equals uses guid. The item starts at paragraph 0.
     */
    public static TTSData parseTTSContent(PopupContentObject mContent) {
        try {
            List<String> paras = parseBodyContentAsText(mContent.getBody());
            // A null from the parser gives a null result. An empty list still produces a TTSData
            // with zero duration.
            if (paras != null) {
                return new TTSData(BufferedDiskBasedCache.getFilenameForKey(mContent.getShareLink()), paras, mContent.getHeadline(), mContent.getImageUrl(), 0);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * Helper function that removes all <script></script> blocks from the html
     *
     * @param body contains the html
     * @return the html that is cleaned of all javascripts
     */
    public static String removeScripts(String body) {
        // Removes from each "<script" through the matching "</script>". On any exception the
        // unmodified input is returned.
        try {
            int orginalLength = body.length();
            String subString = "";
            String regex = body;
            int startIndex = regex.indexOf("<script");
            while (startIndex != -1) {
                subString = regex.substring(startIndex);
                int closingTagIndex = subString.indexOf("</script>");
                subString = subString.substring(closingTagIndex);
                int endTagIndex = subString.indexOf(">");
                if (endTagIndex != -1) {
                    // This converts the index inside subString back to an absolute index in regex,
                    // just past the closing ">".
                    endTagIndex += startIndex + closingTagIndex + 1;
                    // The bound is checked against the original length. Because regex only
                    // shrinks, this is generous rather than exact.
                    if (endTagIndex <= orginalLength) {
                        regex = regex.substring(0, startIndex) + regex.substring(endTagIndex);
                    } else {
                        regex = regex.substring(0, startIndex);
                    }
                    startIndex = regex.indexOf("<script");
                }

            }

            return regex;
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return body;
    }

    /**
     * Helper function to get the image TAG and remove them from the proper the html text
     *
     * @param body contains the html
     * @return the html that is cleaned of all images
     */
    public static String removeImages(String body) {
        // Removes each "<img" tag up to its first ">". On failure the unmodified input is
        // returned.
        try {
            int orginalLength = body.length();
            String subString = "";
            String regex = body;
            int startIndex = regex.indexOf("<img");
            while (startIndex != -1) {
                subString = regex.substring(startIndex);
                int endTagIndex = subString.indexOf(">");

                if (endTagIndex != -1) {
                    // This converts the offset back to an absolute position just past the ">" that
                    // ends the tag.
                    endTagIndex += startIndex + 1;
                    if (endTagIndex <= orginalLength) {
                        regex = regex.substring(0, startIndex) + regex.substring(endTagIndex);
                    } else {
                        regex = regex.substring(0, startIndex);
                    }
                    startIndex = regex.indexOf("<img");
                } else {
                    // unclosed image tag, nothing more can be removed
                    break;
                }

            }
            return regex;
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return body;
    }

}
