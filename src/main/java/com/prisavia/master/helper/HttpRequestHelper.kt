/*
 * Empty singleton object with no members or behaviour.
 */
package com.prisavia.master.helper

object HttpRequestHelper {
}
