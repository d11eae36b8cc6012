/*
 * Single shared instance exposing a public, mutable list of listeners that callers read and modify
 * directly.
 */
package app.event;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
   public static final EventBus INSTANCE = new EventBus();

    public List<EventListener> listeners = new ArrayList<EventListener>();

}
