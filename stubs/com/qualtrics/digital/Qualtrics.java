// Stand-in for the Qualtrics in-app survey SDK (a survey service, not rebuilt here; the SDK is not served by a
// public registry). Projects initialise at once. An evaluation answers for each intercept that the stand-in's data
// holds (qualtrics/intercepts.json under system property stub.data, default stubs/data: intercept id -> whether its
// targeting passes; none by default, so nothing shows). It keeps the views visited and the properties set, and
// displaying an intercept that passed the last evaluation writes it to the log with them instead of showing a survey.
package com.qualtrics.digital;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Qualtrics {
    private static final String TAG = "Qualtrics";
    private static final Qualtrics INSTANCE = new Qualtrics();

    public final Properties properties = new Properties();
    private final List<String> viewVisits = new ArrayList<>();
    private Map<String, TargetingResult> results = new HashMap<>();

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
        Map<String, TargetingResult> evaluated = new HashMap<>();
        File data = new File(System.getProperty("stub.data", "stubs/data"), "qualtrics/intercepts.json");
        try {
            JSONObject intercepts = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> ids = intercepts.keys(); ids.hasNext(); ) {
                String id = ids.next();
                evaluated.put(id, new TargetingResult(intercepts.getBoolean(id), null));
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "no intercepts in " + data + ": " + e);
        }
        results = evaluated;
        callback.run(evaluated);
    }

    public void registerViewVisit(String viewName) {
        viewVisits.add(viewName);
    }

    public boolean displayIntercept(Context context, String interceptId) {
        TargetingResult result = results.get(interceptId);
        if (result == null || !result.passed()) {
            return false;
        }
        Log.i(TAG, "displayIntercept " + interceptId + " views=" + viewVisits + " properties=" + properties.strings);
        return true;
    }
}
