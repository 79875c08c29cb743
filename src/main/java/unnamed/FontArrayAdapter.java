package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for choosing fonts. Each item is shown in its own typeface.
 */
public class FontArrayAdapter extends ArrayAdapter
{
    /** The context. */
    private Context context;
    /** List of fonts. */
    private List items;
    /** Layout resource for items. */
    private int itemResource;

    /** Layout resource for drop-down items. */
    private int dropDownResource;
	
	/**
     * Ctor.
     *
     * @param context 	The context.
     * @param id			The item layout resource.
     * @param list 		The font list.
     */
    public FontArrayAdapter(Context context, int id, List list)
    {
        super(context, id, list);
        this.context = context;
        this.items = list;
		this.itemResource = id;
    }
	
	/** Gets the items list. If it did not exist, then create one. */
    public List getItems()
    {
        // Returns the list given to the constructor. Changes made through it change the adapter's
        // contents.
        if (items == null)
        {
            items = new ArrayList();
        }

        return items;
    }

    /** Finds the matching position from the list of fonts. */
    public int findPosition(FontItem item)
    {
        // Returns -1 for null or when no font matches. Fonts are matched by path, and the first
        // match wins.
        if (item == null)
        {
            return -1;
        }
        String path = item.getPath();
        for (int i = 0; i < items.size(); i++)
        {
            if (((FontItem) items.get(i)).getPath().equals(path))
            {
                return i;
            }
        }
        return -1;
    }
	
	public void replaceItems(List list)
    {
        if (items == null)
        {
            items = new ArrayList();
        }

        // The list is cleared before copying, so passing the adapter's own list here leaves it
        // empty.
        items.clear();
        items.addAll(list);
        
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent)
    {
        LayoutInflater  inflater    = LayoutInflater.from(this.context);
        // The drop-down resource must already be set through setDropDownViewResource. A new row is
        // inflated on every call, and the recycled view is not reused.
        View            rowView     = inflater.inflate(this.dropDownResource, parent, false);
        TextView        textView;

        if (rowView instanceof TextView)
        {
            textView = (TextView) rowView;

            FontItem item = (FontItem) this.items.get(position);
            textView.setText(item.getName());
            try
            {
                // A font file that cannot be loaded leaves the row in its default typeface.
                textView.setTypeface(Typeface.createFromFile(item.getPath()));
            }
            catch (Exception e)
            {
                // Ignore fonts that cannot be loaded.
            }
        }

        // In the drop-down, the row at position 0 is replaced by an empty view. That item is still
        // shown by getView.
        if (position == 0)
        {
            return new View(this.context);
        }

        return rowView;
    }

    @Override
    public int getPosition(Object item)
    {
        // The item must be a FontItem or null, or the cast fails.
        return this.findPosition((FontItem) item);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        if (view == null)
        {
            view = LayoutInflater.from(this.context).inflate( this.itemResource, viewGroup, false);
        }

        // A reused or inflated view that is not a TextView is returned without changes.
        if (view instanceof TextView)
        {
            TextView textView = (TextView) view;

            FontItem item = (FontItem) this.items.get(i);
            textView.setText(item.getName());
            try
            {
                textView.setTypeface(Typeface.createFromFile(item.getPath()));
            }
            catch (Exception e)
            {
                // Ignore fonts that cannot be loaded.
            }
        }

        return view;
    }
	
	@Override
    public void setDropDownViewResource(int textViewResourceId)
    {
        super.setDropDownViewResource(textViewResourceId);

        // Kept because getDropDownView inflates this resource itself.
        this.dropDownResource = textViewResourceId;
    }
}
