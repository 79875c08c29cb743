/*
 * Routes the SDK's internal log records into the session store of one SDK instance, and filters
 * them by that instance's log configuration.
 */
package unnamed;

import android.content.Context;

import com.moengage.core.internal.logger.LogAdapter;

import java.util.List;

public final class SdkLogAdapter implements LogAdapter {
   private final Context context;
   private final SdkInstanceModel sdkInstance;

   public SdkLogAdapter(Context context, SdkInstanceModel sdkInstance) {
      super();
      Intrinsics.h(context, "context");
      Intrinsics.h(sdkInstance, "sdkInstance");
      this.context = context;
      this.sdkInstance = sdkInstance;
   }

   @Override
   public void log(int logLevel, String tag, String subTag, String message, List logData, Throwable throwable) {
      Intrinsics.h(tag, "tag");
      Intrinsics.h(subTag, "subTag");
      Intrinsics.h(message, "message");
      Intrinsics.h(logData, "logData");
      // tag and subTag are not forwarded; only the level, message, logData and throwable reach the
      // store. The store is fetched from the registry on every call.
      SdkComponentRegistry.INSTANCE.getSessionStore(this.context, this.sdkInstance).log(logLevel, message, logData, throwable);
   }

   @Override
   public boolean isLoggable(int logLevel) {
      // The decision rests entirely on LogLevelFilter applied to the instance's log config.
      return LogLevelFilter.allows(this.sdkInstance.config().logConfig(), logLevel);
   }
}
