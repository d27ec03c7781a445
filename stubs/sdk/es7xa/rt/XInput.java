// Stand-in for the 2D engine's input (a device, not rebuilt): the back key and the touch that XView records for buttons.
package es7xa.rt;

public class XInput {
	public static boolean BackButton;
	public static boolean down;
	public static boolean released;
	public static int x;
	public static int y;
}
