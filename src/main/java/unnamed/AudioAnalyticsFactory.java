/*
 * Dagger factory helper that asks the audio module for the audio analytics object and fails if
 * that provider returns null.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;

import dagger.internal.Factory;

import uicomponents.common.base.Analytics;

public abstract class AudioAnalyticsFactory implements Factory {

    public static AudioAnalytics provideAudioAnalytics(Analytics analytics) {
        return (AudioAnalytics) Preconditions.checkNotNullFromProvides(AudioModule.INSTANCE.provideAudioAnalytics(analytics));
    }
}
