/*
 * Parses a preferences protobuf map from a stream. A protobuf parse failure is rethrown as
 * DataStore's CorruptionException with the cause attached.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

abstract class PreferencesSerializer {
    companion object {
        /**
         * Only InvalidProtocolBufferException is converted; any other IOException from the stream
         * propagates unchanged.
         */
        fun readFrom(input: InputStream): PreferencesProto.PreferenceMap {
            try {
                return PreferencesProto.PreferenceMap.parseFrom(
                    input
                )
            } catch (ex: InvalidProtocolBufferException) {
                throw CorruptionException(
                    "Unable to parse preferences proto.", ex)
            }
        }
    }
}
