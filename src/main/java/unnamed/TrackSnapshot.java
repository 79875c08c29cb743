/*
 * Holds a timestamp, a count, an enabled flag and a tags array, all set once in the constructor.
 * getTags returns the very array it was given, so callers can change its contents.
 */
package unnamed;

public class TrackSnapshot
{
	private final long timestamp;
	private final int count;
	private final boolean enabled;
	private final String[] tags;

	public TrackSnapshot(long timestamp, int count, boolean enabled, String[] tags)
	{
		this.timestamp=timestamp;
		this.count=count;
		this.enabled=enabled;
		this.tags=tags;
	}	

	public String[] getTags()
	{
		return tags;
	}	

	public int getCount()
	{
		return count;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
