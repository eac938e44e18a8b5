/*
 * Holds a mutable flag that withChat polls between streamed lines to stop early.
 */
package com.prisavia.master.helper

class ChatHolder {
  var interrupted: Boolean = false

  fun interrupt() {
    interrupted = true;
  }
}
