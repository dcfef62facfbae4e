/*
 * Empty class with no fields or methods; it carries only its type.
 */
package com.brabedex.sp.model;

public class ConnectPrinterState {
}
