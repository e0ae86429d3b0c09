/*
 * An empty package-private class with no fields or methods.
 */
package com.dy.live.view;

class Placeholder {
}
