/*
 * Holds a pending input value and publishes it once, wrapped in a ResultEvent, when complete is
 * called. Callers observe the result, set the input and then call complete. That call clears the
 * input and detaches the observer last registered through observeResult.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public abstract class SingleEventViewModel extends ViewModelInstance {
    private Observer completionObserver;
    private final LiveValue resultLiveData = new LiveValue();
    private LiveValue inputLiveData = new LiveValue();

    public SingleEventViewModel() {
        this.resultLiveData.setValue(null);
        this.inputLiveData.setValue(null);
    }

    public void observeInput(LifecycleOwner lifecycleOwner, Observer observer) {
        this.inputLiveData.observe(lifecycleOwner, observer);
    }

    public void observeResult(LifecycleOwner lifecycleOwner, Observer observer) {
        this.resultLiveData.observe(lifecycleOwner, observer);
        // Only the most recent result observer is kept, so earlier observers stay attached after
        // complete.
        this.completionObserver = observer;
    }

    public void setInput(Object obj) {
        this.inputLiveData.setValue(obj);
    }

    public void complete() {
        ResultEvent event = null;
        LiveValue result = this.resultLiveData;
        // If no input was set, complete publishes null rather than an event.
        if (this.inputLiveData.getValue() != null) {
            event = new ResultEvent(this.inputLiveData.getValue());
        }
        result.setValue(event);
        this.inputLiveData.setValue(null);
        Observer observer = this.completionObserver;
        if (observer != null) {
            this.resultLiveData.removeObserver(observer);
        }
        // Clearing the field makes a second complete call skip removal unless observeResult has
        // been called again.
        this.completionObserver = null;
    }
}
