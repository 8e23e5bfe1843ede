/*
 * Declares an empty package-private class with no members.
 */
package com.cynedor.facepass.adapter;

class EmptyBrandStub {

}
