/*
 * Offers doNothing, a static method with an empty body that has no effect when called.
 */
package com.cynedor.facepass.config;

public class EmptyHelper {
    public static void doNothing() {
    }
}
