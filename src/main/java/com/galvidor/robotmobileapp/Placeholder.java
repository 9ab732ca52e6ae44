/*
 * An empty final class with no members or behaviour.
 */
package com.galvidor.robotmobileapp;

public final class Placeholder {
}
