/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.core;

/**
 * 资源id
 */
public final class ResIds {

    public static final int contentLayoutId = 2131427664;
}
