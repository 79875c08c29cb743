/*
 * A snapshot record that holds a persistent list along with its size and modification count.
 * assign copies all three from another record under the snapshot lock, and create makes a new
 * record sharing this list.
 */
package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList
import androidx.compose.runtime.snapshots.j

internal class StateListStateRecord(
    snapshotId: Long,
    var list: PersistentList<Any?>,
) : VersionedRecord(snapshotId) {

    var size: Int = 0
    var modCount: Int = 0

    override fun assign(value: VersionedRecord) = synchronized(SnapshotLocks.lock()) {
        list = (value as StateListStateRecord).list
        size = value.size
        modCount = value.modCount
    }

    override fun createForCurrentSnapshot(): VersionedRecord = create(j.M().i())

    override fun create(snapshotId: Long): VersionedRecord =
        StateListStateRecord(snapshotId, list)
}
