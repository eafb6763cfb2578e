/*
 * Wraps a single boolean status in a public field for passing as an event.
 */
package com.brarilix.user.events;

public class InternetEvent {



    public boolean status;

    public InternetEvent(boolean status) {
        this.status = status;
    }
}
