/*
 * Callback contract whose single method receives an Event.
 */
package app.event;

public interface EventListener {

    void onEvent(Event event);
}
