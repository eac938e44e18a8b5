// Stand-in for drake Net (com.drake.net), not served here: the Deferred handed back by requests.
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
