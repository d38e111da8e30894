import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas. It loads in a thread of its own while the splash screen draws its bar; then
 * RenderTask makes it current with screenId 1, the teams and their records.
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
            g.drawString("FIRE:play 5:sound 0:clear *:quit", width / 2, height - 2, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    /**
     * Screen 1: UP and DOWN choose the team, 5 turns the sound on or off, 0 clears every team's
     * record and * quits.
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
        repaint();
    }
}
