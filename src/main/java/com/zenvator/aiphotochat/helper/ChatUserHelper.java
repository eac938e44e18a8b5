/*
 * Returns fixed display-name and avatar-URL pairs for the local sender and the AI replier,
 * building a new ChatUserModel on every call.
 */
package com.zenvator.aiphotochat.helper;

import com.zenvator.aiphotochat.model.ChatUserModel;

public class ChatUserHelper {

    public static ChatUserModel getSendUser() {
        return new ChatUserModel("我", "https://file.mirror-one.example/2022/ic/head/%E7%94%BB%E6%9D%BF%20137.png");
    }

    public static ChatUserModel getReceivedUser() {
        return new ChatUserModel("AI", "https://file.mirror-one.example/2022/ic/head/%E7%94%BB%E6%9D%BF%20139.png");
    }
}
