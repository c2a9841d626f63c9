// Stand-in for the Rong IM SDK: opens the IM screens. The kit's own screens are not part of this
// app, so a screen opens only once the app has registered its activity for it (registerActivity);
// until then the route is logged and nothing opens. The conversation screen gets the extras
// "ConversationType" (the type's name), "targetId" and those of the given Bundle.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.EnumMap;
import java.util.Map;

import io.rong.common.rlog.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

public class RouteUtils {

    public static final String CONVERSATION_TYPE = "ConversationType";
    public static final String TARGET_ID = "targetId";
    public static final String TITLE = "title";

    private static final String TAG = "RouteUtils";

    public enum RongActivityType {
        ConversationActivity,
        SubConversationListActivity
    }

    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES =
            new EnumMap<>(RongActivityType.class);

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ACTIVITIES.put(type, activity);
    }

    public static void routeToConversationActivity(Context context, ConversationIdentifier identifier, Bundle bundle) {
        routeToConversationActivity(context, identifier, false, bundle);
    }

    public static void routeToConversationActivity(Context context, ConversationIdentifier identifier,
                                                   boolean disableSystemEmoji, Bundle bundle) {
        if (context == null || identifier == null || identifier.getType() == null) {
            RLog.e(TAG, "routeToConversationActivity: no context or conversation");
            return;
        }
        Intent intent = intentFor(context, RongActivityType.ConversationActivity);
        if (intent == null) {
            return;
        }
        intent.putExtra(CONVERSATION_TYPE, identifier.getType().getName());
        intent.putExtra(TARGET_ID, identifier.getTargetId());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void routeToSubConversationListActivity(Context context, Conversation.ConversationType type,
                                                          String title) {
        if (context == null || type == null) {
            RLog.e(TAG, "routeToSubConversationListActivity: no context or type");
            return;
        }
        Intent intent = intentFor(context, RongActivityType.SubConversationListActivity);
        if (intent == null) {
            return;
        }
        intent.putExtra(CONVERSATION_TYPE, type.getName());
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /** The conversation type with this name (as in the CONVERSATION_TYPE extra), or null. */
    public static Conversation.ConversationType typeOf(String name) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    private static Intent intentFor(Context context, RongActivityType type) {
        Class<? extends Activity> activity = ACTIVITIES.get(type);
        if (activity == null) {
            RLog.w(TAG, "no activity registered for " + type + "; nothing opens");
            return null;
        }
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
