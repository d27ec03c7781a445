/*
 * An empty class with no fields or methods.
 */
package game.logic;

public class LTeach {
}
