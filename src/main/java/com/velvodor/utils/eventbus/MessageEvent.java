package com.velvodor.utils.eventbus;

/**
 * EventBus message between screens, told apart by its text ("刷新", "刷新页面", "首页", "login").
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        // Events are matched by exact text, so sender and receiver must spell it alike.
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
