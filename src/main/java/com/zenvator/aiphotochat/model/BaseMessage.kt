/*
 * Open base type that message classes such as ImageMessage extend.
 */
package com.zenvator.aiphotochat.model

open class BaseMessage {

}
