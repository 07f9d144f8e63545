// Stand-in for the Facebook SDK 3 (sign-in service): the reply that comes with a request's result.
package com.facebook;

public class Response {
}
