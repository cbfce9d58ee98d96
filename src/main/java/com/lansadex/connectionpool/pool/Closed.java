/*
 * Declares a checked exception with no members beyond those of Exception.
 */
package com.lansadex.connectionpool.pool;

final class
Closed extends Exception {}
