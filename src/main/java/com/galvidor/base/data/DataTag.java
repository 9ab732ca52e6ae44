/*
 * Empty marker interface with no members; implementing types gain no behavior from it.
 */
package com.galvidor.base.data;

public interface DataTag {
}
