/*
 * Marker interface that only adds Serializable to whatever implements it.
 */
package app.ui.host;

import java.io.Serializable;

public interface SerializableTag extends Serializable {
}
