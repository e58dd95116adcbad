/*
 * Declares an empty public class with no fields or methods.
 */
package com.obbetia.irredkey.verdy.remotesetting;

public class SetmyFont {}
