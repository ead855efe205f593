/*
 * Animated drone that flies to a chosen minefield cell and resolves it on landing. setDestination
 * claims the cell and starts a looping sound; each frame updateMovement first grows the sprite to
 * flyingScale, then moves along one axis and then the other, shrinks back to scale 1 and either
 * opens the cell or, on a mine, takes damage and triggers an explosion. It shares counters, the
 * current tool and the drone button with MinesGameScreen, and its shadow sprite mirrors its moves,
 * turns and scaling.
 */
package hr.talravo.minesgdx;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Robot extends GdxAnimatedSprite {
	
	/**
	 * Sign of the step on the current axis: -1 toward lower coordinates, 1 toward higher.
	 */
	public int direction = -1;
	public boolean stopped = false;
	public float flyingScale = 1.5f;
	/**
	 * Damage level, indexing droneFrames, droneShadows and droneSound; reaching droneFrames.length
	 * destroys the drone.
	 */
	public int damage = 0;
	/**
	 * True travels vertically first, then horizontally; false the other way round.
	 */
	public boolean moveVH = true;
	/**
	 * Id of the current sound loop; 0 means none is playing.
	 */
	public long soundId = 0;

	public Vector2 destination;
	public MinesCell cell;
	public int cellCol;
	public int cellRow;

	public float speed;
	public float destinationAngle;

	public float targetScale;

	public Sprite shadow;	
	
	private MinesGameScreen minesGameScreen;
	
	public Robot(MinesGameScreen gameScreen, float frameDuration, TextureRegion[] keyFrames, float aSpeed) {
		super(frameDuration, keyFrames, Animation.PlayMode.LOOP);
		minesGameScreen = gameScreen;
		this.destination = new Vector2();
		this.speed = aSpeed;
		this.shadow = new Sprite(gameScreen.game.droneShadows[0]);
		this.shadow.setAlpha(0.5f);
	}

	public Robot(MinesGameScreen gameScreen, float frameDuration, TextureRegion[] keyFrames) {
		this(gameScreen, frameDuration, keyFrames, 5.0f);
	}
	
	public void setShadow()
	{
		this.shadow.setRegion(minesGameScreen.game.droneShadows[damage]);
	}
	
	public void setDestination(float x, float y, MinesCell aCell, int aCol, int aRow) {
		// Re-targeting the same cell is ignored, so its flight and sound carry on.
		if(this.cell != null && this.cell == aCell) return;
		// A drone sent on before it lands lets go of its first cell and its sound loop.
		if(this.cell != null && !this.stopped) this.cell.targetedByRobot = false;
		this.stopSound();
		
		this.destination.x = x;
		this.destination.y = y;
		this.cell = aCell;
		this.cell.targetedByRobot = true;
		this.cellCol = aCol;
		this.cellRow = aRow;
		this.stopped = false;
		this.targetScale = flyingScale;
		if(PlatformUtils.instance.options.volume != 0) {
			Sound sound = minesGameScreen.game.droneSound[damage];
			soundId = sound.loop(PlatformUtils.instance.options.volume);
		}
	}
	
	private void moveVertical(float delta) {
		//do vertical
		if( this.getY() > this.destination.y && this.getRotation() != 0 ) {
			this.direction = -1;
			this.setRotation(0);
			this.shadow.setRotation(0);
		} else
		if( this.getY() < this.destination.y && this.getRotation() != 180 ) {
			this.direction = 1;
			this.setRotation(180);
			this.shadow.setRotation(180);
		}
		// The horizontal leg is done, so this vertical leg is the last and the drone aims to land
		// at scale 1.
		if(this.getX() == this.destination.x) targetScale = 1.0f;
		// The step is clamped to the remaining distance so the drone lands exactly on
		// destination.y and the exact equality checks in updateMovement hold; at speed 5 and delta
		// 0.016 the step is 0.08.
		float ty = Math.min(this.speed*delta,Math.abs(this.destination.y-this.getY()))*direction;
		this.translateY(ty);
		this.shadow.translateY(ty);
	}
	
	private void moveHorizontal(float delta) {
		//do hor
		if( this.getX() > this.destination.x && this.getRotation() != 270 )
		{
			this.setRotation(270);
			this.shadow.setRotation(270);
			this.direction = -1;
		} else
		if( this.getX() < this.destination.x && this.getRotation() != 90 ) 
		{
			this.setRotation(90);
			this.shadow.setRotation(90);
			this.direction = 1;
		}
		if(this.getY() == this.destination.y) targetScale = 1.0f;
		float tx = Math.min(this.speed*delta,Math.abs(this.destination.x-this.getX()))*direction;
		this.translateX(tx);
		this.shadow.translateX(tx);
	}
	
	public boolean updateMovement(float delta) {
		boolean res = false;
		
		if(stopped) { 
			cell.updateGrassAlpha(-1.0f);
			res = true;
		} else
		if(targetScale == flyingScale && this.getScaleX() != targetScale) {
			// Scale grows by 2 per second, so 1.0 to 1.5 takes 0.25 s, and movement waits until it
			// is done.
			float newScale = Math.min(this.getScaleX()+ delta * 2.0f, targetScale);
			this.setScale(newScale);
			this.shadow.setScale(newScale);
			res = true;
		} else
		if( this.getY() == this.destination.y && this.getX() == this.destination.x ) {
			if(this.getScaleX() != targetScale) {
				this.setScale( Math.max(this.getScaleX() - delta * 2.0f, targetScale) );
				this.shadow.setScale(this.getScaleX());
				if(this.getScaleX() == 1.0f) {
					cell.targetedByRobot = false;
					if(cell.isOpen) {
						cell.updateGrassAlpha(-1.0f);
						this.stopSound();
						stopped = true;
						res = true;
					} else {
						if(cell.hasMine && !cell.isOpen) {
							// The sound stops before damage++ because stopSound picks the sound by
							// the current damage level.
							this.stopSound();
							damage++;
							minesGameScreen.fExplodedRobots++;
							// After the fifth hit the drone is lost: it leaves debris on the cell
							// and returns false, the only false result.
							if(damage == minesGameScreen.game.droneFrames.length) {
								minesGameScreen.fRobots--;
								cell.hasDebris = true;
								res = false; 
								if(minesGameScreen.fRobots == 0) {
									minesGameScreen.robotButton.setTexture(minesGameScreen.game.menuDroneDisabled,minesGameScreen.game.menuDroneDisabledActive);
								}
							} else {
								this.setFrames(minesGameScreen.game.droneFrames[damage]);
								this.setShadow();
								res = true;
							}
							minesGameScreen.Explode(cellCol,cellRow,false);
							stopped = true;
						} else {
							cell.updateGrassAlpha(-1.0f);
							cell.setRegion(minesGameScreen.game.adjacentMines[cell.adjacentMines]);
							cell.isOpen = true;
							if(cell.adjacentMines == 0) {
								// The tool switches to opening only for the flood-fill of an empty
								// cell's neighbours, then goes back to drone mode.
								minesGameScreen.fTool = MinesGameScreen.ToolTypes.TT_OPEN;
								minesGameScreen.ClickAllAdjacentCells(cellCol,cellRow);
								minesGameScreen.fTool = MinesGameScreen.ToolTypes.TT_ROBOT;
							}
							this.stopSound();
							stopped = true;
							res = true;
						}
					}
				} else {
					res = true;
				}
			} else {
				res = true;
			}
		} else {
			if(moveVH) {
				if(this.getY() != this.destination.y) {
					this.moveVertical(delta);
				} else {
					this.moveHorizontal(delta);
				} 
			} else {
				if(this.getX() != this.destination.x) {
					this.moveHorizontal(delta);
				} else {
					this.moveVertical(delta);
				} 
			}
			res = true;
		}
		
		return res;
	}
	
	public void stopSound() {
		if(soundId != 0)
			minesGameScreen.game.droneSound[this.damage].stop(soundId);
		soundId = 0;
	}
	
}
