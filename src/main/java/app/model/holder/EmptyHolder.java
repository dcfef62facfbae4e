/*
 * Declares no fields or methods, so each instance carries no data.
 */
package app.model.holder;

public final class EmptyHolder {
}
