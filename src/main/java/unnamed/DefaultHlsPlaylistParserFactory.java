/*
 * Adapts media3's HLS playlist parsing to the HlsPlaylistParserFactory interface: both methods
 * build a new HlsPlaylistParser on each call, and the factory keeps no state.
 */
package unnamed;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

/**
 * The default {@link HlsPlaylistParserFactory}.
 *
 * <p>The factory creates {@link HlsPlaylistParser} instances.
 */
public final class DefaultHlsPlaylistParserFactory implements HlsPlaylistParserFactory {

  /**
   * Hands both playlists unchanged to the parser constructor, for parsing that needs the
   * multivariant playlist and the earlier media playlist.
   */
  @Override
  public ParsingLoadable.Parser createPlaylistParser(HlsMultivariantPlaylist multivariantPlaylist,
                                                     HlsMediaPlaylist previousMediaPlaylist) {
    return new HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist);
  }

  /**
   * Builds a parser with no earlier playlists.
   */
  @Override
  public ParsingLoadable.Parser createPlaylistParser() {
    return new HlsPlaylistParser();
  }
}
