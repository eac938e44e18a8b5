/*
 * Empty marker class; its type alone carries the signal, with no data.
 */
package com.zenvator.aiphotochat.event

class ChartModelEvent
