/*
 * Builds the attributes of the current session from three sources. The visit type comes from
 * whether the user-state checker reports a new user. The primary and secondary attributes come
 * from the default payload config. The source value comes from the session data that the core
 * registry holds for this factory's SDK instance.
 */
package unnamed;

import android.content.Context;

public final class SessionInfoFactory {

  private final SdkInstance sdkInstance;

  public SessionInfoFactory(SdkInstance sdkInstance) {
    Intrinsics.h(sdkInstance, "sdkInstance");
    this.sdkInstance = sdkInstance;
  }

  public final InSessionAttributes createSessionInfo(Context context) {
    Intrinsics.h(context, "context");
    Object companion = InSessionAttributes.Companion;
    VisitType userType = getUserType(context);
    String primaryAttribute = DefaultPayloadConfig.getPrimaryAttribute();
    String secondaryAttribute = DefaultPayloadConfig.getSecondaryAttribute();
    SessionData sessionData = SdkComponentRegistry.INSTANCE
      .getCore(
        context,
        this.sdkInstance
      ).getSessionData();
    SessionSource source;
    String sourceValue;
    // The source value is null when there is no session data or the session has no source.
    if (sessionData != null && (source = sessionData.getSource()) != null) {
      sourceValue = source.getValue();
    } else {
      sourceValue = null;
    }
    return
      new InSessionAttributes(
        userType,
        primaryAttribute,
        secondaryAttribute,
        sourceValue
      );
  }

  /**
   * Returns VisitType.NEW when the checker reports a new user for this context, and RETURNING
   * otherwise.
   */
  public final VisitType getUserType(Context context) {
    Intrinsics.h(context, "context");
    return
      UserStateManager.INSTANCE.getUserStateChecker().isNewUser(context)
        ? VisitType.NEW
        : VisitType.RETURNING;
  }
}
