// Stand-in for the Zallavan SDK's media player interface (the SDK is not served).
package zallavan.analytics;

public interface IZallavanMediaPlayer {
    void saveCurrentState();

    void close();
}
