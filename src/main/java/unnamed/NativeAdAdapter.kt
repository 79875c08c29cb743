/*
 * Lists custom native feed ads, inflating the standard ad tile for each row and tagging the row's
 * view with that ad's unit id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uicomponents.model.ads.CustomNativeFeedAd

/**
 * The loaded custom native ads of the sponsored tile, one ad slot a row.
 */
class NativeAdAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<CustomNativeFeedAd> = emptyList()

    fun setItems(ads: List<CustomNativeFeedAd>) {
        // Keeps the given list as it is and redraws every row, since no diff is worked out.
        items = ads
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tile_standard_ads, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the ad unit id is bound, as the view's tag; the tile's content isn't filled here.
        holder.itemView.tag = items[position].adUnitId
    }
}
