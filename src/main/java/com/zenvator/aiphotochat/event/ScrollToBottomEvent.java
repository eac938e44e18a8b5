/*
 * Holds no fields or methods, so only its type carries meaning.
 */
package com.zenvator.aiphotochat.event;

public class ScrollToBottomEvent {
}
