/*
 * Supplies a factory lambda that builds a new TTS on each call.
 */
package com.prisavia.master.oral_practice.fragment

import com.prisavia.master.helper.TTS

internal val createTts: () -> TTS = { TTS() }
