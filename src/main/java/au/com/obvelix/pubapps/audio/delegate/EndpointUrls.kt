/*
 * Supplies the single endpoint string the audio code is configured with.
 */
package au.com.obvelix.pubapps.audio.delegate

interface EndpointUrls {

    val endpoint: String
}
