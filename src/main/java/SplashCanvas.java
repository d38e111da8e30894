/*
 * Shows a logo and a loading bar while the game starts. The constructor schedules LoadProgressTask
 * every 100 ms. Once the canvas is ready, the task calls Cricket.startGame a single time, then
 * watches for CricketCanvas.counter to equal maxOvers and sets finished. RenderTask waits for
 * finished before handing the display to the game canvas.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SplashCanvas extends FullCanvas
{
    int width, height;
    boolean ready = false;
    Timer loadTimer;
    Cricket midlet;
    Image buffer;
    public static boolean loaded=false;
    boolean started=false;
    boolean finished = false;
    Image logo;

    SplashCanvas(Cricket midlet)
    {
        width = getWidth();
        height = getHeight();
        this.midlet = midlet;
        loadTimer = new Timer();
        // The task runs before the constructor ends, but it starts the game only once ready is
        // true, so early runs just repaint.
        loadTimer.schedule(new LoadProgressTask(this), 0, 100);
        buffer = Image.createImage(width, height);

        try
        {
            logo = Image.createImage("/iglogo1.png");
        }
        catch(Exception ex)
        {
            System.out.println(""+ex);
        }


        ready = true;
    }

    public void hideNotify()
    {
        repaint();
        serviceRepaints();
    }

    private static class LoadProgressTask extends TimerTask
    {

        private final SplashCanvas canvas;
        private int elapsed;
        private final SplashCanvas owner;

        public final void run()
        {
            // started makes this block run only once; the game canvas is created inside startGame.
            if (!owner.started&&owner.ready)
            {
                owner.started=true;
                owner.finished=false;
                //---------start game---------
                owner.midlet.startGame();
                 owner.repaint();
                
                // RenderTask also requires this static flag before it switches screens.
                loaded=true;
            }
            
            if (owner.midlet.gameCanvas!=null){

                if (CricketCanvas.maxOvers==CricketCanvas.counter&&!owner.finished){
                    owner.finished=true;
                     owner.midlet.gameCanvas.repaint();
                }
            }
            owner.repaint();
        }

        public LoadProgressTask(SplashCanvas splashCanvas)
        {
            owner = splashCanvas;
            elapsed = 0;
            canvas = splashCanvas;
        }
    }
    protected void paint(Graphics g)
    {
        if(ready)
        {
            g.setClip(0, 0, width, height);
            g.setColor(0x0);
            g.fillRect(0, 0, width, height);
            g.drawImage(logo, width / 2 - logo.getWidth()/2 , height/2 - logo.getHeight()/2, Graphics.LEFT | Graphics.TOP);
            // progress bar
            g.setColor(0xFFFFFF);
            g.fillRect(28, 170, 120, 10);
            g.setColor(0xFF0000);
            // Integer division sets the bar width: with maxOvers 7, each step is 120 / 7 = 17, so
            // counter 6 gives 102. The check below then fills the whole 120, because 6 is at least
            // maxOvers - 1.
            g.fillRect(28, 170, ((120)/CricketCanvas.maxOvers)*CricketCanvas.counter, 10);
             if (CricketCanvas.counter>=CricketCanvas.maxOvers-1){
             g.fillRect(28, 170, 120,10);
         }
            g.setColor(0xFCFF00);
            g.drawRect(28, 170, 120, 10);
        }

        if(!isDoubleBuffered())
            buffer = Image.createImage(width, height);
    }

   public void collectGarbage(){
    System.gc();
   }
}
