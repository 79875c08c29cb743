/*
 * Declares handing objects through a Bundle or an Intent: pass methods store an object under a
 * dbKey, obtain methods read it back as a plain Object, and each has an overload that also takes
 * an extraId.
 */
package com.sollario.reader_sdk.component.content;

import android.content.Intent;
import android.os.Bundle;

public interface ICourierManager {
    Object obtainObjectFromBundle(Bundle bundle);
    Object obtainObjectFromIntent(Intent intent);
    void passObjectViaBundle(Bundle bundle, Object objectToPass, String dbKey);
    void passObjectViaIntent(Intent intent, Object objectToPass, String dbKey);
    Object obtainObjectFromBundle(Bundle bundle, String extraId);
    Object obtainObjectFromIntent(Intent intent, String extraId);
    void passObjectViaBundle(Bundle bundle, Object objectToPass, String dbKey, String extraId);
    void passObjectViaIntent(Intent intent, Object objectToPass, String dbKey, String extraId);
}
