/*
 * Immutable value that pairs a ColorValue with a content string, and builds its equality, hash and
 * text form from both fields.
 */
package unnamed;

public final class Background {
	public Background(ColorValue color, String content) {
		this.color = color;
		this.content = content;
	}

	private final ColorValue color;
	private final String content;
	public final ColorValue getColor() {
		return this.color;
	}

	public final String getContent() {
		return this.content;
	}

	public boolean equals(Object other) {
		if(this ==other) {
			return true;
		} else if(!(other instanceof Background)) {
			return false;
		} else {
			Background var2 = (Background)other;
			if(!ez6.c(this.color, var2.color)) {
				return false;
			} else if(!ez6.c(this.content, var2.content)) {
				return false;
			} else {
				return true;
			}
		}
	}

	public int hashCode() {
		ColorValue var10000 = this.color;
		int var1 = 0;
		// A null field counts as 0, so the result is 31 × color hash + content hash; a null color
		// with content hashing to 5 gives 5.
		int var2 = (var10000 != null ? var10000.hashCode() : 0) * 31;
		String var10001 = this.content;
		if(var10001 != null) {
			var1 = var10001.hashCode();
		}

		return var2 + var1;
	}

	public String toString() {
		return "Background(color=" + this.color + ", content=" + this.content + ")";
	}
}
