package com.sollario.reader_sdk.component.object.packet;

import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.IContent;

/**
 * One archive row's edition download: the edition, the row's position and view holder, and the
 * progress listener the download reports to (the archive adapters key their packets by it).
 */
public class ArchiveDownloadPacket extends AbstractDownloadPacket<IContent, IContentManager.IContentProgressListener<IContent>> {
}
