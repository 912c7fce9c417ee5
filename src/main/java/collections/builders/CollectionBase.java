package collections.builders;

/**
 * Adds no members; all behaviour comes from RemovableListBase.
 */
abstract class CollectionBase extends RemovableListBase {
}
