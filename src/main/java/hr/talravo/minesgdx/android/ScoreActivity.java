/*
 * Shows the result of the last game from the shared IPlatformUtils.score object, building all text
 * once in onCreate: the outcome, the time, each scoring event's count beside the points it earned,
 * and then the final score.
 */
package hr.talravo.minesgdx.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import hr.talravo.minesgdx.IPlatformUtils;
import hr.talravo.minesgdx.MinesScore;
import hr.talravo.minesgdx.PlatformUtils;

/**
 * Class to display the final score of a game.
 * Only on Android.
 */
public class ScoreActivity extends AppCompatActivity {

    MinesScore score;
    TextView outcomeText;
    TextView timeText;
    TextView scoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        outcomeText=(TextView)findViewById(R.id.outcomeText);
        timeText=(TextView)findViewById(R.id.timeText);
        scoreText=(TextView)findViewById(R.id.scoreText);

        // Nothing is passed in the Intent, so the shared score has to be filled in before exitGame
        // starts this screen.
        score= IPlatformUtils.score;
        if (score.completed)
            outcomeText.setText("Success!");
        else outcomeText.setText("You have lost the game!");
        // The time is split with /60 and %60, and the remainder goes through padZero to two
        // places.
        timeText.setText("TIME: "+score.time/60+":"+PlatformUtils.padZero(score.time%60,2));
        scoreText.setText("Flagged mines: "+score.flaggedMines+" = "+score.pointsFlaggedMines
            +"\nMines destroyed by drone: "+score.explodedByRobot+" = "+score.pointsExplodedByRobot
            +"\nAuto destroyed mines: "+score.explodedByDecay+" = "+score.pointsExplodedByDecay
                +"\nDrone damage: "+score.damagedRobots+" = "+score.pointsDamagedRobots
                +"\n\nFINAL SCORE: "+score.score);
    }


}
