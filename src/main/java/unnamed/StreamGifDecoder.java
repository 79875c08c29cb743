/*
 * Decodes GIF images from an InputStream by reading the whole stream into memory and passing the
 * bytes, wrapped as a ByteBuffer, to a buffer-based decoder. handles accepts a stream only when
 * animation is not disabled in the options and the header check over the parser list reports GIF.
 * decode then reads the stream and delegates to that decoder.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder {
   private final List decoders;
   private final ResourceDecoder bufferDecoder;
   private final ArrayPool byteArrayPool;

   public StreamGifDecoder(List decoders, ResourceDecoder bufferDecoder, ArrayPool byteArrayPool) {
      this.decoders = decoders;
      this.bufferDecoder = bufferDecoder;
      this.byteArrayPool = byteArrayPool;
   }

   /**
    * Copies the stream in chunks of up to 16384 bytes until read returns -1; for example, 40,000
    * bytes may arrive as 16384, 16384 and 7232. An IOException is logged at warn level (5) when
    * that level is enabled, and it yields null rather than partial data.
    */
   private static byte[] streamToBytes(InputStream source) {
      ByteArrayOutputStream output = new ByteArrayOutputStream(16384);

      try {
         byte[] buffer = new byte[16384];

         while(true) {
            int read = source.read(buffer);
            if (read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }

         output.flush();
      } catch (IOException e) {
         if (Log.isLoggable("StreamGifDecoder", 5)) {
            Log.w("StreamGifDecoder", "Error reading data from stream", e);
         }

         return null;
      }

      return output.toByteArray();
   }

   @Override
   public Resource decode(Object source, int width, int height, Options options) throws IOException {
      return this.decodeStream((InputStream)source, width, height, options);
   }

   @Override
   public boolean handles(Object source, Options options) throws IOException {
      return this.isGifStream((InputStream)source, options);
   }

   public Resource decodeStream(InputStream source, int width, int height, Options options) throws IOException {
      byte[] data = streamToBytes(source);
      // A failed read gives null here, and decoding returns null without ever calling
      // bufferDecoder.
      if (data == null) {
         return null;
      }

      ByteBuffer buffer = ByteBuffer.wrap(data);
      return this.bufferDecoder.decode(buffer, width, height, options);
   }

   public boolean isGifStream(InputStream source, Options options) throws IOException {
      // The disable-animation flag is checked first, so the stream header is never read when
      // animation is off.
      return !(Boolean)options.get(GifOptions.DISABLE_ANIMATION) && ImageHeaderParserUtils.f(this.decoders, source, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF;
   }
}
