/*
 * Carries no payload; its type alone identifies this signal.
 */
package com.zenvator.aiphotochat.event

class DismissChatTipsEvent
