/*
 * Base media3 DataSource that forwards transfer lifecycle events to every registered
 * TransferListener. Each call carries the networked flag fixed at construction. Subclasses call
 * transferInitializing, then transferStarted, which stores the DataSpec, then bytesTransferred as
 * data moves, then transferEnded, which clears it. bytesTransferred and transferEnded read that
 * stored spec through StringUtils.checkNotNull, so they belong between transferStarted and
 * transferEnded.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.util.ArrayList;

public abstract class TransferNotifyingDataSource implements DataSource {
    /**
     * Matches the list size, since it grows only with each accepted add and nothing here removes
     * listeners.
     */
    private int listenerCount;
    private DataSpec dataSpec;
    private final boolean networked;
    private final ArrayList listeners;

    protected TransferNotifyingDataSource(boolean networked) {
        this.networked = networked;
        this.listeners = new ArrayList(1);
    }

    protected final void bytesTransferred(int byteCount) {
        DataSpec dataSpec = (DataSpec)StringUtils.checkNotNull(this.dataSpec);
        for (int i = 0; i < this.listenerCount; ++i) {
            ((TransferListener)this.listeners.get(i)).onBytesTransferred(this, dataSpec, this.networked, byteCount);
        }
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        ArgumentChecks.checkNotNull(transferListener);
        // A listener already present is skipped, so it gets each event once.
        if (!listeners.contains(transferListener)) {
            listeners.add(transferListener);
            listenerCount = listenerCount + 1;
        }
    }

    protected final void transferEnded() {
        DataSpec dataSpec = (DataSpec)StringUtils.checkNotNull(this.dataSpec);
        for (int i = 0; i < this.listenerCount; ++i) {
            ((TransferListener)this.listeners.get(i)).onTransferEnd(this, dataSpec, this.networked);
        }
        // Cleared so the next transfer must call transferStarted before reporting bytes or ending.
        this.dataSpec = null;
    }

    protected final void transferInitializing(DataSpec dataSpec) {
        for (int i = 0; i < this.listenerCount; ++i) {
            ((TransferListener)this.listeners.get(i)).onTransferInitializing(this, dataSpec, this.networked);
        }
    }

    protected final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        for (int i = 0; i < this.listenerCount; ++i) {
            ((TransferListener)this.listeners.get(i)).onTransferStart(this, dataSpec, this.networked);
        }
    }
}
