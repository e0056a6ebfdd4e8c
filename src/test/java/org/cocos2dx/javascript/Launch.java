/*
 * Starts AppActivity with Robolectric, then runs each call listed in the "calls" system property
 * against AppActivity's public static methods. After the launch and after every call, settle runs
 * the main looper and reports the screens that were started. Each screen started for a result is
 * cancelled, so any flow waiting on it can finish. At the end, back is pressed and the activity is
 * torn down, so the logs also show the destroy path.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity as Android does, then makes each call of the system property
 * "calls" (e.g. "isLoadedRewardedVideo();showAdmobNative(11);googleBuy(gas)") on AppActivity's
 * public static method of that name, as the script's bridge does. The log goes to stdout.
 *
 * mvn -q test -Dtest=Launch -Dcalls='isLoadedRewardedVideo();isUnityAdsPlayable()'
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Sending ShadowLog to stdout prints every log line while the run is going.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        settle(activity);
        // An empty or unset property splits into one empty item, which the loop skips, so only
        // launch and teardown run.
        String calls = System.getProperty("calls", "");
        for (String call : calls.split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("> " + call);
            // For example, "googleBuy(gas)" gives the name googleBuy and the argument gas. A call
            // with no parenthesis, such as "isUnityAdsPlayable", is used whole with an empty
            // argument.
            String name = call.contains("(") ? call.substring(0, call.indexOf('(')).trim() : call;
            String arg = call.contains("(") ? call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')).trim() : "";
            invoke(name, arg);
            settle(activity);
        }
        activity.onBackPressed();
        controller.pause().stop().destroy();
    }

    /**
     * getMethods lists public methods only. The first static method with the name is called, and
     * the argument type is taken from its first parameter.
     */
    private static void invoke(String name, String arg) throws Exception {
        for (Method method : AppActivity.class.getMethods()) {
            if (!method.getName().equals(name) || !java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 0) {
                method.invoke(null);
            } else if (types[0] == int.class) {
                // A non-numeric argument makes parseInt throw, and the test fails.
                method.invoke(null, Integer.parseInt(arg));
            } else if (types[0] == boolean.class) {
                method.invoke(null, Boolean.parseBoolean(arg));
            } else {
                // Any other first parameter type is passed the argument text as it is.
                method.invoke(null, arg);
            }
            // Only the first matching method runs, even if others share its name.
            return;
        }
        System.out.println("no public static method " + name);
    }

    /** Lets the main looper run, prints the screens started and backs out of those started for a result. */
    private static void settle(AppActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Runs every task queued on the main looper before anything is read.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // Plain starts are only printed and drained, so the next settle shows only newer ones.
        for (Intent intent = shadow.getNextStartedActivity(); intent != null; intent = shadow.getNextStartedActivity()) {
            System.out.println("started: " + intent.getAction() + " " + intent.getData());
        }
        for (ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult(); started != null;
                started = shadow.getNextStartedActivityForResult()) {
            // Each screen started for a result gets RESULT_CANCELED, and the looper runs again so
            // the reply is handled before the next is taken.
            shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        }
    }
}
