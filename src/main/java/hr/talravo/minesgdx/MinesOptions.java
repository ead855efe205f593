/*
 * Holds tunable game settings with defaults: mine and drone counts, grass and decay rates,
 * per-event points and volume.
 */
package hr.talravo.minesgdx;

public class MinesOptions {
	public int mines = 9;
	public int robots = 1;
	public float grassRegenRate = 0.02f;
	public float mineDecayRate = 2.6f;
	public boolean debug = false;
	public boolean endless = true;
	public int pointsFlag = 100;
	public int pointsRobot = 10;
	public int pointsRobotDamage = -20;
	public int pointsDecay = -10;
	public float volume = 0.5f;
}
