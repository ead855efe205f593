/*
 * Tallies one game's events and turns them into points, each count weighted by the matching
 * MinesOptions value.
 */
package hr.talravo.minesgdx;

public class MinesScore {
	public boolean completed = false;
	public int explodedByRobot = 0;
	public int explodedByDecay = 0;
	public int flaggedMines = 0;
	public int damagedRobots = 0;

	public int pointsExplodedByRobot = 0;
	public int pointsExplodedByDecay = 0;
	public int pointsFlaggedMines = 0;
	public int pointsDamagedRobots = 0;
	
	public int score;
	
	public int time = 0;
	
	/**
	 * With default options, 3 flags, 2 drone blasts, 1 decay blast and 1 damaged drone give 300 +
	 * 20 - 10 - 20 = 290.
	 */
	public void calculateScore(MinesOptions cfg) {
		this.pointsFlaggedMines = cfg.pointsFlag * this.flaggedMines;
		this.pointsExplodedByRobot = cfg.pointsRobot * this.explodedByRobot;
		this.pointsExplodedByDecay = cfg.pointsDecay * this.explodedByDecay;
		this.pointsDamagedRobots = cfg.pointsRobotDamage * this.damagedRobots;
		score = this.pointsExplodedByRobot + this.pointsExplodedByDecay + this.pointsFlaggedMines + this.pointsDamagedRobots;
	} 
	
	public void reset() {
		this.completed = false;
		this.explodedByRobot = 0;
		this.explodedByDecay = 0;
		this.flaggedMines = 0;
		this.damagedRobots = 0;
		this.time = 0;
	}
}
