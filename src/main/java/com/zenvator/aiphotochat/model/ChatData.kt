/*
 * Empty class with no fields or behavior.
 */
package com.zenvator.aiphotochat.model

class ChatData {
}
