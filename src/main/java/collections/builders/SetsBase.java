/*
 * Empty package-private class extending SetsKt, adding no members of its own.
 */
package collections.builders;

abstract class SetsBase extends SetsKt {
}
