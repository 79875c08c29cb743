/*
 * Shows an annotation filter as a RecyclerView list of mixed rows: section headers, a radio group
 * for the filter state, checkbox rows with or without an icon, and a color grid. setFilter
 * replaces the row list and the current AnnotationFilter, then every row is rebuilt.
 * getItemViewType maps each row's class to a number, onCreateViewHolder inflates one layout per
 * number, and onBindViewHolder fills it from the row. Checkbox-row clicks do not change the shown
 * state themselves. Instead they pass a key, value or resource id to the registered
 * OnFilterChangeEventListener instances, in the order those were added.
 */
package com.soldebex.pdf.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.controls.PresetColorGridView;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.InertCheckBox;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnnotationFilter;
import unnamed.AnnotationStyle;
import unnamed.CheckboxItem;
import unnamed.ColorItem;
import unnamed.DrawableTinter;
import unnamed.FilterItem;
import unnamed.FlaggedEntry;
import unnamed.HeaderItem;
import unnamed.IconResItem;
import unnamed.IconResolver;
import unnamed.RadioItem;
import unnamed.StringCapitalizer;

public class AnnotationFilterOptionAdapter extends RecyclerView.Adapter {

    /**
     * Colors from this style are applied once per row view, in the view holder constructors, while
     * the icon tint is applied again on every bind.
     */
    private final AnnotationStyle.ViewStyle style;

    /**
     * Raw list of rows; getItemViewType casts each entry to FilterItem, so any other object raises
     * ClassCastException when its position is asked for.
     */
    protected final ArrayList items = new ArrayList();
    /**
     * Read only when binding the radio row, to decide which state button is checked; when it is
     * null, the buttons are left as they are.
     */
    protected AnnotationFilter annotationFilter;

    /**
     * Listeners are only ever added, never removed; a listener added twice receives each event
     * twice.
     */
    private final List<OnFilterChangeEventListener> listeners = new ArrayList<>();

    public AnnotationFilterOptionAdapter(Context context, AnnotationStyle.ViewStyle style) {
        this.style = style;
    }

