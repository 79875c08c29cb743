package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import uicomponents.model.article.ArticleElement;

public abstract class ElementViewHolder extends RecyclerView.x {
    /**
     * itemView must be non-null. Subclasses must implement bind, and the remaining hooks do
     * nothing unless overridden.
     */
    public ElementViewHolder(View view) {
        Intrinsics.h(view, "itemView");
        super(view);
    }

    public abstract void bind(ArticleElement element);

    /**
     * The hooks reject a null recyclerView, even though they otherwise do nothing.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.h(recyclerView, "recyclerView");
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.h(recyclerView, "recyclerView");
    }

    public void onRecycle() {
    }

    public void onReset() {
    }
}
