/*
 * Empty class with no fields or methods.
 */
package era.soft.criclive.misc;

public class Placeholder {
}