    /**
     * The order of the instanceof checks decides the type. An entry matching none of the five
     * classes gets 5 and is later cast to ColorItem when bound.
     */
    @Override
    public int getItemViewType(int position) {
        FilterItem item = (FilterItem) items.get(position);

        if (item instanceof HeaderItem) {
            return 0;
        }

        if (item instanceof RadioItem) {
            return 1;
        }

        if (item instanceof CheckboxItem) {
            return 2;
        }

        if (item instanceof FlaggedEntry) {
            return 3;
        }

        if (item instanceof IconResItem) {
            return 4;
        }

        return 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Branches follow the numbers from getItemViewType: 0 is the header, 1 the radio group, 2
        // a plain checkbox, 3 and 4 a checkbox with an icon, and anything else the color grid.
        if (vh.getItemViewType() == 0) { // header item
            HeaderItem header = (HeaderItem) items.get(position);

            HeaderViewHolder headerHolder = (HeaderViewHolder) vh;
            headerHolder.title.setText(header.getTitle());
        } else if (vh.getItemViewType() == 1) { // radio item
            RadioViewHolder radioHolder = (RadioViewHolder) vh;
            RadioGroup radioGroup = radioHolder.radioGroup;

            RadioButton showAll = radioGroup.findViewById(R.id.radio_show_all);
            RadioButton hideAll = radioGroup.findViewById(R.id.radio_hide_all);
            RadioButton applyFilter = radioGroup.findViewById(R.id.radio_apply_filter);
            RadioButton applyFilterList = radioGroup.findViewById(R.id.radio_apply_filter_annotation_list);

            // Old listeners are detached before setChecked, so restoring the checked state on a
            // recycled row does not report a selection to the listeners.
            showAll.setOnCheckedChangeListener(null);
            hideAll.setOnCheckedChangeListener(null);
            applyFilter.setOnCheckedChangeListener(null);
            applyFilterList.setOnCheckedChangeListener(null);
            if (annotationFilter != null) {
                showAll.setChecked(annotationFilter.getState() == AnnotationFilter.FilterState.OFF);
                hideAll.setChecked(annotationFilter.getState() == AnnotationFilter.FilterState.HIDE_ALL);
                applyFilter.setChecked(annotationFilter.getState() == AnnotationFilter.FilterState.ON);
                applyFilterList.setChecked(annotationFilter.getState() == AnnotationFilter.FilterState.ON_LIST_ONLY);
            }

            // Callbacks fire only when a button becomes checked. The RadioGroup also unchecks the
            // previously checked button, and that false change is ignored, so one user choice
            // yields one event.
            showAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (OnFilterChangeEventListener listener : listeners) {
                            listener.onShowAllSelected();
                        }
                    }
                }
            });

            hideAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (OnFilterChangeEventListener listener : listeners) {
                            listener.onHideAllSelected();
                        }
                    }
                }
            });

            applyFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (OnFilterChangeEventListener listener : listeners) {
                            listener.onApplyFilterSelected();
                        }
                    }
                }
            });

            applyFilterList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        for (OnFilterChangeEventListener listener : listeners) {
                            listener.onApplyFilterListSelected();
                        }
                    }
                }
            });
        } else if (vh.getItemViewType() == 2) { // checkbox item
            CheckboxItem checkboxItem = (CheckboxItem) items.get(position);

            CheckBoxViewHolder checkboxHolder = (CheckBoxViewHolder) vh;
            InertCheckBox checkBox = checkboxHolder.checkBox;
            View root = checkboxHolder.rootLayout;

            // Both the box and the clickable root follow the item's enabled flag, so a disabled
            // row ignores taps.
            checkBox.setEnabled(checkboxItem.isEnabled());
            root.setEnabled(checkboxItem.isEnabled());

            checkBox.setText(checkboxItem.getTitle());
            final String key = checkboxItem.getKey();
            checkBox.setChecked(checkboxItem.isChecked());
            // The click is taken on the root, not the checkbox, and nothing is toggled here; the
            // box shows a new state only when the row is bound again from the item's isChecked,
            // for example after setFilter.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnFilterChangeEventListener listener : listeners) {
                        listener.onCheckboxItemClicked(key);
                    }
                }
            });
        } else if (vh.getItemViewType() == 3 || vh.getItemViewType() == 4) { // flagged entry or icon item
            // Types 3 and 4 share the checkbox layout and differ only in where the label, icon and
            // click payload come from.
            CheckBoxViewHolder checkboxHolder = (CheckBoxViewHolder) vh;
            Context context = checkboxHolder.rootLayout.getContext();

            InertCheckBox checkBox = checkboxHolder.checkBox;
            View root = checkboxHolder.rootLayout;
            Drawable icon;
            if (vh.getItemViewType() == 3) {
                FlaggedEntry entry = (FlaggedEntry) items.get(position);
                checkBox.setEnabled(entry.isActive());
                root.setEnabled(entry.isActive());

                // The label comes from the entry's key, but the icon lookup and the listener use
                // its value. For key "Ink" and value "ink_tool", the row reads Ink and a click
                // reports "ink_tool".
                final String key = entry.getValue();
                checkBox.setText(entry.getKey());
                // mutate() gives this row its own drawable state, so the tint applied below does
                // not change other users of the same resource.
                icon = context.getResources().getDrawable(IconResolver.resolve(entry.getValue())).mutate();
                checkBox.setChecked(entry.isEnabled());
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (OnFilterChangeEventListener listener : listeners) {
                            listener.onFlaggedEntryClicked(key);
                        }
                    }
                });
            } else {
                final IconResItem iconResItem = (IconResItem) items.get(position);
                checkBox.setEnabled(iconResItem.isEnabled());
                root.setEnabled(iconResItem.isEnabled());

                // The title is shown through StringCapitalizer.capitalizeWords. The click reports
                // the item's raw icon resource id, not the value AnnotUtils.z returns for display.
                checkBox.setText(StringCapitalizer.capitalizeWords(iconResItem.getTitle()));
                final int iconRes = iconResItem.getIconResId();
                icon = context.getResources().getDrawable(AnnotUtils.z(iconRes)).mutate();
                checkBox.setChecked(iconResItem.isChecked());
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (OnFilterChangeEventListener listener : listeners) {
                            listener.onIconResItemClicked(iconRes);
                        }
                    }
                });
            }

            // Both icon row kinds are tinted with the style's iconTintColor. The icon is placed at
            // the left of the checkbox text at its intrinsic size.
            DrawableTinter.tint(icon, style.iconTintColor);
            checkBox.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        } else { // color item
            ColorItem colorItem = (ColorItem) items.get(position);

            ColorViewHolder colorHolder = (ColorViewHolder) vh;

            // A new grid adapter is built on every bind from the item's colors, so a recycled row
            // never keeps the previous row's adapter.
            final ColorPickerGridViewAdapter adapter = new ColorPickerGridViewAdapter(colorHolder.rootLayout.getContext(), colorItem.getColors());

            // The click handler below captures this same list object and edits it on each click.
            final ArrayList selectedColors = colorItem.getSelectedColors();
            adapter.y(selectedColors);

            final PresetColorGridView colorGrid = colorHolder.colorGrid;
            colorGrid.setAdapter(adapter);
            colorGrid.setEnabled(colorItem.isEnabled());
            colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Listeners are told only of a non-null color at the clicked cell.
                    String selected = adapter.getItem(position);
                    if (selected != null) {
                        for (OnFilterChangeEventListener listener : listeners) {
                            listener.onColorClicked(selected);
                        }
                    }

                    // update grid
                    String clicked = adapter.getItem(position);
                    // Toggles the clicked color in the captured list. With selected [red],
                    // clicking red leaves [] and clicking blue gives [red, blue]; the grid is then
                    // redrawn.
                    if (selectedColors.contains(clicked)) {
                        selectedColors.remove(clicked);
                    } else {
                        selectedColors.add(adapter.getItem(position));
                    }

                    adapter.notifyDataSetChanged();
                }
            });
            // Showing the grid is queued to run later on the UI thread, after the current bind has
            // returned.
            colorGrid.post(new Runnable() {
                @Override
                public void run() {
                    colorGrid.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2, 3 and 4 share one checkbox layout. Every type outside 0 to 4 gets the color
        // layout, matching the fallback value 5.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annotation_filter_header, parent, false);
            return new HeaderViewHolder(view);
        }

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annotation_filter_radio, parent, false);
            return new RadioViewHolder(view);
        }

        if (viewType == 2 || viewType == 3 || viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annotation_filter_checkbox, parent, false);
            return new CheckBoxViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annotation_filter_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addOnFilterChangeListener(OnFilterChangeEventListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Stores the filter and copies the given entries into the adapter's own list, so later changes
     * to the caller's list are not seen. It then rebinds every row.
     */
    public void setFilter(AnnotationFilter filter, ArrayList items) {
        this.annotationFilter = filter;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView title;

        HeaderViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.layout_root);
            title = view.findViewById(R.id.title);
            // Text color is overridden only when the style provides one, while the background
            // color is always applied.
            if (style.headerTextColor != null) {
                title.setTextColor(style.headerTextColor);
            }
            view.setBackgroundColor(style.headerBackgroundColor);
        }
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        RadioGroup radioGroup;

        RadioViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.layout_root);
            radioGroup = view.findViewById(R.id.radio_group_filter_state);
            view.setBackgroundColor(style.optionBackgroundColor);
        }
    }

    class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        InertCheckBox checkBox;

        CheckBoxViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.layout_root);
            checkBox = view.findViewById(R.id.checkbox);
            // As in the header, the option text color is applied only when set; the background
            // always uses the option background.
            if (style.optionTextColor != null) {
                checkBox.setTextColor(style.optionTextColor);
            }
            view.setBackgroundColor(style.optionBackgroundColor);
        }
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        PresetColorGridView colorGrid;

        ColorViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.layout_root);
            colorGrid = view.findViewById(R.id.preset_colors);
            // The color row takes the header background rather than the option background.
            view.setBackgroundColor(style.headerBackgroundColor);
        }
    }

    /**
     * Payloads are the checkbox key, the color string from the grid adapter, the raw icon resource
     * id, and the flagged entry's value; the four radio callbacks carry nothing.
     */
    public interface OnFilterChangeEventListener {
        void onCheckboxItemClicked(String key);
        void onColorClicked(String color);
        void onApplyFilterListSelected();
        void onApplyFilterSelected();
        void onIconResItemClicked(int iconRes);
        void onFlaggedEntryClicked(String value);
        void onShowAllSelected();
        void onHideAllSelected();
    }
}
