import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The game canvas. It loads in a thread of its own while the splash screen draws its bar; then
 * RenderTask makes it current with screenId 1, the teams and their records. Screen 2 is the chosen
 * team's innings, screen 3 its result.
 */
class CricketCanvas extends FullCanvas implements Runnable
{
    /** Set last when loading is done. RenderTask leaves the splash screen only then. */
    public static boolean imagesLoaded = false;
    /** The overs of one match, and the end of the load counter that the splash bar shows. */
    public static int maxOvers = 5;
    public static int counter = 0;
    Cricket cricket;
    int screenId = 0;
    Board board;
    boolean soundOn = true;
    /** Wins, losses and draws, a row for each team in the order of RecordStorage.teamNames. */
    int[][] teamStats = new int[RecordStorage.teamCount][3];
    RecordStorage storage;
    Random random = new Random();
    /** The innings: the selected shot of the board, runs, wickets, balls and the total to pass. */
    int shot, runs, wickets, balls, target;
    /** The column of teamStats that the last innings added one to: won, lost or drew. */
    int result;

    CricketCanvas(Cricket cricket)
    {
        this.cricket = cricket;
        new Thread(this).start();
    }

    public void run()
    {
        storage = new RecordStorage(this);
        counter++;
        storage.loadSettings();
        counter++;
        storage.loadAllScores();
        counter++;
        board = new Board();
        counter = maxOvers;
        imagesLoaded = true;
    }

    protected void paint(Graphics g)
    {
        int width = getWidth();
        int height = getHeight();
        g.setColor(0x006400);
        g.fillRect(0, 0, width, height);
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int line = font.getHeight() + 2;
        g.setFont(font);
        g.setColor(0xFFFFFF);
        String keys = "FIRE:back";
        if (screenId == 1)
        {
            String[] columns = { "W", "L", "D" };
            for (int c = 0; c < 3; c++)
            {
                g.drawString(columns[c], width - 4 - (2 - c) * 20, 2, Graphics.RIGHT | Graphics.TOP);
            }
            g.drawString("Team", 4, 2, Graphics.LEFT | Graphics.TOP);
            for (int i = 0; i < RecordStorage.teamCount; i++)
            {
                int y = 2 + (i + 1) * line;
                g.setColor(0xFFFFFF);
                if (i == RecordStorage.currentTeam - 1)
                {
                    g.fillRect(0, y - 1, width, line);
                    g.setColor(0x000000);
                }
                g.drawString(RecordStorage.teamNames[i], 4, y, Graphics.LEFT | Graphics.TOP);
                for (int c = 0; c < 3; c++)
                {
                    g.drawString("" + teamStats[i][c], width - 4 - (2 - c) * 20, y, Graphics.RIGHT | Graphics.TOP);
                }
            }
            g.setColor(0xFFFFFF);
            g.drawString("Sound: " + (soundOn ? "On" : "Off"), 4, 2 + 10 * line, Graphics.LEFT | Graphics.TOP);
            keys = "FIRE:play 5:sound 0:clear *:quit";
        }
        else if (screenId > 1)
        {
            String[] results = { " won", " lost", " drew" };
            String team = RecordStorage.teamNames[RecordStorage.currentTeam - 1];
            g.drawString(screenId == 3 ? team + results[result] : team, 4, 2, Graphics.LEFT | Graphics.TOP);
            g.drawString("Runs: " + runs + "/" + wickets, 4, 2 + 2 * line, Graphics.LEFT | Graphics.TOP);
            g.drawString("Overs: " + balls / 6 + "." + balls % 6 + " of " + maxOvers, 4, 2 + 3 * line, Graphics.LEFT | Graphics.TOP);
            g.drawString("Target: " + target, 4, 2 + 4 * line, Graphics.LEFT | Graphics.TOP);
            if (screenId == 2)
            {
                g.drawString("Shot: < " + board.shotNames[shot] + " >", 4, 2 + 6 * line, Graphics.LEFT | Graphics.TOP);
                keys = "LEFT/RIGHT:shot FIRE:play";
            }
        }
        if (screenId > 0)
        {
            g.drawString(keys, width / 2, height - 2, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    /**
     * Screen 1: UP and DOWN choose the team, FIRE starts its match, 5 turns the sound on or off, 0
     * clears every team's record and * quits. Screen 2: LEFT and RIGHT choose the shot and FIRE
     * plays a ball. Screen 3: FIRE goes back to screen 1.
     */
    protected void keyPressed(int keyCode)
    {
        int action = getGameAction(keyCode);
        if (screenId == 1)
        {
            if (action == UP && RecordStorage.currentTeam > 1)
            {
                RecordStorage.currentTeam--;
            }
            else if (action == DOWN && RecordStorage.currentTeam < RecordStorage.teamCount)
            {
                RecordStorage.currentTeam++;
            }
            else if (action == FIRE)
            {
                // The opponent's total: up to two runs a ball of a maxOvers-over innings.
                target = random.nextInt(maxOvers * 12);
                runs = 0;
                wickets = 0;
                balls = 0;
                screenId = 2;
            }
            else if (keyCode == KEY_NUM5)
            {
                soundOn = !soundOn;
                RecordStorage.saveSettings();
            }
            else if (keyCode == KEY_NUM0)
            {
                storage.clearAll();
            }
            else if (keyCode == KEY_STAR)
            {
                cricket.quit();
            }
        }
        else if (screenId == 2)
        {
            if (action == LEFT && shot > 0)
            {
                shot--;
            }
            else if (action == RIGHT && shot < board.shotRuns.length - 1)
            {
                shot++;
            }
            else if (action == FIRE)
            {
                playBall();
            }
        }
        else if (screenId == 3 && action == FIRE)
        {
            screenId = 1;
        }
        repaint();
    }

    /**
     * Plays one ball with the selected shot. A shot of n runs is out n times in 20, so a defence
     * is never out. The innings ends after maxOvers overs, at 10 wickets or as soon as the runs
     * pass the target, and its result goes into the team's record.
     */
    void playBall()
    {
        int shotRuns = board.shotRuns[shot];
        balls++;
        if (random.nextInt(20) < shotRuns)
        {
            wickets++;
        }
        else
        {
            runs += shotRuns;
            if (soundOn && shotRuns >= 4)
            {
                try
                {
                    Manager.playTone(60 + shotRuns * 2, 200, 80);
                }
                catch (MediaException ex)
                {
                    System.out.println("" + ex);
                }
            }
        }
        if (balls == maxOvers * 6 || wickets == 10 || runs > target)
        {
            int row = RecordStorage.currentTeam - 1;
            result = runs > target ? 0 : (runs < target ? 1 : 2);
            teamStats[row][result]++;
            RecordStorage.saveTeamScore(teamStats[row][0], teamStats[row][1], teamStats[row][2]);
            screenId = 3;
        }
    }
}
