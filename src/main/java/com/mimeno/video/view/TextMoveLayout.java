package com.mimeno.video.view;

/**
 * An empty class with no fields or methods and no behavior.
 */
public class TextMoveLayout {
}
