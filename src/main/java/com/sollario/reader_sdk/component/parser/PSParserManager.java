/*
 * Parser manager that hands out a new content parser on each request and runs parsers by calling
 * them directly. The factory methods pass the caller's Bundle to each parser's constructor, except
 * the media-objects parser, which is built without it. The template edition parser is the only
 * stored state: it is kept by setTemplateEditionParser and returned as is, and stays null until
 * set. The listener arguments of the parse methods are accepted but not read.
 */
package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.parser.content.PXML_Parser;
import com.sollario.reader_sdk.component.parser.content.PopupParser;
import com.sollario.reader_sdk.component.parser.content.PopupsParser;
import com.sollario.reader_sdk.component.parser.content.ReaderPageOverlayParser;
import com.sollario.reader_sdk.component.parser.content.ReaderPublicationParser;

import java.util.List;

public class PSParserManager extends BaseManager implements IParserManager {

    private static final String TAG = "PS_" + PSParserManager.class.getSimpleName();

    private BasicParser<TemplateEdition> mTemplateEditionParser;

    public PSParserManager(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public IParser<List<MediaObject>> getMediaObjectsParser(Bundle extras) {
        return new ReaderPageOverlayParser();
    }

    @Override
    public IParser<List<MediaObject>> getPXMLParser(Bundle extras) {
        return new PXML_Parser(extras);
    }

    @Override
    public IParser<PopupPage> getPopupParser(Bundle extras) {
        return new PopupParser(extras);
    }

    @Override
    public IParser<List<PopupPage>> getPopupsParser(Bundle extras) {
        return new PopupsParser(extras);
    }

    @Override
    public IParser<ReaderPublication> getReaderPublicationParser(Bundle extras) {
        return new ReaderPublicationParser(extras);
    }

    @Override
    public BasicParser<TemplateEdition> getTemplateEditionParser() {
        return mTemplateEditionParser;
    }

    @Override
    public void setTemplateEditionParser(BasicParser<TemplateEdition> templateEditionParser) {
        mTemplateEditionParser = templateEditionParser;
    }

    /**
     * Runs the parser's one-argument parse at once and returns its value. Parsers built on
     * BasicParser report their own errors instead of throwing.
     */
    @Override
    public <T> T parse(
        IParser<T> parser,
        Object obj,
        IParserListener listener
    ) {
        return parser.parse(obj);
    }

    /**
     * Passes the item position on to parse(obj, pos). For a parser that overrides only
     * parse(Object), this reaches the inherited BasicParser version.
     */
    @Override
    public <T> T parse(
        IParser<T> parser,
        Object jsonObj,
        int pos,
        IParserListener listener
    ) {
        return parser.parse(jsonObj, pos);
    }

    @Override
    public ReaderPublication parseReaderPublication(
        Object jsonObj,
        Bundle extras,
        IParserListener listener
    ) {
        // A fresh parser is made on each call, so no parser state carries over between
        // publications. Anything thrown is reported and null is returned.
        try {
            IParser<ReaderPublication> parser = getReaderPublicationParser(extras);
            return parse(parser, jsonObj, null);
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            return null;
        }
    }
}
