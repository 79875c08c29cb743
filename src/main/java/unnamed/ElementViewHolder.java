package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import uicomponents.model.article.ArticleElement;

public abstract class ElementViewHolder extends RecyclerView.ViewHolder {
    /**
     * itemView must be non-null (RecyclerView.ViewHolder rejects null). Subclasses must implement
     * bind, and the remaining hooks do nothing unless overridden.
     */
    public ElementViewHolder(View view) {
        super(view);
    }

    public abstract void bind(ArticleElement element);

    /**
     * The hooks reject a null recyclerView, even though they otherwise do nothing.
     */
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    public void onRecycle() {
    }

    public void onReset() {
    }
}
