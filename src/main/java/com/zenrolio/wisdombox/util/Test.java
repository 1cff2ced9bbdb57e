/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenrolio.wisdombox.util;

public class Test {

}
