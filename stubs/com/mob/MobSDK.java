/*
 * Stand-in for MobSDK (com.mob), a service SDK that no registry serves: it records the user's
 * answer to the privacy policy and calls back, as the app's consent dialog needs.
 */
package com.mob;

public class MobSDK {
    /** The last answer submitted, or null before any; read by the tests. */
    public static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
