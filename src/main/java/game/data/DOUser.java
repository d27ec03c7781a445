/*
 * Holds a uid string given to the constructor; it is not filled from JSON.
 */
package game.data;

public class DOUser {
	public String uid;

	public DOUser(String uid) {
		this.uid = uid;
	}
}
