/*
 * An empty final class with no fields or methods.
 */
package com.galvidor.routes;

public final class Q120Empty {
}
