// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf cannot be had here):
// only the entry point that the app calls. Traces are timed on the device and written to the log.
package com.google.firebase.perf

import com.google.firebase.Firebase

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
