/*
 * Runs the game as a MIDlet. At start it shows the splash screen, and the splash screen's loading
 * task later calls startGame, which builds the game canvas. startGame also starts a timer that
 * runs RenderTask every 100 ms. quit cancels that timer before telling the platform the MIDlet is
 * finished.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Cricket extends MIDlet {
    public Display display = Display.getDisplay(this);
    public CricketCanvas gameCanvas;
    private Timer timer;
    private RenderTask gameTask;
    public SplashCanvas splashCanvas = new SplashCanvas(this);

    @Override
    protected void startApp() {
        display.setCurrent(splashCanvas);
    }

    public void pauseApp() {
    }

    public void startGame() {

        gameCanvas = new CricketCanvas(this);
        timer = new Timer();
        gameTask = new RenderTask(gameCanvas);
        timer.schedule(gameTask, 0, 100);

    }

    @Override
    protected void destroyApp(boolean unconditional) {
        if (timer != null) {
            timer.cancel();
        }
        System.gc();
        display.setCurrent(null);
    }

    /**
     * Runs the same cleanup that destroyApp does before the platform is told the MIDlet is
     * finished.
     */
    public void quit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
