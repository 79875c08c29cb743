// Stand-in for the Qualtrics SDK's evaluation result of one intercept (see Qualtrics.java).
package com.qualtrics.digital;

public final class TargetingResult {
    private final boolean passed;
    private final Exception error;

    public TargetingResult(boolean passed, Exception error) {
        this.passed = passed;
        this.error = error;
    }

    public boolean passed() {
        return passed;
    }

    public Exception getError() {
        return error;
    }
}
