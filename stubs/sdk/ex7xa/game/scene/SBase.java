// Stand-in for the 2D engine's scene base (a renderer, not rebuilt): a scene is built, then XView updates it every frame.
package ex7xa.game.scene;

public class SBase {
	public SBase() {
	}

	public SBase(Object message) {
		Bulid(message);
		Init();
	}

	public void Bulid(Object message) {
	}

	public void Init() {
	}

	public void update() {
	}

	public void dispose() {
	}
}
