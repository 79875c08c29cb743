/*
 * Fans stream events out to an array of tracers, calling each tracer in array order for every
 * event. create builds the fan-out and calls n on every tracer with the given info and headers
 * before returning it. streamClosed is guarded by an atomic flag, so at most one call forwards a
 * status, even across threads.
 */
package unnamed;

import io.grpc.Metadata;
import io.grpc.a_2;
import io.grpc.f;
import io.grpc.w;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TracerFanout {

   /**
    * Shared instance with no tracers, so every event method loops zero times.
    */
   public static final TracerFanout EMPTY = new TracerFanout(new StreamTracer[0]);

   private final StreamTracer[] tracers;
   /**
    * Starts false and is set once by streamClosed; nothing resets it.
    */
   private final AtomicBoolean notified = new AtomicBoolean(false);

   TracerFanout(StreamTracer[] tracers) {
      this.tracers = tracers;
   }

   public static TracerFanout create(
         f[] tracers,
         a_2 info,
         Metadata headers
   ) {
      TracerFanout tf = new TracerFanout(tracers);
      // Each tracer gets n with the same info and headers, in array order, before the fan-out is
      // returned.
      for (f t : tracers) {
         t.n(info, headers);
      }

      return tf;
   }

   public void streamStarted() {
      // Each element is cast to f before k is called, so an element that is not an f throws
      // ClassCastException there, after earlier tracers have already been called.
      for (StreamTracer t : tracers) {
         ((f) t).k();
      }
   }

   public void inboundHeaders(Metadata hdrs) {
      for (StreamTracer t : tracers) {
         ((f) t).l(hdrs);
      }
   }

   public void streamEnded() {
      for (StreamTracer t : tracers) {
         ((f) t).m();
      }
   }

   public void outboundMessage(int seqno) {
      for (StreamTracer t : tracers) {
         t.outboundMessage(seqno);
      }
   }

   public void outboundMessageSent(int seqno,
                                   long optionalWireSize,
                                   long optionalUncompressedSize) {
      for (StreamTracer t : tracers) {
         t.outboundMessageSent(seqno, optionalWireSize, optionalUncompressedSize);
      }
   }

   public void outboundWireSize(long bytes) {
      for (StreamTracer t : tracers) {
         t.outboundWireSize(bytes);
      }
   }

   public void outboundUncompressedSize(long bytes) {
      for (StreamTracer t : tracers) {
         t.outboundUncompressedSize(bytes);
      }
   }

   public void inboundMessage(int seqno) {
      for (StreamTracer t : tracers) {
         t.inboundMessage(seqno);
      }
   }

   public void inboundMessageReceived(int seqno,
                                      long optionalWireSize,
                                      long optionalUncompressedSize) {
      for (StreamTracer t : tracers) {
         t.inboundMessageReceived(seqno, optionalWireSize, optionalUncompressedSize);
      }
   }

   public void inboundWireSize(long bytes) {
      for (StreamTracer t : tracers) {
         t.inboundWireSize(bytes);
      }
   }

   public void inboundUncompressedSize(long bytes) {
      for (StreamTracer t : tracers) {
         t.inboundUncompressedSize(bytes);
      }
   }

   /*
    * Only the first call reaches the tracers.
    */
   public void streamClosed(w status) {
      // compareAndSet succeeds for exactly one caller even under concurrent calls, so each tracer
      // sees at most one status per fan-out. On EMPTY the flag still flips, but no tracer is
      // called.
      if (notified.compareAndSet(false, true)) {
         for (StreamTracer t : tracers) {
            t.streamClosed(status);
         }
      }
   }
}
