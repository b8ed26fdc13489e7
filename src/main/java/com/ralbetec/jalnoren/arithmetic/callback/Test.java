/*
 * Declares an empty class with no fields or methods.
 */
package com.ralbetec.jalnoren.arithmetic.callback;

public class Test {


}
