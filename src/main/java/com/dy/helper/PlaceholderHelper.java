/*
 * Empty package-private class with no members or behaviour.
 */
package com.dy.helper;

class PlaceholderHelper {
}
