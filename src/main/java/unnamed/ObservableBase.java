/*
 * Abstract Observable base whose notifyPropertyChanged only takes and releases the monitor on
 * this, with an empty body in between.
 */
package unnamed;

import androidx.databinding.Observable;

public abstract class ObservableBase implements Observable {
    public void notifyPropertyChanged(final int n) {
        synchronized (this) {
        }
    }
}
