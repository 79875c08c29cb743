/*
 * Immutable pair of a platform type and an OS type string, compared, hashed and printed by both
 * fields.
 */
package unnamed;

public final class PlatformInfo {
	private final String platformType;
	private final String osType;
	public final String getPlatformType() {
		return this.platformType;
	}

	public final String getOsType() {
		return this.osType;
	}

	public PlatformInfo(String platformType, String osType) {
		// platformType is passed to ez6.h with its name before storing; osType is stored as given.
		ez6.h(platformType, "platformType");
		this.platformType = platformType;
		this.osType = osType;
	}

	public String toString() {
		return "PlatformInfo(platformType=" + this.platformType + ", osType=" + this.osType + ")";
	}

	public int hashCode() {
		// Hash is 31 × platformType's hash plus osType's, a null osType adding 0.
		int var1 = this.platformType.hashCode() * 31;
		String var10001 = this.osType;
		return var1 + (var10001 != null?var10001.hashCode():0);
	}

	public boolean equals(Object var1) {
		if(this != var1) {
			if(var1 instanceof PlatformInfo) {
				PlatformInfo var2 = (PlatformInfo)var1;
				if(ez6.c(this.platformType, var2.platformType) && ez6.c(this.osType, var2.osType)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}
}
