/*
 * Declares an empty public final class with no members.
 */
package ir.valritec.app.bazartche;

public final class PlaceholderHolder {
}
