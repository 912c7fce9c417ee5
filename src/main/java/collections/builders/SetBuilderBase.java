/*
 * Empty abstract subclass of SetsBase that adds no members of its own.
 */
package collections.builders;

public abstract class SetBuilderBase extends SetsBase {
}
