// Stand-in for the Facebook SDK's settings.
package com.facebook;

public class FacebookSdk {

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
