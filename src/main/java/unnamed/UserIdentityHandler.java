/*
 * Keeps the user's identifier map, which is held by a push pipeline obtained from
 * SdkComponentRegistry, in step with identify calls, aliases, tracked attributes and remote-config
 * changes. identify and trackUserAttribute filter their input and route it into updateIdentifiers.
 * updateIdentifiers drops blank entries and compares them with the stored map. On a change it
 * flushes through TrackingCoordinator, hands the previous map to replaceIdentifiers, saves the
 * merged map, sets the uid, runs the caller's action and notifies the coordinator. trackAlias and
 * onRemoteConfigUpdate rewrite only the "uid" entry, and every method that writes to the pipeline
 * catches any Throwable and just logs it.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class UserIdentityHandler {

    private final SdkInstance sdkInstance;
    /**
     * Prefix put in front of every log message from this class.
     */
    private final String tag;

    public UserIdentityHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        this.tag = "Core_UserIdentityHandler";
    }

    /**
     * Serializes the incoming identifiers to a JSON string with a string-to-string linked-map
     * serializer and wraps it as one LogData entry keyed "identifiers", for structured logging in
     * identify.
     */
    private static List<LogData> identifiersLogData(Map<String, String> identifiers) {
        JsonCodec.Default json = JsonCodec.DEFAULT;
        json.getSerializersModule();
        TextSerializer stringSerializer = TextSerializer.INSTANCE;
        String encoded = json.encodeToString(new LinkedMapSerializer(stringSerializer, stringSerializer), identifiers);
        return CollectionsKt.listOf(new LogData("identifiers", encoded));
    }

    /**
     * Same encoding as identifiersLogData, but the serializer is made nullable because the
     * pipeline may return null when no identifiers have been stored.
     */
    private static List<LogData> storedIdentifiersLogData(Map<String, String> storedIdentifiers) {
        JsonCodec.Default json = JsonCodec.DEFAULT;
        json.getSerializersModule();
        TextSerializer stringSerializer = TextSerializer.INSTANCE;
        String encoded = json.encodeToString(
                SerializerExtensions.nullable(new LinkedMapSerializer(stringSerializer, stringSerializer)),
                storedIdentifiers
        );
        return CollectionsKt.listOf(new LogData("storedIdentifiers", encoded));
    }

    /**
     * Encodes the merged map produced by updateIdentifiers under the key "updatedIdentifiers".
     */
    private static List<LogData> updatedIdentifiersLogData(Map<String, String> updatedIdentifiers) {
        JsonCodec.Default json = JsonCodec.DEFAULT;
        json.getSerializersModule();
        TextSerializer stringSerializer = TextSerializer.INSTANCE;
        String encoded = json.encodeToString(new LinkedMapSerializer(stringSerializer, stringSerializer), updatedIdentifiers);
        return CollectionsKt.listOf(new LogData("updatedIdentifiers", encoded));
    }

    /**
     * Sets the current user using the set of identifiers passed in.
     */
    public final void identify(Context context, Map<String, String> identity) {
        Logger.log$default(sdkInstance.logger, 4, null,
                () -> identifiersLogData(identity),
                () -> tag + " identifyUser() : Identifying user with identifiers: ", 2, null);
        // With tracking disabled nothing is read or written, and no caller action exists to run.
        if (!SessionUtils.isTrackingEnabled(context, sdkInstance)) {
            Logger.log$default(sdkInstance.logger, 0, null, null,
                    () -> tag + " identifyUser(): Data tracking is disabled, Cannot set user identity", 7, null);
            return;
        }

        // With a configured unique id only the uid identifier is tracked.
        if (!StringsKt.isBlank(sdkInstance.getSettings().getIdentifiers().getUniqueId())) {
            Logger.log$default(sdkInstance.logger, 0, null, null,
                    () -> tag + " updateIdentifier(): filtering identifiers due to project configuration", 7, null);
            // For example, {"uid":"u1","email":"e"} is reduced to {"uid":"u1"}. Without a "uid"
            // key nothing is updated at all.
            String uniqueId = identity.get("uid");
            if (uniqueId != null) {
                Logger.log$default(sdkInstance.logger, 0, null, null,
                        () -> tag + " updateIdentifier(): tracking uid", 7, null);
                // Mask 4 makes updateIdentifiers$default substitute a no-op for the null
                // trackAttribute.
                updateIdentifiers$default(this, context, MapsKt.mapOf(Pairs.to("uid", uniqueId)), null, 4, null);
            }
            return;
        }

        // All identifiers are passed through unfiltered; blank keys and values are removed later
        // in updateIdentifiers.
        updateIdentifiers$default(this, context, identity, null, 4, null);
    }

    /**
     * Checks if the given attribute is an identifier.
     *
     * @param attribute The user attribute to check.
     * @return true if the attribute is an identifier, false otherwise.
     */
    public final boolean isIdentifierAttribute(UserAttribute attribute) {
        // Non-string attributes return false without consulting the remote config.
        if (SessionUtils.typeOf(attribute.type()) != DataType.STRING) {
            return false;
        }
        String mappedName = (String) AttributeMapping.getMappings().get(attribute.name());
        // A mapped name replaces the raw attribute name, and the raw name is used when the mapping
        // has no entry, so the config check below sees the resolved name.
        String identifierName = mappedName == null ? attribute.name() : mappedName;

        // The remote-config identifier list alone decides the result.
        return sdkInstance.getConfig().getRemoteConfig().getIdentifiers().contains(identifierName);
    }

    /**
     * Tracks an alias for the user.
     * This method takes the current UID and an alias as parameters.
     *
     * @param context The context.
     * @param currentUid The current Unique ID.
     * @param alias The alias to track.
     */
    public final void trackAlias(Context context, String currentUid, String alias) {
        // Any failure is logged in the catch, and writes already made to the pipeline stay in
        // place.
        try {
            Logger.log$default(sdkInstance.logger, 0, null, null,
                    () -> tag + " onAliasTracked() : Current UID: " + currentUid + ", Alias: " + alias, 7, null);
            PushPipeline pipeline = SdkComponentRegistry.INSTANCE.getPushPipeline(context, sdkInstance);
            TrackingCoordinator coordinator = TrackingCoordinator.INSTANCE;
            // The flush runs before any identifier is written, the same order updateIdentifiers
            // uses.
            coordinator.flush(context, sdkInstance);
            Map<String, String> existingIdentifiers = pipeline.getIdentifiers();
            if (existingIdentifiers == null) {
                // A null stored map is treated as empty, so the saved map may contain only "uid".
                existingIdentifiers = MapsKt.emptyMap();
            }
            Map<String, String> updatedBuilder = MapsKt.createMapBuilder();
            updatedBuilder.putAll(existingIdentifiers);
            updatedBuilder.put("uid", alias);
            // For example, stored {"uid":"a","email":"e"} with alias "b" gives
            // {"uid":"b","email":"e"}; other keys are kept unchanged.
            Map<String, String> updatedIdentifiers = MapsKt.build(updatedBuilder);
            Logger.log$default(sdkInstance.logger, 0, null, null,
                    () -> tag + " onAliasTracked() : Updated Identifiers: " + updatedIdentifiers, 7, null);
            pipeline.saveIdentifiers(updatedIdentifiers);

            Map<String, String> oldBuilder = MapsKt.createMapBuilder();
            oldBuilder.putAll(existingIdentifiers);
            oldBuilder.put("uid", currentUid);
            // The previous identity uses the caller's currentUid rather than the stored "uid"
            // value. With currentUid "a" it is {"uid":"a","email":"e"}.
            Map<String, String> oldIdentifiers = MapsKt.build(oldBuilder);
            Logger.log$default(sdkInstance.logger, 0, null, null,
                    () -> tag + " onAliasTracked() : Previous Identifiers: " + oldIdentifiers, 7, null);
            // The save of the new map comes before the previous map is handed to
            // replaceIdentifiers.
            pipeline.replaceIdentifiers(oldIdentifiers);

            // The standalone uid is set as well as the "uid" entry of the identifier map.
            pipeline.setUid(alias);
            // Notify SDK that identity has been updated.
            coordinator.notifyUpdate(context, sdkInstance, TriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE, true);
        } catch (Throwable throwable) {
            Logger.log$default(sdkInstance.logger, 1, throwable, null,
                    () -> tag + " onAliasTracked() : ", 4, null);
        }
    }

    /**
     * Copies the stored uid into the stored identifiers when uid is a configured
     * identifier but is missing from them.
     */
    public final void onRemoteConfigUpdate(Context context) {
        try {
            Logger.log$default(sdkInstance.logger, 0, null, null,
                    () -> tag + " onRemoteConfigUpdate() : ", 7, null);
            // An empty configured identifier list ends the method before the pipeline is fetched.
            if (sdkInstance.getConfig().getRemoteConfig().getIdentifiers().isEmpty()) {
                Logger.log$default(sdkInstance.logger, 0, null, null,
                        () -> tag + " onRemoteConfigUpdate() : No identifiers to update.", 7, null);
                return;
            }

            // ignore if uid is not an identifier
            if (!sdkInstance.getConfig().getRemoteConfig().getIdentifiers().contains("uid")) {
                Logger.log$default(sdkInstance.logger, 0, null, null,
                        () -> tag + " onRemoteConfigUpdate() : uid is not an identifier, nothing to copy.", 7, null);
                return;
            }

            PushPipeline pipeline = SdkComponentRegistry.INSTANCE.getPushPipeline(context, sdkInstance);

            // Reads the uid stored apart from the identifier map; this is the value copied into
            // that map.
            String uniqueId = pipeline.getUid();
            // if uid is null or empty ignore
            if (uniqueId != null && uniqueId.length() != 0) {
                Map<String, String> userIdentifiers = pipeline.getIdentifiers();
                if (userIdentifiers == null) {
                    // With no stored map, the result contains only "uid".
                    userIdentifiers = MapsKt.emptyMap();
                }
                // if uid already present in userIdentifiers ignore
                if (userIdentifiers.containsKey("uid")) {
                    Logger.log$default(sdkInstance.logger, 0, null, null,
                            () -> tag + " onRemoteConfigUpdate() : uid already present in stored identifiers, nothing to copy.", 7, null);
                    return;
                }

                // copy uid to userIdentifiers and save
                Map<String, String> builder = MapsKt.createMapBuilder();
                builder.putAll(userIdentifiers);
                builder.put("uid", uniqueId);
                // For example, uid "u1" with stored {"email":"e"} saves {"email":"e","uid":"u1"}.
                // No flush or notifyUpdate happens on this path.
                pipeline.saveIdentifiers(MapsKt.build(builder));
                return;
            }
            Logger.log$default(sdkInstance.logger, 0, null, null,
                    () -> tag + " onRemoteConfigUpdate() : USER_ATTRIBUTE_UNIQUE_ID is null or blank, nothing to copy", 7, null);
        } catch (Throwable throwable) {
            Logger.log$default(sdkInstance.logger, 1, throwable, null,
                    () -> tag + " onRemoteConfigUpdate() : ", 4, null);
        }
    }

    /**
     * Tracks a user attribute.
     * If the attribute is a portfolio identifier and not "uid", it can't be tracked at portfolio level.
     *
     * @param context The context.
     * @param attribute The {@link UserAttribute} to track.
     * @param trackAttribute Action to be performed for tracking the attribute.
     */
    public final void trackUserAttribute(Context context, UserAttribute attribute, Function0<?> trackAttribute) {
        Logger.log$default(sdkInstance.logger, 0, null, null,
                () -> tag + " onUserAttributeTracked(): " + attribute, 7, null);
        // Resolves the attribute name through AttributeMapping, falling back to the raw name, as
        // isIdentifierAttribute does.
        String identifierName = (String) AttributeMapping.getMappings().get(attribute.name());
        if (identifierName == null) {
            identifierName = attribute.name();
        }
        // Check if the attribute is a portfolio identifier.
        if (!SessionUtils.isPortfolioIdentifier(attribute) || Objects.equals(identifierName, "uid")) {
            Map<String, String> identifiers = MapsKt.mapOf(
                    Pairs.to(identifierName, attribute.type().toString())
            );
            // updateIdentifiers invokes trackAttribute on every path that finishes without an
            // exception, so the attribute is tracked whether or not the identifiers change.
            updateIdentifiers(context, identifiers, trackAttribute);
            return;
        }
        // Here trackAttribute is never invoked, so this method does not track the attribute at
        // all.
        Logger.log$default(sdkInstance.logger, 2, null, null,
                () -> tag + " onUserAttributeTracked(): " + attribute.name() + " can't be tracked as identifier at portfolio level", 6, null);
    }

    /**
     * Bit 4 of mask replaces trackAttribute with a no-op that returns UnitValue.INSTANCE; marker
     * is ignored. identify passes null with mask 4, so no action runs there.
     */
    public static void updateIdentifiers$default(UserIdentityHandler handler, Context context, Map<String, String> incomingIdentity,
                                                 Function0<?> trackAttribute, int mask, Object marker) {
        // Other mask values forward trackAttribute unchanged, even when it is null.
        handler.updateIdentifiers(context, incomingIdentity, (mask & 4) != 0 ? (() -> UnitValue.INSTANCE) : trackAttribute);
    }

    public final void updateIdentifiers(
            Context context,
            Map<String, String> incomingIdentity,
            Function0<?> trackAttribute
    ) {
        try {
            Logger.log$default(sdkInstance.logger, 0, null, null,
                    () -> tag + " updateIdentifier() : incoming identifiers: " + incomingIdentity, 7, null);
            PushPipeline pipeline = SdkComponentRegistry.INSTANCE.getPushPipeline(context, sdkInstance);
            // A null result means no identifiers were ever stored and selects the first-time
            // branch below.
            Map<String, String> storedIdentifiers = pipeline.getIdentifiers();
            Logger.log$default(sdkInstance.logger, 4, null,
                    () -> storedIdentifiersLogData(storedIdentifiers),
                    () -> tag + " updateIdentifier() : stored identifiers:" + storedIdentifiers, 2, null);

            // First pass drops entries with blank keys; LinkedHashMap keeps the caller's iteration
            // order.
            Map<String, String> nonBlankKeyIdentifiers = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : incomingIdentity.entrySet()) {
                if (!StringsKt.isBlank(entry.getKey())) {
                    nonBlankKeyIdentifiers.put(entry.getKey(), entry.getValue());
                }
            }

            // Second pass drops blank values. For example, {"uid":"u1"," ":"x","email":""} becomes
            // {"uid":"u1"}.
            Map<String, String> nonBlankValIdentifiers = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : nonBlankKeyIdentifiers.entrySet()) {
                if (!StringsKt.isBlank(entry.getValue())) {
                    nonBlankValIdentifiers.put(entry.getKey(), entry.getValue());
                }
            }

            // Nothing is stored or notified, but the caller's action still runs.
            if (nonBlankValIdentifiers.isEmpty()) {
                // case to ignore setting, updating invalid identifiers.
                Logger.log$default(sdkInstance.logger, 0, null, null,
                        () -> tag + " updateIdentifier() : No identifiers to update.", 7, null);
                trackAttribute.invoke();
                return;
            }

            // First-time path: the filtered map is saved as is, with no merge and nothing passed
            // to replaceIdentifiers.
            if (storedIdentifiers == null) {
                Logger.log$default(sdkInstance.logger, 0, null, null,
                        () -> tag + " updateIdentifier() : No identifiers set earlier.", 7, null);
                TrackingCoordinator coordinator = TrackingCoordinator.INSTANCE;
                coordinator.flush(context, sdkInstance);
                pipeline.saveIdentifiers(nonBlankValIdentifiers);
                // The standalone uid changes only when the incoming map has a "uid" key.
                String uniqueId = nonBlankValIdentifiers.get("uid");
                if (uniqueId != null) {
                    pipeline.setUid(uniqueId);
                }
                trackAttribute.invoke();

                // Records a "set" event here, as opposed to the "updated" event in the merge
                // branch.
                IdentifierTracker.INSTANCE.trackIdentifiersSet(sdkInstance, nonBlankValIdentifiers);
                coordinator.notifyUpdate(context, sdkInstance, TriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE, true);
                return;
            }

            // Processing is needed when any incoming key is missing from the stored map or has a
            // different value. Stored {"uid":"u1","email":"e"} with incoming {"uid":"u1"} needs
            // none, while incoming {"uid":"u2"} does.
            boolean isProcessingRequired = false;
            if (!nonBlankValIdentifiers.isEmpty()) {
                for (Map.Entry<String, String> entry : nonBlankValIdentifiers.entrySet()) {
                    if (!Objects.equals(storedIdentifiers.get(entry.getKey()), entry.getValue())) {
                        isProcessingRequired = true;
                        break;
                    }
                }
            }

            // Identical identifiers skip the flush, the writes and notifyUpdate, but still run the
            // caller's action.
            if (!isProcessingRequired) {
                trackAttribute.invoke();
                Logger.log$default(sdkInstance.logger, 0, null, null,
                        () -> tag + " updateIdentity() : All the set identities are already present, nothing to process", 7, null);
                return;
            }

            if (!Objects.equals(storedIdentifiers, nonBlankValIdentifiers)) {
                Logger.log$default(sdkInstance.logger, 0, null, null,
                        () -> tag + " updateIdentity() : Identity will batch existing data and update identity.", 7, null);
                TrackingCoordinator coordinator = TrackingCoordinator.INSTANCE;
                // The flush happens before replaceIdentifiers and saveIdentifiers change anything.
                coordinator.flush(context, sdkInstance);
                // replace previous identity
                pipeline.replaceIdentifiers(storedIdentifiers);
                Map<String, String> builder = MapsKt.createMapBuilder();
                // replace existing and put new identifiers
                builder.putAll(storedIdentifiers);
                // Incoming values overwrite stored ones, and stored-only keys survive. For
                // example, stored {"uid":"u1","email":"e"} with incoming {"uid":"u2"} gives
                // {"uid":"u2","email":"e"}.
                builder.putAll(nonBlankValIdentifiers);
                Map<String, String> updatedIdentifiers = MapsKt.build(builder);
                Logger.log$default(sdkInstance.logger, 4, null,
                        () -> updatedIdentifiersLogData(updatedIdentifiers),
                        () -> tag + " updateIdentifier() : update identifiers:" + updatedIdentifiers, 2, null);
                Logger.log$default(sdkInstance.logger, 0, null, null,
                        () -> tag + " updateIdentifier() : Merged identifiers: " + updatedIdentifiers, 7, null);
                pipeline.saveIdentifiers(updatedIdentifiers);
                // Only an incoming "uid" resets the standalone uid; a uid kept from the stored map
                // leaves it as it is.
                String uniqueId = nonBlankValIdentifiers.get("uid");
                if (uniqueId != null) {
                    pipeline.setUid(uniqueId);
                }
                trackAttribute.invoke();

                // The tracker receives both the merged map and the map as it was before this call.
                IdentifierTracker.INSTANCE.trackIdentifiersUpdated(
                        sdkInstance,
                        updatedIdentifiers,
                        storedIdentifiers
                );
                coordinator.notifyUpdate(context, sdkInstance, TriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE, true);
            }
        } catch (Throwable throwable) {
            // An exception anywhere ends processing at that point, so the caller's action may not
            // run and earlier pipeline writes are not undone.
            Logger.log$default(sdkInstance.logger, 1, throwable, null,
                    () -> tag + " updateIdentifier() : ", 4, null);
        }
    }
}
