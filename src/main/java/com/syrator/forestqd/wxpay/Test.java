/*
 * An empty class with no fields, methods or behaviour.
 */
package com.syrator.forestqd.wxpay;

public class Test {

}
