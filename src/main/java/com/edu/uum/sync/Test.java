/*
 * Declares an empty public class with no fields or methods.
 */
package com.edu.uum.sync;

public class Test {}
