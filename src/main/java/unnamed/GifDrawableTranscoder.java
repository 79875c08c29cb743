/*
 * Turns a decoded GIF resource back into its raw data by taking the drawable's byte buffer and
 * wrapping it as a byte-array resource. The options are ignored.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifDrawableTranscoder implements ResourceTranscoder {
  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    // The cast assumes the resource holds a GifDrawable. Any other type throws ClassCastException.
    ByteBuffer data = ((GifDrawable) toTranscode.get()).getBuffer();
    return new BytesResource(ByteBufferUtil.toBytes(data));
  }
}
