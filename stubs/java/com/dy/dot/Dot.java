/* Plain stand-in for the maker's analytics library (com.dy.dot): one recorded event; nothing is sent. */
package com.dy.dot;

public class Dot {
}
