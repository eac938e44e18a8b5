/*
 * Declares an open class with no members, so other classes can subclass it.
 */
package com.prisavia.master.helper

open class BaseMessage
