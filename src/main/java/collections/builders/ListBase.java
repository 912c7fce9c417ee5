/*
 * Empty package-private class extending CollectionBase; it adds no members of its own.
 */
package collections.builders;

abstract class ListBase extends CollectionBase {
}
