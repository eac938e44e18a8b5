// Stand-in for drake Net (com.drake.net), not served here: HTTP methods a request can use.
package com.drake.net.request;

public enum Method {
    GET, TRACE, DELETE, HEAD, OPTIONS, POST, PUT, PATCH
}
