// Stand-in for the Qualtrics SDK's project initialisation callback (see Qualtrics.java).
package com.qualtrics.digital;

import java.util.Map;

public interface IQualtricsProjectInitializationCallback {
    void run(Map<String, ?> initializationResults);
}
