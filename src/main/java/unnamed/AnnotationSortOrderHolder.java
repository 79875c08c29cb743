/*
 * Keeps the current annotation sort order in an observable value and sorts annotation lists with a
 * comparator that subclasses supply. The constructor seeds the value, setSortOrder replaces it,
 * and observers register through observeSortOrder with a lifecycle owner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.soldebex.pdf.dialog.annotlist.BaseAnnotationSortOrder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AnnotationSortOrderHolder extends ViewModelInstance {

    protected final ObservableValue sortOrderLiveData = new ObservableValue();

    public AnnotationSortOrderHolder(BaseAnnotationSortOrder sortOrder) {
        sortOrderLiveData.setValue(sortOrder);
    }

    public void observeSortOrder(LifecycleOwner owner, Observer observer) {
        sortOrderLiveData.observe(owner, observer);
    }

    public void setSortOrder(BaseAnnotationSortOrder sortOrder) {
        sortOrderLiveData.setValue(sortOrder);
    }

    public void sortAnnotations(List result) {
        // Sorts the caller's list in place; Collections.sort is stable, so annotations the
        // comparator treats as equal keep their relative order.
        Collections.sort(result, getComparator());
    }

    public abstract Comparator getComparator();

}
