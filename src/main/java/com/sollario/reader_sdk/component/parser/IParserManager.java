/*
 * Hands out parsers for media objects, PXML media, popups and reader publications, each set up
 * with a Bundle of extras, and exposes the template edition parser through a getter and a setter.
 * Its parse methods run a given parser on an object, optionally at a position, with a listener;
 * the config parsers call them with a null listener.
 */
package com.sollario.reader_sdk.component.parser;

import android.os.Bundle;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import java.util.List;

public interface IParserManager {
    IParser<List<MediaObject>> getMediaObjectsParser(Bundle extras);
    IParser<List<MediaObject>> getPXMLParser(Bundle extras);
    IParser<PopupPage> getPopupParser(Bundle extras);
    IParser<List<PopupPage>> getPopupsParser(Bundle extras);
    IParser<ReaderPublication> getReaderPublicationParser(Bundle extras);
    BasicParser<TemplateEdition> getTemplateEditionParser();
    void setTemplateEditionParser(BasicParser<TemplateEdition> templateEditionParser);
    <T> T parse( IParser<T> parser, Object obj, IParserListener listener );
    <T> T parse( IParser<T> parser, Object jsonObj, int pos, IParserListener listener );
    ReaderPublication parseReaderPublication( Object jsonObj, Bundle extras, IParserListener listener );
}
