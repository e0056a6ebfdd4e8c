/*
 * Runs once per activity start from init and keeps a start count and an agreed flag in private
 * shared preferences. Once the flag is set, init returns before counting, so no later start asks.
 * Otherwise the count goes up and is saved, and only a count that is a multiple of three shows the
 * dialog. Declining only closes the dialog.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.thehotgames.dancing_ballz.R;

/**
 * Counts the game's starts. On every third start, until the player has agreed once, asks whether
 * to recommend the game; agreeing opens the game's store page.
 */
public class RecommendTheGameManager {

    static final String PREFS_NAME = "recommend_the_game";
    static final String KEY_START_COUNT = "start_count";
    static final String KEY_AGREED = "agreed";
    static final int STARTS_BETWEEN_ASKS = 3;

    public static void init(AppActivity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return;
        }
        int startCount = prefs.getInt(KEY_START_COUNT, 0) + 1;
        // The count is saved before the check, so starts that show no dialog still count.
        prefs.edit().putInt(KEY_START_COUNT, startCount).apply();
        // Starts 1 and 2 leave remainders 1 and 2 and return. Start 3 asks, and after a decline
        // the next ask comes at start 6.
        if (startCount % STARTS_BETWEEN_ASKS != 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.recommend_title)
                .setMessage(R.string.recommend_message)
                .setPositiveButton(R.string.recommend_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the jump to the store, so every later start
                        // returns at the first check.
                        prefs.edit().putBoolean(KEY_AGREED, true).apply();
                        AppActivity.jumpToGooglePlay();
                    }
                })
                .setNegativeButton(R.string.recommend_no, null)
                .create()
                .show();
    }
}
