/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dy.live.manager;

class EmptyHolder {
}
