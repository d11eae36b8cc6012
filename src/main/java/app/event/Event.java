/*
 * Constructor accepts a code and a data object but stores neither.
 */
package app.event;

public class Event {

    public Event(int code, Object data) {
    }
}
