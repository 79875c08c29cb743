/*
 * Value object that pairs a screen name with a set of context entries; equals, hashCode and
 * toString all cover both fields.
 */
package unnamed;

import java.util.Set;

public final class CurrentState {
    private final Set context;
    private final String screenName;

    public CurrentState(String screenName, Set context) {
        ez6.h(screenName, "screenName");
        ez6.h(context, "context");
        this.screenName = screenName;
        this.context = context;
    }

    public final Set getContext() {
        return this.context;
    }

    public final String getScreenName() {
        return this.screenName;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CurrentState)) {
            return false;
        }
        CurrentState currentState = (CurrentState) other;
        // Both fields are compared with ez6.c; a mismatch in either one returns false.
        if (ez6.c(this.screenName, currentState.screenName) && ez6.c(this.context, currentState.context)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines both fields as 31 × screenName hash + context hash; e.g. hashes 2 and 5 give
        // 67.
        return (this.screenName.hashCode() * 31) + this.context.hashCode();
    }

    public String toString() {
        return "CurrentState(screenName=" + this.screenName + ", context=" + this.context + ")";
    }
}
