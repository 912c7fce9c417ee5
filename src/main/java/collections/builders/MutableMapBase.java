package collections.builders;

/**
 * Adds no members; all behaviour comes from MapBuildersKt.
 */
abstract class MutableMapBase extends MapBuildersKt {
}
