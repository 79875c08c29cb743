/*
 * Shows the view model's My News sections in a vertical list whose rows are reordered only by
 * dragging a handle. The adapter calls onStartDrag, which hands the row to the ItemTouchHelper,
 * and DragCallback passes each move to the view model. The view model publishes moves on
 * itemsObservable, and the fragment replays them on the adapter on the main thread. Once
 * loadSelections completes the whole list is refreshed, and Done saves and finishes the host
 * activity.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.base.ui.BaseFragment
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorAdapter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import uicomponents.model.ItemTouchHelperViewHolder
import uicomponents.model.OnStartDragListener

/**
 * The My News topic picker: the config's My News sections, each with a check box and a handle to
 * drag it to another place; Done saves the choice and its order and closes the picker.
 */
@AndroidEntryPoint(BaseFragment::class)
class MyNewsSelectorFragment :
    Hilt_MyNewsSelectorFragment<FragmentMyNewsSelectorBinding>(R.layout.fragment_mynews_selector), OnStartDragListener {

    private val viewModel: MyNewsSelectorViewModel by viewModels()
    /**
     * Holds the view's two subscriptions; clear() in onDestroyView disposes them but keeps the
     * container usable when the view is created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null until onViewCreated sets it, so onStartDrag does nothing before the list is wired up.
     */
    private var touchHelper: ItemTouchHelper? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding there is no view to fill, so nothing is wired up.
        val binding = binding ?: return
        val adapter = MyNewsSelectorAdapter(viewModel, this)
        binding.selectorList.layoutManager = LinearLayoutManager(context)
        binding.selectorList.adapter = adapter
        // DragCallback turns off long-press dragging, so this helper only drags rows handed to it
        // through onStartDrag; it is kept in touchHelper for that.
        touchHelper = ItemTouchHelper(DragCallback(viewModel)).apply { attachToRecyclerView(binding.selectorList) }
        disposables.add(viewModel.loadSelections().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.refreshAll() }, { Logger.e(it) }))
        // Each move the view model publishes is replayed on the adapter on the main thread, so the
        // rows follow the view model's order.
        disposables.add(viewModel.itemsObservable.observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.moveItem(it.fromPosition, it.toPosition) })
        // Saving comes first; finish then closes the whole host activity, not just this fragment.
        binding.doneButton.setOnClickListener {
            viewModel.saveSelections()
            requireActivity().finish()
        }
        viewModel.openSettings()
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper?.startDrag(viewHolder)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Rows move up and down by their handle; the header (row 0) stays first. */
    private class DragCallback(private val viewModel: MyNewsSelectorViewModel) : ItemTouchHelper.Callback() {
        /**
         * Row 0 is the header: it gets no movement flags, so it can't be dragged. No row is given
         * swipe directions.
         */
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
            if (viewHolder.adapterPosition > 0) makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) else 0

        /**
         * A drop onto row 0 is refused, so no row can move above the header; otherwise the view
         * model decides. Example: dragging row 3 onto row 1 calls onItemMove(3, 1).
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
            target.adapterPosition > 0 && viewModel.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

        /**
         * Left empty because getMovementFlags never enables swiping.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        /**
         * Drags start only from the handle, through onStartDrag.
         */
        override fun isLongPressDragEnabled() = false

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Lets the row show that it was picked up when a drag begins. The idle state means the
            // drag ended, which clearView handles.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) (viewHolder as? ItemTouchHelperViewHolder)?.onItemSelected()
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            (viewHolder as? ItemTouchHelperViewHolder)?.onItemClear()
        }
    }
}

/** Binding of fragment_mynews_selector: the list of topics and the Done button. */
class FragmentMyNewsSelectorBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {
    val selectorList: RecyclerView = root.findViewById(R.id.selector_list)
    val doneButton: Button = root.findViewById(R.id.done_button)
}

/** Adds the screen's fragment to the dialog's container, unless a recreated screen holds it already. */
fun FragmentActivity.addFragmentIfAbsent(fragment: Fragment) {
    // Checks the container first because after recreation the fragment manager restores the old
    // fragment there, and adding another would stack two. commitNow adds it at once, so it is
    // present as soon as this returns.
    if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
        supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commitNow()
    }
}
