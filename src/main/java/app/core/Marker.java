package app.core;

/**
 * An identity token, compared with ==.
 */
public class Marker {
}
