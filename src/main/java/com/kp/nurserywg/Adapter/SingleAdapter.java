/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.kp.nurserywg.Adapter;

public class SingleAdapter {

}
