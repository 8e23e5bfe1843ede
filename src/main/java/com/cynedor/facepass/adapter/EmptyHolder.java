/*
 * Declares a package-private type with no fields or methods.
 */
package com.cynedor.facepass.adapter;

class EmptyHolder {
}
