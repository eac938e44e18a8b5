/*
 * Declares a final class with no fields, methods or constructor parameters.
 */
package com.prisavia.master.helper

class ChatData
