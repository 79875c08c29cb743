/*
 * Lists saved signature files in a single-column RecyclerView and lets the user either pick one or
 * multi-select and delete. The host supplies the toolbars and an OnSavedSignatureListener. Outside
 * selection mode, a tap reports the file's absolute path through listener.f0. A long press or the
 * edit menu item starts a ToolbarActionMode, and its callback drives selection and deletion. The
 * actionMode field switches between these two modes, and a SelectionHelper shared with the adapter
 * holds the checked positions. Entries come from SignatureListViewModel, and the create-new button
 * is hidden whenever SignatureLimits.u2 returns true for the current count.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.interfaces.OnSavedSignatureListener;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.ToolbarActionMode;
import com.soldebex.pdf.widget.recyclerview.ItemClickHelper;
import com.soldebex.pdf.widget.recyclerview.SimpleRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SavedSignaturePickerFragment extends Fragment {

    /**
     * @return an instance of {@link SavedSignaturePickerFragment}
     */
    public static SavedSignaturePickerFragment newInstance() {
        return new SavedSignaturePickerFragment();
    }

    /**
     * Stays null when no activity is attached at onCreate; in that case no observer is registered
     * and the list stays empty.
     */
    private SignatureListViewModel viewModel = null;

    /**
     * This is optional, and every call site checks it for null before using it.
     */
    private OnSavedSignatureListener listener;

    private Toolbar toolbar;
    private Toolbar secondaryToolbar;
    private SignatureFileAdapter adapter;
    private SelectionHelper selection;
    /**
     * Non-null while an action mode started by this fragment is running. In that state taps toggle
     * selection instead of picking a file, and a back press ends the mode.
     */
    private ToolbarActionMode actionMode;

    private SavedSignatureStyle style;
    private Button createNewButton;

    /**
     * Call this after setToolbars, because without a primary toolbar nothing is registered. Any
     * running action mode is ended first. The edit item opens a new mode only when both toolbars
     * are present, and every other item is reported as not handled.
     */
    public void setToolbarListener(final Context context) {
        if (toolbar != null) {
            finishActionMode();
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (toolbar != null && secondaryToolbar != null) {
                        int id = item.getItemId();
                        if (id == R.id.controls_action_edit) {
                            actionMode = new ToolbarActionMode(context, secondaryToolbar);
                            actionMode.n(toolbar);
                            actionMode.q(actionModeCallback);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    private ToolbarActionMode.Callback actionModeCallback = new ToolbarActionMode.Callback() {
        @Override
        public boolean a(ToolbarActionMode toolbarActionMode, MenuItem menuItem) {
            final int itemId = menuItem.getItemId();
            // The keys are adapter positions, as set through selection.o. Only entries whose value
            // is true count as selected, so cleared entries left in the array are skipped.
            SparseBooleanArray selectedItems = selection.k();
            final int size = selectedItems.size();
            final List<Integer> selectedItemIds = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                if (selectedItems.valueAt(i)) {
                    selectedItemIds.add(selectedItems.keyAt(i));
                }
            }
            // With nothing selected, the menu press is reported as not handled and no dialog
            // appears.
            if (selectedItemIds.size() == 0) {
                return false;
            }
            if (itemId == R.id.controls_signature_action_delete) {
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.signature_dialog_delete_message)
                        .setTitle(R.string.signature_dialog_delete_title)
                        .setPositiveButton(R.string.tools_misc_yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Drops duplicates and sorts the positions ascending so
                                        // that the loop can walk them from the highest down.
                                        Set<Integer> uniqueSelections = new HashSet<>(selectedItemIds);
                                        selectedItemIds.clear();
                                        selectedItemIds.addAll(uniqueSelections);
                                        Collections.sort(selectedItemIds);
                                        // Going from the highest position first keeps each
                                        // remaining position valid. For example, with {1, 3}
                                        // selected, handling 1 first would shift the old item 3 to
                                        // position 2, and the wrong row would be reported as
                                        // removed.
                                        for (int i = selectedItemIds.size() - 1; i >= 0; i--) {
                                            int selectedItem = selectedItemIds.get(i);
                                            adapter.A(selectedItem);
                                            adapter.notifyItemRemoved(selectedItem);
                                        }
                                        // Recomputed from the adapter's count after deletion, in
                                        // the same way the observer sets it from the view-model
                                        // list.
                                        createNewButton.setVisibility(SignatureLimits.u2(adapter.getItemCount()) ? View.GONE : View.VISIBLE);
                                        refreshSelectionState();
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .create()
                        .show();
            }
            // Any non-empty selection reports the item as handled, whether or not it was delete;
            // the deletion itself waits for the dialog's positive button.
            return true;
        }

        @Override
        public void b(ToolbarActionMode toolbarActionMode) {
            // The field is cleared before refreshing, so refreshSelectionState skips
            // actionMode.i() on the mode that is ending. E0(false) pairs with the E0(true) sent
            // when the mode is created.
            actionMode = null;
            refreshSelectionState();
            if (listener != null) {
                listener.E0(false);
            }
        }

        @Override
        public boolean c(ToolbarActionMode toolbarActionMode, Menu menu) {
            // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape, or when
            // ViewerUtils.Y1 is true, the title uses controls_thumbnails_view_selected formatted
            // with selection.i() passed through ViewerUtils.w0. Otherwise the title is just that
            // value.
            if (ViewerUtils.Y1(getContext()) || SavedSignaturePickerFragment.this.getResources().getConfiguration().orientation == 2) {
                toolbarActionMode.o(getString(R.string.controls_thumbnails_view_selected, ViewerUtils.w0(Integer.toString(selection.i()))));
            } else {
                toolbarActionMode.o(ViewerUtils.w0(Integer.toString(selection.i())));
            }
            return true;
        }

        @Override
        public boolean d(ToolbarActionMode toolbarActionMode, Menu menu) {
            // Passes the saved-signature menu resource to the new mode and tells the listener
            // E0(true); b sends the matching false.
            toolbarActionMode.f(R.menu.cab_fragment_saved_signature);
            if (listener != null) {
                listener.E0(true);
            }
            return true;
        }
    };

    /**
     * Back is consumed only when the fragment is attached and a running action mode was actually
     * ended.
     */
    private boolean handleBackPress() {
        if (!isAdded()) {
            return false;
        }
        if (actionMode != null) {
            return finishActionMode();
        }
        return false;
    }

    /**
     * Both fields are null-checked because this can run before onViewCreated creates the
     * selection, for example through setToolbarListener, or after the action mode has been
     * cleared.
     */
    private void refreshSelectionState() {
        if (selection != null) {
            selection.h();
        }
        if (actionMode != null) {
            actionMode.i();
        }
    }

    /**
     * Returns true only if a mode was running, and refreshes the selection state in either case.
     */
    private boolean finishActionMode() {
        boolean handled = false;
        if (actionMode != null) {
            actionMode.d();
            actionMode = null;
            handled = true;
        }
        refreshSelectionState();
        return handled;
    }

    public void setListener(OnSavedSignatureListener listener) {
        this.listener = listener;
    }

    public void setToolbars(Toolbar toolbar, Toolbar secondaryToolbar) {
        this.toolbar = toolbar;
        this.secondaryToolbar = secondaryToolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            viewModel = (SignatureListViewModel) androidx.lifecycle.z.c(getActivity()).a(SignatureListViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_signature_picker, container, false);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.dispose();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = view.getContext();
        style = SavedSignatureStyle.createFromContext(context);

        createNewButton = (Button) view.findViewById(R.id.create_new_signature_btn);
        // The fragment only forwards the request, leaving the creation of a signature to
        // listener.r0.
        createNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.r0();
                }
            }
        });

        SimpleRecyclerView stampList = (SimpleRecyclerView) view.findViewById(R.id.stamp_list);
        // A span count of 1 gives a single full-width column.
        stampList.setLayoutManager(new GridLayoutManager(context, 1));

        ItemClickHelper itemClickHelper = new ItemClickHelper();
        itemClickHelper.f(stampList);
        itemClickHelper.g(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void a(RecyclerView parent, View view, int position, long id) {
                // Outside selection mode a tap picks the file. A null file or an absent listener
                // makes the tap do nothing.
                if (actionMode == null) {
                    File file = adapter.x(position);
                    if (listener != null && file != null) {
                        String route = file.getAbsolutePath();
                        listener.f0(route);
                    }
                } else {
                    // Inside selection mode the tap flips the checked state of that position, and
                    // the mode is refreshed through actionMode.i.
                    selection.o(position, !selection.m(position));
                    actionMode.i();
                }
            }
        });
        itemClickHelper.h(new ItemClickHelper.OnItemLongClickListener() {
            @Override
            public boolean a(RecyclerView parent, View view, int position, long id) {
                // A long press starts selection mode with the pressed item already checked. While
                // a mode is active it returns false and changes nothing.
                if (actionMode == null) {
                    selection.o(position, true);
                    actionMode = new ToolbarActionMode(context, secondaryToolbar);
                    actionMode.n(toolbar);
                    actionMode.q(actionModeCallback);
                    return true;
                }
                return false;
            }
        });

        // Created before the adapter because the adapter is built with it. The adapter then
        // registers the observer from selection.l(), so the selection is told about data changes.
        selection = new SelectionHelper();
        selection.g(stampList);
        selection.n(2);

        adapter = new SignatureFileAdapter(context, selection);
        adapter.registerAdapterDataObserver(selection.l());

        if (viewModel != null) {
            // Each emitted list replaces the adapter contents with File objects built from
            // entry.a(). The button visibility here is based on the size of the emitted list.
            viewModel.G(this, new Observer<List<SignatureEntry>>() {
                @Override
                public void onChanged(List<SignatureEntry> foundStamp) {
                    List<File> files = new ArrayList<>();
                    for(SignatureEntry entry: foundStamp) {
                        files.add(new File(entry.a()));
                    }
                    adapter.B(files);
                    createNewButton.setVisibility(SignatureLimits.u2(foundStamp.size()) ? View.GONE : View.VISIBLE);
                }
            });
        }

        stampList.setAdapter(adapter);

        TextView guide = (TextView) view.findViewById(R.id.new_custom_stamp_guide_text_view);
        guide.setText(R.string.signature_new_guide);

        // The && chain means handleBackPress runs only when the back key is released, and the key
        // press itself is always left unhandled.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && handleBackPress();
            }
        });
    }

    static class SavedSignatureStyle {
        public final int backgroundColor;

        SavedSignatureStyle(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public static SavedSignatureStyle createFromContext(Context context) {
            // With no AttributeSet, the color is looked up through the theme's
            // pt_saved_signature_picker_dialog_style attribute, and then through the
            // PTSavedSignaturePickerDialogTheme style. pt_utility_variant_color is the final
            // fallback.
            TypedArray attributes = context.obtainStyledAttributes(null,
                    R.styleable.SavedSignaturePickerDialogTheme,
                    R.attr.pt_saved_signature_picker_dialog_style,
                    R.style.PTSavedSignaturePickerDialogTheme);
            int backgroundColor = attributes.getColor(R.styleable.SavedSignaturePickerDialogTheme_itemBackgroundColor,
                    context.getResources().getColor(R.color.pt_utility_variant_color));
            // The TypedArray must be recycled after reading, so the color is read out before this
            // call.
            attributes.recycle();
            return new SavedSignatureStyle(backgroundColor);
        }
    }
}
