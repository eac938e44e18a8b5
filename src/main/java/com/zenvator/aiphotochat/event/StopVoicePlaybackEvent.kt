/*
 * Empty marker class; receivers act on its type, not on any contents.
 */
package com.zenvator.aiphotochat.event

class StopVoicePlaybackEvent
