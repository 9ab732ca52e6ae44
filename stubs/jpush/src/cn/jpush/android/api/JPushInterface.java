// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which no registry serves.
// It has only the members the app calls, and the names of the extras a custom message travels in
// (JPushMessageReceiver). The registration id is made once per install and kept in the app's
// preferences; the alias is kept there too. Nothing is sent to a push service.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_SEQUENCE = "alias_sequence";

    /** Extras of a custom-message broadcast (JPushMessageReceiver): its content type and its extra. */
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The id this install is registered under; made on the first call and kept. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    /** Binds this install to alias; sequence identifies the call, as in the SDK. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).putInt(KEY_SEQUENCE, sequence).apply();
        Log.i(TAG, "setAlias " + alias + " (sequence " + sequence + ")");
    }

    /** Removes the alias set before. */
    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).putInt(KEY_SEQUENCE, sequence).apply();
        Log.i(TAG, "deleteAlias (sequence " + sequence + ")");
    }
}
