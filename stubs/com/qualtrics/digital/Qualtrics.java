// Stand-in for the Qualtrics in-app survey SDK (a survey service, not rebuilt here; the SDK is not served by a
// public registry). No survey targets anyone: projects initialise at once, evaluations find no intercept and
// nothing is displayed.
package com.qualtrics.digital;

import android.content.Context;

import java.util.Collections;

public final class Qualtrics {
    private static final Qualtrics INSTANCE = new Qualtrics();

    public final Properties properties = new Properties();

    private Qualtrics() {
    }

    public static Qualtrics instance() {
        return INSTANCE;
    }

    public void initializeProject(String brandId, String projectId, String extRefId, Context context,
                                  IQualtricsProjectInitializationCallback callback) {
        callback.run(Collections.emptyMap());
    }

    public void evaluateProject(IQualtricsProjectEvaluationCallback callback) {
        callback.run(Collections.emptyMap());
    }

    public void registerViewVisit(String viewName) {
    }

    public boolean displayIntercept(Context context, String interceptId) {
        return false;
    }
}
