/*
 * Game entry point that holds the shared drawing, input and audio resources. create builds the
 * sprite batch, installs an InputMultiplexer as the input processor, derives a MinesConfig from
 * screen size and density, loads textures, font and sounds in InitAssets, then opens
 * MinesGameScreen with this game and that config. Screens reach the batch, font, atlas regions and
 * sounds through public fields of this object. render passes each frame to the active screen, and
 * dispose releases the batch, font, atlas, sounds and background texture.
 */
package hr.talravo.minesgdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class MinesGDX extends Game {
	
	public SpriteBatch batch;
	public TextureAtlas atlas;
	public InputMultiplexer input;
	public BitmapFont font;
	public Texture bg;

	public TextureRegion introCover;
	public TextureRegion mainCover;
	public TextureRegion scoreCover;

	public MinesConfig cfg;
	
	public TextureRegion grass;
	public TextureRegion mine;
	public TextureRegion flag;
	public TextureRegion closed;
	public TextureRegion crater;
	public TextureRegion debris;

	/**
	 * Indexed by adjacent-mine count 0 to 8, one numbered region per count.
	 */
	public TextureRegion[] adjacentMines;
	/**
	 * First index is the drone damage level 0 to 4; second is one of two animation frames.
	 */
	public TextureRegion[][] droneFrames;
	/**
	 * One shadow per damage level, indexed like droneFrames.
	 */
	public TextureRegion[] droneShadows;
	public TextureRegion[] explosionFrames;
	
	/**
	 * Twelve numbered regions from the timer sheet, indexed 0 to 11.
	 */
	public TextureRegion[] menuNumbers;

	public TextureRegion menuClose;
	public TextureRegion menuBg;

	public TextureRegion menuDrone;
	public TextureRegion menuDroneActive;
	public TextureRegion menuDroneDisabled;
	public TextureRegion menuDroneDisabledActive;

	public TextureRegion menuFlag;
	public TextureRegion menuFlagActive;
	public TextureRegion menuGreenMine;
	public TextureRegion menuGreenMineActive;
	public TextureRegion menuRedMine;
	public TextureRegion menuRedMineActive;
	public TextureRegion menuPause;
	public TextureRegion menuPauseActive;

	public Sound explosionSound;
	/**
	 * One looping drone sound per damage level, five in all.
	 */
	public Sound[] droneSound;

	/**
	 * Number of explosion animation frames loaded from the atlas, indices 0 to 69.
	 */
	final int EXPLOSION_FRAMES = 70;
	
	@Override
	public void create () {
		batch = new SpriteBatch();
		input = new InputMultiplexer();
        // Set before any screen exists, since screens such as the intro screen add and remove
        // their processors on this multiplexer.
        Gdx.input.setInputProcessor(input);
		
		cfg = new MinesConfig(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),Gdx.graphics.getDensity());
        
		// Assets load before the first screen is built because screens read these fields when
		// constructed, as the intro screen does with bg and introCover.
		InitAssets();
		setScreen(new MinesGameScreen(this,cfg));
	}
	
	public void render () {
		super.render();
	}
	
	@Override
	public void dispose () {
		batch.dispose();
		font.dispose();
		atlas.dispose();
		explosionSound.dispose();
		// Frees the five drone sounds filled in InitAssets, so the bound must match that array's
		// size.
		for(int i=0;i<5;i++) droneSound[i].dispose();
		bg.dispose();
	}

	
	public void InitAssets() {
		String assetsDir = "";

		atlas = new TextureAtlas(Gdx.files.internal(assetsDir+"mines.atlas"));

		// The generator only rasterises the font at size 30 and is disposed right after; the
		// BitmapFont it yields is kept and freed in dispose.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(assetsDir+"testRoboto.ttf"));
	    FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
	    params.size = 30;
	    font = generator.generateFont(params);
	    generator.dispose();

	    bg = new Texture(Gdx.files.internal(assetsDir+"cover_bg.png"));
	    
		this.introCover = atlas.findRegion("menu/cover_splash");
		this.mainCover = atlas.findRegion("menu/settings_splash");
		this.scoreCover = atlas.findRegion("menu/score_splash");
		
		this.grass = atlas.findRegion("tiles/grass");
		this.mine = atlas.findRegion("tiles/active");
		this.flag = atlas.findRegion("tiles/defused_flag");
		this.closed = atlas.findRegion("tiles/bg");
		this.crater = atlas.findRegion("tiles/exploded");
		this.debris = atlas.findRegion("tiles/drone_incapacitated");

		this.menuNumbers = new TextureRegion[12];
		// findRegion with an index looks up the atlas entry with that name and index, giving null
		// if there is none.
		for(int i=0;i<12;i++) menuNumbers[i] = atlas.findRegion("menu/timer",i);
		
		this.menuBg = atlas.findRegion("menu/topmenu_background");
		this.menuClose = atlas.findRegion("menu/menu_x_o");

		this.menuDrone = atlas.findRegion("menu/menu_drone");
		this.menuFlag = atlas.findRegion("menu/menu_flag");
		this.menuGreenMine = atlas.findRegion("menu/menu_mine_green");
		this.menuRedMine = atlas.findRegion("menu/menu_mine_red");
		this.menuPause = atlas.findRegion("menu/menu_pause");

		this.menuDroneActive = atlas.findRegion("menu/menu_drone_active");
		this.menuFlagActive = atlas.findRegion("menu/menu_flag_active");
		this.menuGreenMineActive = atlas.findRegion("menu/menu_mine_green_active");
		this.menuRedMineActive = atlas.findRegion("menu/menu_mine_red_active");
		this.menuPauseActive = atlas.findRegion("menu/menu_pause_active");

		this.menuDroneDisabled = atlas.findRegion("menu/menu_drone_off");
		this.menuDroneDisabledActive = atlas.findRegion("menu/menu_drone_off_active");

		this.adjacentMines = new TextureRegion[9];
		for(int i=0;i<9;i++) adjacentMines[i] = atlas.findRegion("tiles/m",i);

		this.droneShadows = new TextureRegion[5];
		this.droneFrames = new TextureRegion[5][2];
		// Frames and shadow for damage level i share index i, so Robot swaps both using its damage
		// count alone.
		for(int i=0;i<5;i++) {
			droneShadows[i] = atlas.findRegion("drone0/shadow",i);
			droneFrames[i][0] = atlas.findRegion("drone0/drone0",i);
			droneFrames[i][1] = atlas.findRegion("drone1/drone1",i);
		}
		
		explosionFrames = new TextureRegion[EXPLOSION_FRAMES];
		for(int i=0;i<EXPLOSION_FRAMES;i++) explosionFrames[i] = atlas.findRegion("explosions/exp",i);
		
        explosionSound = Gdx.audio.newSound(Gdx.files.internal(assetsDir+"explosiondistant.wav"));
        
        // droneSound[i] is the sound for damage level i, which Robot loops and stops by its damage
        // count.
        droneSound = new Sound[5];
        droneSound[0] = Gdx.audio.newSound(Gdx.files.internal(assetsDir+"droidmixbibip_0.mp3"));
        droneSound[1] = Gdx.audio.newSound(Gdx.files.internal(assetsDir+"droidmixbibip_1.mp3"));
        droneSound[2] = Gdx.audio.newSound(Gdx.files.internal(assetsDir+"droidmixbibip_2.mp3"));
        droneSound[3] = Gdx.audio.newSound(Gdx.files.internal(assetsDir+"droidmixbibip_3.mp3"));
        droneSound[4] = Gdx.audio.newSound(Gdx.files.internal(assetsDir+"droidmixbibip_4.mp3"));
	}
	
}
