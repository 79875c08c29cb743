// Stand-in for the Zallavan SDK's media settings (the SDK is not served): the fields that the in-tree
// media item and player wrapper read and write.
package zallavan.analytics;

public class ZallavanMediaSettings {
    public enum MediaType { VIDEO_ON_DEMAND, VIDEO_LIVE, AUDIO_ON_DEMAND, AUDIO_LIVE, AD }

    private MediaType type = MediaType.VIDEO_ON_DEMAND;
    private String name = "";
    private String playerName = "";
    private String playerID = "";
    private String category = "";
    private String format = "";
    private long duration;

    public MediaType getType() { return type; }
    public void setType(MediaType type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPlayerName() { return playerName; }
    public void setPlayerName(String playerName) { this.playerName = playerName; }
    public String getPlayerID() { return playerID; }
    public String getCategory() { return category; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
