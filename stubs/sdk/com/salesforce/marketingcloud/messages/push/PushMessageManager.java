// Stand-in for the Marketing Cloud SDK's push manager: only the members the app calls. A push is
// the SDK's when its data carries the SDK's marker ("_sid" = "SFMC"); handled pushes are kept.
package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

public final class PushMessageManager {

    private String pushToken;
    private final List<RemoteMessage> handled = new ArrayList<>();

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return message != null && "SFMC".equals(message.getData().get("_sid"));
    }

    public synchronized void setPushToken(String token) {
        pushToken = token;
    }

    public synchronized String getPushToken() {
        return pushToken;
    }

    public synchronized boolean handleMessage(RemoteMessage message) {
        if (!isMarketingCloudPush(message)) return false;
        handled.add(message);
        return true;
    }
}
