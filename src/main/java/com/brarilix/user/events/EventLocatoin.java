/*
 * Wraps one Location in a public field so it can be passed around as an event object.
 */
package com.brarilix.user.events;

import android.location.Location;

public class EventLocatoin {
    public EventLocatoin(Location location) {
        this.location = location;
    }

    public Location location;

}
