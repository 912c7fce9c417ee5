/*
 * Empty abstract subclass of MutableMapBase that adds no members of its own.
 */
package collections.builders;

public abstract class MapBuilderBase extends MutableMapBase {
}
