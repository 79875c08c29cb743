/*
 * Builds the pager page for each archived publication, picking a feed-style or replica-style
 * fragment by the model's publication type. Both kinds get the model and a bundle asking for grid
 * layout. The two open factories let subclasses supply their own fragment types.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaEditionPublication
import com.sollario.readerui.component.adapter.PublicationPagerAdapter
import com.sollario.readerui.component.model.PublicationModel

open class EditionTabArchiveAdapter(fragmentManager: FragmentManager) : PublicationPagerAdapter(fragmentManager) {

    protected open fun createFragmentForFeedEdition(): FeedEditionPublication {
        return FeedEditionPublication()
    }

    protected open fun createFragmentForReplicaEdition(): ReplicaEditionPublication {
        return ReplicaEditionPublication()
    }

    override fun makeFragment(position: Int): Fragment {
        try {
            val editionModel: PublicationModel = contents[position]
            val args = Bundle()
            args.putBoolean("args_use_grid", true)

            // Only "app" and "edition" reach the feed fragment; any other value, including null,
            // gets a replica fragment.
            if ("app" == editionModel.pubType || "edition" == editionModel.pubType) {
                val publicationFragment = createFragmentForFeedEdition()
                publicationFragment.setPublicationModel(editionModel)
                publicationFragment.arguments = args
                return publicationFragment
            }

            val publicationFragment = createFragmentForReplicaEdition()
            publicationFragment.setPublicationModel(contents[position])
            publicationFragment.arguments = args
            return publicationFragment
        }
        catch (ex: Throwable){
            ex.printStackTrace()
            return super.makeFragment(position)
        }
    }
}
