/*
 * Carries a notification's title, message, data and type as public strings.
 * MyFirebaseMessagingService posts one on EventBus with the first three all set to the same raw
 * payload.
 */
package com.brarilix.user.events;

public class EventNotification {

    public String NotificationTittle;
    public String NotificationMessage;

    public EventNotification(String notificationTittle, String notificationMessage, String notificationDATA, String type) {
        NotificationTittle = notificationTittle;
        NotificationMessage = notificationMessage;
        NotificationDATA = notificationDATA;
        this.type = type;
    }

    public String NotificationDATA;
    public String type;
}
