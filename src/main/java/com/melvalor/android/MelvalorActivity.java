package com.melvalor.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * MelvalorActivity is an invisible Activity that passes its intent
 * to {@link Melvalor#processIntent(Intent)} and then finishes.
 *
 * @see Melvalor
 */
public class MelvalorActivity extends Activity {

    /**
     * Finishes and removes the task after processing so the invisible activity never lingers in
     * recents.
     */
    private void handleMelvalorIntent(Intent intent) {
        Melvalor.getInstance().processIntent(intent);
        finishAndRemoveTask();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisible(false);
        handleMelvalorIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleMelvalorIntent(intent);
    }
}
