// Stand-in for Slidr (com.r0adkll.slidr): the direction a swipe closes the screen in.
package com.r0adkll.slidr.model;

public enum SlidrPosition {
    HORIZONTAL
}
