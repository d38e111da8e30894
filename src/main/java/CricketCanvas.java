import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The game canvas. It loads in a thread of its own while the splash screen draws its bar; then
 * RenderTask makes it current with screenId 1.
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
        g.setColor(0x006400);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
