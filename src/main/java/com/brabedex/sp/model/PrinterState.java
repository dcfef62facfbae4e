/*
 * Empty class with no fields or behaviour; instances carry only their type.
 */
package com.brabedex.sp.model;

public class PrinterState {}
