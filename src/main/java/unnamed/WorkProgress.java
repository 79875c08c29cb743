/*
 * Pairs a work spec id with its progress Data. Room annotations name the columns work_spec_id and
 * progress and mark the id as the primary key.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;
import androidx.work.Data;

import org.jetbrains.annotations.NotNull;

public final class WorkProgress {

    @ColumnInfo(name = "progress")
    @NotNull
    private final Data progress;

    @ColumnInfo(name = "work_spec_id")
    @PrimaryKey
    @NotNull
    private final String workSpecId;

    /**
     * Both fields are final and set only here, so an instance never changes after creation.
     */
    public WorkProgress(String workSpecId, Data progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }

    public final Data getProgress() {
        return this.progress;
    }

    public final String getWorkSpecId() {
        return this.workSpecId;
    }
}
