/*
 * Holds a mutable list of example strings, empty by default.
 */
package com.zenvator.aiphotochat.model

class IssueModel(
    var exampleList:MutableList<String> = arrayListOf()
)
