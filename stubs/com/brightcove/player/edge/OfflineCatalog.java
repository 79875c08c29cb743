// Stand-in for the Brightcove player SDK's offline catalog (the SDK is not served): a catalog that keeps the
// download settings and listeners; it downloads nothing, so videos play from the network.
package com.brightcove.player.edge;

import android.content.Context;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.offline.MediaDownloadable;

import java.util.ArrayList;
import java.util.List;

public class OfflineCatalog extends Catalog {
    private final List<MediaDownloadable.DownloadEventListener> listeners = new ArrayList<>();
    private boolean mobileDownloadAllowed;
    private boolean meteredDownloadAllowed;
    private boolean roamingDownloadAllowed;

    private OfflineCatalog(EventEmitter eventEmitter, String accountId, String policy, String baseURL) {
        super(eventEmitter, accountId, policy, baseURL);
    }

    public boolean isMobileDownloadAllowed() {
        return mobileDownloadAllowed;
    }

    public void setMobileDownloadAllowed(boolean allowed) {
        mobileDownloadAllowed = allowed;
    }

    public boolean isMeteredDownloadAllowed() {
        return meteredDownloadAllowed;
    }

    public void setMeteredDownloadAllowed(boolean allowed) {
        meteredDownloadAllowed = allowed;
    }

    public boolean isRoamingDownloadAllowed() {
        return roamingDownloadAllowed;
    }

    public void setRoamingDownloadAllowed(boolean allowed) {
        roamingDownloadAllowed = allowed;
    }

    /**
     * Listeners are only kept in a list. Nothing downloads, so none of their callbacks is ever
     * called here. The real offline catalog reports each download's progress to them.
     */
    public void addDownloadEventListener(MediaDownloadable.DownloadEventListener listener) {
        listeners.add(listener);
    }

    public void removeDownloadEventListener(MediaDownloadable.DownloadEventListener listener) {
        listeners.remove(listener);
    }

    public static class Builder extends Catalog.Builder {
        public Builder(Context context, EventEmitter eventEmitter, String accountId) {
            super(eventEmitter, accountId);
        }

        @Override
        public Builder setPolicy(String policy) {
            super.setPolicy(policy);
            return this;
        }

        @Override
        public Builder setBaseURL(String baseURL) {
            super.setBaseURL(baseURL);
            return this;
        }

        @Override
        public OfflineCatalog build() {
            return new OfflineCatalog(eventEmitter, accountId, policy, baseURL);
        }
    }
}
